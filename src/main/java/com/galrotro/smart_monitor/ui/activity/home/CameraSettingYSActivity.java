/*
 * Shows and changes the settings of one camera, passed in as a serialized Contact extra. It shows
 * the camera's name and online state, loads a fresh snapshot, and reads the full-day recording
 * switch from the camera cloud HTTP API. Taps do three things: toggle full-day recording after
 * checking the storage media, offering a format where needed; mirror the image and then save the
 * new flip state to the app backend; or reset the device by deleting it through EZOpenSDK and then
 * notifying the backend. Blocking SDK calls run on NotDoHandlerMessageNonUIThread workers and post
 * view changes back with runOnUiThread. OkGo callbacks update views directly.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.thread.NotDoHandlerMessageNonUIThread;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.LoadDialog;
import com.galrotro.smart_monitor.util.RxTimerUtil;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.landalia.data.Contact;
import com.landalia.widget.HeaderView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZStorageStatus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 摄像头设置界面
 */
public class CameraSettingYSActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Starts from contact.hashID and flips only after both the mirror request and the hashId
     * upload succeed, so it follows the state last saved to the backend.
     */
    private boolean isOpenReverse = false; // 是否开启反转
    /**
     * getSDstatus inverts this value to choose what to request, so it must match the device: a
     * stale 1 would ask to turn recording off again.
     */
    private int last_record = 0; //0是关闭,1是打开
    private ImageView iv_camera, iv_all_day_video, iv_watch_flip;
    private TextView tv_onLine_state;
    private TextView tv_camera_name;
    private Button btn_reset_device;
    private LinearLayout llyt_change_pwd;
    /**
     * The format confirmation dialog, built on first use and reused afterwards.
     */
    private Dialog show;
    /**
     * Storage index from the SDK and position in the status list. showDiaolg writes both before
     * showing the dialog, and its confirm handler reads them.
     */
    private int formatIndex, formatPos;
    /**
     * Stays null when the intent has no extras. Every later method reads it without a check.
     */
    private Contact contact = null;
    private HeaderView iv_thumbnail; // 摄像头截图

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera_setting;
    }

    @Override
    public void initView() {
        // The caller must put the Contact under the extra key "Contact".
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            contact = (Contact) bundle.getSerializable("Contact");
        }
        setTitleAndBack(getStrForResources(R.string.device_setting), true);
        iv_thumbnail = findViewById(R.id.iv_thumbnail);
        tv_camera_name = findViewById(R.id.tv_camera_name);
        iv_camera = findViewById(R.id.iv_camera);
        tv_onLine_state = findViewById(R.id.tv_onLine_state);
        iv_all_day_video = findViewById(R.id.iv_all_day_video);
        iv_watch_flip = findViewById(R.id.iv_watch_flip);
        btn_reset_device = findViewById(R.id.btn_reset_device);

        if (contact != null) {
            tv_camera_name.setText(contact.contactName);
            // Only onLineState 1 counts as online. Any other value shows the offline icon and
            // text. Both branches set the same thumbnail placeholder.
            if (contact.onLineState == 1) {
                iv_thumbnail.setBackgroundResource(R.drawable.bg_thumbnail_camera);
                iv_camera.setBackgroundResource(R.drawable.online1);
                tv_onLine_state.setText(getStrForResources(R.string.online));
            } else {
                iv_thumbnail.setBackgroundResource(R.drawable.bg_thumbnail_camera);
                iv_camera.setBackgroundResource(R.drawable.offline1);
                tv_onLine_state.setText(getStrForResources(R.string.offline));
            }
        }

        // captureCamera returns its result directly and can throw, so it runs on a worker thread
        // and hands the picture URL to the UI thread.
        new NotDoHandlerMessageNonUIThread() {
            @Override
            public void doRun() {
                super.doRun();
                try {
                    String picUrl = EZOpenSDK.getInstance().captureCamera(contact.ys_id, contact.cameraNo);
                    runOnUiThread(() -> {
                        // The activity may have closed while the capture ran. An empty URL leaves
                        // the placeholder background in place.
                        if (!isFinishing() && !StringUtils.isEmpty(picUrl)) {
                            ImageManager.getInstance().loadGlidePhoto(mContext, picUrl, iv_thumbnail);
                        }
                    });
                } catch (BaseException e) {
                    // A refresh of the SDK access token is requested when either the top-level
                    // code or the nested error info code equals either of these two values. All
                    // other errors are only logged.
                    if (e.getErrorCode() == 400902 ||
                            e.getErrorCode() == 110002 ||
                            e.getErrorInfo().errorCode == 400902 ||
                            e.getErrorInfo().errorCode == 110002) {
                        AppUtils.chackYSaccessToken(mContext);
                    }
                    e.printStackTrace();
                }
            }
        }.start();

        llyt_change_pwd = findViewById(R.id.llyt_change_pwd);
        llyt_change_pwd.setOnClickListener(this);
        iv_all_day_video.setOnClickListener(this);
        iv_watch_flip.setOnClickListener(this);
        btn_reset_device.setOnClickListener(this);

        // One progress dialog covers the initial load. Only the recording-status callback closes
        // it, because getCameraSetting2 reads local data and returns at once.
        showProgressDialog();
        getCameraSetting();
        getCameraSetting2();
    }

    private void getCameraSetting2() {
        // Only the string "1" means flip is on. Any other hashID, including null, shows the off
        // switch, since equals is called on the literal.
        isOpenReverse = "1".equals(contact.hashID);
        if (isOpenReverse) {
            iv_watch_flip.setBackgroundResource(R.drawable.open);
        } else {
            iv_watch_flip.setBackgroundResource(R.drawable.close_setting);
        }
    }

    /**
     * Saves the flip state to the app backend after the device has been mirrored. The request body
     * is wrapped under the same key as the action name.
     */
    private void upHashId() {
        try {
            JSONObject getData = new JSONObject();
            getData.put("equipmentId", contact.equipmentId);
            // Sends the opposite of the current state. For example, with isOpenReverse false it
            // sends "1", which getCameraSetting2 reads back as on; with it true it sends "2".
            getData.put("hashId", !isOpenReverse ? "1" : "2");
            JSONObject getJsonObject = new JSONObject();
            getJsonObject.put("upHashId", getData);
            String getDataJson = getJsonObject.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "upHashId", getDataJson, new RequestListener() {
                @Override
                public void onComplete(JSONObject response) {
                    // The listener may call back off the UI thread, so the dialog, field and
                    // switch image are all updated inside runOnUiThread. The field flips only
                    // here, after the server accepted.
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        if (isOpenReverse) {
                            isOpenReverse = false;
                            iv_watch_flip.setBackgroundResource(R.drawable.close_setting);
                        } else {
                            isOpenReverse = true;
                            iv_watch_flip.setBackgroundResource(R.drawable.open);
                        }
                    });
                }

                @Override
                public void onFailure(String error) {
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        ToastUtil.showLong(mContext, R.string.PDGJ0747);
                    });
                }
            });
        } catch (Exception e) {
            // Covers a failed put or an exception from postData. The dialog opened by
            // setCameraFlip is closed and the same failure toast is shown.
            e.printStackTrace();
            runOnUiThread(() -> {
                dismissProgressDialog();
                ToastUtil.showLong(mContext, R.string.PDGJ0747);
            });
        }
    }


    /**
     * 获取摄像头全天录像状态
     */
    private void getCameraSetting() {
        // Reads the full-day recording switch using the SDK access token and the device serial. A
        // success reply carries code "200" and data.enable; "1" means on and any other value means
        // off.
        OkGo.<String>post("https://open.ys7.com/api/lapp/device/fullday/record/switch/status")
                .tag(this)
                .params("accessToken", EZOpenSDK.getInstance().getEZAccessToken().getAccessToken())
                .params("deviceSerial", contact.ys_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The dialog is closed before parsing, so every reply closes it. A non-200
                        // code or bad JSON leaves last_record and the switch image unchanged.
                        dismissProgressDialog();
                        String state = response.body();
                        LogUtils.e(TAG, "获取全天录像状态==" + state);
                        try {
                            JSONObject jsonObject = new JSONObject(state);
                            if ("200".equals(jsonObject.getString("code"))) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                if ("1".equals(data.getString("enable"))) {//全天录像开启
                                    last_record = 1;
                                    iv_all_day_video.setBackgroundResource(R.drawable.open);
                                } else {//关闭
                                    last_record = 0;
                                    iv_all_day_video.setBackgroundResource(R.drawable.close_setting);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        dismissProgressDialog();
                        // Network or HTTP errors only close the dialog and fall through to the
                        // StringCallback default.
                        super.onError(response);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llyt_change_pwd:
                UILuancher.startdChangeCameraPasswordActivity(mContext, contact);
                break;
            case R.id.iv_all_day_video:
                // The dialog opened here is closed by whichever branch getSDstatus or
                // setCameraSetting ends in.
                showProgressDialog();
                getSDstatus();
                break;
            case R.id.iv_watch_flip: //监控翻转
                setCameraFlip();
                break;
            case R.id.btn_reset_device: //重置设备
                // Reset runs only when the user confirms. Cancel reaches the empty onFail and
                // leaves the device untouched.
                DialogUtils.showIsOkDialog(mContext, getString(R.string.confirm),
                        getString(R.string.cancel),
                        getString(R.string.sure_reset_device_title),
                        getString(R.string.sure_reset_device_tips),
                        new DialogListener() {
                            @Override
                            public void onComplete() {
                                deleteYSDevice();
                            }

                            @Override
                            public void onFail() {

                            }
                        });
                break;
        }
    }

    /**
     * 获取 SD 卡状态
     */
    private void getSDstatus() {
        new NotDoHandlerMessageNonUIThread() {

            @Override
            public void doRun() {
                super.doRun();
                try {
                    // getStorageStatus is a blocking SDK call. Its list is handed to the UI
                    // thread, where each medium is checked.
                    List<EZStorageStatus> list = EZOpenSDK.getInstance().getStorageStatus(contact.ys_id);
                    runOnUiThread(() -> {
                        if (list != null && list.size() > 0) {
                            EZStorageStatus status = null;
                            // Each medium is handled in turn by its status. 0 sends the recording
                            // toggle, 1 or 2 offers a format, and 3 shows a message. Any other
                            // status does nothing for that medium.
                            for (int i = 0; i < list.size(); i++) {
                                status = list.get(i);
                                int sdStatus = status.getStatus();
                                LogUtils.e(TAG, "存储介质" + i + " status==" + sdStatus);
                                if (sdStatus == 0) {
                                    int status2 = 0; //0是关闭,1是打开
                                    // The request asks for the opposite of the known state. For
                                    // example, last_record 1 gives status2 0, which asks to turn
                                    // recording off.
                                    if (last_record == 1) {
                                        status2 = 0;
                                    } else {
                                        status2 = 1;
                                    }
                                    setCameraSetting(status2);
                                } else if (sdStatus == 1 || sdStatus == 2) {
                                    dismissProgressDialog();
                                    showDiaolg(list.get(i).getIndex(), i);
                                } else if (sdStatus == 3) {
                                    dismissProgressDialog();
                                    ToastUtil.showLong(mContext, R.string.PDGJ0738);
                                }
                            }
                        } else {
                            // A null or empty list means no storage was reported, so the toggle is
                            // not attempted.
                            dismissProgressDialog();
                            ToastUtil.showLong(mContext, R.string.PDGJ0247);
                        }
                    });
                } catch (BaseException e) {
                    // Every SDK error closes the dialog and shows the failure toast. The same two
                    // codes as in initView also trigger the token check.
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        ToastUtil.showLong(mContext, R.string.PDGJ0758);
                    });
                    if (e.getErrorCode() == 400902 ||
                            e.getErrorCode() == 110002 ||
                            e.getErrorInfo().errorCode == 400902 ||
                            e.getErrorInfo().errorCode == 110002) {
                        AppUtils.chackYSaccessToken(mContext);
                    }
                    e.printStackTrace();
                }

            }
        }.start();
    }

    // 设置摄像头翻转
    private void setCameraFlip() {
        showProgressDialog();
        // Sends mirror command 2 for the camera's channel. Only a "200" reply chains into
        // upHashId, which keeps the dialog open until the backend answers. Every other outcome
        // closes the dialog here with the failure toast.
        OkGo.<String>post("https://open.ys7.com/api/lapp/device/ptz/mirror")
                .tag(this)
                .params("accessToken", EZOpenSDK.getInstance().getEZAccessToken().getAccessToken())
                .params("deviceSerial", contact.ys_id)
                .params("channelNo", contact.cameraNo)
                .params("command", 2)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String state = response.body();
                        // The log label is the same text used for the recording-status reply, but
                        // this is the mirror response.
                        LogUtils.e(TAG, "获取全天录像状态==" + state);
                        try {
                            JSONObject jsonObject = new JSONObject(state);
                            if ("200".equals(jsonObject.getString("code"))) {
                                upHashId();
                            } else {
                                dismissProgressDialog();
                                ToastUtil.showLong(mContext, R.string.PDGJ0747);
                            }
                        } catch (JSONException e) {
                            dismissProgressDialog();
                            ToastUtil.showLong(mContext, R.string.PDGJ0747);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        dismissProgressDialog();
                        ToastUtil.showLong(mContext, R.string.PDGJ0747);
                        super.onError(response);
                    }
                });
    }

    // 删除萤石摄像头
    private void deleteYSDevice() {
        showProgressDialog();
        // Deletion goes through the SDK first, and resetCamera runs on the same worker thread only
        // when deleteDevice returns true. The dialog stays up until resetCamera's callbacks close
        // it.
        new NotDoHandlerMessageNonUIThread() {

            @Override
            public void doRun() {
                super.doRun();
                try {
                    // A false return and a thrown BaseException both close the dialog with the
                    // reset error toast. The exception path also runs the token check.
                    boolean isSuccess = EZOpenSDK.getInstance().deleteDevice(contact.ys_id);
                    if (isSuccess) {
                        resetCamera(contact.equipmentId);
                    } else {
                        runOnUiThread(() -> {
                            dismissProgressDialog();
                            ToastUtil.showShort(mContext, R.string.reset_camera_err);
                        });
                    }
                } catch (BaseException e) {
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        ToastUtil.showShort(mContext, R.string.reset_camera_err);
                    });
                    if (e.getErrorCode() == 400902 ||
                            e.getErrorCode() == 110002 ||
                            e.getErrorInfo().errorCode == 400902 ||
                            e.getErrorInfo().errorCode == 110002) {
                        AppUtils.chackYSaccessToken(mContext);
                    }
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 设置摄像头全天录像
     */
    private void setCameraSetting(final int last_modify_record) {
        // Sends the requested enable value, 0 or 1, with the device serial and channel.
        // last_record and the switch image change only on a "200" reply. After a failure the next
        // tap requests the same change again.
        OkGo.<String>post("https://open.ys7.com/api/lapp/device/fullday/record/switch/set")
                .tag(this)
                .params("accessToken", EZOpenSDK.getInstance().getEZAccessToken().getAccessToken())
                .params("deviceSerial", contact.ys_id)
                .params("enable", last_modify_record)
                .params("channelNo", contact.cameraNo)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Closed before parsing, so every reply ends the progress started in
                        // onClick.
                        dismissProgressDialog();
                        String getAllDayVideo = response.body();
                        LogUtils.e(TAG, "获取全天录像状态==" + getAllDayVideo);
                        try {
                            JSONObject jsonObject = new JSONObject(getAllDayVideo);
                            if ("200".equals(jsonObject.getString("code"))) {
                                last_record = last_modify_record;
                                if (last_record == 1) { //0是关闭,1是打开
                                    iv_all_day_video.setBackgroundResource(R.drawable.open);
                                } else {
                                    iv_all_day_video.setBackgroundResource(R.drawable.close_setting);
                                }
                            } else {
                                ToastUtil.showLong(mContext, R.string.PDGJ0758);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showLong(mContext, R.string.PDGJ0758);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        dismissProgressDialog();
                        ToastUtil.showLong(mContext, R.string.PDGJ0758);
                        super.onError(response);
                    }
                });
    }

    /**
     * Runs on the worker thread from deleteYSDevice, so every UI change goes through
     * runOnUiThread. The body carries the user id and app token from AccountManager under the key
     * "resetCamera".
     */
    private void resetCamera(String deviceid) {
        try {
            JSONObject getData = new JSONObject();
            getData.put("userId", AccountManager.getInstance().getUserId());
            getData.put("accessToken", AccountManager.getInstance().getToken());
            getData.put("equipmentId", deviceid);
            JSONObject getJsonObject = new JSONObject();
            getJsonObject.put("resetCamera", getData);
            String getDataJson = getJsonObject.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "resetCamera", getDataJson,
                    new RequestListener() {
                        @Override
                        public void onComplete(JSONObject data) {
                            // On success the dialog closes, a success toast shows and the activity
                            // finishes, returning the user to the previous screen.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                    ToastUtil.showCustomToast(mContext, R.string.reset_success);
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void onFailure(String data) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A backend failure closes the dialog and shows an error,
                                    // even though the EZ deletion has already succeeded.
                                    dismissProgressDialog();
                                    ToastUtil.showShort(mContext, R.string.reset_camera_err);
                                }
                            });
                        }
                    });
        } catch (Exception e) {
            // A failure while building or sending the request only closes the dialog, with no
            // toast.
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }
    }

    private void showDiaolg(final int index, final int i) {
        // The dialog is built on the first call only. Later calls re-show the same dialog, whose
        // listener reads the index and i stored by the latest call.
        formatIndex = index;
        formatPos = i;
        if (show == null) {
            // The first button only closes the dialog. The second button closes it and starts the
            // format on a worker thread.
            show = StyledDialog.buildIosAlert("", getString(R.string.PDGJ0741),
                    new MyDialogListener() {
                        @Override
                        public void onFirst() {
                            StyledDialog.dismiss(show);
                        }

                        @Override
                        public void onSecond() {
                            StyledDialog.dismiss(show);
                            // Copies the fields as they are at tap time, so the worker thread uses
                            // the values of the dialog that was confirmed.
                            final int index = formatIndex;
                            final int i = formatPos;
                            new NotDoHandlerMessageNonUIThread() {

                                @Override
                                public void doRun() {
                                    super.doRun();
                                    try {
                                        // Formats the medium by its SDK index. Progress is then
                                        // read once at once and every 3000 ms through RxTimerUtil.
                                        // progress stops the timer at 100 percent, and onDestroy
                                        // stops it otherwise.
                                        EZOpenSDK.getInstance().formatStorage(contact.ys_id, index);
                                        progress(i);
                                        RxTimerUtil.interval(3000L, number -> {//每3秒查询格式化进度
                                            progress(i);
                                        });
                                    } catch (BaseException e) {
                                        e.printStackTrace();
                                        // This error code gets its own message. Any other
                                        // format error shows a general failure message.
                                        if (e.getErrorCode() == 120006) {
                                            runOnUiThread(() -> {
                                                ToastUtil.showLong(mContext, R.string.PDGJ0739);
                                                dismissProgressDialog();
                                            });
                                        } else {
                                            runOnUiThread(() -> {
                                                ToastUtil.showLong(mContext, R.string.PDGJ0758);
                                                dismissProgressDialog();
                                            });
                                        }
                                    }
                                }
                            }.start();
                        }
                    }).setBtnText(getString(R.string.cancel), getString(R.string.confirm))
                    .setBtnColor(R.color.lcColorGray, R.color.theme_color, 0).show();
        } else {
            show.show();
        }
    }

    /**
     * Each call starts its own worker thread. It re-reads the storage list and takes the entry at
     * list position i, not the SDK index.
     */
    private void progress(int i) {
        new NotDoHandlerMessageNonUIThread() {

            @Override
            public void doRun() {
                super.doRun();
                try {
                    int formatRate = EZOpenSDK.getInstance().getStorageStatus(contact.ys_id).get(i).getFormatRate();
                    LogUtils.e(TAG, "获取格式化进度==formatRate=" + formatRate);
                    runOnUiThread(() -> {
                        // The same loading dialog is shown again on each tick with the latest
                        // rate. For example, formatRate 40 appends "40%" to the text.
                        LoadDialog.show(CameraSettingYSActivity.this, getString(R.string.PDGJ0738) + formatRate + "%", true);
                        // A rate of 100 or more ends polling: the timer is cancelled, the loading
                        // dialog is closed and a completion toast shows.
                        if (formatRate >= 100) {
                            RxTimerUtil.cancel();
                            LoadDialog.dismiss(CameraSettingYSActivity.this);
                            ToastUtil.showLong(mContext, R.string.PDGJ0740);
                        }
                    });
                } catch (BaseException e) {
                    e.printStackTrace();
                    // Only this code closes the progress dialog. Other errors are only logged, and
                    // the timer keeps running, so the next tick queries again.
                    if (e.getErrorCode() == 120006) {
                        runOnUiThread(() -> {
                            dismissProgressDialog();
                        });
                    }
                }
            }
        }.start();

    }

    @Override
    protected void onDestroy() {
        // Stops the format-progress polling so it does not run after the screen has closed.
        RxTimerUtil.cancel();
        super.onDestroy();
    }
}
