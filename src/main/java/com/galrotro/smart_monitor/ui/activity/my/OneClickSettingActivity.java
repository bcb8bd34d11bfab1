/*
 * Shows details read from a scanned QR code and, on confirmation, moves on to the control panel.
 * initView finds the views and picks a debug or release base URL from MyApp.isLocal. If the extras
 * carry a scan result, it stores the text in fileData and calls get. get fetches postUrl +
 * fileData with OkHttp, parses the body with fastjson into a ControlPanelBean, stores it on MyApp,
 * keeps its jack part in oneInfo, and posts runnableUi through handler to fill the text views. The
 * button needs a saved EquipmentId, then asks for confirmation before opening the control panel
 * and closing this screen.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.bean.ControlPanelBean;
import com.galrotro.smart_monitor.http.HttpUrl;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OneClickSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra key whose text becomes the path appended to postUrl in get.
     */
    public static final String INTENT_EXTRA_KEY_QR_SCAN = "qr_scan_result";
    private Button btn_one_click_setting;
    private LinearLayout btn_back;
    private TextView tv_sharing_pet, tv_sharing_c1,
            tv_sharing_c2, tv_sharing_c3, tv_sharing_c4,
            tv_sharing_c5, tv_sharing_c6, tv_who, tv_title;
    /**
     * Created in initView, which is where get is called; the response callback posts runnableUi
     * through it.
     */
    private Handler handler = null;
    /**
     * Set at the start of initView; get needs it before it builds the request URL.
     */
    private String postUrl;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                OneClickSettingActivity.this.finish();
                break;

            case R.id.btn_one_click_setting:
                // An empty saved EquipmentId shows a toast and stops, so the dialog is never
                // shown.
                String deviceId = (String) SPUtils.get(mContext, "EquipmentId", "");
                if (StringUtils.isEmpty(deviceId)) {
                    ToastUtil.showShort(mContext,getString(R.string.PDHT0748));
                    return;
                }
                DialogUtils.showOkDialogCenter_Tj(mContext, getStrForResources(R.string.yes),
                        getStrForResources(R.string.no), getStrForResources(R.string.tip),
                        getStrForResources(R.string.PDGJ0623), new DialogListener() {
                            @Override
                            public void onComplete() {
                                // Finishing after the launch removes this screen from the back
                                // stack.
                                UILuancher.startControlPanelActivity(mContext,"111");
                                OneClickSettingActivity.this.finish();
                            }

                            @Override
                            public void onFail() {

                            }
                        });

                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_one_click_setting;
    }

    @Override
    public void initView() {
        postUrl = MyApp.getInstance().isLocal() ? HttpUrl.DEBUG_IMAGE_URL : HttpUrl.RELEASE_IMAGE_URL;
        btn_one_click_setting = findViewById(R.id.btn_one_click_setting);
        btn_back = findViewById(R.id.btn_back);
        tv_who = findViewById(R.id.tv_who);
        tv_title = findViewById(io.rong.imkit.R.id.tv_title);

        tv_sharing_pet = findViewById(R.id.tv_sharing_pet);

        tv_sharing_c1 = findViewById(R.id.tv_sharing_c1);
        tv_sharing_c2 = findViewById(R.id.tv_sharing_c2);
        tv_sharing_c3 = findViewById(R.id.tv_sharing_c3);
        tv_sharing_c4 = findViewById(R.id.tv_sharing_c4);
        tv_sharing_c5 = findViewById(R.id.tv_sharing_c5);
        tv_sharing_c6 = findViewById(R.id.tv_sharing_c6);

        btn_one_click_setting.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        handler = new Handler();

        // With no extras at all, nothing is loaded and no toast is shown; the views keep their
        // layout text.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // A missing or empty scan result shows a toast and sends no request.
            if (!TextUtils.isEmpty(bundle.getString(INTENT_EXTRA_KEY_QR_SCAN))) {
                LogUtils.e("走到这里了", "走到这里了");
                tv_title.setText(R.string.PDGJ0599);
                btn_one_click_setting.setText(R.string.PDGJ0622);
                // fileData must be set before get, which appends it to postUrl.
                fileData = bundle.getString(INTENT_EXTRA_KEY_QR_SCAN);
                get();
            } else {
                Toast.makeText(mContext, "文本信息不能为空！", Toast.LENGTH_SHORT).show();
            }
        }


    }

    String fileData;

    private void get() {
        showProgressDialog();
        // A new client is built for each call. enqueue runs the request in the background, and
        // OkHttp calls the callbacks on a worker thread.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(postUrl + fileData).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On network failure only the dialog is dismissed, and the views keep their
                // defaults.
                dismissProgressDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissProgressDialog();
                // A reply that is not successful is closed unread and changes nothing.
                if (response.isSuccessful()) {
                    String fileText = response.body().string();
                    LogUtils.json("读取后台服务器地址数据", fileText + "");
                    ControlPanelBean controlArr;
                    try {
                        // A body fastjson cannot parse is treated like a null result: get returns
                        // and leaves the views unchanged.
                        controlArr = JSON.parseObject(fileText, ControlPanelBean.class);
                    } catch (JSONException ex) {
                        controlArr = null;
                    }
                    if (controlArr == null) {
                        return;
                    }
                    // oneInfo may be null here; runnableUi checks for that before touching any
                    // view.
                    oneInfo = controlArr.getJack();
                    if (oneInfo != null) {
                        LogUtils.e("utc2ScannerTime", "定时--timeZoneName==" + oneInfo.getTimeZoneName());
                    }
                    // The parsed bean is stored on MyApp even when its jack part is null.
                    MyApp.getInstance().setControlArr(controlArr);
                    new Thread() {
                        @Override
                        public void run() {
                            // The view updates go through handler rather than running on the
                            // OkHttp thread that delivered the response.
                            handler.post(runnableUi);
                        }
                    }.start();
                } else {
                    response.close();
                }

            }
        });
    }


    /**
     * Written in get's response callback and read by runnableUi.
     */
    private ControlPanelBean.JackBean oneInfo;

    /**
     * Fills seven text views from oneInfo, and each empty field falls back to the
     * R.string.PDGJ0613 text. For example, an empty jack1 makes tv_sharing_c1 show that text, and
     * tv_who is formatted from R.string.PDGJ0620 with the nickname or the same fallback plus a
     * space.
     */
    Runnable runnableUi = new Runnable() {
        @Override
        public void run() {
            // When oneInfo is null, the views are left as they were.
            if (oneInfo != null) {
                if (!TextUtils.isEmpty(oneInfo.getNickName())) {
                    tv_who.setText(String.format(getString(R.string.PDGJ0620), oneInfo.getNickName() + " "));
                } else {
                    tv_who.setText(String.format(getString(R.string.PDGJ0620), getString(R.string.PDGJ0613) + " "));
                }

                if (!TextUtils.isEmpty(oneInfo.getType())) {
                    tv_sharing_pet.setText(oneInfo.getType());
                } else {
                    tv_sharing_pet.setText(getResources().getString(R.string.PDGJ0613));

                }
                if (!TextUtils.isEmpty(oneInfo.getJack1())) {
                    tv_sharing_c1.setText(oneInfo.getJack1());

                } else {
                    tv_sharing_c1.setText(getResources().getString(R.string.PDGJ0613));

                }
                if (!TextUtils.isEmpty(oneInfo.getJack2())) {
                    tv_sharing_c2.setText(oneInfo.getJack2());

                } else {
                    tv_sharing_c2.setText(getResources().getString(R.string.PDGJ0613));

                }
                if (!TextUtils.isEmpty(oneInfo.getJack3())) {
                    tv_sharing_c3.setText(oneInfo.getJack3());

                } else {
                    tv_sharing_c3.setText(getResources().getString(R.string.PDGJ0613));

                }
                if (!TextUtils.isEmpty(oneInfo.getJack4())) {
                    tv_sharing_c4.setText(oneInfo.getJack4());

                } else {
                    tv_sharing_c4.setText(getResources().getString(R.string.PDGJ0613));

                }
                if (!TextUtils.isEmpty(oneInfo.getJack5())) {
                    tv_sharing_c5.setText(oneInfo.getJack5());

                } else {
                    tv_sharing_c5.setText(getResources().getString(R.string.PDGJ0613));

                }
                if (!TextUtils.isEmpty(oneInfo.getJack6())) {
                    tv_sharing_c6.setText(oneInfo.getJack6());

                } else {
                    tv_sharing_c6.setText(getResources().getString(R.string.PDGJ0613));

                }

            }
        }
    };

}
