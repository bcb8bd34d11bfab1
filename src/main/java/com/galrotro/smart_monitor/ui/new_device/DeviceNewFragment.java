/*
 * Everything comes from one request. A pull to refresh, or an autoRefresh from the first load, a
 * scene tap or a RefreshDeviceMainEvent, calls getDevices, which posts getAllScene with the token,
 * the user id and sceneId when it is set. The reply is parsed with Gson into DeviceNewEntity, and
 * showDevices rebuilds both lists on the UI thread. sceneId is the only selection state: it stays
 * null until the first reply and is then set to the first scene. The add panel is a layout toggled
 * by the title's right button; most of its entries refuse in AP mode.
 */
package com.galrotro.smart_monitor.ui.new_device;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.bean.DeviceNewEntity;
import com.galrotro.smart_monitor.bean.Row;
import com.galrotro.smart_monitor.bean.Scene;
import com.galrotro.smart_monitor.event.RefreshDeviceMainEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.activity.fragment.BaseTabFragment;
import com.galrotro.smart_monitor.ui.adapter.DeviceSceneAdapter;
import com.galrotro.smart_monitor.ui.adapter.DeviceGroupAdapter;
import com.galrotro.smart_monitor.ui.dialog.ConnectDialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.ui.new_device.activity.AddSceneNewActivity;
import com.galrotro.smart_monitor.util.RxPermissionsUtlis;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The device tab of the new layout: the user's scenes in a strip (the first is the default scene) and the
 * chosen scene's devices grouped by kind (panels and alarm hosts, cameras, heating pads), from getAllScene.
 * The title's add button opens the add panel (pairing, manual add, new scene, scan).
 */
public class DeviceNewFragment extends BaseTabFragment {
    /**
     * Both lists are handed to their adapters. scenes is refilled in place here, and the empty
     * check in showDevices reads rows after the device adapter's replaceData.
     */
    private final List<Scene> scenes = new ArrayList<>();
    private final List<Row> rows = new ArrayList<>();
    private DeviceSceneAdapter sceneAdapter;
    private DeviceGroupAdapter deviceAdapter;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout llyt_add_device;
    private TextView tv_empty;
    /** The scene shown, null for the server's choice (the default scene). */
    private String sceneId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_device_new);
        super.initView(savedInstanceState);
        setEvent();
        showDeviceTabTitle();
        ImmersionBar.with(this).statusBarView(mContentView.findViewById(R.id.bar_view)).keyboardEnable(true).init();
        llyt_add_device = mContentView.findViewById(R.id.llyt_add_device);
        tv_empty = mContentView.findViewById(R.id.tv_device_new_empty);
        refreshLayout = mContentView.findViewById(R.id.srl_device_new);

        RecyclerView sceneList = mContentView.findViewById(R.id.rv_device_new_scenes);
        sceneList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        sceneAdapter = new DeviceSceneAdapter(scenes);
        sceneList.setAdapter(sceneAdapter);
        // The tap only stores the new sceneId and starts a refresh; the highlight moves in
        // showDevices once the reply arrives.
        sceneAdapter.setOnItemClickListener((adapter, view, position) -> {
            sceneId = scenes.get(position).getSceneId();
            refreshLayout.autoRefresh();
        });

        RecyclerView deviceList = mContentView.findViewById(R.id.rv_device_new);
        deviceList.setLayoutManager(new LinearLayoutManager(mContext));
        deviceAdapter = new DeviceGroupAdapter(rows);
        // Gives the device adapter a reference back to this fragment.
        deviceAdapter.setDeviceNewFragment(this);
        deviceAdapter.bindToRecyclerView(deviceList);

        // Each reply replaces the whole list, so only pull to refresh is enabled.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> getDevices());
        initAddPanel();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        if (isLogin(false)) {
            // No request is made when isLogin(false) is false, so the lists stay empty.
            refreshLayout.autoRefresh();
        }
    }

    public void onEvent(RefreshDeviceMainEvent event) {
        // The refresh is posted to the UI thread, whatever thread delivers the event.
        mContext.runOnUiThread(() -> refreshLayout.autoRefresh());
    }

    private void getDevices() {
        try {
            JSONObject params = new JSONObject();
            params.put("accessToken", AccountManager.getInstance().getToken());
            params.put("userId", AccountManager.getInstance().getUserId());
            params.put("producType", 1);
            if (sceneId != null) {
                params.put("sceneId", sceneId);
            }
            JSONObject request = new JSONObject();
            // The parameters are nested under the request name, giving a body of the form
            // {"getAllScene": {...}}.
            request.put("getAllScene", params);
            CallHttpManager.initInstance(mContext).postData_p(mContext, "getAllScene", request.toString(), new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    mContext.runOnUiThread(() -> {
                        // The spinner is stopped before parsing, so it stops even if showDevices
                        // throws.
                        refreshLayout.finishRefresh();
                        showDevices(new Gson().fromJson(result.toString(), DeviceNewEntity.class));
                    });
                }

                @Override
                public void onFailure(String result) {
                    // A failure only stops the spinner; the scenes and devices already shown stay
                    // as they were.
                    mContext.runOnUiThread(() -> refreshLayout.finishRefresh());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDevices(DeviceNewEntity entity) {
        if (entity == null) {
            return;
        }
        // If the reply has no scene list, the old scenes and their selection are kept, but the
        // device rows below are still replaced.
        if (entity.getSceneList() != null) {
            scenes.clear();
            scenes.addAll(entity.getSceneList());
            if (sceneId == null && !scenes.isEmpty()) {
                // With scenes A and B and sceneId still null, sceneId becomes A and A is marked.
                sceneId = scenes.get(0).getSceneId();
            }
            for (Scene scene : scenes) {
                // If sceneId is no longer among the returned scenes, no scene is marked, and the
                // default-scene flag below becomes false.
                scene.setSelect(sceneId != null && sceneId.equals(scene.getSceneId()));
            }
            sceneAdapter.notifyDataSetChanged();
        }
        deviceAdapter.setIsDefaultSceneId(!scenes.isEmpty() && scenes.get(0).isSelect());
        deviceAdapter.setTag(true);
        // A null row list becomes an empty one, which shows tv_empty.
        deviceAdapter.replaceData(entity.getRows() != null ? entity.getRows() : new ArrayList<Row>());
        tv_empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The panel opens only from the title's right button and only outside AP mode, after the
        // login check's onComplete.
        if (v.getId() == R.id.tab_title_right && !isApMode(false)) {
            DialogUtils.showIsLoginDialog(mContext, new DialogListener() {
                @Override
                public void onComplete() {
                    // Each completed check flips the panel, so a second tap hides it again.
                    llyt_add_device.setVisibility(llyt_add_device.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }

                @Override
                public void onFail() {
                }
            });
        }
    }

    private void initAddPanel() {
        mContentView.findViewById(R.id.tv_auto_connect).setOnClickListener(v -> {
            // As with the manual add, new scene and scan entries, nothing happens in AP mode; the
            // mobile-connect entry below has no such check.
            if (isApMode(true)) {
                return;
            }
            llyt_add_device.setVisibility(View.GONE);
            DialogUtils.showSmartConnectDialog(mContext, new ConnectDialogListener() {
                @Override
                public void cameraYsConnect() {
                    UILuancher.startIntelligentOnlineActivity(mContext, 0, 2);
                }

                @Override
                public void cameraConnect() {
                    UILuancher.startIntelligentOnlineActivity(mContext, 0);
                }

                @Override
                public void contralPenalConnect() {
                    UILuancher.startIntelligentOnlineActivity(mContext, 1);
                }
            });
        });
        mContentView.findViewById(R.id.tv_mobile_connect).setOnClickListener(v -> {
            llyt_add_device.setVisibility(View.GONE);
            UILuancher.startIntelligentOnlineActivity(mContext, 2);
        });
        mContentView.findViewById(R.id.tv_manually_add).setOnClickListener(v -> {
            if (!isApMode(true)) {
                llyt_add_device.setVisibility(View.GONE);
                UILuancher.startAddDeviceActivity(mContext);
            }
        });
        mContentView.findViewById(R.id.add_scene_text).setOnClickListener(v -> {
            if (!isApMode(true)) {
                llyt_add_device.setVisibility(View.GONE);
                Bundle bundle = new Bundle();
                // The new-scene screen receives tag set to 1 in its bundle.
                bundle.putInt("tag", 1);
                com.blankj.utilcode.util.ActivityUtils.startActivity(bundle, AddSceneNewActivity.class);
            }
        });
        mContentView.findViewById(R.id.tv_scan).setOnClickListener(v -> {
            if (isApMode(true)) {
                return;
            }
            llyt_add_device.setVisibility(View.GONE);
            // Both storage write and camera permissions are requested; the scanner starts only
            // once they are granted, and a denial does nothing.
            new RxPermissionsUtlis(mContext, getString(R.string.permissions2), new RxPermissionsUtlis.PermissionCallbacks() {
                @Override
                public void onPermissionsGranted() {
                    UILuancher.startCaptureActivity(mContext);
                }

                @Override
                public void onPermissionsDenied() {
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        });
    }

    @Override
    public void onDestroy() {
        try {
            deviceAdapter.onDestroy();
        } catch (IllegalArgumentException notRegistered) {
            // No camera row was shown, so the adapter's receiver was never registered.
        }
        // super.onDestroy runs whether or not the adapter's receiver had been registered.
        super.onDestroy();
    }
}
