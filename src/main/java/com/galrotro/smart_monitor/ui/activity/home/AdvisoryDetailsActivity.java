/*
 * Shows the details of one pet consultation or inquiry record fetched from the server, as a
 * read-only form. initView reads the "type" and "lawyerHistId" extras, binds the views, sizes the
 * image tiles, and then calls getDoPetInfo, which posts a JSON request and, on the main thread,
 * parses the reply into cForPetCases, pet and petCase. When type is "1", showPetData and
 * getPetLayout build a species-specific list of rows from petCase; otherwise only the consultation
 * text is shown. Any returned image URLs go into imageList, which initImageAdapter feeds to the
 * grid and passes on to the zoom screen when a tile is tapped.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.common.utils.DensityUtil;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.CForPetCases;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.ui.widget.CustomGridView;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.ScreenUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ViewHolderUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * getLayoutId and initView override BaseActivity hooks. The fields pet, petCase and cForPetCases
 * stay null until the network reply has been parsed, so any method that reads them must run after
 * getDoPetInfo succeeds.
 */
public class AdvisoryDetailsActivity extends BaseActivity {

    private TextView sex;
    private TextView tagNamePet;
    private TextView birthday;
    private TextView homeTime;
    private EditText consult_edtext;
    private LazyAdapter imageAdapter;
    /**
     * Holds the whole parsed reply. getPetLayout reads its content again after the species rows
     * are built.
     */
    private CForPetCases cForPetCases;
    /**
     * Taken from cForPetCases in the success callback. showPetData reads sex, breed, dates and
     * parentId from it.
     */
    private CForPetCases.PetBean pet;
    /**
     * Supplies every value shown in the species rows that getPetLayout fills.
     */
    private CForPetCases.PetCaseBean petCase;
    private CustomGridView mGridView;
    private LinearLayout btnBack;
    private TextView tvTitle;
    /**
     * Sent to the server under the key "orderId", not under its own name.
     */
    private String lawyerHistId;
    /**
     * Only the exact string "1" selects the pet-detail view. Any other value, null included, takes
     * the consultation-text branch in the callback.
     */
    String type;
    LinearLayout pet_ll;
    private LinearLayout petInfo_ll;

    /**
     * Both sizes are set once in initView to the same value, so every grid tile is square.
     */
    private int imageWith = 0;
    private int imageHeight = 0;
    /**
     * Filled from the reply's image list. The adapter reads it directly by position, and the same
     * list is handed to the zoom screen.
     */
    private ArrayList<String> imageList = new ArrayList<>();

    /**
     * These fields are reassigned each time getPetLayout runs, from freshly inflated rows. Only
     * the rows added for the chosen species are on screen, but all of them are later locked and
     * filled by settingsAreNotEditable.
     */
    EditText isBasin;
    EditText heartbeat;
    EditText length;
    EditText sickTime;
    EditText isViruses;
    EditText Breathing;
    EditText isChlorine;
    EditText basincount;
    EditText foodCount;
    EditText vaccineTime;
    EditText food;
    EditText length_arthropod;
    EditText isVaccine;
    EditText anthelminticTime;
    EditText materialCount;
    EditText humidity;
    EditText length_turtle;
    EditText material;
    EditText bathingCount;
    EditText drug;
    EditText petTemperature;
    EditText temperature;
    EditText isSterilization;
    EditText weight;
    EditText waterCount;
    EditText foodTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        // This layout must hold every id that initView looks up.
        return R.layout.activity_advisory_details;//问诊详情页面
    }

    @Override
    public void initView() {
        // type 为 "1" 时显示宠物详情，否则显示咨询内容
        Intent intent = getIntent();
        // Extras are read only when an intent exists. Without one, type and lawyerHistId keep
        // their default null.
        if (intent != null) {
            type = intent.getStringExtra("type");
            // Appending "" makes a missing extra log as "null" instead of failing.
            Log.e("===========type======>>", type + "");
            lawyerHistId = intent.getStringExtra("lawyerHistId");
        }
        consult_edtext = findViewById(R.id.consult_edtext);
        pet_ll = findViewById(R.id.pet_ll);
        sex = findViewById(R.id.sex);
        tagNamePet = findViewById(R.id.tagName_pet);
        birthday = findViewById(R.id.birthday);
        homeTime = findViewById(R.id.homeTime);
        btnBack = findViewById(R.id.btnBack);
        // The title view is looked up with an id from io.rong.imkit's R class rather than the
        // app's own R, so the layout has to contain a view with that id.
        tvTitle = findViewById(io.rong.imkit.R.id.tv_title);
        btnBack.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Going back just closes this screen. No state is saved or returned.
                        finish();
                    }
                }
        );
        petInfo_ll = findViewById(R.id.petInfo_ll);
        mGridView = findViewById(R.id.mGridView);
        // The chained assignment gives width and height the same value: screen width minus 100dp
        // in pixels. For example, on a 1080 px wide screen where 100dp is 300 px, each tile is 780
        // x 780.
        imageHeight = imageWith = ScreenUtils.getScreenWidth(mContext) - DensityUtil.dip2px(100f);
        // The title text depends on type, in the same way as the branch in the request callback.
        tvTitle.setText(type.equals("1") ? "问询宠物详情" : "咨询宠物详情");
        // The request starts only after every view field is bound, because the callback writes
        // into those views.
        getDoPetInfo();
    }

    /**
     * Builds the body {"getDoPetInfo": {"type": type, "orderId": lawyerHistId}} and posts it under
     * the action name "getDoPetInfo". The progress dialog shown first is dismissed on all three
     * exits: success, failure and exception.
     */
    private void getDoPetInfo() {
        try {
            showProgressDialog();
            JSONObject jsObj = new JSONObject();
            jsObj.put("type", type);
            jsObj.put("orderId", lawyerHistId);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("getDoPetInfo", jsObj);
            String data = jsonObject.toString();
            // The listener's callbacks wrap their work in runOnUiThread, so view updates happen on
            // the main thread whatever thread delivers the result.
            CallHttpManager.initInstance(mContext).postData(mContext, "getDoPetInfo", data, new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            // Appending "" to String.valueOf keeps the log call from failing if
                            // result is null.
                            Log.e("问诊宠物详细病情!!!!", String.valueOf(result) + "");
                            // Gson maps the reply JSON onto CForPetCases. The three fields set
                            // here are the shared state that showPetData and getPetLayout read
                            // next.
                            cForPetCases = new Gson().fromJson(result.toString(), CForPetCases.class);
                            pet = cForPetCases.getPet();
                            petCase = cForPetCases.getPetCase();
                            // A type of "1" fills the species form, which also fills and locks
                            // consult_edtext at the end of getPetLayout. Any other type only sets
                            // the consultation text.
                            if (type.equals("1")) {
                                showPetData();
                            } else {
                                consult_edtext.setText(cForPetCases.getContent());
                                // Disabling the view, removing its focus and clearing its key
                                // listener together make the text read-only while still displayed.
                                consult_edtext.setEnabled(false);
                                consult_edtext.setFocusable(false);
                                consult_edtext.setKeyListener(null);
                            }
                            // Images are appended to imageList, not replaced, and the adapter is
                            // built only when at least one URL came back. With none, the grid is
                            // removed from the layout instead of showing as an empty area.
                            if (cForPetCases.getImg().size() > 0) {
                                imageList.addAll(cForPetCases.getImg());
                                initImageAdapter();
                            } else {
                                mGridView.setVisibility(View.GONE);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }
    }

    private void showPetData() {
        // The pet block is made visible only on this path, so it stays in its layout default for
        // consultation records.
        petInfo_ll.setVisibility(View.VISIBLE);
        // A sex code of 1 shows the female label. Every other value shows the male label.
        sex.setText("宠物性别：" + ((pet.getSex() == 1) ? "雌性" : "雄性"));
        tagNamePet.setText("品种：" + pet.getTagName());
        // The stored birthday goes through Long.valueOf and is treated by Date as milliseconds
        // since the epoch. For example, 86400000 becomes one day after the epoch, and DataUtils
        // then formats it.
        birthday.setText("出生日期：" + DataUtils.formatDateAndTime(new Date(Long.valueOf(pet.getBirthday()))));
        homeTime.setText("到家日期：" + DataUtils.formatDateAndTime(new Date(Long.valueOf(pet.getHomeTime()))));
        // parentId picks the species, which decides which rows getPetLayout builds.
        getPetLayout(pet.getParentId());
    }

//    节肢类昆虫 鱼 爬行类（龟） 爬行类（牛奶蛇） 犬 猫 鸟 蜘蛛

    private void getPetLayout(int isWho) {
        // Clearing the container first stops repeated calls from stacking a second set of rows.
        // Every row is then inflated with no parent, so none is on screen until the switch below
        // adds it. The first two and the fifth length rows come from the same layout_length or
        // layout_length_arthropod files, but each inflation is a separate view, so findViewById on
        // each row view returns its own EditText even though the ids match.
        pet_ll.removeAllViews();
        View length_turtle_view = LinearLayout.inflate(this, R.layout.layout_length, null);
        length_turtle = length_turtle_view.findViewById(R.id.length);

        View length_arthropodView = LinearLayout.inflate(this, R.layout.layout_length_arthropod, null);
        length_arthropod = length_arthropodView.findViewById(R.id.length);

        View lengthView = LinearLayout.inflate(this, R.layout.layout_length, null);
        length = lengthView.findViewById(R.id.length);

        View weightView = LinearLayout.inflate(this, R.layout.layout_weight, null);
        weight = weightView.findViewById(R.id.weight);

        View sickTimeView = LinearLayout.inflate(this, R.layout.layout_sicktime, null);
        sickTime = sickTimeView.findViewById(R.id.sickTime);

        View foodCountView = LinearLayout.inflate(this, R.layout.layout_foodcount, null);
        foodCount = foodCountView.findViewById(R.id.foodCount);

        View bathingCountView = LinearLayout.inflate(this, R.layout.layout_bathingcount, null);
        bathingCount = bathingCountView.findViewById(R.id.bathingCount);

        View isBasinView = LinearLayout.inflate(this, R.layout.layout_isbasin, null);
        isBasin = isBasinView.findViewById(R.id.isBasin);

        View foodView = LinearLayout.inflate(this, R.layout.layout_food, null);
        food = foodView.findViewById(R.id.food);

        View temperatureView = LinearLayout.inflate(this, R.layout.layout_temperature, null);
        temperature = temperatureView.findViewById(R.id.temperature);

        View humidityView = LinearLayout.inflate(this, R.layout.layout_humidity, null);
        humidity = humidityView.findViewById(R.id.humidity);

        View drugView = LinearLayout.inflate(this, R.layout.layout_drug, null);
        drug = drugView.findViewById(R.id.drug);

        View petTemperatureView = LinearLayout.inflate(this, R.layout.layout_pettemperature, null);
        petTemperature = petTemperatureView.findViewById(R.id.petTemperature);

        View heartbeatView = LinearLayout.inflate(this, R.layout.layout_heartbeat, null);
        heartbeat = heartbeatView.findViewById(R.id.heartbeat);

        View breathingView = LinearLayout.inflate(this, R.layout.layout_breathing, null);
        Breathing = breathingView.findViewById(R.id.Breathing);

        View isSterilizationView = LinearLayout.inflate(this, R.layout.layout_issterilization, null);
        isSterilization = isSterilizationView.findViewById(R.id.isSterilization);

        View isVaccineView = LinearLayout.inflate(this, R.layout.layout_isvaccine, null);
        isVaccine = isVaccineView.findViewById(R.id.isVaccine);

        View vaccineTimeView = LinearLayout.inflate(this, R.layout.layout_vaccinetime, null);
        vaccineTime = vaccineTimeView.findViewById(R.id.vaccineTime);

        View anthelminticTimeView = LinearLayout.inflate(this, R.layout.layout_anthelmintictime, null);
        anthelminticTime = anthelminticTimeView.findViewById(R.id.anthelminticTime);

        View isVirusesView = LinearLayout.inflate(this, R.layout.layout_isviruses, null);
        isViruses = isVirusesView.findViewById(R.id.isViruses);

        View basincountView = LinearLayout.inflate(this, R.layout.layout_basincount, null);
        basincount = basincountView.findViewById(R.id.basincount);

        View foodTimeView = LinearLayout.inflate(this, R.layout.layout_foodtime, null);
        foodTime = foodTimeView.findViewById(R.id.foodTime);

        View waterCountView = LinearLayout.inflate(this, R.layout.layout_watercount, null);
        waterCount = waterCountView.findViewById(R.id.waterCount);

        View isChlorineView = LinearLayout.inflate(this, R.layout.layout_ischlorine, null);
        isChlorine = isChlorineView.findViewById(R.id.isChlorine);

        View materialView = LinearLayout.inflate(this, R.layout.layout_material, null);
        material = materialView.findViewById(R.id.material);

        View materialCountView = LinearLayout.inflate(this, R.layout.layout_materialcount, null);
        materialCount = materialCountView.findViewById(R.id.materialCount);
        // Cases 1 to 8 follow the order in the note above the method: arthropod, fish, turtle,
        // milk snake, dog, cat, bird, spider. Within each case, the order of addView calls is the
        // order the rows appear on screen. Any other parentId adds no rows, but the content and
        // locking steps after the switch still run.
        switch (isWho) {
            case 1:     //节肢
                // Arthropods use the layout_length_arthropod row rather than layout_length, with
                // material and materialCount rows that no other species shows.
                pet_ll.addView(length_arthropodView);
                pet_ll.addView(weightView);
                pet_ll.addView(sickTimeView);
                pet_ll.addView(foodCountView);
                pet_ll.addView(isBasinView);
                pet_ll.addView(foodView);
                pet_ll.addView(temperatureView);
                pet_ll.addView(humidityView);
                pet_ll.addView(materialView);
                pet_ll.addView(materialCountView);
                pet_ll.addView(drugView);
                // The arthropod form takes weight from petCase, like every other species.
                length_arthropod.setText(petCase.getLength() + "");//结肢动物体长
                weight.setText(petCase.getWeight() + "");//体重
                sickTime.setText(petCase.getSickTime() + "");//病程
                foodCount.setText(petCase.getFoodCount() + "");//进食量
                isBasin.setText(petCase.getIsBasin() + "");//是否盆浴
                food.setText(petCase.getFood() + "");//进食情况
                temperature.setText(petCase.getTemperAture() + "");//环境温度
                humidity.setText(petCase.getHumidity() + "");//环境湿度
                material.setText(petCase.getMaterial() + "");//垫材
                materialCount.setText(petCase.getMaterialCount() + "");//铺设状态
                drug.setText(petCase.getDrug() + "");//用药
                break;
            case 2:     //鱼
                // Fish show no length or weight. waterCount, isChlorine and foodTime are the rows
                // specific to this case, and temperature here is labelled water temperature.
                pet_ll.addView(sickTimeView);
                pet_ll.addView(waterCountView);
                pet_ll.addView(isChlorineView);
                pet_ll.addView(foodCountView);
                pet_ll.addView(foodView);
                pet_ll.addView(foodTimeView);
                pet_ll.addView(temperatureView);
                pet_ll.addView(drugView);
                sickTime.setText(petCase.getSickTime() + "");//病程
                waterCount.setText(petCase.getWaterCount() + "");//换水量
                isChlorine.setText(petCase.getIsChlorine() + "");//是否氯化氢
                foodCount.setText(petCase.getFoodCount() + "");//进食量
                food.setText(petCase.getFood() + "");//进食情况
                foodTime.setText(petCase.getFoodTime() + "");//喂食间隔
                temperature.setText(petCase.getTemperAture() + "");//水温
                drug.setText(petCase.getDrug() + "");//用药
                break;
            case 3:     //爬行类（龟）
                // The turtle uses its own length row, length_turtle, while the milk snake and
                // spider cases share lengthView.
                pet_ll.addView(length_turtle_view);
                pet_ll.addView(weightView);
                pet_ll.addView(sickTimeView);
                pet_ll.addView(foodCountView);
                pet_ll.addView(bathingCountView);
                pet_ll.addView(isBasinView);
                pet_ll.addView(foodView);
                pet_ll.addView(temperatureView);
                pet_ll.addView(humidityView);
                pet_ll.addView(drugView);
                length_turtle.setText(petCase.getLength() + "");//体长
                weight.setText(petCase.getWeight() + "");//体重
                sickTime.setText(petCase.getSickTime() + "");//病程
                foodCount.setText(petCase.getFoodCount() + "");//进食量
                bathingCount.setText(petCase.getBathingCount() + "");//洗澡刺激
                isBasin.setText(petCase.getIsBasin() + "");//是否盆浴
                food.setText(petCase.getFood() + "");//进食情况
                temperature.setText(petCase.getTemperAture() + "");//环境温度
                humidity.setText(petCase.getHumidity() + "");//环境湿度
                drug.setText(petCase.getDrug() + "");//用药
                break;
            case 4:     //爬行类（牛奶蛇）
                pet_ll.addView(lengthView);
                pet_ll.addView(weightView);
                pet_ll.addView(sickTimeView);
                pet_ll.addView(foodCountView);
                pet_ll.addView(bathingCountView);
                pet_ll.addView(isBasinView);
                pet_ll.addView(foodView);
                pet_ll.addView(temperatureView);
                pet_ll.addView(humidityView);
                pet_ll.addView(drugView);
                length.setText(petCase.getLength() + "");//体长
                weight.setText(petCase.getWeight() + "");//体重
                sickTime.setText(petCase.getSickTime() + "");//病程
                foodCount.setText(petCase.getFoodCount() + "");//进食量/次
                bathingCount.setText(petCase.getBathingCount() + "");//洗澡刺激
                isBasin.setText(petCase.getIsBasin() + "");//是否盆浴
                food.setText(petCase.getFood() + "");//进食情况
                temperature.setText(petCase.getTemperAture() + "");//环境温度
                humidity.setText(petCase.getHumidity() + "");//环境湿度
                drug.setText(petCase.getDrug() + "");//用药
                break;
            case 5:     //犬
                // Dogs are the only species that show body temperature, heartbeat, breathing,
                // sterilization, vaccine and deworming rows. They also skip environment
                // temperature and humidity.
                pet_ll.addView(weightView);
                pet_ll.addView(sickTimeView);
                pet_ll.addView(petTemperatureView);
                pet_ll.addView(heartbeatView);
                pet_ll.addView(breathingView);
                pet_ll.addView(foodView);
                pet_ll.addView(isSterilizationView);
                pet_ll.addView(isVaccineView);
                pet_ll.addView(vaccineTimeView);
                pet_ll.addView(anthelminticTimeView);
                pet_ll.addView(drugView);
                weight.setText(petCase.getWeight() + "");//体重
                sickTime.setText(petCase.getSickTime() + "");//病程
                petTemperature.setText(petCase.getPetTemperAture() + "");//体温
                heartbeat.setText(petCase.getHeartbeat() + "");//心跳次数
                Breathing.setText(petCase.getBreathing() + "");//呼吸次数
                food.setText(petCase.getFood() + "");//进食情况
                isSterilization.setText(petCase.getIsSterilization() + "");//绝育史
                isVaccine.setText(petCase.getIsVaccine() + "");//免疫史
                vaccineTime.setText(petCase.getVaccineTime() + "");//上次疫苗时间
                anthelminticTime.setText(petCase.getAnthelminticTime() + "");//驱虫
                drug.setText(petCase.getDrug() + "");//用药
                break;
            case 6:     //猫
                pet_ll.addView(weightView);
                // Cats add a virus-history row and otherwise use the common feeding and
                // environment rows.
                pet_ll.addView(isVirusesView);
                pet_ll.addView(sickTimeView);
                pet_ll.addView(foodCountView);
                pet_ll.addView(foodView);
                pet_ll.addView(temperatureView);
                pet_ll.addView(humidityView);
                pet_ll.addView(drugView);
                weight.setText(petCase.getWeight() + "");//体重
                isViruses.setText(petCase.getIsViruses() + "");//病毒史
                sickTime.setText(petCase.getSickTime() + "");//病程
                foodCount.setText(petCase.getFoodCount() + "");//进食量/次
                food.setText(petCase.getFood() + "");//进食情况
                temperature.setText(petCase.getTemperAture() + "");//环境温度
                humidity.setText(petCase.getHumidity() + "");//环境湿度
                drug.setText(petCase.getDrug() + "");//用药
                break;
            case 7:     //鸟
                pet_ll.addView(weightView);
                pet_ll.addView(sickTimeView);
                // Birds add a basin-count row and reuse the feeding-interval row that fish also
                // show.
                pet_ll.addView(basincountView);
                pet_ll.addView(foodCountView);
                pet_ll.addView(foodView);
                pet_ll.addView(foodTimeView);
                pet_ll.addView(temperatureView);
                pet_ll.addView(humidityView);
                pet_ll.addView(drugView);
                weight.setText(petCase.getWeight() + "");//体重
                sickTime.setText(petCase.getSickTime() + "");//病程
                basincount.setText(petCase.getBasinCount() + "");//盆浴量
                foodCount.setText(petCase.getFoodCount() + "");//进食量/次
                food.setText(petCase.getFood() + "");//进食情况
                foodTime.setText(petCase.getFoodTime() + "");//喂食间隔
                temperature.setText(petCase.getTemperAture() + "");//环境温度
                humidity.setText(petCase.getHumidity() + "");//环境湿度
                drug.setText(petCase.getDrug() + "");//用药
                break;
            case 8:     //蜘蛛
                pet_ll.addView(lengthView);
                pet_ll.addView(weightView);
                pet_ll.addView(sickTimeView);
                pet_ll.addView(foodCountView);
                pet_ll.addView(isBasinView);
                pet_ll.addView(foodView);
                pet_ll.addView(temperatureView);
                pet_ll.addView(humidityView);
                pet_ll.addView(drugView);
                // For spiders, the shared length row holds leg span, going by the inline note, not
                // body length.
                length.setText(petCase.getLength() + "");//腿展长
                weight.setText(petCase.getWeight() + "");//体重
                sickTime.setText(petCase.getSickTime() + "");//病程
                foodCount.setText(petCase.getFoodCount() + "");//进食量/次
                isBasin.setText(petCase.getIsBasin() + "");//是否盆浴
                food.setText(petCase.getFood() + "");//进食情况
                temperature.setText(petCase.getTemperAture() + "");//环境温度
                humidity.setText(petCase.getHumidity() + "");//环境湿度
                drug.setText(petCase.getDrug() + "");//用药
                break;
            default:
                break;
        }
        // The consultation text is filled here as well, so the pet-detail path shows both the
        // species rows and the free text.
        consult_edtext.setText(cForPetCases.getContent());
        // Every row field is passed, including rows not added for this species. Those rows were
        // never set, so they are also locked and given the empty filler even though they are not
        // shown.
        settingsAreNotEditable(new EditText[]{basincount, isViruses, anthelminticTime, vaccineTime, isVaccine,
                isSterilization, Breathing, heartbeat, petTemperature, length, bathingCount, length_turtle, foodTime,
                isChlorine, length_arthropod, waterCount, weight, sickTime, foodCount,
                isBasin, food, temperature, humidity, material, materialCount, drug, consult_edtext});

    }

    //设置不可编辑并设置问诊记录颜色和为空填充
    private void settingsAreNotEditable(EditText[] editTextArr) {
        // Each field is locked with the same three calls used for the consultation text. A field
        // whose current text TextUtils.isEmpty reports as empty gets the filler "无" in the
        // unpress_gray color. For example, an empty drug row shows a gray "无", while a weight of
        // "12" keeps its normal color.
        for (int i = 0; i < editTextArr.length; i++) {
            editTextArr[i].setEnabled(false);
            editTextArr[i].setFocusable(false);
            editTextArr[i].setKeyListener(null);
            if (TextUtils.isEmpty(editTextArr[i].getText().toString())) {
                editTextArr[i].setText("无");
                editTextArr[i].setTextColor(getResources().getColor(R.color.unpress_gray));
            }
        }
    }

    private void initImageAdapter() {
        try {
            // The anonymous LazyAdapter reads imageList directly by position rather than the lists
            // passed into layoutView.
            imageAdapter = new LazyAdapter<String>(this, imageList) {
                @Override
                public View layoutView(ArrayList list, final int position, View convertView, ArrayList data) {
                    // A recycled convertView is reused. The item layout is inflated only when the
                    // grid supplies no view to reuse.
                    if (convertView == null) {
                        convertView = AdvisoryDetailsActivity.this.getLayoutInflater().inflate(R.layout.item_theme_image, null);
                    }
                    Log.e("进来了------------》。", "进来了------------》。");
                    // Finds the image view by its id inside the item view, whether newly inflated
                    // or recycled.
                    final ImageView imageView = ViewHolderUtils.get(convertView, R.id.image);
                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                    // Reapplying the square size on each bind means a recycled view always ends up
                    // at the current tile size.
                    params.height = imageHeight;
                    params.width = imageWith;
                    imageView.setLayoutParams(params);
                    // Loads the URL at this position into the tile, passing default_image to the
                    // loader as well.
                    ImageManager.getInstance().
                            loadAvatarImage(AdvisoryDetailsActivity.this.mContext, imageList.get(position), imageView, R.drawable.default_image);
                    // The listener is set again on each bind so that the captured position matches
                    // the item this view now shows. The zoom screen receives the whole list and
                    // starts at that position.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UILuancher.startImageZoomActivity(AdvisoryDetailsActivity.this.mContext, imageList, position);
                        }
                    });
                    return convertView;
                }
            };
            // Exceptions while building or attaching the adapter are only printed, which leaves
            // the grid without an adapter.
            mGridView.setAdapter(imageAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
