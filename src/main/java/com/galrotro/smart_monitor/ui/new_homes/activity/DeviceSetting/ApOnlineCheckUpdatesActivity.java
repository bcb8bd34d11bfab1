/*
 * Shows the unit's firmware version and, when the unit is online, asks the server for the newest
 * version and offers an online update. initView reads is_online and ssid from the intent. When
 * online, getVersionDatas posts the stored version and language, and its response feeds setDatas,
 * which fills the labels and stores ppcw_wlv; when offline, the new-version section is hidden.
 * Tapping update calls goToUpData, which posts ssid and ppcw_wlv and disables the button on
 * success. Network callbacks move onto the UI thread before touching views.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity.DeviceSetting;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.LogUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.ToastUtil;

import org.json.JSONObject;

public class ApOnlineCheckUpdatesActivity extends BaseActivity {

    TextView acApOnlineCheckNowVersion;
    TextView acApOnlineCheckNewVersion;
    TextView acApOnlineCheckNewVersionInfo;
    TextView acApOnlineCheckNowUpdate;
    ConstraintLayout constraintlayout;
    private boolean is_online;
    private String version;
    private String content;
    private String ssid;
    /**
     * Filled only by setDatas; it stays null until a version response has been handled.
     */
    private String ppcw_wlv;

    @Override
    public void initView() {
        setTitleAndBack(getString(R.string.PDGJ0672), true);

        // A missing extra counts as offline.
        is_online = getIntent().getBooleanExtra("is_online", false);
        ssid = getIntent().getStringExtra("ssid");
        if (is_online) {
            getVersionDatas();
        } else {
            constraintlayout.setVisibility(View.GONE);
            acApOnlineCheckNowVersion.setText(getString(R.string.PDGJ0680));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_ap_online_check;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ac_ap_online_check_now_update:
                goToUpData();
                break;
        }
    }

    /**
     * 请求最新的固件版本信息
     */
    private void getVersionDatas() {
        showProgressDialog();
        try {
            JSONObject parms = new JSONObject();
            // 需要上送客户当前设备的固件版本
            String wlv = (String) SPUtils.get(mContext, "PPCW_WLV", "");
            // An empty stored version is replaced by the literal "88888888", and the language
            // falls back to "ZH"; the body sent is {"getVersionInfo":{"version":…,"language":…}}.
            parms.put("version", TextUtils.isEmpty(wlv) ? "88888888" : wlv);
            parms.put("language", SPUtils.get(mContext, "language_code", "ZH"));// 语言
            JSONObject result = new JSONObject();
            result.put("getVersionInfo", parms);
            String BODY = result.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "getVersionInfo", BODY, new RequestListener() {
                @Override
                public void onComplete(JSONObject response) {
                    // If the response lacks version or content, getString throws; the exception is
                    // caught here, so only the progress dialog closes and the labels keep their
                    // text.
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        try {
                            version = response.getString("version");
                            content = response.getString("content");
                            setDatas();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }

                @Override
                public void onFailure(String error_message) {
                    runOnUiThread(() -> dismissProgressDialog());
                }
            });
        } catch (Exception e) {
            dismissProgressDialog();
            e.printStackTrace();
        }
    }

    private void setDatas() {
        String wlv = (String) SPUtils.get(mContext, "PPCW_WLV", "");
        ppcw_wlv = wlv;
        try {
            // analyzeData results feed the comparison and analyzeData2 results feed the displayed
            // text, for both the server's and the stored version.
            String analyzeWlv2 = AppUtils.analyzeData(version);
            String analyze2 = AppUtils.analyzeData2(version);
            String analyzeWlv = AppUtils.analyzeData(wlv);
            String analyze = AppUtils.analyzeData2(wlv);

            /*设置当前版本的显示。*/
            acApOnlineCheckNowVersion.setText(String.format(getString(R.string.PDGJ0675), analyze));

            // When chackDatas returns true for the stored and server values, the new version and
            // its notes are shown; otherwise the new-version section is hidden and an extra line
            // is prefixed to the current-version label.
            if (AppUtils.chackDatas(analyzeWlv, analyzeWlv2)) {
                acApOnlineCheckNewVersionInfo.setText(content);
                acApOnlineCheckNewVersion.setText(String.format(getString(R.string.PDGJ0676), analyze2));
            } else {
                constraintlayout.setVisibility(View.GONE);
                acApOnlineCheckNowVersion.setText(getString(R.string.PDGJ0681) + "\n" + String.format(getString(R.string.PDGJ0675), analyze));
            }
        } catch (Exception e) {
            // If any parsing step throws, the raw unformatted version strings are shown instead.
            LogUtils.e(TAG, "Exception==" + e.getMessage());
            acApOnlineCheckNewVersionInfo.setText(content);
            acApOnlineCheckNewVersion.setText(String.format(getString(R.string.PDGJ0676), version));
            acApOnlineCheckNowVersion.setText(String.format(getString(R.string.PDGJ0675), wlv));
        }
    }

    /**
     * 上送设备的 SSID 和当前版本，请求在线升级
     */
    private void goToUpData() {
        try {
            showProgressDialog();
            JSONObject parms = new JSONObject();
            // While ppcw_wlv is still null, org.json's put with a null value removes the key, so
            // the request carries no version.
            parms.put("ssid", ssid);
            parms.put("version", ppcw_wlv);
            JSONObject result = new JSONObject();
            result.put("Oleqpument", parms);
            String BODY = result.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "Oleqpument", BODY, new RequestListener() {
                @Override
                public void onComplete(JSONObject response) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On success the button is greyed and made unclickable for the rest of
                            // this screen; failure only closes the progress dialog, so the button
                            // stays usable for another try.
                            dismissProgressDialog();
                            ToastUtil.showShort(mContext, R.string.PDGJ0682);
                            acApOnlineCheckNowUpdate.setClickable(false);
                            acApOnlineCheckNowUpdate.setText(getString(R.string.PDGJ0682));
                            acApOnlineCheckNowUpdate.setBackgroundColor(getResources().getColor(R.color.color_ADADAD));
                        }
                    });
                }

                @Override
                public void onFailure(String error_message) {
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
}
