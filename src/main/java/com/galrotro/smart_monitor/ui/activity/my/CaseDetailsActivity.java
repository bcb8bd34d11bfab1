/*
 * Shows one diagnosis record for an id passed in the launching Intent. initView binds the views
 * and, when the id is nonzero, getCaseInfo posts a request. Its callback runs on the UI thread.
 * There it parses the JSON reply with Gson into CaseDetailsEntity and fills in the consultation,
 * visit time, diagnosis and doctor. It then calls showPetData, which fills the pet facts, and
 * getPetLayout, which builds a read-only set of record fields chosen by the pet's parentId. Images
 * in the record go into a grid of square cells, each a quarter of the screen width, and tapping
 * one opens a zoom screen. The fields pet and petCase are set in the callback before showPetData
 * reads them, so that order must hold.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.common.utils.DensityUtil;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.CaseDetailsEntity;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.ui.widget.CustomGridView;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.ScreenUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.ViewHolderUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Uses BaseActivity for mContext and the progress-dialog helpers, and overrides its initView and
 * getLayoutId hooks; all network results reach the views through the callback in getCaseInfo.
 */
public class CaseDetailsActivity extends BaseActivity {


    /**
     * Shows the diagnosis result from the reply.
     */
    private TextView consult_edtext1;
    /**
     * Shows the record's content text; it is also passed to settingsAreNotEditable, so an empty
     * content shows the placeholder text in gray.
     */
    private EditText consult_edtext;
    private TextView chief_physician_pet;
    private TextView tvTitle;
    private CaseDetailsEntity cForPetCases;
    /**
     * Read from the "diagnoseHistId" extra and sent as "orderId"; 0 means the extra was absent and
     * no request is made.
     */
    private int orderId;
    private TextView sex;
    private TextView tagNamePet, birthday, homeTime;
    private TextView visit_time_pet;
    private CustomGridView mGridView;
    /**
     * Side of each image cell in pixels, computed once in initView; imageHeight copies it, so
     * every cell is square.
     */
    private int imageWith = 0;
    private int imageHeight = 0;
    private ImageView line, line1;
    private LazyAdapter imageAdapter;
    /**
     * Values appended from the reply's img list, then shared by the grid adapter and the zoom
     * launcher, which both index it by grid position.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    LinearLayout pet_ll;

    /**
     * Both set in the response callback just before showPetData; showPetData and getPetLayout read
     * them without null checks, so they must not run earlier.
     */
    private CaseDetailsEntity.PetBean pet;
    private CaseDetailsEntity.PetCaseBean petCase;

    /**
     * Each call to getPetLayout assigns a freshly inflated widget to every one of these fields,
     * even those the chosen category does not show.
     */
    EditText length, length_turtle, length_arthropod, weight, temperature, sickTime, petTemperature, waterCount, humidity,
            vaccineTime, heartbeat, foodCount, anthelminticTime, basincount, foodTime, Breathing, material, bathingCount,
            isSterilization, isVaccine, isViruses, isBasin, isChlorine, materialCount, food, drug;

    private LinearLayout btnBack;

    @Override
    public void initView() {
        // The id stays 0 when no Intent or extra is present, which leads to the toast below
        // instead of a request.
        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getIntExtra("diagnoseHistId", 0);
        }
        visit_time_pet = findViewById(R.id.visit_time_pet);
        chief_physician_pet = findViewById(R.id.chief_physician_pet);
        consult_edtext1 = findViewById(R.id.consult_edtext1);
        consult_edtext = findViewById(R.id.consult_edtext);

        pet_ll = findViewById(R.id.pet_ll);

        //获取宠物信息
        sex = findViewById(R.id.sex);
        tagNamePet = findViewById(R.id.tagName_pet);
        birthday = findViewById(R.id.birthday);
        homeTime = findViewById(R.id.homeTime);


        btnBack = findViewById(R.id.btn_back);
        // This id is looked up in the io.rong.imkit R class, not the app's own R.
        tvTitle = findViewById(io.rong.imkit.R.id.tv_title);
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }

        });

        mGridView = findViewById(R.id.mGridView);


        // A quarter of the screen width after subtracting DensityUtil.dip2px(34) for the gaps,
        // using integer division. For example, a 1080 px screen where that call returns 102 gives
        // (1080 - 102) / 4 = 244 px.
        imageWith = (ScreenUtils.getScreenWidth(mContext) - DensityUtil.dip2px(34.0F)) / 4;
        imageHeight = imageWith;
        tvTitle.setText("病例详情");
        // Only a nonzero id is sent; otherwise a short toast is shown and the screen stays
        // unfilled.
        if (orderId != 0) {
            getCaseInfo();
        } else {
            ToastUtil.showShort(mContext, "未查到订单ID");
        }

    }

    /**
     * Posts {"getCaseInfo":{"orderId":N}} under the action name "getCaseInfo". JSONObject.put can
     * throw a JSONException, so building the body sits inside the try together with the call.
     */
    private void getCaseInfo() {
        try {
            showProgressDialog();
            JSONObject params = new JSONObject();
            params.put("orderId", orderId);
            JSONObject body = new JSONObject();
            body.put("getCaseInfo", params);
            CallHttpManager.initInstance(mContext).postData(mContext, "getCaseInfo", body.toString(), new RequestListener() {

                @Override
                public void onComplete(final JSONObject result) {
                    // View updates and dialog dismissal are moved onto the UI thread, since
                    // Android views may only be touched there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            // Gson maps the whole reply object onto CaseDetailsEntity; pet and
                            // petCase are taken from it next.
                            cForPetCases = new Gson().fromJson(result.toString(),
                                    CaseDetailsEntity.class);
                            consult_edtext.setText(cForPetCases.getContent());
                            pet = cForPetCases.getPet();
                            petCase = cForPetCases.getPetCase();

                            // startTime goes through Long.valueOf and is treated as milliseconds
                            // since the epoch, which is the unit new Date(long) takes; a
                            // non-numeric string would make Long.valueOf throw.
                            visit_time_pet.setText(DataUtils.formatDateAndTime(new
                                    Date(Long.valueOf(cForPetCases.getStartTime()))));

                            consult_edtext1.setText(cForPetCases.getDiagnoseResult());
                            chief_physician_pet.setText(cForPetCases.getDoctorName());

                            // Must follow the assignments of pet and petCase above, because
                            // showPetData and getPetLayout dereference both.
                            showPetData();

                            List<String> img = cForPetCases.getImg();
                            // An empty or null image list hides the grid; otherwise the values are
                            // appended to imageList and the adapter is built once.
                            if (img != null && img.size() != 0) {
                                imageList.addAll(cForPetCases.getImg());
                                initImageAdapter();
                            } else {
                                mGridView.setVisibility(View.GONE);
                            }

                        }
                    });


                }

                @Override
                public void onFailure(String result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });

                }
            });
        } catch (Exception e) {
            // Reached when building the JSON or starting the post throws; the dialog is still
            // closed, on the UI thread.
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
     * 展示宠物信息
     */
    private void showPetData() {
        // A sex value of 1 is shown as male, and any other value as female.
        sex.setText("宠物性别：" + (pet.getSex() == 1 ? "雄性" : "雌性"));
        tagNamePet.setText("品种：" + pet.getTagName());
        // Birthday and home time are converted the same way as the visit time, as milliseconds
        // since the epoch.
        birthday.setText("出生日期：" + DataUtils.formatDateAndTime(new Date(Long.valueOf(pet.getBirthday()))));
        homeTime.setText("到家日期：" + DataUtils.formatDateAndTime(new Date(Long.valueOf(pet.getHomeTime()))));
        // parentId picks which record fields are shown; see the switch in getPetLayout.
        getPetLayout(pet.getParentId());
    }

    /**
     * 根据宠物分类， 添加对应的EditText
     */
    private void getPetLayout(int parentId) {
        // Clears views from any earlier call so that field rows do not pile up.
        pet_ll.removeAllViews();

        // length_turtle and length both inflate layout_length and share the id R.id.length, but
        // separate inflations give separate widgets, so each field holds its own EditText.
        View length_turtleView = LinearLayout.inflate(CaseDetailsActivity.this, R.layout.layout_length, null);
        length_turtle = length_turtleView.findViewById(R.id.length);

        // The arthropod row uses its own layout, but its EditText also has the id R.id.length.
        View length_arthropodView = LinearLayout.inflate(CaseDetailsActivity.this, R.layout.layout_length_arthropod, null);
        length_arthropod = length_arthropodView.findViewById(R.id.length);

        View lengthView = LinearLayout.inflate(CaseDetailsActivity.this, R.layout.layout_length, null);
        length = lengthView.findViewById(R.id.length);

        View weightView = LinearLayout.inflate(CaseDetailsActivity.this, R.layout.layout_weight, null);
        weight = weightView.findViewById(R.id.weight);

        View sickTimeView = LinearLayout.inflate(CaseDetailsActivity.this, R.layout.layout_sicktime, null);
        sickTime = sickTimeView.findViewById(R.id.sickTime);

        View foodCountView = LinearLayout.inflate(CaseDetailsActivity.this, R.layout.layout_foodcount, null);
        foodCount = foodCountView.findViewById(R.id.foodCount);

        View bathingCountView = LinearLayout.inflate(CaseDetailsActivity.this, R.layout.layout_bathingcount, null);
        bathingCount = bathingCountView.findViewById(R.id.bathingCount);

        View isBasinView = LinearLayout.inflate(CaseDetailsActivity.this, R.layout.layout_isbasin, null);
        isBasin = isBasinView.findViewById(R.id.isBasin);

        View foodView = LinearLayout.inflate(CaseDetailsActivity.this, R.layout.layout_food, null);
        food = foodView.findViewById(R.id.food);

        View temperatureView = LinearLayout.inflate(CaseDetailsActivity.this, R.layout.layout_temperature, null);
        temperature = temperatureView.findViewById(R.id.temperature);

        View humidityView = LinearLayout.inflate(CaseDetailsActivity.this, R.layout.layout_humidity, null);
        humidity = humidityView.findViewById(R.id.humidity);

        View drugView = LinearLayout.inflate(CaseDetailsActivity.this, R.layout.layout_drug, null);
        drug = drugView.findViewById(R.id.drug);
        View petTemperatureView = LinearLayout.inflate(CaseDetailsActivity.this, R.layout.layout_pettemperature, null);
        petTemperature = petTemperatureView.findViewById(R.id.petTemperature);

        View heartbeatView = LinearLayout.inflate(CaseDetailsActivity.this, R.layout.layout_heartbeat, null);
        heartbeat = heartbeatView.findViewById(R.id.heartbeat);

        View breathingView = LinearLayout.inflate(CaseDetailsActivity.this, R.layout.layout_breathing, null);
        Breathing = breathingView.findViewById(R.id.Breathing);

        View isSterilizationView = LinearLayout.inflate(CaseDetailsActivity.this, R.layout.layout_issterilization, null);
        isSterilization = isSterilizationView.findViewById(R.id.isSterilization);

        View isVaccineView = LinearLayout.inflate(CaseDetailsActivity.this, R.layout.layout_isvaccine, null);
        isVaccine = isVaccineView.findViewById(R.id.isVaccine);

        View vaccineTimeView = LinearLayout.inflate(CaseDetailsActivity.this, R.layout.layout_vaccinetime, null);
        vaccineTime = vaccineTimeView.findViewById(R.id.vaccineTime);

        View anthelminticTimeView = LinearLayout.inflate(CaseDetailsActivity.this, R.layout.layout_anthelmintictime, null);
        anthelminticTime = anthelminticTimeView.findViewById(R.id.anthelminticTime);

        View isVirusesView = LinearLayout.inflate(CaseDetailsActivity.this, R.layout.layout_isviruses, null);
        isViruses = isVirusesView.findViewById(R.id.isViruses);

        View basincountView = LinearLayout.inflate(CaseDetailsActivity.this, R.layout.layout_basincount, null);
        basincount = basincountView.findViewById(R.id.basincount);

        View foodTimeView = LinearLayout.inflate(CaseDetailsActivity.this, R.layout.layout_foodtime, null);
        foodTime = foodTimeView.findViewById(R.id.foodTime);

        View waterCountView = LinearLayout.inflate(CaseDetailsActivity.this, R.layout.layout_watercount, null);
        waterCount = waterCountView.findViewById(R.id.waterCount);

        View isChlorineView = LinearLayout.inflate(CaseDetailsActivity.this, R.layout.layout_ischlorine, null);
        isChlorine = isChlorineView.findViewById(R.id.isChlorine);

        View materialView = LinearLayout.inflate(CaseDetailsActivity.this, R.layout.layout_material, null);
        material = materialView.findViewById(R.id.material);

        View materialCountView = LinearLayout.inflate(CaseDetailsActivity.this, R.layout.layout_materialcount, null);
        materialCount = materialCountView.findViewById(R.id.materialCount);

        // Each case adds its rows in display order and then fills only those rows. Appending ""
        // turns each getter result into text: numbers appear in decimal form, and a null object
        // becomes the word null, which is not empty, so it does not get the placeholder. Case 1
        // uses the arthropod length and adds material rows. Case 3 uses the turtle length. Case 5
        // shows vital signs and vaccine data.
        switch (parentId) {
            case 1:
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
                length_arthropod.setText(petCase.getLength() + "");
                weight.setText(petCase.getWeight() + "");
                sickTime.setText(petCase.getSickTime() + "");
                foodCount.setText(petCase.getFoodCount() + "");
                isBasin.setText(petCase.getIsBasin() + "");
                food.setText(petCase.getFood() + "");
                temperature.setText(petCase.getTemperAture() + "");
                humidity.setText(petCase.getHumidity() + "");
                material.setText(petCase.getMaterial() + "");
                materialCount.setText(petCase.getMaterialCount() + "");
                drug.setText(petCase.getDrug() + "");
                break;
            // Shows no length or weight; it has water-related rows instead.
            case 2:
                pet_ll.addView(sickTimeView);
                pet_ll.addView(waterCountView);
                pet_ll.addView(isChlorineView);
                pet_ll.addView(foodCountView);
                pet_ll.addView(foodView);
                pet_ll.addView(foodTimeView);
                pet_ll.addView(temperatureView);
                pet_ll.addView(drugView);
                sickTime.setText(petCase.getSickTime() + "");
                waterCount.setText(petCase.getWaterCount() + "");
                isChlorine.setText(petCase.getIsChlorine() + "");
                foodCount.setText(petCase.getFoodCount() + "");
                food.setText(petCase.getFood() + "");
                foodTime.setText(petCase.getFoodTime() + "");
                temperature.setText(petCase.getTemperAture() + "");
                drug.setText(petCase.getDrug() + "");
                break;
            case 3:
                pet_ll.addView(length_turtleView);
                pet_ll.addView(weightView);
                pet_ll.addView(sickTimeView);
                pet_ll.addView(foodCountView);
                pet_ll.addView(bathingCountView);
                pet_ll.addView(isBasinView);
                pet_ll.addView(foodView);
                pet_ll.addView(temperatureView);
                pet_ll.addView(humidityView);
                pet_ll.addView(drugView);
                length_turtle.setText(petCase.getLength() + "");
                weight.setText(petCase.getWeight() + "");
                sickTime.setText(petCase.getSickTime() + "");
                foodCount.setText(petCase.getFoodCount() + "");
                bathingCount.setText(petCase.getBathingCount() + "");
                isBasin.setText(petCase.getIsBasin() + "");
                food.setText(petCase.getFood() + "");
                temperature.setText(petCase.getTemperAture() + "");
                humidity.setText(petCase.getHumidity() + "");
                drug.setText(petCase.getDrug() + "");
                break;
            // Same rows as case 8, plus the bathing count.
            case 4:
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
                length.setText(petCase.getLength() + "");
                weight.setText(petCase.getWeight() + "");
                sickTime.setText(petCase.getSickTime() + "");
                foodCount.setText(petCase.getFoodCount() + "");
                bathingCount.setText(petCase.getBathingCount() + "");
                isBasin.setText(petCase.getIsBasin() + "");
                food.setText(petCase.getFood() + "");
                temperature.setText(petCase.getTemperAture() + "");
                humidity.setText(petCase.getHumidity() + "");
                drug.setText(petCase.getDrug() + "");
                break;
            // The only case that uses petTemperature rather than temperature, and it has no
            // length, food count or environment rows.
            case 5:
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
                weight.setText(petCase.getWeight() + "");
                sickTime.setText(petCase.getSickTime() + "");
                petTemperature.setText(petCase.getPetTemperAture() + "");
                heartbeat.setText(petCase.getHeartbeat() + "");
                Breathing.setText(petCase.getBreathing() + "");
                food.setText(petCase.getFood() + "");
                isSterilization.setText(petCase.getIsSterilization() + "");
                isVaccine.setText(petCase.getIsVaccine() + "");
                vaccineTime.setText(petCase.getVaccineTime() + "");
                anthelminticTime.setText(petCase.getAnthelminticTime() + "");
                drug.setText(petCase.getDrug() + "");
                break;
            // Adds the isViruses row after weight.
            case 6:
                pet_ll.addView(weightView);
                pet_ll.addView(isVirusesView);
                pet_ll.addView(sickTimeView);
                pet_ll.addView(foodCountView);
                pet_ll.addView(foodView);
                pet_ll.addView(temperatureView);
                pet_ll.addView(humidityView);
                pet_ll.addView(drugView);
                weight.setText(petCase.getWeight() + "");
                isViruses.setText(petCase.getIsViruses() + "");
                sickTime.setText(petCase.getSickTime() + "");
                foodCount.setText(petCase.getFoodCount() + "");
                food.setText(petCase.getFood() + "");
                temperature.setText(petCase.getTemperAture() + "");
                humidity.setText(petCase.getHumidity() + "");
                drug.setText(petCase.getDrug() + "");
                break;
            // Shows basin count and food time.
            case 7:
                pet_ll.addView(weightView);
                pet_ll.addView(sickTimeView);
                pet_ll.addView(basincountView);
                pet_ll.addView(foodCountView);
                pet_ll.addView(foodView);
                pet_ll.addView(foodTimeView);
                pet_ll.addView(temperatureView);
                pet_ll.addView(humidityView);
                pet_ll.addView(drugView);
                weight.setText(petCase.getWeight() + "");
                sickTime.setText(petCase.getSickTime() + "");
                basincount.setText(petCase.getBasinCount() + "");
                foodCount.setText(petCase.getFoodCount() + "");
                food.setText(petCase.getFood() + "");
                foodTime.setText(petCase.getFoodTime() + "");
                temperature.setText(petCase.getTemperAture() + "");
                humidity.setText(petCase.getHumidity() + "");
                drug.setText(petCase.getDrug() + "");
                break;
            // Shows the same rows as default, but only this case fills them.
            case 8:
                pet_ll.addView(lengthView);
                pet_ll.addView(weightView);
                pet_ll.addView(sickTimeView);
                pet_ll.addView(foodCountView);
                pet_ll.addView(isBasinView);
                pet_ll.addView(foodView);
                pet_ll.addView(temperatureView);
                pet_ll.addView(humidityView);
                pet_ll.addView(drugView);
                length.setText(petCase.getLength() + "");
                weight.setText(petCase.getWeight() + "");
                sickTime.setText(petCase.getSickTime() + "");
                foodCount.setText(petCase.getFoodCount() + "");
                isBasin.setText(petCase.getIsBasin() + "");
                food.setText(petCase.getFood() + "");
                temperature.setText(petCase.getTemperAture() + "");
                humidity.setText(petCase.getHumidity() + "");
                drug.setText(petCase.getDrug() + "");
                break;
            // Any other parentId adds a generic set of rows but sets no text, so
            // settingsAreNotEditable replaces every one with the placeholder.
            default:
                pet_ll.addView(lengthView);
                pet_ll.addView(weightView);
                pet_ll.addView(sickTimeView);
                pet_ll.addView(foodCountView);
                pet_ll.addView(isBasinView);
                pet_ll.addView(foodView);
                pet_ll.addView(temperatureView);
                pet_ll.addView(humidityView);
                pet_ll.addView(drugView);
                break;
        }

        // Lists every field EditText, attached or not, plus consult_edtext. Rows outside the
        // chosen category are also locked and given the placeholder, but they stay invisible.
        EditText[] editTexts = {basincount, isViruses, anthelminticTime, vaccineTime, isVaccine, isSterilization,
                Breathing, heartbeat, petTemperature, length, bathingCount, length_turtle, foodTime, isChlorine,
                length_arthropod, waterCount, weight, sickTime, foodCount, isBasin, food, temperature, humidity,
                material, materialCount, drug, consult_edtext};
        // Must run after the switch has set the text, because it checks each field for emptiness.
        settingsAreNotEditable(editTexts);

    }

    /**
     * 各种EditText置为无法编辑
     */
    private void settingsAreNotEditable(EditText[] editTexts) {
        // setEnabled(false), setFocusable(false) and a null KeyListener together stop both typing
        // and focus. Any field that is still empty after filling shows the placeholder text in the
        // unpress_gray color.
        for (int i = 0; i < editTexts.length; i++) {
            editTexts[i].setEnabled(false);
            editTexts[i].setFocusable(false);
            editTexts[i].setKeyListener(null);
            // Uses the app's own TextUtils, not android.text.TextUtils.
            if (TextUtils.isEmpty(editTexts[i].getText().toString())) {
                editTexts[i].setText("无");
                editTexts[i].setTextColor(getResources().getColor(R.color.unpress_gray));
            }
        }
    }

    /**
     * Builds an anonymous LazyAdapter over imageList; layoutView is called for each grid cell and
     * reuses convertView when the grid passes one back.
     */
    private void initImageAdapter() {
        try {
            imageAdapter = new LazyAdapter<String>(CaseDetailsActivity.this,
                    imageList) {
                @Override
                public View layoutView(ArrayList listItems, final int position,
                                       View convertView, ArrayList otherOptions) {

                    if (convertView == null) {
                        // Inflated only when there is no view to reuse; a reused cell keeps its
                        // layout and gets new content below.
                        convertView = CaseDetailsActivity.this.getLayoutInflater().inflate(R.layout.item_theme_image, null);
                    }

                    // Looks up the cell's ImageView through ViewHolderUtils rather than calling
                    // findViewById directly on every bind.
                    final ImageView imageView = ViewHolderUtils.get(convertView, R.id.image);

                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

                    // Forces the cell to the square size computed in initView, for example 244 by
                    // 244 px.
                    layoutParams.height = imageHeight;
                    layoutParams.width = imageWith;

                    imageView.setLayoutParams(layoutParams);

                    // Loads the image for this position with ImageManager, showing default_image
                    // as the placeholder drawable.
                    ImageManager.getInstance().loadAvatarImage(CaseDetailsActivity.this.mContext,
                            imageList.get(position), imageView, R.drawable.default_image);

                    // The listener is replaced on every bind so that a reused cell captures its
                    // current position, not the one it was first made for.
                    convertView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Passes the whole list and the tapped index, so the zoom screen can
                            // start at that image and page through the others.
                            UILuancher.startImageZoomActivity(CaseDetailsActivity.this.mContext, imageList, position);
                        }
                    });

                    return convertView;
                }
            };

            mGridView.setAdapter(imageAdapter);

        } catch (Exception e) {
            // An exception while building or setting the adapter is only logged; the grid stays
            // empty.
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        // The content layout that holds every view id looked up in initView.
        return R.layout.activity_case_details;
    }
}
