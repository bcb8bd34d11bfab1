/*
 * Shows the user's scenes, fetched from the server, and hands the picked one back to the caller.
 * initView reads the extras, wires the list and starts getScenes. getScenes posts get_Newscenes
 * and, on the UI thread, relabels the first row and marks the row whose id matches the incoming
 * sceneId. A tap goes to choose, which either returns at once or first posts updateSceneInfo and,
 * only on success, broadcasts a refresh and returns through returnScene. A failed request just
 * closes the progress dialog and leaves the screen open.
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
import com.galrotro.smart_monitor.ui.adapter.SelectSceneAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Picks a scene from the user's scenes (get_Newscenes; the first is the default scene), the current one
 * marked. "tag" 1 only returns the choice; "tag" 2 first moves the device "equipmentId" into the chosen scene
 * (updateSceneInfo). The result carries "sceneId" and "sceneName".
 */
public class SelectSceneActivity extends BaseActivity {
    private final List<SelectSceneEntity> scenes = new ArrayList<>();
    private SelectSceneAdapter adapter;
    /**
     * Mode from the "tag" extra. 2 saves the device's scene on the server before returning; any
     * other value (1 by default) only returns the choice.
     */
    private int tag;
    /**
     * Id of the caller's current scene, 0 when the extra is missing; used only to mark the
     * matching row.
     */
    private int sceneId;
    /**
     * Device to move, read only on the tag 2 path.
     */
    private String equipmentId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_scene;
    }

    @Override
    public void initView() {
        setTitleAndBack(getStrForResources(R.string.select_scene_title), true);
        tag = getIntent().getIntExtra("tag", 1);
        sceneId = getIntent().getIntExtra("sceneId", 0);
        equipmentId = getIntent().getStringExtra("equipmentId");
        RecyclerView recyclerView = findViewById(R.id.rv_select);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectSceneAdapter(scenes);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> choose(scenes.get(position)));
        getScenes();
    }

    private void getScenes() {
        try {
            showProgressDialog();
            JSONObject params = new JSONObject();
            params.put("accessToken", AccountManager.getInstance().getToken());
            params.put("userId", AccountManager.getInstance().getUserId());
            JSONObject request = new JSONObject();
            request.put("get_Newscenes", params);
            CallHttpManager.initInstance(mContext).postData_p(mContext, "get_Newscenes", request.toString(), new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    // Adapter and dialog changes are posted to the UI thread rather than made on
                    // whatever thread delivers the response.
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        // The "rows" array is turned back into JSON text for Gson. A missing array
                        // becomes the text "null", which Gson parses to null.
                        List<SelectSceneEntity> rows = new Gson().fromJson(String.valueOf(result.optJSONArray("rows")),
                                new TypeToken<List<SelectSceneEntity>>() {
                                }.getType());
                        // With no rows the list keeps what it showed before; the dialog is already
                        // closed by then.
                        if (rows == null) {
                            return;
                        }
                        for (int i = 0; i < rows.size(); i++) {
                            SelectSceneEntity scene = rows.get(i);
                            if (i == 0) {
                                // The first row always shows the local default-scene label in
                                // place of the server's name.
                                scene.setSceneName(getString(R.string.input_device_default_scene));
                            }
                            // Example: with incoming sceneId 7, only the row whose id is 7 is
                            // marked. A row without an id is never marked, and the null check
                            // keeps the comparison from unboxing null.
                            scene.setSelect(scene.getSceneId() != null && scene.getSceneId() == sceneId);
                        }
                        adapter.replaceData(rows);
                    });
                }

                @Override
                public void onFailure(String result) {
                    runOnUiThread(() -> dismissProgressDialog());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void choose(final SelectSceneEntity scene) {
        // Any tag other than 2 skips the server and returns the tapped scene straight away.
        if (tag != 2) {
            returnScene(scene);
            return;
        }
        try {
            showProgressDialog();
            JSONObject params = new JSONObject();
            params.put("accessToken", AccountManager.getInstance().getToken());
            params.put("userId", AccountManager.getInstance().getUserId());
            params.put("sceneId", scene.getSceneId());
            // The field name suggests a list, but only this one device id string is sent.
            params.put("equipmentIdList", equipmentId);
            JSONObject request = new JSONObject();
            request.put("updateSceneInfo", params);
            CallHttpManager.initInstance(mContext).postData_p(mContext, "updateSceneInfo", request.toString(), new RequestListener() {
                @Override
                public void onComplete(JSONObject result) {
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        // Posted before finishing, so device screens listening for the event
                        // reload with the new scene.
                        EventBus.getDefault().post(new RefreshDeviceMainEvent());
                        returnScene(scene);
                    });
                }

                @Override
                public void onFailure(String result) {
                    // On failure nothing is returned and the screen stays open, so the user can
                    // tap again.
                    runOnUiThread(() -> dismissProgressDialog());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void returnScene(SelectSceneEntity scene) {
        Intent data = new Intent();
        // A scene without an id is returned as 0, the same value used as the default when reading
        // the sceneId extra.
        data.putExtra("sceneId", scene.getSceneId() == null ? 0 : scene.getSceneId());
        data.putExtra("sceneName", scene.getSceneName());
        setResult(RESULT_OK, data);
        finish();
    }
}
