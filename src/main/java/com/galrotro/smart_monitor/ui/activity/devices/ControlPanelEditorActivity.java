/*
 * Edits the control panel whose id is kept in SPUtils under EquipmentId. On creation it fetches
 * the device record with a getEquiInfo request and fills in its ssid and nickname. Saving a new
 * nickname sends an edit_info request after a panel password check. Unbinding sends an unbind
 * request and then clears the stored id and panel password. Each request wraps its fields in an
 * object keyed by the action name, shows the progress dialog first and dismisses it on the UI
 * thread after success, failure or a thrown exception. The static instance points at the live
 * screen and is cleared in onDestroy.
 */
package com.galrotro.smart_monitor.ui.activity.devices;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.DeviceInfo;
import com.galrotro.smart_monitor.event.CloseBreakEvent;
import com.galrotro.smart_monitor.event.RefreshDriverEvent;
import com.galrotro.smart_monitor.event.UnBindControlPanelEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.CheckPasswordListener;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 描述:控制面板编辑
 */
public class ControlPanelEditorActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_device_nick_name;
    private Button btn_unbundling;
    private Button btn_ok;
    private Button btn_rearing_recommendation;
    private LinearLayout llyt_change_pwd;
    private TextView tv_device_id;
    /**
     * Nickname last loaded from the server, used by save to detect that nothing changed. It stays
     * empty until a loaded device has a nonempty name.
     */
    private String nick_name_old = "";
    /**
     * Null until queryDeviceInfo succeeds; save will not send an edit while it is null.
     */
    private DeviceInfo deviceInfo = null;
    /**
     * Set in initView to the screen being shown, so other code can reach it; onDestroy clears it
     * only while it still refers to this object.
     */
    public static ControlPanelEditorActivity instance = null;

    @Override
    public void initView() {
        instance = this;
        setTitleAndBack(getStrForResources(R.string.edit_info), true);

        btn_rearing_recommendation = findViewById(R.id.btn_rearing_recommendation);
        tv_device_id = findViewById(R.id.tv_device_id);
        et_device_nick_name = findViewById(R.id.et_device_nick_name);
        llyt_change_pwd = findViewById(R.id.llyt_change_pwd);
        llyt_change_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UILuancher.startdChangeCameraPasswordActivity(mContext, deviceInfo);
            }
        });
        btn_unbundling = findViewById(R.id.btn_unbundling);
        btn_ok = findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
        btn_unbundling.setOnClickListener(this);
        btn_rearing_recommendation.setOnClickListener(this);
        // Loads the device record as soon as the views exist, so the id and nickname fields can be
        // filled in.
        queryDeviceInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_control_panel_editor;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_unbundling:
                // When isApMode(true) returns true, unbinding stops here, before the dialog opens.
                if (isApMode(true)) {
                    return;
                }
                DialogUtils.showDelDialog(mContext, getStrForResources(R.string.device_unbind_title), getStrForResources(R.string.device_unbind_subtitle), new DialogListener() {
                    @Override
                    public void onComplete() {
                        // Checked again on confirm, since the state may have changed while the
                        // dialog was open.
                        if (isApMode(true)) {
                            return;
                        }
                        deleteDevice();
                    }

                    @Override
                    public void onFail() {

                    }
                });
                break;
            case R.id.btn_ok:
                // save runs only once PublicMethod.checkCotrolPanelPwd reports a correct password
                // through OnPasswordRight; no other outcome is handled here.
                PublicMethod.checkCotrolPanelPwd(mContext, new CheckPasswordListener() {
                    @Override
                    public void OnPasswordRight() {
                        save();
                    }
                });
                break;
            case R.id.btn_rearing_recommendation:
                UILuancher.startSelectionOfSpeciesActivity(mContext);
                break;
        }
    }

    private void deleteDevice() {
        try {
            showProgressDialog();
            // The request body has the shape {"unbind":{"userId","accessToken","equipmentId"}},
            // with the equipment id read from SPUtils, or "" if none is stored.
            JSONObject json = new JSONObject();
            json.put("userId", AccountManager.getInstance().getUserId());
            json.put("accessToken", AccountManager.getInstance().getToken());
            json.put("equipmentId", SPUtils.get(mContext, "EquipmentId", ""));
            JSONObject params = new JSONObject();
            params.put("unbind", json);
            String data = params.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "unbind", data, new RequestListener() {
                @Override
                public void onFailure(String msg) {
                    // A failed unbind only closes the progress dialog; the stored id is kept and
                    // the screen stays open.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });
                }

                @Override
                public void onComplete(JSONObject response) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            // The stored id and panel password are cleared before
                            // UnBindControlPanelEvent is posted, so a listener that reads SPUtils
                            // in response already finds them empty.
                            SPUtils.put(mContext, "EquipmentId", "");
                            SPUtils.put(mContext, "equipment_pwd", "");

                            EventBus.getDefault().post(new UnBindControlPanelEvent());
                            ToastUtil.showCustomToast(mContext, R.string.unbunding_success);
                            finish();
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Building the JSON or starting the request threw an exception, so the dialog shown
            // above is closed on the UI thread.
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }
    }


    private void save() {
        // Checks run in this order: an empty name (focus returns to the field), a name that
        // AppUtils.isIIIegalCharacter rejects, a name equal to the loaded one, then a missing
        // device record. For example, with "Tank" loaded and " Tank " typed, trimming gives "Tank"
        // and the no-change toast is shown without a request.
        String nick_name_new = et_device_nick_name.getText().toString().trim();
        if (TextUtils.isEmpty(nick_name_new)) {
            ToastUtil.showShort(mContext, getStrForResources(R.string.input_device_nick_name));
            et_device_nick_name.requestFocus();
            return;
        }
        if (!AppUtils.isIIIegalCharacter(nick_name_new)) {
            ToastUtil.showShort(mContext, R.string.device_name_error);
            return;
        }
        if (nick_name_old.equals(nick_name_new)) {
            ToastUtil.showShort(mContext, R.string.not_make_any_changes);
            return;
        }
        if (deviceInfo == null) {
            // No record has loaded yet, so it is fetched again and this save is dropped; the user
            // must press OK once more after it loads.
            queryDeviceInfo();
            return;
        }
        // The password sent comes from the loaded record, not from anything the user typed on this
        // screen.
        editInfo(nick_name_new, deviceInfo.getPassword());
    }

    private void queryDeviceInfo() {
        try {
            showProgressDialog();
            JSONObject json = new JSONObject();
            json.put("userId", AccountManager.getInstance().getUserId());
            json.put("accessToken", AccountManager.getInstance().getToken());
            json.put("equipmentId", SPUtils.get(mContext, "EquipmentId", ""));
            JSONObject params = new JSONObject();
            params.put("getEquiInfo", json);
            String data = params.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "getEquiInfo", data, new RequestListener() {
                @Override
                public void onFailure(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });
                }

                @Override
                public void onComplete(final JSONObject result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                dismissProgressDialog();
                                // fastjson maps the response JSON onto DeviceInfo. The progress
                                // dialog is closed first, so an exception while filling the views
                                // still leaves it dismissed.
                                deviceInfo = JSON.parseObject(result.toString(), DeviceInfo.class);
                                if (deviceInfo != null) {
                                    tv_device_id.setText(deviceInfo.getSsid());
                                    // An empty server name leaves the field and nick_name_old as
                                    // they were; otherwise the cursor is placed at the end of the
                                    // loaded name.
                                    if (!TextUtils.isEmpty(deviceInfo.getUserEquipmentName())) {
                                        nick_name_old = deviceInfo.getUserEquipmentName();
                                        et_device_nick_name.setText(nick_name_old);
                                        et_device_nick_name.setSelection(nick_name_old.length());

                                    }
                                    // The panel password is cached under equipment_pwd only when
                                    // the server sent one, so an empty value never clears a cached
                                    // one.
                                    if (!TextUtils.isEmpty(deviceInfo.getPwd())) {
                                        SPUtils.put(mContext, "equipment_pwd", deviceInfo.getPwd());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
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

    private void editInfo(final String equipmentName, final String password) {
        try {
            showProgressDialog();
            JSONObject json = new JSONObject();
            json.put("userId", AccountManager.getInstance().getUserId());
            json.put("accessToken", AccountManager.getInstance().getToken());
            json.put("equipmentId", SPUtils.get(mContext, "EquipmentId", ""));
            json.put("equipmentName", equipmentName);
            json.put("password", password);
            JSONObject params = new JSONObject();
            // The body has the shape {"edit_info":{userId, accessToken, equipmentId,
            // equipmentName, password}}.
            params.put("edit_info", json);
            String data = params.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "edit_info", data, new RequestListener() {
                @Override
                public void onFailure(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });
                }

                @Override
                public void onComplete(final JSONObject response) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On success the screen simply closes, so nick_name_old needs no
                            // update.
                            dismissProgressDialog();
                            ToastUtil.showShort(mContext, R.string.save_succes);
                            finish();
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


    /**
     * 刷新设备信息
     */
    public void onEvent(RefreshDriverEvent event) {
        if (event == null) return;
        // Reloads only when the event asks for it. A reload overwrites the nickname field with the
        // server name when that name is nonempty, discarding unsaved edits.
        if (event.isRefresh()) {
            queryDeviceInfo();
        }
    }

    /**
     * Closes the editor when a CloseBreakEvent arrives; a null event is ignored.
     */
    public void onEvent(CloseBreakEvent event){
        if (event == null)return;
        finish();
    }

    @Override
    protected void onDestroy() {
        // Compared with this so that a newer editor already stored in instance is not wiped when
        // an older one is destroyed.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
