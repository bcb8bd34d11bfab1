/*
 * Shows a recommended-setting image for a pet type passed in the launching Intent, and lets the
 * user go on to the control panel for that type. onStart reads the type extra and, if it is
 * non-empty, getImageData posts a getRaise request with the type and the stored language code. The
 * reply's raiseImg URL is then loaded into the PhotoView on the UI thread. onClick, the target of
 * the view binder's listeners, handles back and the play button, which asks for confirmation
 * before launching the control panel.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.view.View;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.luck.picture.lib.photoview.PhotoView;

import org.json.JSONObject;

public class RearingRecommendedSettingInterface extends BaseActivity {

    public static final String RECOMMENDED_LOGO = "recommended_logo";

    /**
     * Set in initView and cleared in onDestroy only if it still points at this activity, so
     * destroying an older instance never clears a newer one.
     */
    public static RearingRecommendedSettingInterface instance;

    private PhotoView iv_image;

    /**
     * Key read from the RECOMMENDED_LOGO extra. When it is empty, no request is sent and no
     * navigation happens.
     */
    private String type;

    private String imageUrl;

    @Override
    public void initView() {
        instance = this;
        iv_image = findViewById(R.id.iv_image);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read in onStart, so the value and the image are fetched again each time the activity
        // becomes visible.
        type = getIntent().getExtras().getString(RECOMMENDED_LOGO);
        if (!TextUtils.isEmpty(type)) {
            getImageData();
        } else {
            ToastUtil.showShort(mContext, "跳转标识为空");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rearing_recommended;
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void getImageData() {
        try {
            JSONObject params = new JSONObject();
            if (TextUtils.isEmpty(type)) {
                ToastUtil.showShort(mContext, "跳转标识为空");
                return;
            }
            params.put("type", type);
            // Language falls back to "ZH" when no language_code is stored.
            params.put("language", SPUtils.get(mContext, "language_code", "ZH").toString());

            JSONObject reqData = new JSONObject();
            // Body shape: {"getRaise":{"type":"<type>","language":"ZH"}}.
            reqData.put("getRaise", params);

            String param = reqData.toString();
            CallHttpManager.initInstance(mContext).postData_tuiJian(mContext, "getRaise", param, new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    // The image load touches iv_image, so it runs on the UI thread.
                    RearingRecommendedSettingInterface.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A missing raiseImg key or a non-string value throws, is only
                                // printed, and leaves the image unchanged.
                                imageUrl = (String) result.get("raiseImg");
                                if (!TextUtils.isEmpty(imageUrl)) {
                                    ImageManager.getInstance().loadAvatarImage_tui_jian(mContext, imageUrl, iv_image, R.drawable.my_icon);
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String errorMessage) {
                    // On failure nothing is shown and the image view keeps its current content.
                    RearingRecommendedSettingInterface.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            RearingRecommendedSettingInterface.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_right_play:
                // Without a type there is nothing to configure, so the user gets a toast and no
                // dialog appears.
                if (TextUtils.isEmpty(type)){
                    ToastUtil.showShort(mContext,"未获取需要设置的宠物数据");
                    return;
                }
                DialogUtils.showOkDialogCenter_Tj(mContext,
                        getStrForResources(R.string.yes),
                        getStrForResources(R.string.no),
                        getStrForResources(R.string.tip),
                        getStrForResources(R.string.PDGJ0623),
                        new DialogListener() {
                            @Override
                            public void onComplete() {
                                // Only the confirming callback navigates; onFail leaves the user
                                // on this screen.
                                UILuancher.startControlPanelActivity(mContext, type);
                            }

                            @Override
                            public void onFail() {
                            }
                        });

                break;
        }
    }

}
