/*
 * Offers four fixed sensor uses as a one-choice list and saves the tapped one for a device.
 * initView builds the rows from NAMES, reusing the scene row entity and the scene list layout, and
 * marks the row that matches the incoming type. A tap calls save, which posts edit_info and, only
 * when it succeeds, broadcasts a device refresh and returns the type and its label. A failure only
 * closes the progress dialog.
 */
package com.galrotro.smart_monitor.ui.new_device.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.bean.SelectSceneEntity;
import com.galrotro.smart_monitor.event.RefreshDeviceMainEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.SetSensorTypeAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Picks what the control panel's sensors measure (types 1 to 4, the current "sensorType" marked) and saves
 * it for the device "equipmentId" (edit_info). The result carries "sensorType" and "sensorName".
 */
public class SetSensorTypeActivity extends BaseActivity {
    /**
     * Labels in type order: NAMES[i] is the label for type i + 1.
     */
    private static final int[] NAMES = {R.string.sensor_use_type_1, R.string.sensor_use_type_2,
            R.string.sensor_use_type_3, R.string.sensor_use_type_4};
    private String equipmentId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_scene;
    }

    @Override
    public void initView() {
        setTitleAndBack(getStrForResources(R.string.sensor_type_title), true);
        // 0 when the extra is missing, which matches no row, so nothing starts marked.
        int sensorType = getIntent().getIntExtra("sensorType", 0);
        equipmentId = getIntent().getStringExtra("equipmentId");
        final List<SelectSceneEntity> types = new ArrayList<>();
        for (int i = 0; i < NAMES.length; i++) {
            // Example: i = 0 gives type 1 with the first label, marked when sensorType is 1. save
            // reads the number back through getSceneId and the label through getSceneName.
            types.add(new SelectSceneEntity(0, null, null, i + 1, getString(NAMES[i]), null, sensorType == i + 1));
        }
        RecyclerView recyclerView = findViewById(R.id.rv_select);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SetSensorTypeAdapter adapter = new SetSensorTypeAdapter(types);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> save(types.get(position)));
    }

    private void save(final SelectSceneEntity type) {
        try {
            showProgressDialog();
            JSONObject params = new JSONObject();
            params.put("userId", AccountManager.getInstance().getUserId());
            params.put("accessToken", AccountManager.getInstance().getToken());
            params.put("equipmentId", equipmentId);
            // The type number stored in the row's scene id is the value sent.
            params.put("sensorType", type.getSceneId());
            JSONObject request = new JSONObject();
            request.put("edit_info", params);
            CallHttpManager.initInstance(mContext).postData(mContext, "edit_info", request.toString(), new RequestListener() {
                @Override
                public void onComplete(JSONObject result) {
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        // Sent before finishing, so device screens listening for the event reload
                        // with the new type.
                        EventBus.getDefault().post(new RefreshDeviceMainEvent());
                        Intent data = new Intent();
                        // Cast to int so the extra is stored as an int and can be read back with
                        // getIntExtra.
                        data.putExtra("sensorType", (int) type.getSceneId());
                        data.putExtra("sensorName", type.getSceneName());
                        setResult(RESULT_OK, data);
                        finish();
                    });
                }

                @Override
                public void onFailure(String result) {
                    // On failure the screen stays open with no result, so another type can be
                    // tapped.
                    runOnUiThread(() -> dismissProgressDialog());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
