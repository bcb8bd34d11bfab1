/*
 * Collects a consultation request for one doctor and sends it once a payment password is entered.
 * The doctor passed in the intent fills the header. A chosen pet arrives through onEvent, which
 * shows the pet's details and calls getPetLayout to rebuild the question form for that pet's
 * parentId and set the bigData key list. Pressing Start checks that a pet and a symptom are
 * present, reads the form into bigDataNum in the same order, and opens the payment popup. The
 * entered password drives messagePush, which posts the JSON and moves on to the waiting screen on
 * a reply; uploaded photo URLs from the nine-photo grid are joined into the same request.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.Manifest;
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
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.dialog.PictureVideoDialog;
import com.galrotro.smart_monitor.ui.new_homes.activity.preview.PreviewActivity;
import com.galrotro.smart_monitor.ui.widget.RatingBar;
import com.galrotro.smart_monitor.ui.widget.keyword.PayPopupWindow;
import com.galrotro.smart_monitor.ui.widget.photopicker.BGASortableNinePhotoLayout;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.RxPermissionsUtlis;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.upLoad.UpImage;
import com.galrotro.smart_monitor.util.upLoad.UpImageListent;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves as the photo grid's delegate, so taps on the add tile, a delete badge or a photo come
 * back to the handlers at the end of the class. Those handlers change the grid and
 * selectListUrlmage together so their positions stay aligned.
 */
public class OnlineMessageActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {

    /**
     * Built anew on each Start press and replaces any earlier reference; its listener carries the
     * typed password into messagePush.
     */
    private PayPopupWindow payPopupWindow;
    private LinearLayout titleBar;

    /**
     * Grid that shows the uploaded images; its add, delete and tap events are routed back to this
     * activity.
     */
    private BGASortableNinePhotoLayout ac_goods_evaluation_item_et_rv;
    /**
     * Uploaded image URLs in the order the grid shows them. The delete handler removes the same
     * index here and in the grid, messagePush joins the list with commas into "image", and its
     * size sets how many more photos may be picked.
     */
    private ArrayList<String> selectListUrlmage = new ArrayList<>();
    private LinearLayout petInfo_ll;
    private LinearLayout btnBack;
    private TextView tvTitle;
    private TextView tvLeftTitle;
    private RelativeLayout btnRightImage;
    private TextView btnRightText;
    private RelativeLayout titleBg;
    private ImageView ivRightImage;
    private ImageView headImage;
    private TextView name;
    private TextView nickName;
    private TextView tagName;
    private TextView age;
    private RatingBar level;
    private TextView yuyan;
    private TextView pictures;
    private TextView timeLong;
    private TextView evaluateCount;
    private TextView tagNamePet;
    private TextView birthday;
    private TextView homeTime;
    private TextView drugallergy;
    private TextView medicalHistory;
    private PictureVideoDialog pictureDialog2;
    private LinearLayout layout_select_pet;
    /**
     * Holds the pet question views that getPetLayout adds; it is emptied at the start of every
     * call.
     */
    private LinearLayout pet_ll;
    private TextView pictures2;
    private TextView sex;
    private String petId;
    /**
     * Doctor read from the "data" extra. initView calls its getters at once, so the launching
     * intent must carry it. Its user id is sent as doctorId and is also handed to the waiting
     * screen as otherUserId.
     */
    private DoctorInfo data;
    /**
     * These form inputs are all reassigned to freshly inflated views on every getPetLayout call,
     * whether or not their view is added to pet_ll. They stay null until a pet is chosen, and
     * picking another pet discards anything typed into the old ones.
     */
    EditText drug;
    EditText sickTime;
    EditText weight;
    EditText length;
    EditText length_arthropod;
    EditText length_turtle;
    EditText foodCount;
    EditText bathingCount;
    EditText isBasin;
    EditText food;
    EditText temperature;
    EditText humidity;
    EditText material;
    EditText materialCount;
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
    private Button Start;
    /**
     * Read from the "type" extra, defaulting to 1; here it is only passed on unchanged to
     * WaitingOrderActivity.
     */
    private int type;
    /**
     * 大的传参
     * 两个
     * 一个是字符串标题
     * 一个是字符串里面对应的内容
     */
    String [] bigData;
    /**
     * Values for bigData, read from the form when Start is pressed. Entry y is sent under key
     * bigData[y], so each case in the Start switch must build exactly as many entries as the
     * matching case in getPetLayout; for example, parentId 2 yields eight keys and eight values.
     */
    String [] bigDataNum;

    RelativeLayout rlyt_start;

    /**
     * The pet passed to onEvent. It is null until then, which the Start handler checks before its
     * switch calls getParentId.
     */
    PetInfo info;
    private EditText consult_edtext;

    /**
     * A single Bundle reused for every preview launch; it is cleared before each use, so no key
     * from an earlier tap is carried over.
     */
    private Bundle bundle;
    ImageView iv_bg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_online_message;
    }

    /**
     * Binds the views, fills the doctor header from the intent, and wires up back, pet selection,
     * Start and the photo grid. The pet form stays empty until onEvent calls getPetLayout.
     */
    @Override
    public void initView() {
        type = getIntent().getIntExtra("type", 1);
        data = getIntent().getParcelableExtra("data");
        iv_bg = this.findViewById(R.id.iv_bg);
        consult_edtext = this.findViewById(R.id.consult_edtext);
        rlyt_start = this.findViewById(R.id.rlyt_start);
        titleBar = findViewById(R.id.title_bar);
        titleBg = findViewById(R.id.title_bg);
        tvLeftTitle = findViewById(R.id.tv_left_title);
        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The title is looked up with an id from the imkit library's R class, not from the app's
        // own R.
        tvTitle = this.findViewById(io.rong.imkit.R.id.tv_title);
        tvTitle.setText("问询");
        btnRightText = this.findViewById(R.id.btnRightText);
        btnRightImage = this.findViewById(R.id.btnRightImage);
        ivRightImage = this.findViewById(R.id.iv_right_image);
        headImage = this.findViewById(R.id.headImage);
        name = this.findViewById(R.id.name);
        nickName = this.findViewById(R.id.nickName);
        tagName = this.findViewById(R.id.tagName);
        level = this.findViewById(R.id.level);
        age = this.findViewById(R.id.age);
        yuyan = this.findViewById(R.id.yuyan);
        pictures = this.findViewById(R.id.pictures);
        pictures2 = this.findViewById(R.id.pictures);
        timeLong = this.findViewById(R.id.timeLong);
        evaluateCount = this.findViewById(R.id.evaluateCount);
        layout_select_pet = this.findViewById(R.id.layout_select_pet);
        petInfo_ll = this.findViewById(R.id.petInfo_ll);
        tagNamePet = this.findViewById(R.id.tagName_pet);
        birthday = this.findViewById(R.id.birthday);
        homeTime = this.findViewById(R.id.homeTime);
        drugallergy = this.findViewById(R.id.drugallergy);
        medicalHistory = this.findViewById(R.id.medicalHistory);
        pet_ll = this.findViewById(R.id.pet_ll);
        Start = this.findViewById(R.id.Start);
        // Joins the tag names with a full-width comma, starting the string at the first item; for
        // example ["a", "b"] becomes "a，b". An empty list leaves nothing after the label's colon.
        String tagNames = "";
        for (String s : data.getTagNameList()) {
            if (TextUtils.isEmpty(tagNames)) {
                tagNames = s;
            } else {
                tagNames += "，" + s;
            }
        }
        // Built the same way as tagNames; the result goes into the language line below.
        String languageNames = "";
        for (String s : data.getLanguageNameList()) {
            if (TextUtils.isEmpty(languageNames)) {
                languageNames = s;
            } else {
                languageNames += "，" + s;
            }
        }
        yuyan.setText("沟通语言：" + languageNames);
        evaluateCount.setText(data.getConsultNumber() + "");
        name.setText(data.getDoctorName());
        age.setText("医        龄：" + data.getDoctorAge());
        nickName.setText(data.getDoctorTypeName());
        tagName.setText("擅长物种：" + tagNames);
        pictures.setText("问询收费：" + data.getFeePrice() + "宠物蛋/次");
        level.setStar(data.getLevel());
        ImageManager.getInstance().loadAvatarImage(mContext, data.getHeadImage(), headImage, R.drawable.morentouxiang);
        // Choosing a pet happens on another screen; the pet section here is filled only when
        // onEvent receives a PetPassEvent.
        layout_select_pet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UILuancher.startMyPetActivity(mContext, 2);
            }
        });
        sex = this.findViewById(R.id.sex);
        // Start checks its inputs, takes a snapshot of the form, then asks for the payment
        // password; nothing is sent until the popup reports completion.
        Start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This guard also keeps the form fields from being read before they exist, because
                // onEvent sets info and calls getPetLayout in the same pass.
                if (info == null) {
                    ToastUtil.showShort(mContext, R.string.select_pet_tips);
                    return;
                }
                // The symptom is trimmed first, so text made only of spaces counts as empty and is
                // rejected.
                if (TextUtils.isEmpty(consult_edtext.getText().toString().trim())) {
                    ToastUtil.showShort(mContext, "请输入症状描述");
                    return;
                }
                // Each case must read the same fields, in the same order, that getPetLayout added
                // for that parentId. Cases 1, 3 and 4/8 read length_arthropod, length_turtle and
                // length respectively, because each of those is a separate inflated length view. A
                // parentId with no case of its own reads the fields of 8.
                switch (info.getParentId()) {
                    // parentId 0 gives four values, which line up with the four keys length,
                    // weight, sickTime and drug set for 0.
                    case 0:
                        bigDataNum = new String[]{
                                OnlineMessageActivity.this.length_arthropod.getText().toString().trim()
                                , OnlineMessageActivity.this.weight.getText().toString().trim()
                                , OnlineMessageActivity.this.sickTime.getText().toString().trim()
                                , OnlineMessageActivity.this.drug.getText().toString().trim()
                        };
                        break;
                    case 1:
                        bigDataNum = new String[]{
                                OnlineMessageActivity.this.length_arthropod.getText().toString().trim()
                                , OnlineMessageActivity.this.weight.getText().toString().trim()
                                , OnlineMessageActivity.this.sickTime.getText().toString().trim()
                                , OnlineMessageActivity.this.foodCount.getText().toString().trim()
                                , OnlineMessageActivity.this.isBasin.getText().toString().trim()
                                , OnlineMessageActivity.this.food.getText().toString().trim()
                                , OnlineMessageActivity.this.temperature.getText().toString().trim()
                                , OnlineMessageActivity.this.humidity.getText().toString().trim()
                                , OnlineMessageActivity.this.material.getText().toString().trim()
                                , OnlineMessageActivity.this.materialCount.getText().toString().trim()
                                , OnlineMessageActivity.this.drug.getText().toString().trim()
                        };
                        break;
                    // parentId 2 has no length or weight, so its first value is sickTime, matching
                    // "sickTime" at index 0 of the keys set for 2.
                    case 2:
                        bigDataNum = new String[]{
                                OnlineMessageActivity.this.sickTime.getText().toString().trim()
                                , OnlineMessageActivity.this.waterCount.getText().toString().trim()
                                , OnlineMessageActivity.this.isChlorine.getText().toString().trim()
                                , OnlineMessageActivity.this.foodCount.getText().toString().trim()
                                , OnlineMessageActivity.this.food.getText().toString().trim()
                                , OnlineMessageActivity.this.foodTime.getText().toString().trim()
                                , OnlineMessageActivity.this.temperature.getText().toString().trim()
                                , OnlineMessageActivity.this.drug.getText().toString().trim()
                        };
                        break;
                    case 3:
                        bigDataNum = new String[]{
                                length_turtle.getText().toString().trim()
                                , OnlineMessageActivity.this.weight.getText().toString().trim()
                                , OnlineMessageActivity.this.sickTime.getText().toString().trim()
                                , OnlineMessageActivity.this.foodCount.getText().toString().trim()
                                , OnlineMessageActivity.this.bathingCount.getText().toString().trim()
                                , OnlineMessageActivity.this.isBasin.getText().toString().trim()
                                , OnlineMessageActivity.this.food.getText().toString().trim()
                                , OnlineMessageActivity.this.temperature.getText().toString().trim()
                                , OnlineMessageActivity.this.humidity.getText().toString().trim()
                                , OnlineMessageActivity.this.drug.getText().toString().trim()
                        };
                        break;
                    case 4:
                        bigDataNum = new String[]{
                                OnlineMessageActivity.this.length.getText().toString().trim()
                                , OnlineMessageActivity.this.weight.getText().toString().trim()
                                , OnlineMessageActivity.this.sickTime.getText().toString().trim()
                                , OnlineMessageActivity.this.foodCount.getText().toString().trim()
                                , OnlineMessageActivity.this.bathingCount.getText().toString().trim()
                                , OnlineMessageActivity.this.isBasin.getText().toString().trim()
                                , OnlineMessageActivity.this.food.getText().toString().trim()
                                , OnlineMessageActivity.this.temperature.getText().toString().trim()
                                , OnlineMessageActivity.this.humidity.getText().toString().trim()
                                , OnlineMessageActivity.this.drug.getText().toString().trim()
                        };
                        break;
                    // Only parentId 5 reads petTemperature, heartbeat, Breathing and the
                    // sterilization, vaccine and anthelmintic fields; its eleven values pair with
                    // the eleven keys set for 5.
                    case 5:
                        bigDataNum = new String[]{
                                OnlineMessageActivity.this.weight.getText().toString().trim()
                                , OnlineMessageActivity.this.sickTime.getText().toString().trim()
                                , OnlineMessageActivity.this.petTemperature.getText().toString().trim()
                                , OnlineMessageActivity.this.heartbeat.getText().toString().trim()
                                , OnlineMessageActivity.this.Breathing.getText().toString().trim()
                                , OnlineMessageActivity.this.food.getText().toString().trim()
                                , OnlineMessageActivity.this.isSterilization.getText().toString().trim()
                                , OnlineMessageActivity.this.isVaccine.getText().toString().trim()
                                , OnlineMessageActivity.this.vaccineTime.getText().toString().trim()
                                , OnlineMessageActivity.this.anthelminticTime.getText().toString().trim()
                                , OnlineMessageActivity.this.drug.getText().toString().trim()
                        };
                        break;
                    case 6:
                        bigDataNum = new String[]{
                                OnlineMessageActivity.this.weight.getText().toString().trim()
                                , OnlineMessageActivity.this.isViruses.getText().toString().trim()
                                , OnlineMessageActivity.this.sickTime.getText().toString().trim()
                                , OnlineMessageActivity.this.foodCount.getText().toString().trim()
                                , OnlineMessageActivity.this.food.getText().toString().trim()
                                , OnlineMessageActivity.this.temperature.getText().toString().trim()
                                , OnlineMessageActivity.this.humidity.getText().toString().trim()
                                , OnlineMessageActivity.this.drug.getText().toString().trim()
                        };
                        break;
                    // basincount is sent under the lower-case key "basincount" that getPetLayout
                    // sets for 7.
                    case 7:
                        bigDataNum = new String[]{
                                OnlineMessageActivity.this.weight.getText().toString().trim()
                                , OnlineMessageActivity.this.sickTime.getText().toString().trim()
                                , OnlineMessageActivity.this.basincount.getText().toString().trim()
                                , OnlineMessageActivity.this.foodCount.getText().toString().trim()
                                , OnlineMessageActivity.this.food.getText().toString().trim()
                                , OnlineMessageActivity.this.foodTime.getText().toString().trim()
                                , OnlineMessageActivity.this.temperature.getText().toString().trim()
                                , OnlineMessageActivity.this.humidity.getText().toString().trim()
                                , OnlineMessageActivity.this.drug.getText().toString().trim()
                        };
                        break;
                    case 8:
                    default:
                        bigDataNum = new String[]{
                                OnlineMessageActivity.this.length.getText().toString().trim()
                                , OnlineMessageActivity.this.weight.getText().toString().trim()
                                , OnlineMessageActivity.this.sickTime.getText().toString().trim()
                                , OnlineMessageActivity.this.foodCount.getText().toString().trim()
                                , OnlineMessageActivity.this.isBasin.getText().toString().trim()
                                , OnlineMessageActivity.this.food.getText().toString().trim()
                                , OnlineMessageActivity.this.temperature.getText().toString().trim()
                                , OnlineMessageActivity.this.humidity.getText().toString().trim()
                                , OnlineMessageActivity.this.drug.getText().toString().trim()
                        };
                        break;
                }
                Log.e("info.getParentId()", "" + info.getParentId());
                // The values above are captured at the press, so edits made while the password
                // popup is open are not sent. When the popup completes, the password goes to
                // messagePush together with the current info.
                payPopupWindow = PayPopupWindow.initPayPopopWindow(mContext, OnlineMessageActivity.this
                        , 0f, "123456");
                payPopupWindow.show(v);
                payPopupWindow.setPayListener(new PayPopupWindow.PayListener() {
                    @Override
                    public void onComplete(String pwd) {
                        messagePush(info, pwd);
                    }
                });
            }
        });

        initImageAdapter();
    }

    /**
     * Binds the photo grid, makes this activity its delegate, and seeds it with selectListUrlmage,
     * which starts out as an empty list.
     */
    private void initImageAdapter() {

        ac_goods_evaluation_item_et_rv = this.findViewById(R.id.ac_goods_evaluation_item_et_rv);
        ac_goods_evaluation_item_et_rv.setDelegate(this);
        ac_goods_evaluation_item_et_rv.setData(selectListUrlmage);

    }

    /**
     * Takes the chosen pet, shows its details and rebuilds the form for its parentId. Calling it
     * again with another pet replaces both info and the form.
     */
    public void onEvent(PetPassEvent event) {
        info = event.getPetInfo();
        petInfo_ll.setVisibility(View.VISIBLE);
        // Sex codes "1", "2" and "3" map to string resources; any other value, or an empty one,
        // leaves the sex text as it was.
        if (!TextUtils.isEmpty(info.getSex())) {
            switch (info.getSex()) {
                case "1"://公
                    this.sex.setText(getResources().getString(R.string.sex_gong));
                    break;
                case "2"://母
                    this.sex.setText(getResources().getString(R.string.sex_mu));
                    break;
                case "3"://未知
                    this.sex.setText(getResources().getString(R.string.sex_weizhi));
                    break;
            }
        }
        tagNamePet.setText("品种：" + info.getTagName());
        // Birthday and home time are read as millisecond timestamps held in strings. Long.valueOf
        // throws NumberFormatException on non-numeric text, while an empty value shows the
        // fallback label instead.
        if (!TextUtils.isEmpty(info.getBirthday())) {
            birthday.setText("出生日期：" + DataUtils.formatDateAndTime(new Date(Long.valueOf(info.getBirthday()))));
        } else {
            birthday.setText("出生日期： 无");
        }
        if (!TextUtils.isEmpty(info.getHomeTime())) {
            homeTime.setText("到家日期：" + DataUtils.formatDateAndTime(new Date(Long.valueOf(info.getHomeTime()))));
        } else {
            homeTime.setText("到家日期： 无");
        }
        // Runs after info is set because the Start handler reads the fields created here,
        // switching on the same parentId.
        getPetLayout(info.getParentId());
    }

    /**
     * 消息推送
     */
    private void messagePush(PetInfo info, String pwd) {
        // Builds {"messagePush": {...}} from the account, the doctor, the pet, the password, the
        // symptom, the image URLs and one entry per form key, then posts it under the name
        // "messagePush". The progress dialog opened here is closed on reply, on failure, and when
        // an exception is thrown while building or posting.
        try {
            showProgressDialog();

            JSONObject json = new JSONObject();
            json.put("userId", AccountManager.getInstance().getUserId());
            json.put("doctorId", data.getUserId());
            json.put("petId", info.getPetId());
            json.put("accessToken", AccountManager.getInstance().getToken());
            json.put("payPwd", pwd);
            json.put("symptom", consult_edtext.getText().toString().trim());
            json.put("image", getImageUrl(selectListUrlmage));
            json.put("tagName", info.getTagName());
            //宠物参数
            for (int y = 0; y < bigData.length; y++) {
                // bigData is always set by this point, because Start only proceeds after onEvent
                // has run getPetLayout. None of its keys match the fixed keys above, so
                // JSONObject.put overwrites nothing; with parentId 0 this adds length, weight,
                // sickTime and drug.
                json.put(bigData[y], bigDataNum[y]);
            }

            JSONObject jsonMain = new JSONObject();
            jsonMain.put("messagePush", json);

            String body = jsonMain.toString();

            // Both callbacks post their work through runOnUiThread before touching the dialog or
            // starting an activity.
            CallHttpManager.initInstance(mContext).postData(mContext, "messagePush", body, new RequestListener() {
                @Override
                public void onComplete(final JSONObject jsonObject) {
                    OnlineMessageActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            // The reply is only logged. Any onComplete opens WaitingOrderActivity
                            // with the doctor's name, user id and head image plus the incoming
                            // type, and this screen then finishes so Back does not return to the
                            // filled form.
                            Log.e("推送返回地址", "" + jsonObject.toString());
                            Intent intent = new Intent(OnlineMessageActivity.this, WaitingOrderActivity.class);
                            intent.putExtra("type", type);
                            intent.putExtra("userName", data.getDoctorName());
                            intent.putExtra("otherUserId", data.getUserId());
                            intent.putExtra("userPic", data.getHeadImage());
                            startActivity(intent);
                            finish();
                        }
                    });
                }

                @Override
                public void onFailure(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure only the dialog is closed; the pet, the form and the
                            // photos stay as they were, so Start can be pressed again.
                            dismissProgressDialog();
                        }
                    });
                }
            });
        } catch (Exception e) {
            // JSONException from put, or any other exception thrown while posting, lands here; the
            // dialog is closed on the UI thread as on the other paths.
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Rebuilds pet_ll for one pet category. Every field layout is inflated anew and its EditText
     * stored in a field, then the switch adds one category's subset in display order and sets
     * bigData to the matching keys. The Start handler's switch relies on that same order.
     */
    private void getPetLayout(int parentId) {

        // Clearing first keeps a second pet choice from stacking its views below the first one's.
        pet_ll.removeAllViews();

        //爬行动物长度
        View view_length = LinearLayout.inflate(this, R.layout.layout_length, null);
        // Inflated with a null root, the view has no parent, so addView can attach it to pet_ll.
        // Views the switch does not pick stay detached, but their EditText fields are still
        // replaced.
        length_turtle = view_length.findViewById(R.id.length);
        //节肢动物长度
        View view_length_arthropod = LinearLayout.inflate(this, R.layout.layout_length_arthropod, null);
        length_arthropod = view_length_arthropod.findViewById(R.id.length);
        //长度
        View view_fish_length = LinearLayout.inflate(this, R.layout.layout_length, null);
        // Uses the same layout_length as view_length but is a separate instance, so length and
        // length_turtle are different EditTexts.
        length = view_fish_length.findViewById(R.id.length);
        //体重
        View view_weight = LinearLayout.inflate(this, R.layout.layout_weight, null);
        weight = view_weight.findViewById(R.id.weight);
        //所患时间
        View view_sickTime = LinearLayout.inflate(this, R.layout.layout_sicktime, null);
        sickTime = view_sickTime.findViewById(R.id.sickTime);
        //喂食量
        View view_foodcount = LinearLayout.inflate(this, R.layout.layout_foodcount, null);
        foodCount = view_foodcount.findViewById(R.id.foodCount);
        //日洗澡次数
        View view_bathingcount = LinearLayout.inflate(this, R.layout.layout_bathingcount, null);
        bathingCount = view_bathingcount.findViewById(R.id.bathingCount);
        //是否有浅水盆
        View view_isbasin = LinearLayout.inflate(this, R.layout.layout_isbasin, null);
        isBasin = view_isbasin.findViewById(R.id.isBasin);
        //食物
        View view_food = LinearLayout.inflate(this, R.layout.layout_food, null);
        food = view_food.findViewById(R.id.food);
        //窝温
        View view_temperature = LinearLayout.inflate(this, R.layout.layout_temperature, null);
        temperature = view_temperature.findViewById(R.id.temperature);
        //湿度
        View view_humidity = LinearLayout.inflate(this, R.layout.layout_humidity, null);
        humidity = view_humidity.findViewById(R.id.humidity);
        //进行的药物治疗
        View view_drug = LinearLayout.inflate(this, R.layout.layout_drug, null);
        drug = view_drug.findViewById(R.id.drug);
        //体温
        View view_pettemperature = LinearLayout.inflate(this, R.layout.layout_pettemperature, null);
        petTemperature = view_pettemperature.findViewById(R.id.petTemperature);
        //心跳
        View view_heartbeat = LinearLayout.inflate(this, R.layout.layout_heartbeat, null);
        heartbeat = view_heartbeat.findViewById(R.id.heartbeat);
        //呼吸
        View view_breathing = LinearLayout.inflate(this, R.layout.layout_breathing, null);
        Breathing = view_breathing.findViewById(R.id.Breathing);
        //是否绝育过
        View view_issterilization = LinearLayout.inflate(this, R.layout.layout_issterilization, null);
        isSterilization = view_issterilization.findViewById(R.id.isSterilization);
        //疫苗
        View view_isvaccine = LinearLayout.inflate(this, R.layout.layout_isvaccine, null);
        isVaccine = view_isvaccine.findViewById(R.id.isVaccine);
        //疫苗时间
        View view_vaccinetime = LinearLayout.inflate(this, R.layout.layout_vaccinetime, null);
        vaccineTime = view_vaccinetime.findViewById(R.id.vaccineTime);
        //驱虫药时间
        View view_anthelmintictime = LinearLayout.inflate(this, R.layout.layout_anthelmintictime, null);
        anthelminticTime = view_anthelmintictime.findViewById(R.id.anthelminticTime);
        //是否做过病毒检测
        View view_isviruses = LinearLayout.inflate(this, R.layout.layout_isviruses, null);
        isViruses = view_isviruses.findViewById(R.id.isViruses);
        //水盆
        View view_basincount = LinearLayout.inflate(this, R.layout.layout_basincount, null);
        basincount = view_basincount.findViewById(R.id.basincount);
        //食物周转期
        View view_foodtime = LinearLayout.inflate(this, R.layout.layout_foodtime, null);
        foodTime = view_foodtime.findViewById(R.id.foodTime);
        //饮用水 每天几次
        View view_watercount = LinearLayout.inflate(this, R.layout.layout_watercount, null);
        waterCount = view_watercount.findViewById(R.id.waterCount);
        //灭氯
        View view_ischlorine = LinearLayout.inflate(this, R.layout.layout_ischlorine, null);
        isChlorine = view_ischlorine.findViewById(R.id.isChlorine);
        //沙材
        View view_material = LinearLayout.inflate(this, R.layout.layout_material, null);
        material = view_material.findViewById(R.id.material);
        //沙材更换时间
        View view_materialcount = LinearLayout.inflate(this, R.layout.layout_materialcount, null);
        materialCount = view_materialcount.findViewById(R.id.materialCount);

        // A parentId not listed here gets the fields and keys of 8, as in SendMessageActivity.
        switch (parentId) {
            // Both 0 and 1 add the arthropod length view, so the Start handler reads
            // length_arthropod for both; the key sent is still "length".
            case 0:
                bigData = new String[]{"length", "weight", "sickTime", "drug"};
                pet_ll.addView(view_length_arthropod);
                pet_ll.addView(view_weight);
                pet_ll.addView(view_sickTime);
                pet_ll.addView(view_drug);
                break;
            case 1:
                bigData = new String[]{
                        "length", "weight", "sickTime", "foodCount", "isBasin",
                        "food","temperature","humidity", "material", "materialCount","drug"
                };
                pet_ll.addView(view_length_arthropod);
                pet_ll.addView(view_weight);
                pet_ll.addView(view_sickTime);
                pet_ll.addView(view_foodcount);
                pet_ll.addView(view_isbasin);
                pet_ll.addView(view_food);
                pet_ll.addView(view_temperature);
                pet_ll.addView(view_humidity);
                pet_ll.addView(view_material);
                pet_ll.addView(view_materialcount);
                pet_ll.addView(view_drug);
                break;
            // Eight keys with no length or weight, starting with sickTime.
            case 2:
                bigData = new String[]{
                        "sickTime", "waterCount", "isChlorine", "foodCount", "food",
                        "foodTime","temperature","drug"
                };
                pet_ll.addView(view_sickTime);
                pet_ll.addView(view_watercount);
                pet_ll.addView(view_ischlorine);
                pet_ll.addView(view_foodcount);
                pet_ll.addView(view_food);
                pet_ll.addView(view_foodtime);
                pet_ll.addView(view_temperature);
                pet_ll.addView(view_drug);
                break;
            // Cases 3 and 4 send the same ten keys and differ only in which length view is added.
            case 3:
                bigData = new String[]{
                        "length", "weight", "sickTime", "foodCount", "bathingCount", "isBasin",
                        "food", "temperature", "humidity", "drug"
                };
                pet_ll.addView(view_length);
                pet_ll.addView(view_weight);
                pet_ll.addView(view_sickTime);
                pet_ll.addView(view_foodcount);
                pet_ll.addView(view_bathingcount);
                pet_ll.addView(view_isbasin);
                pet_ll.addView(view_food);
                pet_ll.addView(view_temperature);
                pet_ll.addView(view_humidity);
                pet_ll.addView(view_drug);
                break;
            case 4:
                bigData = new String[]{
                        "length", "weight", "sickTime", "foodCount", "bathingCount", "isBasin",
                        "food", "temperature", "humidity", "drug"
                };
                pet_ll.addView(view_fish_length);
                pet_ll.addView(view_weight);
                pet_ll.addView(view_sickTime);
                pet_ll.addView(view_foodcount);
                pet_ll.addView(view_bathingcount);
                pet_ll.addView(view_isbasin);
                pet_ll.addView(view_food);
                pet_ll.addView(view_temperature);
                pet_ll.addView(view_humidity);
                pet_ll.addView(view_drug);
                break;
            case 5:
                bigData = new String[]{
                        "weight", "sickTime", "petTemperature", "heartbeat", "Breathing",
                        "food", "isSterilization", "isVaccine", "vaccineTime", "anthelminticTime", "drug"
                };
                pet_ll.addView(view_weight);
                pet_ll.addView(view_sickTime);
                pet_ll.addView(view_pettemperature);
                pet_ll.addView(view_heartbeat);
                pet_ll.addView(view_breathing);
                pet_ll.addView(view_food);
                pet_ll.addView(view_issterilization);
                pet_ll.addView(view_isvaccine);
                pet_ll.addView(view_vaccinetime);
                pet_ll.addView(view_anthelmintictime);
                pet_ll.addView(view_drug);
                break;
            case 6:
                bigData = new String[]{
                        "weight","isViruses","sickTime","foodCount","food",
                        "temperature","humidity","drug"
                };
                pet_ll.addView(view_weight);
                pet_ll.addView(view_isviruses);
                pet_ll.addView(view_sickTime);
                pet_ll.addView(view_foodcount);
                pet_ll.addView(view_food);
                pet_ll.addView(view_temperature);
                pet_ll.addView(view_humidity);
                pet_ll.addView(view_drug);
                break;
            case 7:
                bigData = new String[]{
                        "weight","sickTime","basincount","foodCount","food",
                        "foodTime","temperature","humidity","drug"
                };
                pet_ll.addView(view_weight);
                pet_ll.addView(view_sickTime);
                pet_ll.addView(view_basincount);
                pet_ll.addView(view_foodcount);
                pet_ll.addView(view_food);
                pet_ll.addView(view_foodtime);
                pet_ll.addView(view_temperature);
                pet_ll.addView(view_humidity);
                pet_ll.addView(view_drug);
                break;
            case 8:
            default:
                bigData = new String[]{
                        "length", "weight", "sickTime", "foodCount", "isBasin",
                        "food","temperature","humidity","drug"
                };
                pet_ll.addView(view_fish_length);
                pet_ll.addView(view_weight);
                pet_ll.addView(view_sickTime);
                pet_ll.addView(view_foodcount);
                pet_ll.addView(view_isbasin);
                pet_ll.addView(view_food);
                pet_ll.addView(view_temperature);
                pet_ll.addView(view_humidity);
                pet_ll.addView(view_drug);
                break;
        }
    }

    /**
     * 图片集合转成字符串以逗号隔开
     *
     * @param images 图片集合
     * @return 逗号隔开字符串
     */
    private String getImageUrl(ArrayList<String> images) {
        // Joins the URLs with commas and no trailing comma: ["a","b","c"] gives "a,b,c", a single
        // URL gives itself, and a null or empty list gives "".
        if (images == null) {
            return "";
        }
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < images.size(); i++) {
            // Only the last index skips the separator; with three items, i = 0 and i = 1 append a
            // comma and i = 2 does not.
            if (i < images.size() - 1) {
                buffer.append(images.get(i)).append(",");
            } else {
                buffer.append(images.get(i));
            }
        }
        return buffer.toString();
    }

    /**
     * Handles the picture selector's result: the compressed path of each chosen item is uploaded,
     * and only the list that onFinally reports is added to the URL list and the grid.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188: picture selector request code
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // With nine images already held, the result is ignored. addPhoto stops lowering the
            // pick limit at that count, so this check is what keeps the list from growing further.
            if (selectListUrlmage.size() < 9) {
                if (resultCode == RESULT_OK) {
                    // 图片选择结果回调
                    List<LocalMedia> selectListUrl = PictureSelector.obtainMultipleResult(data);
                    final ArrayList<String> switchUrl = new ArrayList<>();
                    for (LocalMedia localMedia : selectListUrl) {
                        LogUtils.e("原图片-----》", localMedia.getPath());
                        LogUtils.e("压缩图片-----》", localMedia.getCompressPath());
                        // The compressed path is the one uploaded; the original path is only
                        // logged.
                        switchUrl.add(localMedia.getCompressPath());
                    }
                    // The progress dialog shows while uploading and closes in onFinally or
                    // onError; onError adds nothing.
                    new UpImage().UPImgs(switchUrl, new UpImageListent() {
                        @Override
                        public void onStart() {
                            showProgressDialog();
                        }

                        @Override
                        public void onFinally(List<String> successList) {
                            dismissProgressDialog();
                            // Adding to both keeps the list and the grid at the same positions,
                            // which the delete handler depends on.
                            selectListUrlmage.addAll(successList);
                            ac_goods_evaluation_item_et_rv.addMoreData(successList);
                        }

                        @Override
                        public void onError() {
                            dismissProgressDialog();
                        }
                    });
                }
            }
        }
    }

    /**
     * Requests storage, camera and audio permissions, then opens the picker dialog; a denial
     * leaves everything unchanged.
     */
    private void addPhoto() {
        new RxPermissionsUtlis(this, getString(R.string.permissions12), new RxPermissionsUtlis.PermissionCallbacks() {
            @Override
            public void onPermissionsGranted() {

                // The dialog is created once and reused, so the pick limit set below carries over
                // between openings.
                if (pictureDialog2 == null)
                    pictureDialog2 = new PictureVideoDialog(mContext, 9, 5000, 60 * 1000, false);
                if (selectListUrlmage != null) {
                    // The limit is the room left out of nine: with 3 images held, up to 6 more may
                    // be picked. At 9 the result is 0, the limit stays as it was last set, and
                    // onActivityResult drops whatever comes back.
                    int maxSelectNum = 9 - selectListUrlmage.size();
                    if (maxSelectNum > 0)
                        pictureDialog2.setMaxSelectNum(maxSelectNum);
                }
                pictureDialog2.show();
            }

            @Override
            public void onPermissionsDenied() {
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * The grid's add tile goes through addPhoto, which handles both the permissions and the pick
     * limit.
     */
    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        addPhoto();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Removes the same position from the grid and from the list, so later indexes keep
        // matching.
        ac_goods_evaluation_item_et_rv.removeItem(position);
        selectListUrlmage.remove(position);
    }

    /**
     * Opens PreviewActivity at the tapped position, passing the grid's current URL list.
     */
    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        if (bundle == null) {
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
}
