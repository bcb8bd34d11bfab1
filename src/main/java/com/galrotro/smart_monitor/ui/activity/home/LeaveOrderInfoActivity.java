/*
 * Shows a read-only detail screen for one leave order: initView reads the order id and display
 * type from the launching Intent, binds the fixed views and calls getLeaveOrderInfo. That method
 * posts a JSON request whose result Gson turns into a LeaveOrderInfoBean. On the UI thread the
 * bean fills the pet profile texts, the post text and an optional image grid, then hands the pet's
 * parentId and case record to getPetLayout. getPetLayout rebuilds pet_ll from small inflated field
 * layouts chosen by that id, and setData fills the matching EditTexts and locks them through
 * setEditTextState. The EditText fields are shared state that getPetLayout reassigns on every
 * call, so it must always run before setData.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.common.utils.DensityUtil;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.LeaveOrderInfoBean;
import com.galrotro.smart_monitor.entity.PetInfo;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.ui.widget.CustomGridView;
import com.galrotro.smart_monitor.ui.widget.emoji.emojicon.EmojiconTextView;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.ScreenUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.ViewHolderUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LeaveOrderInfoActivity extends BaseActivity {
    /**
     * Order id sent to the server; becomes 0 when the launching Intent carries no "leaveOrderId"
     * extra.
     */
    private int leaveOrderId;
    private LinearLayout btnBack;
    private TextView tvTitle;
    private TextView tvPetSex;
    private TextView tvBreedsOfTortoise;
    private TextView tvDateOfBirth;
    private TextView tvHomeTime;
    private TextView tvIsThereADrugAllergy;
    private TextView tvSeriousMedicalHistory;
    private TextView tvAbdominalLength;
    private TextView tvBodyWeight;
    private TextView tvRecentlyFedFood;
    private TextView tvFeedingFrequency;
    private TextView tvBathFrequency;
    private TextView tvWhetherToPlaceABasin;
    private TextView tvIllDuration;
    private TextView tvAmbientTemperature;
    private TextView tvEnvironmentHumidity;
    private TextView tvRecentMedication;
    private LinearLayout petCountLl;
    private TextView belowTitle;
    private LinearLayout llytThemeContent;  // 动态内容布局
    private EmojiconTextView tvPostContent;

    private CustomGridView mGridView;
    private Button mButtom;

    /**
     * Image paths from the latest response; the grid adapter reads it per position and the zoom
     * screen receives it whole, so it is cleared before each refill rather than replaced.
     */
    private ArrayList<String> imageList = new ArrayList<String>();
    private LazyAdapter imageAdapter;

    /**
     * Side length in pixels of each square thumbnail, computed once in initView and applied to
     * every grid cell.
     */
    private int imageWith = 0;
    /**
     * Display mode from the Intent: 1 keeps the pet count section, 2 hides it and renames the
     * section below the title.
     */
    private int type;
    PetInfo info;
    String[] bigData ;
    String[] bigDataNum;
    String petId;

    /**
     * Container for the per-category case rows; its children are removed and rebuilt on each
     * getPetLayout call.
     */
    private LinearLayout pet_ll;

    //龟类
    EditText length_turtle;
    //节肢类
    EditText length_arthropod;
    /**
     * These EditTexts start null and get bound in getPetLayout to freshly inflated rows; setData
     * writes only through them, so calling setData before getPetLayout would hit unbound fields.
     */
    EditText length;
    EditText weight;
    EditText sickTime;
    EditText foodCount;
    EditText bathingCount;
    EditText isBasin;
    EditText food;
    EditText temperature;
    EditText humidity;
    EditText drug;
    EditText petTemperature;
    EditText heartbeat;
    EditText Breathing;
    EditText isSterilization;
    EditText isVaccine;
    EditText vaccineTime;
    EditText anthelminticTime;
    EditText isViruses;
    EditText basincount;
    EditText foodTime;
    EditText waterCount;
    EditText isChlorine;
    EditText material;
    EditText materialCount;


    /**
     * Adds nothing beyond the superclass; the screen's own setup is done in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Layout resource that holds every view looked up by id in initView.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_leave_order_info;
    }

    @Override
    public void initView() {
        // Defaults to 0 when the extra is absent, and that 0 is then sent as the order id.
        leaveOrderId = getIntent().getIntExtra("leaveOrderId", 0);
        // Defaults to 1, so an Intent without "type" gets the type 1 header with the pet count
        // section visible.
        type = getIntent().getIntExtra("type", 1);
        this.pet_ll = findViewById(R.id.pet_ll);
        int width = ScreenUtils.getScreenWidth(mContext);
        // Screen width minus 34dp, split four ways with integer division; for example 1080 px wide
        // at 3x density gives (1080 - 102) / 4 = 244 px per thumbnail.
        this.imageWith = (width - DensityUtil.dip2px(34)) / 4;
        btnBack = this.findViewById(R.id.btn_back);
        // The custom back control only closes this screen; nothing is returned to the caller.
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LeaveOrderInfoActivity.this.finish();
            }
        });
        tvTitle = findViewById(R.id.tv_title);
        tvPetSex = findViewById(R.id.tv_pet_sex);
        tvBreedsOfTortoise = findViewById(R.id.tv_breeds_of_tortoise);
        tvDateOfBirth = findViewById(R.id.tv_date_of_birth);
        tvHomeTime = findViewById(R.id.tv_home_time);
        tvIsThereADrugAllergy = findViewById(R.id.tv_is_there_a_drug_allergy);
        tvSeriousMedicalHistory = findViewById(R.id.tv_serious_medical_history);
        tvAbdominalLength = findViewById(R.id.tv_abdominal_length);
        tvBodyWeight = findViewById(R.id.tv_body_weight);
        tvRecentlyFedFood = findViewById(R.id.tv_recently_fed_food);
        tvFeedingFrequency = findViewById(R.id.tv_feeding_frequency);
        tvBathFrequency = findViewById(R.id.tv_bath_frequency);
        tvWhetherToPlaceABasin = findViewById(R.id.tv_whether_to_place_a_basin);
        tvIllDuration = findViewById(R.id.tv_ill_duration);
        tvAmbientTemperature = findViewById(R.id.tv_ambient_temperature);
        tvEnvironmentHumidity = findViewById(R.id.tv_environment_humidity);
        tvRecentMedication = findViewById(R.id.tv_recent_medication);
        petCountLl = findViewById(R.id.pet_count_ll);
        belowTitle = findViewById(R.id.below_title);
        llytThemeContent = findViewById(R.id.llyt_theme_content);
        tvPostContent = findViewById(R.id.tv_post_content);
        mGridView = findViewById(R.id.mGridView);
        mButtom = findViewById(R.id.mButtom);
        // Type 1 keeps the default section label and shows the pet count block under the "inquiry
        // message details" title.
        if(type == 1){
            tvTitle.setText("问询留言详情");
            petCountLl.setVisibility(View.VISIBLE);
        }
        // Type 2 uses the same title but hides the pet count block and relabels the section as
        // "consultation content"; with any other type the title and visibility are left as the
        // layout sets them.
        if(type == 2){
            tvTitle.setText("问询留言详情");
            petCountLl.setVisibility(View.GONE);
            belowTitle.setText("咨询内容");
        }
        // Called last, after every view is bound, because the response callback writes straight
        // into these views.
        getLeaveOrderInfo();
    }
    /**
     * 获取订单信息
     */
    public void getLeaveOrderInfo() {
        try {
            JSONObject req_para = new JSONObject();
            req_para.put("userId", SPUtils.get(this, "userId", ""));
            req_para.put("leaveOrderId",leaveOrderId);
            // The parameters are wrapped in an outer object whose single key repeats the action
            // name.
            JSONObject req = new JSONObject();
            req.put("getLeaveOrderInfo", req_para);

            String strJson = req.toString();
            // Both callbacks post their work through runOnUiThread, so they may be called on any
            // thread and still touch views safely.
            CallHttpManager.initInstance(mContext).postData(mContext, "getLeaveOrderInfo", strJson, new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("---", result.toString());
                            Gson gson = new Gson();
                            // The full response is re-serialised and mapped by Gson. The pet part
                            // feeds the profile texts, and the case part feeds the category rows
                            // built later.
                            LeaveOrderInfoBean info = gson.fromJson(result.toString(), LeaveOrderInfoBean.class);
                            LeaveOrderInfoBean.PetBean petBean = info.getPet();
                            LeaveOrderInfoBean.PetCaseBean petCaseBean = info.getPetCase();
                            // Sex code 1 shows "male"; any other value, 0 included, shows
                            // "female".
                            tvPetSex.setText(petBean.getSex() == 1 ? "雄性" :"雌性");
                            tvBreedsOfTortoise.setText(petBean.getTagName());
                            // Birthday and home time both go through DataUtils.formatDate before
                            // display.
                            tvDateOfBirth.setText(DataUtils.formatDate(petBean.getBirthday()));
                            tvHomeTime.setText(DataUtils.formatDate(petBean.getHomeTime()));
                            tvIsThereADrugAllergy.setText(petBean.getAllergyDrugs());
                            tvSeriousMedicalHistory.setText(petBean.getMedicalHistory());
                            tvPostContent.setText(info.getContent() + "");
                            List<String> img = info.getImg();
                            // The grid appears only when the list is non-null, non-empty and its
                            // first entry is non-empty by the project's TextUtils. Only the first
                            // entry is tested, so ["", "a.jpg"] hides the grid while ["a.jpg", ""]
                            // shows both cells.
                            if(img != null){
                                if(!img.isEmpty() && !com.galrotro.smart_monitor.util.TextUtils.isEmpty(img.get(0).toString())){
                                    // Clearing first keeps a repeated response from appending
                                    // duplicate thumbnails to the shared list.
                                    imageList.clear();
                                    mGridView.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < img.size(); i++) {
                                        Log.e("图片地址===========》》", img.get(i).toString() + "");
                                        imageList.add(img.get(i));

                                    }
                                    // The adapter is built only after imageList is complete, and
                                    // it reads that same list.
                                    initImageAdapter();
                                }else{
                                    mGridView.setVisibility(View.GONE);
                                }
                            }else{
                                mGridView.setVisibility(View.GONE);
                            }

                            // parentId picks which case fields appear; the case bean then supplies
                            // their values.
                            getPetLayout(petBean.getParentId(),petCaseBean);

                        }
                    });
                }

                @Override
                public void onFailure(final String result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShort(mContext,result.toString()+"");
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }
    /**
     * 根据类别加载不同布局
     */
    private void getPetLayout(int id, LeaveOrderInfoBean.PetCaseBean bean) {
        // Removing the old rows first lets a second response replace the form instead of stacking
        // duplicates.
        pet_ll.removeAllViews();
        // Inflated with a null root, so each row gets its layout params only when addView attaches
        // it to pet_ll.
        View turtle = LinearLayout.inflate(this, R.layout.layout_length, null);
        length_turtle = turtle.findViewById(R.id.length);

        View arthropod = LinearLayout.inflate(this, R.layout.layout_length_arthropod, null);
        length_arthropod = arthropod.findViewById(R.id.length);

        View length = LinearLayout.inflate(this, R.layout.layout_length, null);
        this.length = length.findViewById(R.id.length);

        View weight = LinearLayout.inflate(this, R.layout.layout_weight, null);
        this.weight = weight.findViewById(R.id.weight);

        View sickTime = LinearLayout.inflate(this, R.layout.layout_sicktime, null);
        this.sickTime = sickTime.findViewById(R.id.sickTime);

        View foodCount = LinearLayout.inflate(this, R.layout.layout_foodcount, null);
        this.foodCount = foodCount.findViewById(R.id.foodCount);

        View bathingCount = LinearLayout.inflate(this, R.layout.layout_bathingcount, null);
        this.bathingCount = bathingCount.findViewById(R.id.bathingCount);

        View isBasin = LinearLayout.inflate(this, R.layout.layout_isbasin, null);
        this.isBasin = isBasin.findViewById(R.id.isBasin);

        View food = LinearLayout.inflate(this, R.layout.layout_food, null);
        this.food = food.findViewById(R.id.food);

        View temperature = LinearLayout.inflate(this, R.layout.layout_temperature, null);
        this.temperature = temperature.findViewById(R.id.temperature);

        View humidity = LinearLayout.inflate(this, R.layout.layout_humidity, null);
        this.humidity = humidity.findViewById(R.id.humidity);

        View drug = LinearLayout.inflate(this, R.layout.layout_drug, null);
        this.drug = drug.findViewById(R.id.drug);

        View petTemperature = LinearLayout.inflate(this, R.layout.layout_pettemperature, null);
        this.petTemperature = petTemperature.findViewById(R.id.petTemperature);

        View heartbeat = LinearLayout.inflate(this, R.layout.layout_heartbeat, null);
        this.heartbeat = heartbeat.findViewById(R.id.heartbeat);

        View edTBreathing = LinearLayout.inflate(this, R.layout.layout_breathing, null);
        this.Breathing = edTBreathing.findViewById(R.id.Breathing);

        View isSterilization = LinearLayout.inflate(this, R.layout.layout_issterilization, null);
        this.isSterilization = isSterilization.findViewById(R.id.isSterilization);

        View isVaccine = LinearLayout.inflate(this, R.layout.layout_isvaccine, null);
        this.isVaccine = isVaccine.findViewById(R.id.isVaccine);

        View vaccinetime = LinearLayout.inflate(this, R.layout.layout_vaccinetime, null);
        this.vaccineTime = vaccinetime.findViewById(R.id.vaccineTime);

        View anthelminticTime = LinearLayout.inflate(this, R.layout.layout_anthelmintictime, null);
        this.anthelminticTime = anthelminticTime.findViewById(R.id.anthelminticTime);

        View isViruses = LinearLayout.inflate(this, R.layout.layout_isviruses, null);
        this.isViruses = isViruses.findViewById(R.id.isViruses);

        View basincount = LinearLayout.inflate(this, R.layout.layout_basincount, null);
        this.basincount = basincount.findViewById(R.id.basincount);

        View foodtime = LinearLayout.inflate(this, R.layout.layout_foodtime, null);
        this.foodTime = foodtime.findViewById(R.id.foodTime);

        View watercount = LinearLayout.inflate(this, R.layout.layout_watercount, null);
        this.waterCount = watercount.findViewById(R.id.waterCount);

        View ischlorine = LinearLayout.inflate(this, R.layout.layout_ischlorine, null);
        this.isChlorine = ischlorine.findViewById(R.id.isChlorine);

        View material = LinearLayout.inflate(this, R.layout.layout_material, null);
        this.material = material.findViewById(R.id.material);

        View materialCount = LinearLayout.inflate(this, R.layout.layout_materialcount, null);
        this.materialCount = materialCount.findViewById(R.id.materialCount);
        // Category 1 is marked as arthropods and 3 as turtles; ids outside 1–8 fall to default,
        // which shows the same rows as case 8.
        switch (id) {
            case 1: //节肢类
                pet_ll.addView(arthropod);
                pet_ll.addView(weight);
                pet_ll.addView(sickTime);
                pet_ll.addView(foodCount);
                pet_ll.addView(isBasin);
                pet_ll.addView(food);
                pet_ll.addView(temperature);
                pet_ll.addView(humidity);
                pet_ll.addView(material);
                pet_ll.addView(materialCount);
                pet_ll.addView(drug);
                break;
            // Category 2 has no weight, length or humidity row; it shows water count, chlorine and
            // feeding time instead.
            case 2:
                pet_ll.addView(sickTime);
                pet_ll.addView(watercount);
                pet_ll.addView(ischlorine);
                pet_ll.addView(foodCount);
                pet_ll.addView(food);
                pet_ll.addView(foodtime);
                pet_ll.addView(temperature);
                pet_ll.addView(drug);
                break;
            case 3://龟类
                pet_ll.addView(turtle);
                pet_ll.addView(weight);
                pet_ll.addView(sickTime);
                pet_ll.addView(foodCount);
                pet_ll.addView(bathingCount);
                pet_ll.addView(isBasin);
                pet_ll.addView(food);
                pet_ll.addView(temperature);
                pet_ll.addView(humidity);
                pet_ll.addView(drug);
                break;
            case 4:
                pet_ll.addView(length);
                pet_ll.addView(weight);
                pet_ll.addView(sickTime);
                pet_ll.addView(foodCount);
                pet_ll.addView(bathingCount);
                pet_ll.addView(isBasin);
                pet_ll.addView(food);
                pet_ll.addView(temperature);
                pet_ll.addView(humidity);
                pet_ll.addView(drug);
                break;
            // Category 5 is the only one with body temperature, heartbeat, breathing,
            // sterilisation, vaccine and deworming rows, and it has no environment temperature or
            // humidity row.
            case 5:
                pet_ll.addView(weight);
                pet_ll.addView(sickTime);
                pet_ll.addView(petTemperature);
                pet_ll.addView(heartbeat);
                pet_ll.addView(edTBreathing);
                pet_ll.addView(food);
                pet_ll.addView(isSterilization);
                pet_ll.addView(isVaccine);
                pet_ll.addView(vaccinetime);
                pet_ll.addView(anthelminticTime);
                pet_ll.addView(drug);
                break;
            // Category 6 differs from the common set by the virus row, which comes right after
            // weight.
            case 6:
                pet_ll.addView(weight);
                pet_ll.addView(isViruses);
                pet_ll.addView(sickTime);
                pet_ll.addView(foodCount);
                pet_ll.addView(food);
                pet_ll.addView(temperature);
                pet_ll.addView(humidity);
                pet_ll.addView(drug);
                break;
            // Category 7 replaces the basin flag with a basin count and adds feeding time.
            case 7:
                pet_ll.addView(weight);
                pet_ll.addView(sickTime);
                pet_ll.addView(basincount);
                pet_ll.addView(foodCount);
                pet_ll.addView(food);
                pet_ll.addView(foodtime);
                pet_ll.addView(temperature);
                pet_ll.addView(humidity);
                pet_ll.addView(drug);
                break;
            case 8:
                pet_ll.addView(length);
                pet_ll.addView(weight);
                pet_ll.addView(sickTime);
                pet_ll.addView(foodCount);
                pet_ll.addView(isBasin);
                pet_ll.addView(food);
                pet_ll.addView(temperature);
                pet_ll.addView(humidity);
                pet_ll.addView(drug);
                break;
            default:
                pet_ll.addView(length);
                pet_ll.addView(weight);
                pet_ll.addView(sickTime);
                pet_ll.addView(foodCount);
                pet_ll.addView(isBasin);
                pet_ll.addView(food);
                pet_ll.addView(temperature);
                pet_ll.addView(humidity);
                pet_ll.addView(drug);
                break;
        }

        // setData switches on the same id, so rows added here for an id receive values only if
        // setData's case for that id writes them; for default ids setData writes nothing, so those
        // rows stay empty and focusable.
        setData(id, bean);

    }

    /**
     * Here the type parameter is the pet's parentId, not the intent display type, which it hides
     * inside this method. Each case writes one bean value into each row that getPetLayout attached
     * for that id, then locks it.
     */
    private void setData(int type, LeaveOrderInfoBean.PetCaseBean bean) {
        switch (type) {

            case 1://节肢类
                // Empty-string concatenation turns the length value into text whatever its
                // declared type.
                length_arthropod.setText("" + bean.getLength());
                // The state call must follow setText, since it checks the text just written to
                // decide whether to put in the placeholder.
                setEditTextState(length_arthropod);
                weight.setText(bean.getWeight());//体重
                setEditTextState(weight);
                sickTime.setText(bean.getSickTime());//生病时间
                setEditTextState(sickTime);
                foodCount.setText(bean.getFoodCount());//最近喂食
                setEditTextState(foodCount);
                isBasin.setText(bean.getIsBasin() + "");//是否放水盆
                setEditTextState(isBasin);
                food.setText(bean.getFood() + "");//喂食的食物
                setEditTextState(food);
                temperature.setText(bean.getTemperAture() + "");//环境温度
                setEditTextState(temperature);
                humidity.setText(bean.getHumidity());//环境湿度
                setEditTextState(humidity);
                material.setText(bean.getMaterial() + "");
                setEditTextState(material);
                materialCount.setText(bean.getMaterialCount() + "");
                setEditTextState(materialCount);
                drug.setText(bean.getDrug() + "");//最近用药
                setEditTextState(drug);
                break;
            // Category 2 fills the same rows that getPetLayout attached for it: sick time, water
            // count, chlorine, food count, food, feeding time, temperature and drug.
            case 2:
                sickTime.setText(bean.getSickTime() + "");
                setEditTextState(sickTime);
                waterCount.setText(bean.getWaterCount() + "");
                setEditTextState(waterCount);
                isChlorine.setText(bean.getIsChlorine() + "");
                setEditTextState(isChlorine);
                foodCount.setText(bean.getFoodCount() + "");
                setEditTextState(foodCount);
                food.setText(bean.getFood() + "");
                setEditTextState(food);
                foodTime.setText(bean.getFoodTime() + "");
                setEditTextState(foodTime);
                temperature.setText(bean.getTemperAture() + "");
                setEditTextState(temperature);
                drug.setText(bean.getDrug() + "");
                setEditTextState(drug);
                break;
            case 3://龟类
                // The turtle copy of the length row is filled here because it is the one
                // getPetLayout attached for category 3.
                length_turtle.setText("" + bean.getLength());
                setEditTextState(length_turtle);
                weight.setText(bean.getWeight() + "");//体重
                setEditTextState(weight);
                sickTime.setText(bean.getSickTime() + "");//生病时间
                setEditTextState(sickTime);
                foodCount.setText(bean.getFoodCount() + "");//最近喂食
                setEditTextState(foodCount);
                bathingCount.setText(bean.getBathingCount() + "");//最近洗澡
                setEditTextState(bathingCount);
                isBasin.setText(bean.getIsBasin() + "");//是否放水盆
                setEditTextState(isBasin);
                food.setText(bean.getFood() + "");//喂食的食物
                setEditTextState(food);
                temperature.setText(bean.getTemperAture() + "");//环境温度
                setEditTextState(temperature);
                humidity.setText(bean.getHumidity() + "");//环境湿度
                setEditTextState(humidity);
                drug.setText(bean.getDrug() + "");//最近用药
                setEditTextState(drug);
                break;
            case 4:
                length.setText("" + bean.getLength());
                setEditTextState(length);
                weight.setText(bean.getWeight() + "");//体重
                setEditTextState(weight);
                sickTime.setText(bean.getSickTime() + "");//生病时间
                setEditTextState(sickTime);
                foodCount.setText(bean.getFoodCount() + "");//最近喂食
                setEditTextState(foodCount);
                bathingCount.setText(bean.getBathingCount() + "");//最近洗澡
                setEditTextState(bathingCount);
                isBasin.setText(bean.getIsBasin() + "");//是否放水盆
                setEditTextState(isBasin);
                food.setText(bean.getFood() + "");//喂食的食物
                setEditTextState(food);
                temperature.setText(bean.getTemperAture() + "");//环境温度
                setEditTextState(temperature);
                humidity.setText(bean.getHumidity() + "");//环境湿度
                setEditTextState(humidity);
                drug.setText(bean.getDrug() + "");//最近用药
                setEditTextState(drug);
                break;
            case 5:
                weight.setText(bean.getWeight() + "");//体重
                setEditTextState(weight);
                sickTime.setText(bean.getSickTime() + "");//生病时间
                setEditTextState(sickTime);
                // Body temperature, heartbeat and breathing are filled only for category 5,
                // matching the rows added for it.
                petTemperature.setText(bean.getPetTemperAture() + "");//宠物体温
                setEditTextState(petTemperature);
                heartbeat.setText(bean.getHeartbeat() + "");//心跳
                setEditTextState(heartbeat);
                Breathing.setText(bean.getBreathing() + "");//呼吸
                setEditTextState(Breathing);
                food.setText(bean.getFood() + "");//喂食的食物
                setEditTextState(food);
                isSterilization.setText(bean.getIsSterilization() + "");//绝育
                setEditTextState(isSterilization);
                isVaccine.setText(bean.getIsVaccine() + "");//是否接种疫苗
                setEditTextState(isVaccine);
                vaccineTime.setText(bean.getVaccineTime() + "");//疫苗接种时间
                setEditTextState(vaccineTime);
                anthelminticTime.setText(bean.getAnthelminticTime() + "");//驱虫时间
                setEditTextState(anthelminticTime);
                drug.setText(bean.getDrug() + "");//最近用药
                setEditTextState(drug);
                break;
            case 6:
                weight.setText(bean.getWeight() + "");//体重
                setEditTextState(weight);
                isViruses.setText(bean.getIsViruses() + "");//病毒
                setEditTextState(isViruses);
                sickTime.setText(bean.getSickTime() + "");//生病时间
                setEditTextState(sickTime);
                foodCount.setText(bean.getFoodCount() + "");//最近喂食
                setEditTextState(foodCount);
                food.setText(bean.getFood() + "");//喂食的食物
                setEditTextState(food);
                temperature.setText(bean.getTemperAture() + "");//环境温度
                setEditTextState(temperature);
                humidity.setText(bean.getHumidity() + "");//环境湿度
                setEditTextState(humidity);
                drug.setText(bean.getDrug() + "");//最近用药
                setEditTextState(drug);
                break;
            case 7:
                weight.setText(bean.getWeight() + "");//体重
                setEditTextState(weight);
                sickTime.setText(bean.getSickTime() + "");//生病时间
                setEditTextState(sickTime);
                // Basin count exists only in category 7; other categories show the yes/no basin
                // field instead.
                basincount.setText(bean.getBasinCount() + "");//放水盆次数
                setEditTextState(basincount);
                foodCount.setText(bean.getFoodCount() + "");//最近喂食
                setEditTextState(foodCount);
                food.setText(bean.getFood() + "");//喂食的食物
                setEditTextState(food);
                foodTime.setText(bean.getFoodTime() + "");//喂食时间
                setEditTextState(foodTime);
                temperature.setText(bean.getTemperAture() + "");//环境温度
                setEditTextState(temperature);
                humidity.setText(bean.getHumidity() + "");//环境湿度
                setEditTextState(humidity);
                drug.setText(bean.getDrug() + "");//最近用药
                setEditTextState(drug);
                break;
            case 8:
                length.setText("" + bean.getLength());
                setEditTextState(length);
                weight.setText(bean.getWeight() + "");//体重
                setEditTextState(weight);
                sickTime.setText(bean.getSickTime() + "");//生病时间
                setEditTextState(sickTime);
                foodCount.setText(bean.getFoodCount() + "");//最近喂食
                setEditTextState(foodCount);
                isBasin.setText(bean.getIsBasin() + "");//是否放水盆
                setEditTextState(isBasin);
                food.setText(bean.getFood() + "");//喂食的食物
                setEditTextState(food);
                temperature.setText(bean.getTemperAture() + "");//环境温度
                setEditTextState(temperature);
                humidity.setText(bean.getHumidity() + "");//环境湿度
                setEditTextState(humidity);
                drug.setText(bean.getDrug() + "");//最近用药
                setEditTextState(drug);
                break;
            // Ids without a case write nothing, so the rows from the default layout branch keep
            // their empty inflated state.
            default:
                break;
        }

    }

    /**
     * Turns an EditText into a read-only display. Empty text, by the project's TextUtils, is
     * replaced with "无" ("none"), so "" becomes "无" while "12" is kept. Clearing both focus flags
     * stops the field from taking focus by key or touch, so no keyboard opens and the value cannot
     * be edited.
     */
    private void setEditTextState(EditText text) {
        if(TextUtils.isEmpty(text.getText().toString())){
            text.setText("无");
        }
        text.setFocusable(false);
        text.setFocusableInTouchMode(false);
    }
    /**
     * 显示图片列表
     */
    private void initImageAdapter() {
        try {
            this.imageAdapter  = new LazyAdapter<String>(this, this.imageList) {
                @Override
                public View layoutView(ArrayList datas, final int position, View convertView, ArrayList mData) {
                    // A row is inflated only when no recycled view is supplied; recycled views are
                    // rebound in full below, including a new click listener.
                    if (convertView == null) {
                        convertView = getLayoutInflater().inflate(R.layout.item_theme_image, null);
                    }
                    ImageView imageView = ViewHolderUtils.get(convertView, R.id.image);
                    // The thumbnail's params are overwritten in place so width and height both
                    // equal imageWith, which makes every cell the same square.
                    ViewGroup.LayoutParams vp = imageView.getLayoutParams();
                    vp.height = imageWith;
                    vp.width = imageWith;
                    imageView.setLayoutParams(vp);
                    // Stored paths are turned into full URLs by PublicMethod.getImageUrl, and the
                    // default drawable is passed along as the placeholder image.
                    ImageManager.getInstance().loadImage(mContext, PublicMethod.getImageUrl(imageList.get(position)), imageView, R.drawable.default_image);
                    Log.e("照片地址", imageList.get(position) + "");
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The whole list plus the tapped position is passed, so the zoom
                            // screen opens on the tapped image.
                            UILuancher.startImageZoomActivity(mContext, imageList, position);
                        }
                    });

                    return convertView;
                }
            };
            this.mGridView.setAdapter(imageAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
