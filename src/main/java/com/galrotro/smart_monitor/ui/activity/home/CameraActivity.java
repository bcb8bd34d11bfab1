/*
 * Shows the signed-in user's cameras in a pull-to-refresh list: getMyCamera posts a "my_camera"
 * request and fills the shared FList singleton, which each row reads by position. Rows whose
 * contact has a ys_id ask the EZOpenSDK on a background thread for online status, camera number
 * and a capture URL, then post the results to change_handler, which repaints that row on the main
 * thread; other rows are drawn from the contact's stored onLineState. Row buttons check
 * permissions, online state and a password match (or fetch a password through getSmartPwd) before
 * opening play, playback, edit or settings screens. Deleting posts an "unbind" request, then
 * removes the contact from FList, and the handler field refreshes the list. A broadcast receiver
 * is registered in initView and unregistered in onDestroy, and a friend-state broadcast sets
 * isJWnotify so the next row bound skips the SDK query.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.CameraInfo;
import com.galrotro.smart_monitor.entity.CameraPassword;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.thread.NotDoHandlerMessageNonUIThread;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.CameraAdapter;
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.RxPermissionsUtlis;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.ViewHolderUtils;
import com.google.gson.Gson;
import com.landalia.data.Contact;
import com.landalia.global.FList;
import com.landalia.global.NpcCommon;
import com.landalia.utils.Utils;
import com.landalia.widget.HeaderView;
import com.p2p.core.P2PHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

/**
 * 优视摄像头
 */
public class CameraActivity extends BaseActivity {

    private ListView cameraListView;
    private CameraAdapter mAdapter;
    /**
     * Set by pull-to-refresh just before getMyCamera, so that the response clears FList before
     * inserting the fresh rows; the response handler resets it once used.
     */
    private boolean isRefresh = false;
    /**
     * Mirrors the online state most recently written by any row, starting at 2; the stored-state
     * branch of row binding reads it right after copying the contact's value into it.
     */
    private int onLineState = 2;

    /**
     * Overwritten with the contact's ys_id each time a row is bound, so it holds the id of
     * whichever row was laid out last; deleteYSDevice reads this field.
     */
    private String ys_id;
    /**
     * Written from the background query with the first camera number of the device most recently
     * queried.
     */
    private int cameraNo;

    private LinearLayout llyt_prompt;
    private SmartRefreshLayout springview;
    /**
     * Reused by startGO across launches and cleared each time, so no keys from an earlier launch
     * are carried over.
     */
    private Bundle bundle;
    /**
     * Set when a GET_FRIENDS_STATE broadcast arrives; the stored-state branch of row binding
     * resets it, so only the first row bound after the broadcast skips the SDK query.
     */
    private boolean isJWnotify;

    /**
     * 更新添加 自定义Handler (由于自定义的线程运行中不方法直接更新，所以要通过handler来更新)
     */
    Handler change_handler = new Handler(msg -> {
        // Messages arrive after background work has finished, so the finishing check stops a
        // closing screen's views from being touched. In both cases msg.obj is the row view
        // captured at bind time and arg1 is its position.
        if (msg!=null && !CameraActivity.this.isFinishing()) {
            switch (msg.what) {
                // Result of the online-status query. The contact's onLineState decides the look: 1
                // is drawn as online, and any other value is drawn as offline, including the
                // placeholder 2 set before the query.
                case 10000:
                    if(msg.obj!=null) {
                        View view = (View) msg.obj;
                        final int pos = msg.arg1;
                        LogUtils.e(TAG, "接收到的消息===pos="+pos);
                        // The contact is read from the adapter at delivery time by the position
                        // the message carries, not passed inside the message.
                        final Contact contact = (Contact) mAdapter.getItem(pos);
                        if (contact != null) {
                            LogUtils.e(TAG, "接收到的消息===onLineState="+contact.onLineState);
                            ImageView ivPlay = ViewHolderUtils.get(view, R.id.iv_play);// 播放按钮
                            ImageView iv_camera = ViewHolderUtils.get(view, R.id.iv_camera);// 摄像头图标
                            TextView tv_onLine_state = ViewHolderUtils.get(view, R.id.tv_onLine_state);// 摄像头在线情况
                            ImageView ivReplay = ViewHolderUtils.get(view, R.id.iv_replay);// 回放图标
                            TextView tv_replay = ViewHolderUtils.get(view, R.id.tv_replay);// 回放
                            LinearLayout llScreen = ViewHolderUtils.get(view, R.id.llyt_replay);// 回放布局
                            // Play icon, camera icon, status text and the playback button's icon,
                            // text colour and background all switch together between the online
                            // and offline styles.
                            if (contact.onLineState == 1) {
                                // 在线
                                ivPlay.setBackgroundResource(R.drawable.myplay);
                                iv_camera.setBackgroundResource(R.drawable.online1);
                                tv_onLine_state.setText(getStrForResources(R.string.online));

                                ivReplay.setBackgroundResource(R.drawable.playback_default);
                                tv_replay.setTextColor(getResources().getColor(R.color.brown_text));
                                llScreen.setBackgroundResource(R.drawable.color_white_to_gray_left);
                            } else {
                                // 不在线
                                ivPlay.setBackgroundResource(R.drawable.no_play);
                                iv_camera.setBackgroundResource(R.drawable.offline1);
                                tv_onLine_state.setText(getStrForResources(R.string.offline));

                                ivReplay.setBackgroundResource(R.drawable.no_playback);
                                // Offline playback text uses a fixed gray colour instead of a
                                // resource colour.
                                tv_replay.setTextColor(Color.parseColor("#b1b1b1"));
                                llScreen.setBackgroundResource(R.drawable.color_white_to_gray_left_2);
                            }
                        }
                    }
                    break;
                // Result of the capture request. The thumbnail is loaded only when a URL was
                // obtained; a failed capture leaves ys_url null, so the old image stays.
                case 10001:
                if(msg.obj!=null) {
                    View view = (View) msg.obj;
                    final int pos = msg.arg1;
                    LogUtils.e(TAG, "接收到的消息===pos="+pos);
                    final Contact contact = (Contact) mAdapter.getItem(pos);
                    if (contact != null) {
                        HeaderView headerView = ViewHolderUtils.get(view, R.id.iv_thumbnail);
                        LogUtils.e(TAG, "接收到的消息===ys_url="+contact.ys_url);
                        // The finishing check is repeated because the image load uses mContext and
                        // must not start for a closing activity.
                        if(!CameraActivity.this.isFinishing() && !StringUtils.isEmpty(contact.ys_url)) {
                            ImageManager.getInstance().loadGlidePhoto(mContext, contact.ys_url, headerView);
                        }
                    }
                }
                    break;
            }
        }
        // Returning true marks every message as handled, including what codes other than 10000 and
        // 10001.
        return true;
    });


    @Override
    public int getLayoutId() {
        // BaseActivity inflates this layout before calling initView.
        return R.layout.activity_camera;
    }


    @Override
    public void initView() {
        // Sets up the refresh view, the broadcast receiver and the adapter, then empties any
        // camera list left in FList.
        setTitleAndBack(getStrForResources(R.string.camera), true);

        springview = findViewById(R.id.refresh_view);
        // The list has no paging: load-more ends both indicators at once, and only refresh fetches
        // data.
        springview.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                springview.finishRefresh();
                springview.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh fetches only when the "isLogin" preference holds the string "true";
                // otherwise it just stops the spinner, so a logged-out user sees whatever FList
                // already holds.
                String isLogin = SPUtils.get(mContext,"isLogin", "false").toString();
                if ("true".equals(isLogin)) {
                    // The flag must be set before the request so that the response handler clears
                    // the old rows instead of appending duplicates.
                    isRefresh = true;
                    getMyCamera();
                } else {
                    springview.finishRefresh();
                    springview.finishLoadMore();
                }
            }
        });

        cameraListView = findViewById(R.id.cameraListView);
        llyt_prompt = findViewById(R.id.llyt_prompt);

        // Registered once per creation; onDestroy unregisters the same receiver.
        regFilter();

        // The adapter must exist before any broadcast or list refresh calls notifyDataSetChanged
        // on mAdapter.
        initAdapter();

        //登录后首先清除本地保存的摄像头信息列表
        try {
            // Cameras held in FList from an earlier session are dropped. A failure here is only
            // logged, so the screen still opens.
            if (FList.getInstance().size() > 0) {
                FList.getInstance().deleteAllCamera();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // autoRefresh runs in onStart, so each return to this screen triggers onRefresh and, when
        // logged in, a fresh getMyCamera that replaces the list.
        springview.autoRefresh();
    }

    /**
     * Builds an anonymous CameraAdapter whose layoutView binds one row and wires its buttons; any
     * exception is only logged, and the list is then left without an adapter.
     */
    private void initAdapter() {
        try {
            mAdapter = new CameraAdapter(mContext) {

                @Override
                public View layoutView(final int position, View convertView) {
                    // A recycled convertView is reused as is; otherwise item_camera is inflated
                    // with no parent.
                    final View view = convertView == null ? CameraActivity.this.getLayoutInflater().inflate(R.layout.item_camera, null) : convertView;
                    // The divider is shown only above the row at position 0.
                    ViewHolderUtils.get(view, R.id.firstLine).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                    final HeaderView threeelvHeaderView = ViewHolderUtils.get(view, R.id.iv_thumbnail);
                    final ImageView ivPlay = ViewHolderUtils.get(view, R.id.iv_play);//播放按钮
                    final TextView tvCameraName = ViewHolderUtils.get(view, R.id.tv_camera_name);//摄像头名称
                    final ImageView iv_camera = ViewHolderUtils.get(view, R.id.iv_camera);// 摄像头图标
                    final TextView tv_onLine_state = ViewHolderUtils.get(view, R.id.tv_onLine_state);//摄像头在线情况
                    final ImageView ivDelete = ViewHolderUtils.get(view, R.id.iv_delete);//删除摄像头
                    LinearLayout llScreen = ViewHolderUtils.get(view, R.id.llyt_replay);//回放布局
                    final ImageView ivReplay = ViewHolderUtils.get(view, R.id.iv_replay);//回放图标
                    final TextView tv_replay = ViewHolderUtils.get(view, R.id.tv_replay);//回放
                    LinearLayout llEditor = ViewHolderUtils.get(view, R.id.llyt_editor);//编辑摄像头信息布局
                    LinearLayout llSetting = ViewHolderUtils.get(view, R.id.llyt_setting);//设置布局

                    // Row data comes from FList by position, the same list that getMyCamera fills.
                    final Contact contact = FList.getInstance().get(position);
                    tvCameraName.setText(contact.contactName);
                    ys_id = contact.ys_id;
                    // Contacts with a ys_id are queried through the EZOpenSDK off the main thread
                    // unless a friend-state broadcast has just arrived; all other contacts are
                    // drawn at once from their stored state.
                    if(!StringUtils.isEmpty(ys_id) && !isJWnotify) {
                        new NotDoHandlerMessageNonUIThread() {
                            @Override
                            public void doRun() {
                                super.doRun();
                                // The message is built before the query and sent whatever the
                                // outcome, so the row is repainted even when getDeviceInfo throws.
                                Message msg = Message.obtain();
                                msg.what = 10000;
                                msg.obj = view;
                                msg.arg1 = position;

                                // The state is reset to 2 before the query; if the query throws,
                                // the contact keeps 2 and the row is drawn as offline.
                                contact.onLineState = 2;
                                onLineState = contact.onLineState;
                                //查询摄像头当前在线状态
                                try {
                                    // A blocking network call, which is why it runs on this
                                    // background thread rather than in layoutView.
                                    EZDeviceInfo info = EZOpenSDK.getInstance().getDeviceInfo(contact.ys_id);
                                    contact.onLineState = info.getStatus();
                                    onLineState = contact.onLineState;
                                    LogUtils.e(CameraActivity.this.TAG,"获取到的在线状态"+contact.onLineState);
                                    List<EZCameraInfo> cameraInfo = info.getCameraInfoList();
                                    // Only the first camera in the device's list is used; its
                                    // number is stored on the contact for later capture and
                                    // playback.
                                    contact.cameraNo = cameraInfo.get(0).getCameraNo();
                                    cameraNo = contact.cameraNo;
                                } catch (BaseException e) {
                                    LogUtils.e("错误码：===" + e.getErrorInfo().errorCode);
                                    LogUtils.e("错误码：===" + e.getErrorCode());
                                    // Either of these two codes, in either the exception or its
                                    // error info, triggers an access-token check; any other error
                                    // is only logged.
                                    if (e.getErrorCode() == 400902 || e.getErrorCode() == 110002
                                            ||e.getErrorInfo().errorCode == 400902
                                            ||e.getErrorInfo().errorCode == 110002) {
                                        AppUtils.chackYSaccessToken(CameraActivity.this.mContext);
                                    }
                                    e.printStackTrace();
                                }
                                // change_handler is set to null in onDestroy, so threads finishing
                                // after the screen closes post nothing.
                                if (change_handler!=null) {
                                    change_handler.sendMessage(msg);
                                }

                                // A new Message is obtained because the first one now belongs to
                                // the handler's queue and must not be changed.
                                msg = Message.obtain();
                                msg.what = 10001;
                                msg.obj = view;
                                msg.arg1 = position;
                                //获取摄像头图片url
                                String url = null;
                                try {
                                    // Uses the cameraNo set above. If the device query failed, it
                                    // uses whatever cameraNo the contact held before.
                                    url = EZOpenSDK.getInstance().captureCamera(contact.ys_id, contact.cameraNo);
                                } catch (BaseException e) {
                                    e.printStackTrace();
                                }
                                // Stored even when null, so the 10001 message that follows then
                                // loads no image.
                                contact.ys_url = url;
                                if (change_handler!=null) {
                                    change_handler.sendMessage(msg);
                                }
                            }

                        }.start();

                    }else {
                        // This branch consumes the broadcast flag, so only this one row skips the
                        // query; rows bound after it query the SDK again.
                        if(isJWnotify){
                            isJWnotify = false;
                        }
                        // The stored state is drawn synchronously here, with no handler round
                        // trip.
                        onLineState = contact.onLineState;
                        LogUtils.e(CameraActivity.this.TAG, "获取camera是否在线"+"=onLineState="+contact.onLineState);
                        if (onLineState == 1) {
                            // 在线
                            ivPlay.setBackgroundResource(R.drawable.myplay);
                            iv_camera.setBackgroundResource(R.drawable.online1);
                            tv_onLine_state.setText(getStrForResources(R.string.online));

                            ivReplay.setBackgroundResource(R.drawable.playback_default);
                            tv_replay.setTextColor(getResources().getColor(R.color.brown_text));
                            llScreen.setBackgroundResource(R.drawable.color_white_to_gray_left);

                            // The thumbnail is refreshed by contactId, and the boolean passes the
                            // online flag.
                            threeelvHeaderView.updateImage(contact.contactId, true);

                        } else {
                            // 不在线
                            ivPlay.setBackgroundResource(R.drawable.no_play);
                            iv_camera.setBackgroundResource(R.drawable.offline1);
                            tv_onLine_state.setText(getStrForResources(R.string.offline));

                            ivReplay.setBackgroundResource(R.drawable.no_playback);
                            tv_replay.setTextColor(Color.parseColor("#b1b1b1"));
                            llScreen.setBackgroundResource(R.drawable.color_white_to_gray_left_2);

                            threeelvHeaderView.updateImage(contact.contactId, false);
                        }
                    }
                    // The position is kept as a view tag and read back at click time, alongside
                    // the contact the listener looks up from FList.
                    ivPlay.setTag(position);
                    ivPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // Play asks for storage-write and audio-record permissions first; if
                            // they are denied, nothing happens.
                            new RxPermissionsUtlis(CameraActivity.this, getString(R.string.permissions6), new RxPermissionsUtlis.PermissionCallbacks() {
                                @Override
                                public void onPermissionsGranted() {
                                    int pos = (int) v.getTag();
                                    LogUtils.e(CameraActivity.this.TAG,"pos=="+pos);
                                    Contact contact = FList.getInstance().get(pos);
                                    LogUtils.e(CameraActivity.this.TAG ,"点击播放时是否在线"+contact.onLineState);
                                    // Taps on offline contacts do nothing. Contacts with a ys_id
                                    // open the stream through startGO after the password check,
                                    // and the others fetch a password through getSmartPwd, which
                                    // opens the connect screen itself.
                                    if (contact.onLineState == 1) {
                                        if(!StringUtils.isEmpty(contact.ys_id)) {
                                            if(isOkPassword(contact)) {
                                                startGO(contact.ys_id, contact.pwd_user, contact.cameraNo,contact.contactName);
                                            }
                                        } else {
                                            getSmartPwd(contact);
                                        }
                                    }
                                }

                                @Override
                                public void onPermissionsDenied() {

                                }
                            }, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.RECORD_AUDIO);
                        }
                    });

                    ivDelete.setTag(position);
                    ivDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // The contact is looked up from FList by the tagged position before
                            // the confirmation dialog opens, so the dialog acts on that contact.
                            final int pos = (int) v.getTag();
                            final Contact contact = FList.getInstance().get(pos);
                            //弹出是否删除设备的对话框
                            DialogUtils.showIsOkDialog(CameraActivity.this.mContext, getStrForResources(R.string.yes),
                                    getStrForResources(R.string.no), getStrForResources(R.string.delete_the_device), "", new DialogListener() {
                                        @Override
                                        public void onComplete() {
                                            // Contacts with a ys_id are unbound through
                                            // deleteDevice2 with the bind-time position; the
                                            // others go through deleteDevice with the tagged
                                            // position, which also deletes a cached head image.
                                            if(!StringUtils.isEmpty(contact.ys_id)) {
                                                deleteDevice2(contact, position);
                                            } else {
                                                deleteDevice(contact, pos);
                                            }
                                        }

                                        @Override
                                        public void onFail() {
                                        }
                                    });
                        }
                    });
                    // Playback uses the same checks as play: permissions granted, contact online,
                    // and for ys_id contacts a matching password. It then opens the playback
                    // screen that matches the contact type.
                    llScreen.setTag(position);
                    llScreen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            new RxPermissionsUtlis(CameraActivity.this, getString(R.string.permissions6), new RxPermissionsUtlis.PermissionCallbacks() {
                                @Override
                                public void onPermissionsGranted() {
                                    int pos = (int) v.getTag();
                                    final Contact contact = FList.getInstance().get(pos);
                                    LogUtils.e(CameraActivity.this.TAG ,"点击+"+pos+"+播放时是否在线"+contact.onLineState);
                                    if (contact.onLineState == 1) {
                                        if(!StringUtils.isEmpty(contact.ys_id)) {
                                            if(isOkPassword(contact)) {
                                                UILuancher.startdReYSPlayActivity(CameraActivity.this.mContext, contact);
                                            }
                                        } else {
                                            UILuancher.startdRePlayActivity(CameraActivity.this.mContext,contact);
                                        }
                                    }
                                }
                                @Override
                                public void onPermissionsDenied() {

                                }
                            }, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.RECORD_AUDIO);

                        }
                    });
                    // Editing opens for any contact, with no online or password check.
                    llEditor.setTag(position);
                    llEditor.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int pos = (int) v.getTag();
                            final Contact contact = FList.getInstance().get(pos);
                            UILuancher.startEditInfoActivity(CameraActivity.this.mContext, contact);
                        }
                    });
                    llSetting.setTag(position);
                    llSetting.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int pos = (int) v.getTag();
                            final Contact contact = FList.getInstance().get(pos);
                            // Settings check the password only for ys_id contacts, and neither
                            // path checks online state.
                            if(!StringUtils.isEmpty(contact.ys_id)) {
                                if(isOkPassword(contact)) {
                                    UILuancher.startdCameraSettingYSActivity(CameraActivity.this.mContext, contact);
                                }
                            } else {
                                UILuancher.startdCameraSettingActivity(CameraActivity.this.mContext, contact);
                            }
                        }
                    });
                    return view;
                }
            };
            // The adapter is attached only after construction has succeeded inside the try block.
            cameraListView.setAdapter(mAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * True only when pwd_user2 is non-empty and equals userPassword. For example, an empty
     * pwd_user2 or "a" against "b" returns false and shows a long toast, so callers just return.
     */
    private boolean isOkPassword(Contact contact) {
        if(!StringUtils.isEmpty(contact.pwd_user2) && contact.pwd_user2.equals(contact.userPassword)) {
            return true;
        } else {
            ToastUtil.showLong(mContext, R.string.PDGJ0751);
            return false;
        }
    }

    /**
     * Launches CameraYSConnectActivity with four extras: ys_id, pwd_user, cameraNo and
     * contactName.
     */
    private void  startGO(String ys_id,String pwd_user,int cameraNo,String contactName) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Clearing first removes extras from a previous launch, because the bundle object is
        // reused.
        bundle.clear();
        bundle.putString("ys_id",ys_id);
        bundle.putString("pwd_user",pwd_user);
        bundle.putInt("cameraNo",cameraNo);
        bundle.putString("contactName",contactName);
        ActivityUtils.startActivity(bundle, CameraYSConnectActivity.class);
    }


    /**
     * Posts {"my_camera": {userId, accessToken, sceneId}} and rebuilds FList from the "rows" array
     * of the response, ending both refresh indicators on success, failure and parse errors.
     */
    private void getMyCamera() {
        try {
            JSONObject jo = new JSONObject();
            jo.put("userId", AccountManager.getInstance().getUserId());
            jo.put("accessToken", AccountManager.getInstance().getToken());
            // sceneId comes from preferences, with an empty string when none is saved.
            jo.put("sceneId", SPUtils.get(mContext, "sceneId", ""));

            JSONObject jo2 = new JSONObject();
            jo2.put("my_camera", jo);

            final String content = jo2.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "my_camera", content,
                new RequestListener() {
                    @Override
                    public void onComplete(final JSONObject response) {
                        // The listener may be called off the main thread, so list and view updates
                        // are moved to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Only a pull-to-refresh clears the list first; a call made
                                    // without the flag appends the returned rows to what FList
                                    // already holds.
                                    if (isRefresh) {
                                        isRefresh = false;
                                        try {
                                            if (FList.getInstance().size() > 0) {
                                                FList.getInstance().deleteAllCamera();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // A response without "rows" throws here; the catch below ends
                                    // the spinner and leaves the list and prompt unchanged.
                                    int length = response.getJSONArray("rows").length();
                                    //更新摄像头本地信息
                                    Contact user;
                                    FList result = FList.getInstance();
                                    for (int i = 0; i < length; i++) {
                                        // Each row is re-serialised to a string and parsed with
                                        // fastjson into CameraInfo.
                                        CameraInfo cameraInfo = JSON.parseObject(response.getJSONArray("rows").get(i).toString(), CameraInfo.class);
                                        int pname = cameraInfo.getAperture();
                                        user = new Contact();
                                        user.equipmentId = cameraInfo.getEquipmentId();
                                        // Aperture 101 marks rows that get a ys_id: contactId is
                                        // fixed to "1" and the SSID becomes ys_id. For those rows
                                        // pwd_user comes from getPassword and userPassword from
                                        // getPwd; the other branch swaps these two sources.
                                        if(pname==101) {
                                            user.contactId = "1";
                                            user.ys_id = cameraInfo.getSSID();
                                            user.pwd_user = cameraInfo.getPassword();
                                            user.pwd_user2 = cameraInfo.getUserPassword();
                                            user.userPassword = cameraInfo.getPwd();
                                            user.hashID = cameraInfo.getHashID();
                                        } else {
                                            // For rows without a ys_id, the SSID becomes
                                            // contactId, which is what the connect and settings
                                            // screens use.
                                            user.contactId = cameraInfo.getSSID();
                                            user.pwd_user = cameraInfo.getPwd();
                                            user.userPassword = cameraInfo.getPassword();
                                            user.pwd_user2 = cameraInfo.getUserPassword();
                                            // contactPassword is derived by P2PHandler from a
                                            // fixed argument, the same way getSmartPwd sets it.
                                            user.contactPassword = P2PHandler.getInstance().EntryPassword("123");
                                        }
                                        // Every inserted row gets contact type 3, the current
                                        // mThreeNum as its active user, and a zero message count.
                                        user.contactType = 3;
                                        user.activeUser = NpcCommon.mThreeNum;
                                        user.messageCount = 0;
                                        user.contactName = cameraInfo.getUserEquipmentName();
                                        // The local device sync runs after each insert, so n rows
                                        // cause n syncs.
                                        result.insert(user);
                                        // 更新联系人数据库
                                        result.updateLocalDeviceWithLocalFriends();

                                    }

                                    // The empty prompt depends only on the size of this response.
                                    // A non-refresh call that returns zero rows shows the prompt
                                    // even though older rows remain.
                                    if (length>0) {
                                        llyt_prompt.setVisibility(View.GONE);
                                    } else {
                                        llyt_prompt.setVisibility(View.VISIBLE);
                                    }

                                    // 更新在线的设备
                                    result.updateOnlineState();

                                    // Rebinding starts the per-row SDK queries again for every
                                    // ys_id contact.
                                    mAdapter.notifyDataSetChanged();
                                    springview.finishRefresh();
                                    springview.finishLoadMore();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    springview.finishRefresh();
                                    springview.finishLoadMore();
                                }
                            }
                        });

                    }

                    @Override
                    public void onFailure(String msg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                springview.finishRefresh();
                                springview.finishLoadMore();
                            }
                        });
                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts {"getSmartPwd": {userId, equipmentId, accessToken, pwd}} with the contact's pwd_user
     * under a progress dialog. A non-empty returned password is stored as userPassword, and the
     * connect screen opens with mode 1. The dialog is dismissed on success, failure and
     * request-building errors.
     */
    private void getSmartPwd(final Contact contact) {
        try {
            showProgressDialog();
            JSONObject jo = new JSONObject();
            jo.put("userId", AccountManager.getInstance().getUserId());
            jo.put("equipmentId", contact.equipmentId);
            jo.put("accessToken", AccountManager.getInstance().getToken());
            // The contact's pwd_user is sent as the pwd field.
            jo.put("pwd", contact.pwd_user);

            JSONObject jo2 = new JSONObject();
            jo2.put("getSmartPwd", jo);

            final String content = jo2.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "getSmartPwd", content,
                    new RequestListener() {
                        @Override
                        public void onComplete(final JSONObject response) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                    LogUtils.e("getSmartPwd :" + response.toString());
                                    // The whole response is parsed with Gson, so the password is
                                    // read from the top-level fields that CameraPassword maps.
                                    CameraPassword mCameraPwd = new Gson().fromJson(response.toString(), CameraPassword.class);
                                    if (mCameraPwd != null) {
                                        String password = mCameraPwd.getPassword();
                                        // An empty password shows the password-error toast and
                                        // leaves the contact unchanged.
                                        if(!TextUtils.isEmpty(password)){
                                            contact.userPassword = password;
                                            contact.contactPassword = P2PHandler.getInstance().EntryPassword("123");

                                            // The id is checked first and then the derived
                                            // password, each with its own toast and an early
                                            // return before the connect screen opens.
                                            if(TextUtils.isEmpty(contact.contactId)){
                                                ToastUtil.showShort(mContext,R.string.camera_id_error);
                                                return;
                                            }
                                            if(TextUtils.isEmpty(contact.contactPassword)){
                                                ToastUtil.showShort(mContext,R.string.camera_password_error);
                                                return;
                                            }
                                            // Opens the connect screen for this contact with mode
                                            // 1.
                                            UILuancher.startdCameraConnectActivity(mContext, contact, 1);
                                        } else {
                                            ToastUtil.showShort(mContext,getStrForResources(R.string.camera_password_error));
                                        }
                                    } else {
                                        ToastUtil.showShort(mContext,getStrForResources(R.string.camera_password_error));
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(String msg) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                }
                            });
                        }
                    });
        } catch (Exception e) {
            // If building or posting the request throws, the progress dialog is still dismissed on
            // the UI thread.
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
     * Posts {"unbind": {userId, accessToken, equipmentId}} under a progress dialog; on success it
     * removes the contact from FList and updates the empty prompt.
     */
    private void deleteDevice2(final Contact contact, final int position) {
        try {
            showProgressDialog();
            JSONObject jo = new JSONObject();
            // userId and token are read from preferences here, with empty strings as defaults,
            // while getMyCamera takes them from AccountManager.
            jo.put("userId", SPUtils.get(mContext, "userId", ""));
            jo.put("accessToken", SPUtils.get(mContext, "token", ""));
            jo.put("equipmentId", contact.equipmentId);

            JSONObject jo2 = new JSONObject();
            jo2.put("unbind", jo);

            String content = jo2.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "unbind", content, new RequestListener() {
                @Override
                public void onComplete(JSONObject response) {
                    // FList.delete receives the handler field, whose messages trigger
                    // notifyDataSetChanged; this call is made on the callback's thread before the
                    // UI work is posted.
                    FList.getInstance().delete(contact, position, handler);
                        runOnUiThread(() -> {
                            dismissProgressDialog();
                            // The prompt is shown once the last contact is gone, checked after the
                            // delete.
                            if (FList.getInstance().size() <= 0) {
                                llyt_prompt.setVisibility(View.VISIBLE);
                            } else {
                                llyt_prompt.setVisibility(View.GONE);
                            }
                        });
                }
                @Override
                public void onFailure(String msg) {
                    runOnUiThread(() -> dismissProgressDialog());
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
     * Same unbind request as deleteDevice2, but on success it also deletes the contact's cached
     * head image.
     */
    private void deleteDevice(final Contact contact, final int position) {
        try {
            showProgressDialog();
            JSONObject jo = new JSONObject();
            jo.put("userId", SPUtils.get(mContext, "userId", ""));
            jo.put("accessToken", SPUtils.get(mContext, "token", ""));
            jo.put("equipmentId", contact.equipmentId);

            JSONObject jo2 = new JSONObject();
            jo2.put("unbind", jo);

            String content = jo2.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "unbind", content, new RequestListener() {
                @Override
                public void onComplete(JSONObject response) {
                    dismissProgressDialog();
                    // The contact is removed before the prompt is updated, so the size check
                    // counts the remaining contacts.
                    FList.getInstance().delete(contact, position, handler);
                    //删除本地头像缓存文件
                    File f = new File("/sdcard/screenshot/tempHead/" + NpcCommon.mThreeNum + "/" + contact.contactId + ".jpg");
                    Utils.deleteFile(f);

                    if (FList.getInstance().size() <= 0) {
                        llyt_prompt.setVisibility(View.VISIBLE);
                    } else {
                        llyt_prompt.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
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
     * Deletes the device named by the ys_id field through the EZOpenSDK on a background thread; on
     * success it unbinds on the server through deleteDevice2, and otherwise it shows a toast.
     */
    private void deleteYSDevice(final Contact contact,final int position){
        new NotDoHandlerMessageNonUIThread() {
            @Override
            public void doRun() {
                super.doRun();
                boolean result;
                //删除设备
                try {
                    // The blocking SDK call runs on this thread; its boolean result is handed to
                    // the UI thread for the toast or the unbind.
                    result = EZOpenSDK.getInstance().deleteDevice(ys_id);
                    runOnUiThread(() -> {
                        // The server unbind runs only after the SDK reports that the delete
                        // succeeded.
                        if (result) {
                            deleteDevice2(contact,position);
                        } else {
                            ToastUtil.showShort(CameraActivity.this.mContext,R.string.delete_camera_err);
                        }
                    });
                } catch (BaseException e) {
                    // Same two codes as in the row query trigger the access-token check; other
                    // failures are only logged, with no toast.
                    if (e.getErrorCode() == 400902 || e.getErrorCode() == 110002
                            || e.getErrorInfo().errorCode == 400902
                            ||e.getErrorInfo().errorCode == 110002) {
                        AppUtils.chackYSaccessToken(CameraActivity.this.mContext);
                    }
                    e.printStackTrace();
                }

            }

        }.start();
    }





    // 注册广播接收
    public void regFilter() {
        // Lists the actions this screen listens for, including the system connectivity change.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.yoosee.refresh.contants");
        filter.addAction("com.yoosee.GET_FRIENDS_STATE");
        filter.addAction("com.yoosee.LOCAL_DEVICE_SEARCH_END");
        filter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("com.yoosee.RET_GET_REMOTE_DEFENCE");
        filter.addAction("com.yoosee.SETTING_WIFI_SUCCESS");
        filter.addAction("com.yoosee.ADD_CONTACT_SUCCESS");
        filter.addAction("com.yoosee.ACK_RET_CHECK_PASSWORD");
        mContext.registerReceiver(mReceiver, filter);
    }


    /**
     * Runs on the main thread. A friend-state broadcast logs each contact and rebinds the list; a
     * remote-defence reply clears that contact's pending click flag.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.e(TAG, "mReceiver收到广播==" + intent.getAction());
            // getAction is compared directly, so a broadcast with no action would throw here.
            if (intent.getAction().equals("com.yoosee.GET_FRIENDS_STATE")) {
                FList fList = FList.getInstance();
                for (int index = 0; index < fList.size(); index++) {
                    LogUtils.e("查询后的contactId==" + fList.get(index).contactId);
                    LogUtils.e("查询后的onLineState==" + fList.get(index).onLineState);
                }
                // Setting the flag before the rebind makes the first row bound use the states that
                // FList already holds.
                isJWnotify = true;
                mAdapter.notifyDataSetChanged();
            } else if (intent.getAction().equals("com.yoosee.RET_GET_REMOTE_DEFENCE")) {
                int state = intent.getIntExtra("state", -1);
                String contactId = intent.getStringExtra("contactId");
                Contact contact = FList.getInstance().isContact(contactId);
                // isContact returns null for an unknown contactId, in which case nothing changes;
                // the flag is cleared only when it was set.
                if (null != contact && contact.isClickGetDefenceState) {
                    FList.getInstance().setIsClickGetDefenceState(contactId, false);
                }
            } else if (intent.getAction().equals("com.yoosee.ENTER_DEVICE_SETTING")) {
                Contact contact = (Contact) intent.getSerializableExtra("contact");
                P2PHandler.getInstance().checkPassword(contact.contactId, contact.contactPassword, 0);
            }
        }
    };

    /**
     * Passed to FList.delete; whatever message it receives, it rebinds the list.
     */
    android.os.Handler handler = new android.os.Handler(msg -> {
        mAdapter.notifyDataSetChanged();
        return true;
    });


    @Override
    protected void onDestroy() {
        // Nulling the handler before teardown makes background row threads skip their posts.
        change_handler = null;
        super.onDestroy();
        // Unregisters the receiver that regFilter registered in initView.
        unregisterReceiver(mReceiver);
    }


}
