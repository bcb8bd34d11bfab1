/*
 * Shows a filter screen with two multi-select tag groups, doctor types and pet tags, each filled
 * from its own server request when the view is built. Each group's selection listener keeps a
 * matching list of the selected entities in a field. When the confirm button is pressed, those
 * lists are turned into code and tag-id strings and posted as a ScreenEvent on the default
 * EventBus. The activity then closes, unless a selected doctor type is refused by the VIP check
 * first.
 */
package com.galrotro.smart_monitor.ui.activity.doctor;

import android.view.View;
import android.widget.Button;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.entity.DoctorItemEntity;
import com.galrotro.smart_monitor.entity.PetLabelInfo;
import com.galrotro.smart_monitor.event.ScreenEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.JsonUtils;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.DoctorTypeAdapter;
import com.galrotro.smart_monitor.ui.widget.flow.FlowTagLayout;
import com.galrotro.smart_monitor.ui.widget.flow.OnTagSelectListener;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenActivity extends BaseActivity implements View.OnClickListener {
    private FlowTagLayout mTagLayoutDoctor;
    private FlowTagLayout mTagLayoutGood;
    private DoctorTypeAdapter<DoctorItemEntity> mTypeAdapter;
    private DoctorTypeAdapter<PetLabelInfo> mGoodAdapter;
    private Button mBtnOk;
    /**
     * Selected doctor types. This stays null until the first selection event, and onClick then
     * treats it as no service filter.
     */
    private ArrayList<DoctorItemEntity> items;
    /**
     * Selected pet tags, filled in the same way and also null until the first selection.
     */
    private ArrayList<PetLabelInfo> label;

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        setTitleAndBack(getString(R.string.screen), true);
        mTagLayoutDoctor = findViewById(R.id.screen_doctor_type);
        mTagLayoutGood = findViewById(R.id.screen_good_species);
        mBtnOk = findViewById(R.id.btn_screen_ok);
        mTagLayoutDoctor.setTagCheckedMode(2);
        mTagLayoutGood.setTagCheckedMode(2);
        mTypeAdapter = new DoctorTypeAdapter<>(this);
        mTagLayoutDoctor.setAdapter(mTypeAdapter);
        mGoodAdapter = new DoctorTypeAdapter<>(this);
        mTagLayoutGood.setAdapter(mGoodAdapter);
        mBtnOk.setOnClickListener(this);

        // The pet-tag list is rebuilt from every selected position on each selection change, so
        // its order follows selectedList and it is empty once every tag is unselected.
        mTagLayoutGood.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, int position, List<Integer> selectedList) {
                if (selectedList != null) {
                    label = new ArrayList<>();
                    for (int index : selectedList) {
                        label.add((PetLabelInfo) mGoodAdapter.getItem(index));
                    }
                }
            }
        });
        // The doctor-type list is rebuilt here in the same way as the pet-tag list above, so items
        // always mirrors the layout's current selection.
        mTagLayoutDoctor.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, int position, List<Integer> selectedList) {
                if (selectedList != null) {
                    items = new ArrayList<>();
                    for (int index : selectedList) {
                        items.add((DoctorItemEntity) mTypeAdapter.getItem(index));
                    }
                }
            }
        });
        initTypeData();
        initGoodData();
    }

    private void initTypeData() {
        queryDoctorType();
    }

    private void initGoodData() {
        queryPetType();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_screen;
    }

    @Override
    public void onClick(View v) {
        // The doctor types are checked in order, and the first one the VIP check refuses at level
        // 3 or 2 stops the whole click. In that case a toast is shown and nothing is posted, even
        // for types already accepted earlier in the loop.
        if (v.getId() == R.id.btn_screen_ok) {
            ArrayList<String> Service_item = new ArrayList<>();
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    DoctorItemEntity doctorItemEntity = items.get(i);
                    // The VIP level goes to AccountManager as a string, for example level 2
                    // becomes "2". Only levels 3 and 2 show a toast, so a refused type at any
                    // other level is still added.
                    if (!AccountManager.getInstance().isVip(doctorItemEntity.getVipLevel() + "")) {
                        if (doctorItemEntity.getVipLevel() == 3) {
                            ToastUtil.showLong(mContext, getString(R.string.screen_ok_tips_s));
                            return;
                        }
                        if (doctorItemEntity.getVipLevel() == 2) {
                            ToastUtil.showLong(mContext, getString(R.string.screen_ok_tips));
                            return;
                        }
                    }
                    // Codes are sent as strings, so selecting types with codes 5 and 7 gives ["5",
                    // "7"].
                    Service_item.add(doctorItemEntity.getCode() + "");
                }
            }
            ArrayList<String> Pet_item = new ArrayList<>();
            if (label != null && label.size() > 0) {
                for (int i = 0; i < label.size(); i++) {
                    Pet_item.add(label.get(i).getTagId());
                }
            }
            // An empty list means no filter for that group, because both lists are always posted,
            // even when nothing was selected.
            EventBus.getDefault().post(new ScreenEvent(Service_item, Pet_item));
            finish();
        }
    }

    private void queryDoctorType() {
        // The doctor-type list is requested from the "listDoctorTypeInfo" endpoint. On failure
        // nothing is done, so the doctor tag group stays empty.
        CallHttpManager.getInstance(mContext).postData(mContext, "listDoctorTypeInfo", JsonUtils.parseQueryDoctorType(mContext), new RequestListener() {
            @Override
            public void onComplete(JSONObject result) {
                try {
                    // getString throws JSONException when "rows" is absent. That exception is
                    // caught below and printed, and the adapter is left unchanged.
                    String rows = result.getString("rows");
                    Type type = new TypeToken<List<DoctorItemEntity>>() {
                    }.getType();
                    Gson gson = new Gson();
                    List<DoctorItemEntity> entities = gson.fromJson(rows, type);
                    // Gson can return null, for example when rows holds a JSON null. In that case
                    // the adapter is not touched.
                    if (entities == null) {
                        return;
                    }
                    updateType(entities);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    /**
     * The adapter update is posted to the UI thread, so it runs on the main thread whichever
     * thread the request callback arrives on.
     */
    private void updateType(final List<DoctorItemEntity> entities) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTypeAdapter.onlyAddAll(entities);
            }
        });
    }

    private void updateItem(final List<PetLabelInfo> entities) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mGoodAdapter.onlyAddAll(entities);
            }
        });
    }

    private void queryPetType() {
        // The pet-tag list is fetched from "listTagInfo" and parsed the same way as the doctor
        // types, then handed to updateItem.
        CallHttpManager.getInstance(mContext).postData(mContext, "listTagInfo", JsonUtils.parsePetType(mContext), new RequestListener() {
            @Override
            public void onComplete(JSONObject result) {
                try {
                    String rows = result.getString("rows");
                    Type type = new TypeToken<List<PetLabelInfo>>() {
                    }.getType();
                    Gson gson = new Gson();
                    List<PetLabelInfo> entities = gson.fromJson(rows, type);
                    if (entities == null) {
                        return;
                    }
                    updateItem(entities);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }
}
