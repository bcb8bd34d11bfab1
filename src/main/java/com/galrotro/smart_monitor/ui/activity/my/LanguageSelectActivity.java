/*
 * Lets the user choose simplified Chinese, traditional Chinese or English. It stores "ZH", "ZH_HK"
 * or "EN" under "language_code", switches the app locale, and returns to MainActivity. If the
 * stored "isLogin" value is "true", the choice is first sent to the server through
 * setPushLanguage, and the locale changes only after that call succeeds. Otherwise the choice is
 * applied locally at once. The three check icons follow the same order as the three rows.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galrotro.smart_monitor.AppManager;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.activity.home.MainActivity;
import com.galrotro.smart_monitor.util.SPUtils;

import java.util.Locale;

import org.json.JSONObject;

/**
 * @desc 语言选择
 */
public class LanguageSelectActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public int getLayoutId() {
        return R.layout.activity_language_select;
    }

    private LinearLayout llyt_simplified_chinese, llyt_traditional_chinese, llyt_english;
    /**
     * iv_check_n marks the nth row: simplified, traditional, English.
     */
    private ImageView iv_check_1, iv_check_2, iv_check_3;

    @Override
    public void initView() {
        setTitleAndBack(getStrForResources(R.string.language_selection), true);
        llyt_simplified_chinese = findViewById(R.id.llyt_simplified_chinese);
        llyt_traditional_chinese = findViewById(R.id.llyt_traditional_chinese);
        llyt_english = findViewById(R.id.llyt_english);
        iv_check_1 = findViewById(R.id.iv_check_1);
        iv_check_2 = findViewById(R.id.iv_check_2);
        iv_check_3 = findViewById(R.id.iv_check_3);
        llyt_simplified_chinese.setOnClickListener(this);
        llyt_traditional_chinese.setOnClickListener(this);
        llyt_english.setOnClickListener(this);
        // If the stored code matches none of the three, the check icons keep their layout
        // defaults.
        String language = SPUtils.get(mContext, "language_code", "ZH").toString();
        if ("ZH".equals(language)) {
            iv_check_1.setVisibility(View.VISIBLE);
            iv_check_2.setVisibility(View.GONE);
            iv_check_3.setVisibility(View.GONE);
        } else if ("ZH_HK".equals(language)) {
            iv_check_1.setVisibility(View.GONE);
            iv_check_2.setVisibility(View.VISIBLE);
            iv_check_3.setVisibility(View.GONE);
        } else if ("EN".equals(language)) {
            iv_check_1.setVisibility(View.GONE);
            iv_check_2.setVisibility(View.GONE);
            iv_check_3.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each row passes a pageType of 1 to 3 that later picks the local setter. The code sent to
        // the server can differ from the stored one: simplified Chinese sends "zh-Hans" but stores
        // "ZH".
        switch (v.getId()) {
            case R.id.llyt_simplified_chinese:
                // Only a stored value equal to the string "true" counts as logged in.
                if ("true".equals(SPUtils.get(mContext, "isLogin", "false"))) {
                    setPushLanguage(1, "zh-Hans");
                } else {
                    setLanguage_zh();
                }
                break;
            case R.id.llyt_traditional_chinese:
                if ("true".equals(SPUtils.get(mContext, "isLogin", "false"))) {
                    setPushLanguage(2, "ZH_HK");
                } else {
                    setLanguage_zh_tw();
                }
                break;
            case R.id.llyt_english:
                if ("true".equals(SPUtils.get(mContext, "isLogin", "false"))) {
                    setPushLanguage(3, "EN");
                } else {
                    setLanguage_en();
                }
                break;
        }
    }

    /**
     * @param pageType 页面类型 1、简体中文 2、繁体中文 3、英语
     */
    private void setPushLanguage(final int pageType, final String language) {
        // Shown before the try block so that the catch can dismiss it.
        showProgressDialog();
        try {
            JSONObject setPushLanguage = new JSONObject();
            // User id and access token are read from shared preferences and default to empty
            // strings.
            setPushLanguage.put("userId", SPUtils.get(mContext, "userId", ""));
            setPushLanguage.put("accessToken", SPUtils.get(mContext, "token", ""));
            setPushLanguage.put("language", language);
            JSONObject params = new JSONObject();
            params.put("setPushLanguage", setPushLanguage);
            String TAG = "setPushLanguage";
            CallHttpManager.initInstance(mContext).postData(mContext, TAG, params.toString(), new RequestListener() {
                @Override
                public void onComplete(JSONObject result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            // Any pageType other than 1 to 3 only closes the dialog. On failure
                            // the language stays unchanged and no message is shown.
                            switch (pageType) {
                                case 1:
                                    setLanguage_zh();
                                    break;
                                case 2:
                                    setLanguage_zh_tw();
                                    break;
                                case 3:
                                    setLanguage_en();
                                    break;
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String errorMsg) {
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

    private void setLanguage_zh() {
//        语言代码: ISO 639-1
//        国家地区代码: ISO 3166-1
        setLanguage("zh", "CN");
        // LanguageSelectActivity's initView and LabelActivity's tag request both read this code
        // back.
        SPUtils.put(mContext, "language_code", "ZH");
        iv_check_1.setVisibility(View.VISIBLE);
        iv_check_2.setVisibility(View.GONE);
        iv_check_3.setVisibility(View.GONE);
    }

    private void setLanguage_zh_tw() {
        // Traditional Chinese uses the region TW, while the stored code is "ZH_HK".
        setLanguage("zh", "TW");
        SPUtils.put(mContext, "language_code", "ZH_HK");
        iv_check_1.setVisibility(View.GONE);
        iv_check_2.setVisibility(View.VISIBLE);
        iv_check_3.setVisibility(View.GONE);
    }

    private void setLanguage_en() {
        setLanguage("en", "GB");
        SPUtils.put(mContext, "language_code", "EN");
        iv_check_1.setVisibility(View.GONE);
        iv_check_2.setVisibility(View.GONE);
        iv_check_3.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the locale, makes it the process default and applies it to the base context's
     * resources. It then closes every other activity through AppManager and starts MainActivity
     * with FLAG_ACTIVITY_CLEAR_TOP. Finally this screen finishes, so the app continues in
     * MainActivity under the new locale.
     */
    private void setLanguage(String l, String c) {
        Locale myLocale = new Locale(l, c);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, null);
        AppManager.getInstance().closeAllActivityExceptOne("LanguageSelectActivity");
        Intent i = new Intent();
        i.setClass(mContext, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }
}
