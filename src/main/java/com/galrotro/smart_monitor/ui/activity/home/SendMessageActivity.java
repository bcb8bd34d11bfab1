/*
 * Screen for composing a paid message to another user, who is described by the DoctorInfo passed
 * in the launching intent. The "type" extra picks the mode: mode 1 needs a pet, and mode 2 hides
 * pet selection. In mode 1, onEvent receives the chosen pet, fills its summary and calls
 * getPetLayout, which builds the input rows for the pet's parent id and sets the bigData keys. The
 * send button then reads bigDataNum in the same order, checks the description and price, and opens
 * a PayPopupWindow. The password from that popup triggers getLeaveOrderAdd, which posts everything
 * as JSON. Photos chosen through PictureVideoDialog come back in onActivityResult and are
 * uploaded; their URLs sit in selectListUrlmage and are comma-joined when sending.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.DoctorInfo;
import com.galrotro.smart_monitor.entity.PetInfo;
import com.galrotro.smart_monitor.event.PetPassEvent;
import com.galrotro.smart_monitor.event.RefreshPetSpeciesDetailEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.dialog.PictureVideoDialog;
import com.galrotro.smart_monitor.ui.new_homes.activity.preview.PreviewActivity;
import com.galrotro.smart_monitor.ui.widget.keyword.PayPopupWindow;
import com.galrotro.smart_monitor.ui.widget.photopicker.BGASortableNinePhotoLayout;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.RxPermissionsUtlis;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.upLoad.UpImage;
import com.galrotro.smart_monitor.util.upLoad.UpImageListent;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.sendtion.xrichtext.RichTextEditor;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as the nine-photo grid's delegate, so its add, delete, preview and reorder taps arrive in
 * the overridden callbacks below.
 */
public class SendMessageActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {

    public static final String INTENT_FLAG_TWO = "PetLabelInfoChildren";

    private BGASortableNinePhotoLayout ac_goods_evaluation_item_et_rv;
    private LinearLayout btnBack;
    private RelativeLayout btnRightImage;
    private TextView btnRightText, birthday;
    private LinearLayout titleBar, pet_ll;
    private RelativeLayout titleBg;
    private TextView tvLeftTitle;
    private TextView tvTitle;
    private TextView medicalHistory;
    private LinearLayout petInfoLl, pet_count_ll;
    private LinearLayout layoutSelectPet;
    private LinearLayout petLl;
    private TextView petName, sex, homeTime, tips;
    private ImageView ivOpenOrClose, iv_openOrClose, ivRightImage, pictureSelector;
    private Bundle bundle;//跳转到图片预览界面用的
    private TextView drugallergy, tagNamePet;
    private Map<String, String> map;
    /**
     * Tap counter whose parity picks the anonymity state in the toggle listener; it only grows and
     * is not reset.
     */
    private int clickCount = 0;
    private PayPopupWindow payPopupWindow;
    private RichTextEditor etNewContent;
    private Button mButton;
    private PictureVideoDialog pictureDialog2;
    private int isAnonymous = 1;//是否匿名(1-否,2-是)
    /**
     * Remote URLs returned by uploads, in grid order. The delete and upload callbacks update this
     * list and the grid together, so index i here is tile i in the grid.
     */
    private ArrayList<String> selectListUrlmage = new ArrayList<>();
    private EditText consult_edtext, set_price;//问询留言  设置价格
    private List<LocalMedia> selectList;
    private int type;//type 1-问询留言  2-法律留言
    RelativeLayout rlyt_start;
    ImageView iv_bg;
    /**
     * Recipient taken from the intent; its leave price labels the send button and its user id
     * becomes otherUserId in the order request.
     */
    private DoctorInfo data;

    /**
     * Stores the chosen pet in info and petId, which the send button reads later, and rebuilds the
     * pet rows. It writes to views bound in initView, so it relies on initView having run first.
     */
    public void onEvent(PetPassEvent event) {
        info = event.getPetInfo();
        petName.setText(info.getNickname());
        petId = info.getPetId();//传petId
        petInfoLl.setVisibility(View.VISIBLE);
        // Sex codes "1", "2" and "3" map to string resources; any other value, or an empty one,
        // leaves the sex text as it was.
        if (!TextUtils.isEmpty(info.getSex())) {
            switch (info.getSex()) {
                case "1":
                    sex.setText(getResources().getString(R.string.sex_gong));
                    break;
                case "2":
                    sex.setText(getResources().getString(R.string.sex_mu));
                    break;
                case "3":
                    sex.setText(getResources().getString(R.string.sex_weizhi));
                    break;
            }
        }
        tagNamePet.setText("品种：" + info.getTagName());
        if (!TextUtils.isEmpty(info.getBirthday())) {
            // The stored date is a string of epoch milliseconds: "0" would format 1970-01-01 in
            // UTC, for example. A non-numeric string makes Long.valueOf throw
            // NumberFormatException.
            birthday.setText("出生日期：" + DataUtils.formatDateAndTime(new Date(Long.valueOf(info.getBirthday()))));
        } else {
            birthday.setText("出生日期：" + " 无");
        }
        if (!TextUtils.isEmpty(info.getHomeTime())) {
            homeTime.setText("到家日期：" + DataUtils.formatDateAndTime(new Date(Long.valueOf(info.getHomeTime()))));
        } else {
            homeTime.setText("到家日期：" + " 无");
        }
        // Must follow the assignment of info, because the send handler switches on
        // info.getParentId() and expects exactly the rows this call adds.
        getPetLayout(info.getParentId());

    }


    /**
     * Rebuilds pet_ll with the input fields for the parent id and sets the matching bigData
     * keys.
     */
    private void getPetLayout(int id) {
        // Clearing first means choosing another pet replaces the rows instead of appending to
        // them; every EditText field below is then reassigned to a freshly inflated view.
        pet_ll.removeAllViews();
        // Each row is inflated as its own instance because a view can have only one parent. The
        // turtle and plain length rows both use layout_length, but they are separate views used by
        // different ids.
        View length_turtle_layout = LinearLayout.inflate(this, R.layout.layout_length, null);
        length_turtle = length_turtle_layout.findViewById(R.id.length);
        View length_arthropod_layout = LinearLayout.inflate(this, R.layout.layout_length_arthropod, null);
        length_arthropod = length_arthropod_layout.findViewById(R.id.length);

        //length
        View length_layout = LinearLayout.inflate(this, R.layout.layout_length, null);
        // Every field is assigned here even if its row is not added, so after this method the send
        // handler's reads for any id find a view, although only the rows of the current id are on
        // screen.
        length = length_layout.findViewById(R.id.length);

        //weight
        View weight_layout = LinearLayout.inflate(this, R.layout.layout_weight, null);
        weight = weight_layout.findViewById(R.id.weight);

        //sickTime
        View sickTime_layout = LinearLayout.inflate(this, R.layout.layout_sicktime, null);
        sickTime = sickTime_layout.findViewById(R.id.sickTime);

        //foodCount
        View foodcount_layout = LinearLayout.inflate(this, R.layout.layout_foodcount, null);
        foodCount = foodcount_layout.findViewById(R.id.foodCount);

        //bathingCount
        View bathingCount_layout = LinearLayout.inflate(this, R.layout.layout_bathingcount, null);
        bathingCount = bathingCount_layout.findViewById(R.id.bathingCount);

        //isBasin
        View isBasin_layout = LinearLayout.inflate(this, R.layout.layout_isbasin, null);
        isBasin = isBasin_layout.findViewById(R.id.isBasin);

        //food
        View food_layout = LinearLayout.inflate(this, R.layout.layout_food, null);
        food = food_layout.findViewById(R.id.food);

        //temperature
        View temperature_layout = LinearLayout.inflate(this, R.layout.layout_temperature, null);
        temperature = temperature_layout.findViewById(R.id.temperature);

        //humidity
        View humidity_layout = LinearLayout.inflate(this, R.layout.layout_humidity, null);
        humidity = humidity_layout.findViewById(R.id.humidity);

        //drug
        View drug_layout = LinearLayout.inflate(this, R.layout.layout_drug, null);
        drug = drug_layout.findViewById(R.id.drug);

        //petTemperature
        View petTemperature_layout = LinearLayout.inflate(this, R.layout.layout_pettemperature, null);
        petTemperature = petTemperature_layout.findViewById(R.id.petTemperature);

        //heartbeat
        View heartbeat_layout = LinearLayout.inflate(this, R.layout.layout_heartbeat, null);
        heartbeat = heartbeat_layout.findViewById(R.id.heartbeat);

        //Breathing
        View Breathing_layout = LinearLayout.inflate(this, R.layout.layout_breathing, null);
        Breathing = Breathing_layout.findViewById(R.id.Breathing);

        //isSterilization
        View isSterilization_layout = LinearLayout.inflate(this, R.layout.layout_issterilization, null);
        isSterilization = isSterilization_layout.findViewById(R.id.isSterilization);

        //isVaccine
        View isVaccine_layout = LinearLayout.inflate(this, R.layout.layout_isvaccine, null);
        isVaccine = isVaccine_layout.findViewById(R.id.isVaccine);

        //vaccineTime
        View vaccineTime_layout = LinearLayout.inflate(this, R.layout.layout_vaccinetime, null);
        vaccineTime = vaccineTime_layout.findViewById(R.id.vaccineTime);

        //anthelminticTime
        View anthelminticTime_layout = LinearLayout.inflate(this, R.layout.layout_anthelmintictime, null);
        anthelminticTime = anthelminticTime_layout.findViewById(R.id.anthelminticTime);

        //isViruses
        View isViruses_layout = LinearLayout.inflate(this, R.layout.layout_isviruses, null);
        isViruses = isViruses_layout.findViewById(R.id.isViruses);

        //basincount
        View basincount_layout = LinearLayout.inflate(this, R.layout.layout_basincount, null);
        basincount = basincount_layout.findViewById(R.id.basincount);

        //foodTime
        View foodTime_layout = LinearLayout.inflate(this, R.layout.layout_foodtime, null);
        foodTime = foodTime_layout.findViewById(R.id.foodTime);

        //waterCount
        View waterCount_layout = LinearLayout.inflate(this, R.layout.layout_watercount, null);
        waterCount = waterCount_layout.findViewById(R.id.waterCount);

        //isChlorine
        View isChlorine_layout = LinearLayout.inflate(this, R.layout.layout_ischlorine, null);
        isChlorine = isChlorine_layout.findViewById(R.id.isChlorine);

        //material
        View material_layout = LinearLayout.inflate(this, R.layout.layout_material, null);
        material = material_layout.findViewById(R.id.material);

        //materialCount
        View materialCount_layout = LinearLayout.inflate(this, R.layout.layout_materialcount, null);
        materialCount = materialCount_layout.findViewById(R.id.materialCount);


        // For every id, the key array and the added views follow one order, which the value
        // arrays in onEvent repeat. The default branch has the rows and keys of id 8.
        switch (id) {

            // Eleven keys. This is the only id using the arthropod length row, and the only one
            // besides the default-free ids that asks for material and materialCount.
            case 1:
                bigData = new String[]{"length", "weight", "sickTime", "foodCount", "isBasin", "food", "temperature", "humidity", "material", "materialCount", "drug"};
                pet_ll.addView(length_arthropod_layout);
                pet_ll.addView(weight_layout);
                pet_ll.addView(sickTime_layout);
                pet_ll.addView(foodcount_layout);
                pet_ll.addView(isBasin_layout);
                pet_ll.addView(food_layout);
                pet_ll.addView(temperature_layout);
                pet_ll.addView(humidity_layout);
                pet_ll.addView(material_layout);
                pet_ll.addView(materialCount_layout);
                pet_ll.addView(drug_layout);
                break;
            // Eight keys, with no length or weight rows. The water rows (waterCount, isChlorine)
            // appear only for this id.
            case 2:
                bigData = new String[]{"sickTime", "waterCount", "isChlorine", "foodCount", "food", "foodTime", "temperature", "drug"};
                pet_ll.addView(sickTime_layout);
                pet_ll.addView(waterCount_layout);
                pet_ll.addView(isChlorine_layout);
                pet_ll.addView(foodcount_layout);
                pet_ll.addView(food_layout);
                pet_ll.addView(foodTime_layout);
                pet_ll.addView(temperature_layout);
                pet_ll.addView(drug_layout);
                break;
            // Ten keys, the same as id 4, but the first row is the separately inflated turtle
            // length view, which the send handler reads as length_turtle.
            case 3:
                bigData = new String[]{"length", "weight", "sickTime", "foodCount", "bathingCount", "isBasin", "food", "temperature", "humidity", "drug"};
                pet_ll.addView(length_turtle_layout);
                pet_ll.addView(weight_layout);
                pet_ll.addView(sickTime_layout);
                pet_ll.addView(foodcount_layout);
                pet_ll.addView(bathingCount_layout);
                pet_ll.addView(isBasin_layout);
                pet_ll.addView(food_layout);
                pet_ll.addView(temperature_layout);
                pet_ll.addView(humidity_layout);
                pet_ll.addView(drug_layout);
                break;
            // Same ten keys as id 3, but the first row is the plain length view that the send
            // handler reads as length.
            case 4:
                bigData = new String[]{"length", "weight", "sickTime", "foodCount", "bathingCount", "isBasin", "food", "temperature", "humidity", "drug"};
                pet_ll.addView(length_layout);
                pet_ll.addView(weight_layout);
                pet_ll.addView(sickTime_layout);
                pet_ll.addView(foodcount_layout);
                pet_ll.addView(bathingCount_layout);
                pet_ll.addView(isBasin_layout);
                pet_ll.addView(food_layout);
                pet_ll.addView(temperature_layout);
                pet_ll.addView(humidity_layout);
                pet_ll.addView(drug_layout);
                break;
            case 5:
                //执行添加布局
                bigData = new String[]{"weight", "sickTime", "petTemperature", "heartbeat", "Breathing", "food", "isSterilization", "isVaccine", "vaccineTime", "anthelminticTime", "drug"};
                pet_ll.addView(weight_layout);
                pet_ll.addView(sickTime_layout);
                pet_ll.addView(petTemperature_layout);
                pet_ll.addView(heartbeat_layout);
                pet_ll.addView(Breathing_layout);
                pet_ll.addView(food_layout);
                pet_ll.addView(isSterilization_layout);
                pet_ll.addView(isVaccine_layout);
                pet_ll.addView(vaccineTime_layout);
                pet_ll.addView(anthelminticTime_layout);
                pet_ll.addView(drug_layout);
                break;
            case 6:
                // Eight keys. isViruses is used only here and sits second, so the send handler's
                // array also puts isViruses second.
                bigData = new String[]{"weight", "isViruses", "sickTime", "foodCount", "food", "temperature", "humidity", "drug"};
                pet_ll.addView(weight_layout);
                pet_ll.addView(isViruses_layout);
                pet_ll.addView(sickTime_layout);
                pet_ll.addView(foodcount_layout);
                pet_ll.addView(food_layout);
                pet_ll.addView(temperature_layout);
                pet_ll.addView(humidity_layout);
                pet_ll.addView(drug_layout);
                break;
            case 7:
                // Nine keys. basincount is used only here, in third place, followed by foodCount.
                bigData = new String[]{"weight", "sickTime", "basincount", "foodCount", "food", "foodTime", "temperature", "humidity", "drug"};
                pet_ll.addView(weight_layout);
                pet_ll.addView(sickTime_layout);
                pet_ll.addView(basincount_layout);
                pet_ll.addView(foodcount_layout);
                pet_ll.addView(food_layout);
                pet_ll.addView(foodTime_layout);
                pet_ll.addView(temperature_layout);
                pet_ll.addView(humidity_layout);
                pet_ll.addView(drug_layout);
                break;
            case 8:
                // Nine keys, identical to the default branch, so ids 8, 0, 9 or any unknown id
                // produce the same rows.
                bigData = new String[]{"length", "weight", "sickTime", "foodCount", "isBasin", "food", "temperature", "humidity", "drug"};
                pet_ll.addView(length_layout);
                pet_ll.addView(weight_layout);
                pet_ll.addView(sickTime_layout);
                pet_ll.addView(foodcount_layout);
                pet_ll.addView(isBasin_layout);
                pet_ll.addView(food_layout);
                pet_ll.addView(temperature_layout);
                pet_ll.addView(humidity_layout);
                pet_ll.addView(drug_layout);
                break;

            default:
                bigData = new String[]{"length", "weight", "sickTime", "foodCount", "isBasin", "food", "temperature", "humidity", "drug"};
                pet_ll.addView(length_layout);
                pet_ll.addView(weight_layout);
                pet_ll.addView(sickTime_layout);
                pet_ll.addView(foodcount_layout);
                pet_ll.addView(isBasin_layout);
                pet_ll.addView(food_layout);
                pet_ll.addView(temperature_layout);
                pet_ll.addView(humidity_layout);
                pet_ll.addView(drug_layout);
                break;
        }
    }

    //继承之后重写BaseActivity()
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Defaults to mode 1 when the extra is missing, so a launch without "type" still requires
        // a pet.
        type = getIntent().getIntExtra("type", 1);
        // Read before the button label is set below, which calls data.getLeavePrice().
        data = getIntent().getParcelableExtra("data");
        iv_bg = findViewById(R.id.iv_bg);
        tips = findViewById(R.id.tips);
        titleBar = findViewById(R.id.title_bar);
        titleBg = findViewById(R.id.title_bg);
        tvLeftTitle = findViewById(R.id.tv_left_title);
        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = findViewById(R.id.tv_title);
        btnRightText = findViewById(R.id.btn_right_text);
        btnRightImage = findViewById(R.id.btn_right_image);
        // pet_ll and petLl below are bound to the same R.id.pet_ll view; getPetLayout works
        // through pet_ll.
        pet_ll = findViewById(R.id.pet_ll);
        petName = findViewById(R.id.petName);
        iv_openOrClose = findViewById(R.id.iv_openOrClose);
        ivRightImage = findViewById(R.id.iv_right_image);
        layoutSelectPet = findViewById(R.id.layout_select_pet);
        petInfoLl = findViewById(R.id.petInfo_ll);
        sex = findViewById(R.id.sex);
        tagNamePet = findViewById(R.id.tagName_pet);
        birthday = findViewById(R.id.birthday);
        homeTime = findViewById(R.id.homeTime);
        drugallergy = findViewById(R.id.drugallergy);
        medicalHistory = findViewById(R.id.medicalHistory);
        petLl = findViewById(R.id.pet_ll);
        // Bound to the same id as iv_openOrClose; the toggle listener is attached through
        // iv_openOrClose.
        ivOpenOrClose = findViewById(R.id.iv_openOrClose);
        etNewContent = findViewById(R.id.et_new_content);
        mButton = findViewById(R.id.mButton);
        pictureSelector = findViewById(R.id.pictureSelector);
        rlyt_start = findViewById(R.id.rlyt_start);
        consult_edtext = findViewById(R.id.consult_edtext);
        set_price = findViewById(R.id.set_price);


        // Mode 1 lets the pet row open the pet list, via UILuancher.startMyPetActivity with
        // argument 2.
        if (type == 1) {
            tips.setText("问询留言48小时内该达人未回答，则费用返还");
            tvTitle.setText("发送问询留言");
            layoutSelectPet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UILuancher.startMyPetActivity(mContext, 2);
                }
            });
        }
        // Mode 2 hides the pet row; the send handler then skips the pet checks, and
        // getLeaveOrderAdd adds no pet keys or petId.
        if (type == 2) {
            tips.setText("法律留言48小时内该律师未回答，则费用返还");
            tvTitle.setText("发送律师留言");
            layoutSelectPet.setVisibility(View.GONE);
        }
        iv_openOrClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On an even count the close icon is shown and isAnonymous becomes 1; on an odd
                // count the open icon is shown and it becomes 2. The first tap (count 0) therefore
                // sets 1, the same as the field's starting value, and the second tap sets 2.
                if (clickCount % 2 == 0) {
                    iv_openOrClose.setBackgroundResource(R.drawable.close_setting);
                    clickCount++;
                    isAnonymous = 1;
                } else {
                    iv_openOrClose.setBackgroundResource(R.drawable.open);
                    clickCount++;
                    isAnonymous = 2;
                }
            }
        });
        // Shows the recipient's leave price inside the pay-and-send label.
        mButton.setText("立即支付" + data.getLeavePrice() + "宠物蛋并发送");

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only mode 1 needs a pet and its parameter values; mode 2 goes straight to the
                // description and price checks.
                if (type == 1) {
                    if (TextUtils.isEmpty(petId)) {//问询的时候宠物id不能为空
                        ToastUtil.showShort(mContext, R.string.select_pet_tips);
                        return;
                    }
                    // Read when sending, from the fields getPetLayout built for the chosen pet and the
                    // user has filled in. Each case lists fields in the same order as the matching
                    // bigData keys in getPetLayout, so change both together.
                    switch (info.getParentId()) {
                        case 1:
                            bigDataNum = new String[]{length_arthropod.getText().toString().trim(), weight.getText().toString().trim(), sickTime.getText().toString().trim(), foodCount.getText().toString().trim(), isBasin.getText().toString().trim(), food.getText().toString().trim(), temperature.getText().toString().trim(), humidity.getText().toString().trim(), material.getText().toString().trim(), materialCount.getText().toString().trim(), drug.getText().toString().trim()};
                            break;
                        case 2:
                            bigDataNum = new String[]{sickTime.getText().toString().trim(), waterCount.getText().toString().trim(), isChlorine.getText().toString().trim(), foodCount.getText().toString().trim(), food.getText().toString().trim(), foodTime.getText().toString().trim(), temperature.getText().toString().trim(), drug.getText().toString().trim()};
                            break;
                        case 3:
                            bigDataNum = new String[]{length_turtle.getText().toString().trim(), weight.getText().toString().trim(), sickTime.getText().toString().trim(), foodCount.getText().toString().trim(), bathingCount.getText().toString().trim(), isBasin.getText().toString().trim(), food.getText().toString().trim(), temperature.getText().toString().trim(), humidity.getText().toString().trim(), drug.getText().toString().trim()};
                            break;
                        case 4:
                            bigDataNum = new String[]{length.getText().toString().trim(), weight.getText().toString().trim(), sickTime.getText().toString().trim(), foodCount.getText().toString().trim(), bathingCount.getText().toString().trim(), isBasin.getText().toString().trim(), food.getText().toString().trim(), temperature.getText().toString().trim(), humidity.getText().toString().trim(), drug.getText().toString().trim()};
                            break;
                        case 5:
                            bigDataNum = new String[]{weight.getText().toString().trim(), sickTime.getText().toString().trim(), petTemperature.getText().toString().trim(), heartbeat.getText().toString().trim(), Breathing.getText().toString().trim(), food.getText().toString().trim(), isSterilization.getText().toString().trim(), isVaccine.getText().toString().trim(), vaccineTime.getText().toString().trim(), anthelminticTime.getText().toString().trim(), drug.getText().toString().trim()};
                            break;
                        case 6:
                            bigDataNum = new String[]{weight.getText().toString().trim(), isViruses.getText().toString().trim(), sickTime.getText().toString().trim(), foodCount.getText().toString().trim(), food.getText().toString().trim(), temperature.getText().toString().trim(), humidity.getText().toString().trim(), drug.getText().toString().trim()};
                            break;
                        case 7:
                            bigDataNum = new String[]{weight.getText().toString().trim(), sickTime.getText().toString().trim(), basincount.getText().toString().trim(), foodCount.getText().toString().trim(), food.getText().toString().trim(), foodTime.getText().toString().trim(), temperature.getText().toString().trim(), humidity.getText().toString().trim(), drug.getText().toString().trim()};
                            break;
                        case 8:
                        // The default shares id 8's value list, matching getPetLayout's default
                        // rows. For example, parent id 9 reads nine values, from length through
                        // drug.
                        default:
                            bigDataNum = new String[]{length.getText().toString().trim(), weight.getText().toString().trim(), sickTime.getText().toString().trim(), foodCount.getText().toString().trim(), isBasin.getText().toString().trim(), food.getText().toString().trim(), temperature.getText().toString().trim(), humidity.getText().toString().trim(), drug.getText().toString().trim()};
                            break;
                    }
                }
                // Both modes require a description. If this check fails, bigDataNum has already
                // been filled but is not sent; the next tap rebuilds it.
                if (TextUtils.isEmpty(consult_edtext.getText().toString().trim())) {//问询描述不能为空
                    ToastUtil.showShort(mContext, "请输入咨询描述");
                    return;
                }
                // Only emptiness is checked; the price text is sent as typed (trimmed) in
                // watchPrice.
                if (TextUtils.isEmpty(set_price.getText().toString().trim())) {//围观价格不能为空
                    ToastUtil.showShort(mContext, R.string.please_set_up_the_onlookers_price);
                    return;
                }
                // A new popup is created on every tap that passes the checks, and it replaces the
                // previous payPopupWindow reference.
                payPopupWindow = PayPopupWindow.initPayPopopWindow(mContext, SendMessageActivity.this, 0.0F, "123456");
                payPopupWindow.show(v);
                payPopupWindow.setPayListener(new PayPopupWindow.PayListener() {
                    @Override
                    public void onComplete(String pwd) {
                        // Runs once the popup returns a password. The description is passed
                        // untrimmed, and the image URLs are joined by getImageUrl.
                        getLeaveOrderAdd(data.getUserId(), consult_edtext.getText().toString(), getImageUrl(selectListUrlmage), pwd);
                    }
                });

            }
        });
        // Binds the photo grid last, after the mode-specific setup.
        initImageAdapter();
    }

    //初始化相册
    private void initImageAdapter() {
        // The grid starts with selectListUrlmage as its data, which is empty on first creation.
        ac_goods_evaluation_item_et_rv = findViewById(R.id.ac_goods_evaluation_item_et_rv);
        ac_goods_evaluation_item_et_rv.setDelegate(this);
        ac_goods_evaluation_item_et_rv.setData(selectListUrlmage);
    }

    /**
     * bigData and bigDataNum are parallel arrays: key y goes with value y in getLeaveOrderAdd, so
     * both must come from the same parent id case.
     */
    String[] bigData;//参数名
    String[] bigDataNum;//参数具体数值

    PetInfo info;
    /**
     * Stays null until onEvent runs; the mode-1 send check uses this to require a pet.
     */
    String petId;
    /**
     * All of these are replaced on each getPetLayout call, so they point at the rows of the most
     * recently chosen pet.
     */
    EditText length, weight, sickTime, foodCount, bathingCount, isBasin, food, temperature, humidity, material, materialCount, drug;
    EditText petTemperature, heartbeat, Breathing, isSterilization, isVaccine, vaccineTime, anthelminticTime;
    EditText isViruses, basincount, foodTime, waterCount, isChlorine;
    EditText length_arthropod;
    EditText length_turtle;

    /**
     * 拼接字符串
     */
    private String getImageUrl(ArrayList<String> imageUrls) {
        // A null list gives ""; an empty list also gives "", because the loop never runs.
        if (imageUrls == null) {
            return "";
        }
        StringBuilder stringBuffer = new StringBuilder();
        for (int i = 0; i < imageUrls.size(); i++) {
            stringBuffer.append(imageUrls.get(i));
            // Commas go only between items: ["a","b","c"] becomes "a,b,c", and a single item has
            // no comma.
            if (i < (imageUrls.size() - 1)) {
                stringBuffer.append(",");
            }
        }
        return stringBuffer.toString();
    }


    private void addPhoto() {
        // Asks for storage, camera and audio permissions. Only when they are granted is the picker
        // dialog shown; a denial does nothing.
        new RxPermissionsUtlis(this, getString(R.string.permissions12), new RxPermissionsUtlis.PermissionCallbacks() {
            @Override
            public void onPermissionsGranted() {

                // The dialog is built once with a limit of 9 and reused on later taps.
                if (pictureDialog2 == null) {
                    pictureDialog2 = new PictureVideoDialog(mContext, 9, 5000, 60000, false);
                }
                if (null != selectListUrlmage) {
                    // The remaining slots are 9 minus the URLs already held: with 4 held, the
                    // picker allows 5. At 9 held the size is 0, so the limit is left at its
                    // previous value.
                    int size = 9 - selectListUrlmage.size();
                    if (size > 0) {
                        pictureDialog2.setMaxSelectNum(size);
                    }
                }
                pictureDialog2.show();
            }

            @Override
            public void onPermissionsDenied() {

            }
        }, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // The grid's add tile starts the permission check and the picker.
        addPhoto();
    }


    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Removes the same index from the grid and from the URL list, keeping the two aligned for
        // later deletes and for the joined image string.
        ac_goods_evaluation_item_et_rv.removeItem(position);
        selectListUrlmage.remove(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // The bundle is reused across taps and cleared, so no keys from an earlier preview remain;
        // PreviewActivity gets the tapped index and the grid's URL list.
        if (null == bundle) {
            bundle = new Bundle();
        }
        bundle.clear();
        bundle.putInt("position", position);
        bundle.putStringArrayList("urls", models);
        ActivityUtils.startActivity(bundle, PreviewActivity.class);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

    }

    @Override
    public int getLayoutId() {
        // Layout used for this screen; initView looks up all its views in it.
        return R.layout.activity_send_message;
    }

    //生成订单
    private void getLeaveOrderAdd(int otherUserId, String content, String image, String payPwd) {
        try {
            // Shows the progress dialog first. The success, failure and exception paths each
            // dismiss it.
            showProgressDialog();
            JSONObject data = new JSONObject();
            // Sends the saved user id, or "" when none is stored.
            data.put("userId", SPUtils.get(SendMessageActivity.this, "userId", ""));
            data.put("type", type);//1-问询留言  2-法律留言
            data.put("accessToken", AccountManager.getInstance().getToken());
            data.put("otherUserId", otherUserId);//留言对象id
            data.put("watchPrice", set_price.getText().toString().trim());//围观价格(宠物蛋)
            Log.e("+=+++++++++++++++++++++", "" + set_price.getText().toString().trim());
            data.put("isAnonymous", isAnonymous);//是否匿名
            // content and image are sent only when non-empty, so an order with no photos has no
            // image key at all.
            if (!TextUtils.isEmpty(content)) {
                data.put("content", content);//描述
            }
            if (!TextUtils.isEmpty(image)) {
                data.put("image", image);//图片(多个,隔开)
            }
            data.put("payPwd", payPwd);//验证支付密码
            // Mode 1 adds one key per pet row. For parent id 2, this sends the eight pairs
            // sickTime, waterCount, isChlorine, foodCount, food, foodTime, temperature and drug
            // with the values the user typed.
            if (type == 1) {
                //宠物参数
                for (int y = 0; y < bigData.length; y++) {
                    data.put(bigData[y], bigDataNum[y]);
                }
                if (type == 1) {
                    data.put("petId", petId);//宠物的id
                }

            }
            // The payload is nested under the key "getLeaveOrderAdd", the same name passed to
            // postData as the request name.
            JSONObject json = new JSONObject();
            json.put("getLeaveOrderAdd", data);
            final String jsonString = json.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "getLeaveOrderAdd", jsonString, new RequestListener() {
                @Override
                public void onComplete(final JSONObject response) {
                    // Result callbacks switch to the UI thread before touching the dialog, toast
                    // or activity.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            ToastUtil.showShort(mContext, "发送成功");
                            //刷新详情数据
                            EventBus.getDefault().post(new RefreshPetSpeciesDetailEvent(true));
                            // Closes the screen after posting the refresh event, so one successful
                            // send ends this compose flow.
                            finish();
                        }
                    });
                }

                @Override
                public void onFailure(String error) {
                    // On failure only the progress dialog is dismissed; the error text is not
                    // shown, and the screen stays open for another attempt.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Catches errors while building the JSON or starting the request, so the progress
            // dialog is still dismissed.
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's CHOOSE_REQUEST result is handled; other request codes fall through
        // with no action.
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // 图片、视频、音频选择结果回调
                if (selectListUrlmage.size() < 9) {
                    // Runs only while fewer than 9 URLs are held and the picker returned
                    // RESULT_OK; a cancelled pick adds nothing.
                    if (resultCode == RESULT_OK) {
                        List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
                        ArrayList<String> selectListpath = new ArrayList<>();
                        for (LocalMedia media : mediaList) {
                            LogUtils.e("原图片-----》", media.getPath());
                            LogUtils.e("压缩图片-----》", media.getCompressPath());
                            // Uploads the compressed file path, not the original, which is only
                            // logged.
                            selectListpath.add(media.getCompressPath());
                        }
                        // Uploads all picked files; onStart shows progress, and onFinally or
                        // onError dismisses it.
                        new UpImage().UPImgs(selectListpath, new UpImageListent() {
                            @Override
                            public void onStart() {
                                showProgressDialog();
                            }

                            @Override
                            public void onFinally(List<String> urls) {
                                dismissProgressDialog();
                                // Appends the same URLs, in the same order, to the list and to the
                                // grid, so the delete callback's shared position stays valid.
                                selectListUrlmage.addAll(urls);
                                ac_goods_evaluation_item_et_rv.addMoreData(urls);
                            }

                            @Override
                            public void onError() {
                                dismissProgressDialog();
                            }
                        });

                    }
                }
                break;
        }
    }
}
