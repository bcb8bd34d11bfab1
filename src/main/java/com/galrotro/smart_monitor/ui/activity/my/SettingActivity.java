/*
 * Runs the settings screen: initView reads stored preferences to set the two toggle images, the
 * version label and the cache size, then routes every row tap through onClick. Each toggle keeps a
 * 1/0 int flag in step with a stored preference and with push-library state. Logging out posts a
 * JSON request, and only a successful reply clears the stored account data, stops the monitoring
 * service, deletes group records, logs out messaging and opens login. Sharing first fetches the
 * version-check url (set in initData) so that server values can override the share fields, then
 * shows a bottom dialog whose targets each call share.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.whatsapp.WhatsApp;

import com.galrotro.smart_monitor.AppManager;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.greendao_Entity.dbManager.DaoManager;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.HttpUrl;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.im.MessageManager;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.DataCleanManager;
import com.galrotro.smart_monitor.service.UpDateVersionUtil;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.landalia.entity.Account;
import com.landalia.global.AccountPersist;
import com.landalia.global.MainService;
import com.landalia.global.NpcCommon;
import com.mob.MobSDK;
import com.p2p.core.network.NetManager;

import java.util.HashMap;

import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Toggle images whose background drawable is the only visible sign of the current on/off
     * state.
     */
    private ImageView iv_sys_news, iv_sys_voice;
    /**
     * 1 means system messages are on and 0 means off; initView sets it from the string preference
     * "is_recMsg" and onClick flips it.
     */
    private int isOpenOrOff_sys_msg = 1;
    /**
     * Same 1/0 scheme for notification sound, backed by the boolean preference "isPlayVoice",
     * which defaults to true.
     */
    private int isPlayVoice = 1;
    private Button btn_loginOut;
    private LinearLayout llyt_check_updates;
    private LinearLayout llyt_language_selection, llyt_temperature_unit;
    private TextView tv_version;
    /**
     * Version-check endpoint chosen in initData; both the update row and the share row request it,
     * so initData must have run before any tap.
     */
    private String url;
    private LinearLayout llyt_score, llyt_about_app, llyt_share, llyt_feedback, llyt_common_problem, llyt_clean_cache;
    private TextView tv_cache;
    /**
     * Share fields start as defaults (the title is set to the app name in initView), and
     * checkVersion may overwrite each one from the server reply before share reads them.
     */
    private String share_title = "";
    private String logo_url = "http://cdn.example/icon_smart_monitor.png";
    private String share_link = "http://a.app.qq.com/o/simple.jsp?pkgname=com.galrotro.smart_monitor";

    @Override
    public void initData() {
        super.initData();
        // MyApp.isLocal() picks the debug endpoint; otherwise the release endpoint is used.
        url = MyApp.getInstance().isLocal() ? HttpUrl.DEBUG_CHECK_VERSION : HttpUrl.RELEASE_CHECK_VERSION;
    }

    @Override
    public void initView() {
        share_title = getStrForResources(R.string.app_name);
        llyt_clean_cache = findViewById(R.id.llyt_clean_cache);
        tv_cache = findViewById(R.id.tv_cache);
        // setCacheSize writes into tv_cache, so it must run after the lookup above.
        setCacheSize();
        setTitleAndBack(getStrForResources(R.string.setting), true);
        iv_sys_news = findViewById(R.id.iv_sys_news);
        // SPUtils.get returns an Object, so it is turned into a string before comparing; the
        // default "true" means a fresh install starts with messages on.
        if ("true".equals(SPUtils.get(mContext, "is_recMsg", "true").toString())) {
            isOpenOrOff_sys_msg = 1;
            iv_sys_news.setBackgroundResource(R.drawable.open);
        } else {
            isOpenOrOff_sys_msg= 0;
            iv_sys_news.setBackgroundResource(R.drawable.close_setting);
        }

        iv_sys_voice = findViewById(R.id.iv_sys_voice);
        // The cast assumes the key was stored as a boolean, which is how onClick writes it.
        if ((Boolean) SPUtils.get(mContext, "isPlayVoice", true)) {
            isPlayVoice = 1;
            iv_sys_voice.setBackgroundResource(R.drawable.set_up_open);
        } else {
            isPlayVoice= 0;
            iv_sys_voice.setBackgroundResource(R.drawable.set_up_off);
        }

        llyt_check_updates = findViewById(R.id.llyt_check_updates);
        llyt_language_selection = findViewById(R.id.llyt_language_selection);
        llyt_temperature_unit = findViewById(R.id.llyt_temperature_unit);
        tv_version = findViewById(R.id.tv_version);
        // A version name such as 1.2.0 is shown as V1.2.0.
        tv_version.setText("V" + AppUtils.getVersionName(this));

        llyt_score = findViewById(R.id.llyt_score);
        llyt_about_app = findViewById(R.id.llyt_about_app);
        llyt_share = findViewById(R.id.llyt_share);
        llyt_feedback = findViewById(R.id.llyt_feedback);
        llyt_common_problem = findViewById(R.id.llyt_common_problem);

        btn_loginOut = findViewById(R.id.btn_loginOut);

        iv_sys_news.setOnClickListener(this);
        iv_sys_voice.setOnClickListener(this);
        llyt_check_updates.setOnClickListener(this);
        llyt_language_selection.setOnClickListener(this);
        llyt_temperature_unit.setOnClickListener(this);
        llyt_score.setOnClickListener(this);
        llyt_about_app.setOnClickListener(this);
        llyt_share.setOnClickListener(this);
        llyt_feedback.setOnClickListener(this);
        llyt_common_problem.setOnClickListener(this);
        btn_loginOut.setOnClickListener(this);
        llyt_clean_cache.setOnClickListener(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_loginOut:
                // Logout runs only when the user confirms; the cancel path does nothing.
                DialogUtils.showIsOkDialog(mContext, getStrForResources(R.string.confirm), getStrForResources(R.string.cancel),
                        getStrForResources(R.string.login_out_tip), "", new DialogListener() {
                            @Override
                            public void onComplete() {
                                loginOut();
                            }

                            @Override
                            public void onFail() {
                            }
                        });


                break;
            case R.id.iv_sys_news:
                // The flag holds the state before the tap: on (1) switches to off, which stops
                // push delivery and stores "false"; off (0) resumes push and stores "true".
                if (isOpenOrOff_sys_msg == 1) {          //打开
                    isOpenOrOff_sys_msg = 0;
                    iv_sys_news.setBackgroundResource(R.drawable.close_setting);
                    JPushInterface.stopPush(this);
                    SPUtils.put(mContext, "is_recMsg", "false");
                } else if (isOpenOrOff_sys_msg == 0) {  //关闭
                    isOpenOrOff_sys_msg = 1;
                    iv_sys_news.setBackgroundResource(R.drawable.open);
                    JPushInterface.resumePush(this);
                    SPUtils.put(mContext, "is_recMsg", "true");
                }
                break;
            case R.id.iv_sys_voice:
                if (isPlayVoice == 1) {          //打开
                    isPlayVoice = 0;
                    iv_sys_voice.setBackgroundResource(R.drawable.set_up_off);
                    SPUtils.put(mContext, "isPlayVoice", false);
                    // Off sets a silence window from 00:00 to 23:59, which mutes sound for nearly
                    // the whole day; on sets a zero-length window of 00:00 to 00:00.
                    JPushInterface.setSilenceTime(this, 0, 0, 23, 59);
                } else if (isPlayVoice == 0) {  //关闭
                    isPlayVoice = 1;
                    iv_sys_voice.setBackgroundResource(R.drawable.set_up_open);
                    SPUtils.put(mContext, "isPlayVoice", true);
                    JPushInterface.setSilenceTime(this, 0, 0, 0, 0);
                }
                break;
            case R.id.llyt_check_updates:  //检查更新
                // A new UpDateVersionUtil is built on each tap and is given tv_version along with
                // the endpoint.
                UpDateVersionUtil upDateVersion = new UpDateVersionUtil(this,tv_version);
                upDateVersion.checkVersion(url, true, 2);
                break;
            case R.id.llyt_language_selection:  // 语言选择
                UILuancher.startLanguageSelectActivity(mContext);
                break;
            case R.id.llyt_temperature_unit: //温度单位
                UILuancher.startTemperatureUnitActivity(mContext);
                break;
            case R.id.llyt_score:  //给个好评
                AppUtils.GoToGooglePlayer(mContext,"com.android.vending");
                break;
            case R.id.llyt_about_app:  //关于app
                UILuancher.startAboutActivity(mContext);
                break;
            case R.id.llyt_share: //分享
                // With no network nothing is requested and no share dialog appears.
                if(AppUtils.isNetwork(mContext, true)) {
                    checkVersion(url);
                }
                break;
            case R.id.llyt_feedback:
                UILuancher.startFeedbackActivity(mContext);
                break;
            case R.id.llyt_common_problem:
                UILuancher.startCommonProblemActivity(mContext);
                break;
            case R.id.llyt_clean_cache:
                DialogUtils.showIsOkDialog(mContext, mContext.getString(R.string.yes), mContext.getString(R.string.no),
                        mContext.getString(R.string.clean_cache), mContext.getString(R.string.confirm_clean_cache), new DialogListener() {
                            @Override
                            public void onComplete() {
                                // The progress dialog stays up for a fixed 2000 ms whatever the
                                // outcome; an exception from clearAllCache is only printed, and
                                // the delayed step still shows the success toast and refreshes the
                                // size.
                                showProgressDialog();
                                try {
                                    DataCleanManager.clearAllCache(mContext);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissProgressDialog();
                                        ToastUtil.showCustomToast(mContext, R.string.clear_cache_success);
                                        setCacheSize();
                                    }
                                }, 2000);
                            }

                            @Override
                            public void onFail() {
                            }
                        });
                break;
        }
    }
    // 设置缓存大小
    private void setCacheSize() {
        try {
            String cacheSizeStr = DataCleanManager.getTotalCacheSize(mContext);
            tv_cache.setText(cacheSizeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 退出登录
    private void loginOut() {
        try {
            showProgressDialog();
            JSONObject object = new JSONObject();
            object.put("userId", AccountManager.getInstance().getUserId());
            object.put("accessToken", AccountManager.getInstance().getToken());

            JSONObject myObject = new JSONObject();
            myObject.put("logout", object);
            String data = myObject.toString();

            CallHttpManager.getInstance(mContext).postData(mContext, "logout", data, new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    // The callback switches to the UI thread because it dismisses a dialog and
                    // starts and finishes activities.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            // 清空本地数据
                            SPUtils.put(mContext, "token", "");
                            SPUtils.put(mContext, "userId", "");
                            SPUtils.put(mContext, "isLogin", "false");
                            SPUtils.put(mContext, "temperature_unit", "1");
                            SPUtils.put(mContext, "video_length", "1");
                            SPUtils.put(mContext, "sceneId", "");
                            SPUtils.put(mContext, "EquipmentId", "");
                            SPUtils.put(mContext, "user_type", "");

                            // 退出监控账号
                            AccountPersist.getInstance().setActiveAccount(mContext, new Account());
                            NpcCommon.mThreeNum = "";

                            SPUtils.put(mContext, "camera_is_login_success", false);
                            SPUtils.put(mContext, "camera_login_password", "");

                            Intent intent = new Intent(SettingActivity.this, MainService.class);
                            stopService(intent);

                            DaoManager.getInstance().getDaoSession().getGroupEntityDao().deleteAll();

                            MessageManager.getmIntance(mContext).logout();

                            // The token expiry is stored as a long 0 and "is_login_out" is marked
                            // "true".
                            SPUtils.put(mContext, "access_token_expire_time", 0l);
                            SPUtils.put(mContext, "is_login_out", "true");
                            // Every other activity is closed, login is opened, and this screen
                            // finishes, so nothing from the old session stays on the back stack.
                            AppManager.getInstance().closeAllActivityExceptOne("SettingActivity");
                            UILuancher.startLoginActivity(mContext);
                            finish();

                        }
                    });
                }

                @Override
                public void onFailure(String result) {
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
     * Calls exit_application in the background with the account's three_number and sessionId and
     * passes the int result to onPostExecute.
     */
    class ExitTask extends AsyncTask {
        Account account;

        public ExitTask(Account account) {
            this.account = account;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return NetManager.getInstance(SettingActivity.this.mContext).exit_application(account.three_number, account.sessionId);
        }

        @Override
        protected void onPostExecute(Object result) {
            int res = (int) result;
            // A result of 998 starts a new ExitTask for the same account, so the call repeats for
            // as long as 998 comes back; any other result ends the chain.
            switch (res) {
                case 998:
                    ExitTask exitTask = new ExitTask(account);
                    exitTask.execute();
                    break;
            }
        }
    }

    /**
     * Requests url and reads its "share" object; each of share_title, logo_url and share_link
     * replaces the current value only when it is non-empty. If "share" or a key is missing, the
     * exception is printed and no dialog is shown; a request failure also shows nothing.
     */
    public void checkVersion(String url) {
        CallHttpManager.initInstance(mContext).getData(mContext, url, true, new RequestListener() {
            @Override
            public void onComplete(final JSONObject result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            System.out.println("请求返回数据：" + result.toString());
                            if(!TextUtils.isEmpty(result.getJSONObject("share").getString("share_title"))) {
                                share_title = result.getJSONObject("share").getString("share_title");
                            }
                            if(!TextUtils.isEmpty(result.getJSONObject("share").getString("logo_url"))) {
                                logo_url = result.getJSONObject("share").getString("logo_url");
                            }
                            if(!TextUtils.isEmpty(result.getJSONObject("share").getString("share_link"))) {
                                share_link = result.getJSONObject("share").getString("share_link");
                            }
                            showShareDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFailure(String result) {

            }
        });
    }

    private void showShareDialog() {
        // show() runs before the window content is replaced, because AlertDialog installs its own
        // layout when it is first shown and would otherwise override dialog_share.
        final AlertDialog mDialog = new AlertDialog.Builder(this).create();
        mDialog.show();
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.dialog_share);
        window.setGravity(Gravity.BOTTOM);

        LinearLayout llyt_qq = window.findViewById(R.id.llyt_qq);
        LinearLayout llyt_weixin = window.findViewById(R.id.llyt_weixin);
        LinearLayout llyt_wechat_moments = window.findViewById(R.id.llyt_wechat_moments);
        LinearLayout llyt_sina = window.findViewById(R.id.llyt_sina);
        LinearLayout llyt_facebook = window.findViewById(R.id.llyt_facebook);
        LinearLayout llyt_whatsapp = window.findViewById(R.id.llyt_whatsapp);
        TextView tv_cancel = window.findViewById(R.id.tv_cancel);

        // Each target dismisses the dialog first and then calls share with that platform's name;
        // cancel only dismisses.
        llyt_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                share(QQ.NAME);
            }
        });

        llyt_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                share(Wechat.NAME);
            }
        });

        llyt_wechat_moments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                share(WechatMoments.NAME);
            }
        });

        llyt_sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                share(SinaWeibo.NAME);
            }
        });

        llyt_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                share(Facebook.NAME);
            }
        });

        llyt_whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                share(WhatsApp.NAME);
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Reports consent to the SDK privacy policy, then configures OnekeyShare. A non-null platform
     * shares to that target directly, while null leaves the choice to the OnekeyShare UI. Title,
     * text, comment, site and venue all use share_title; the link fields use share_link.
     */
    private void share(String platform) {
        MobSDK.submitPolicyGrantResult(true, null);
        OnekeyShare oks = new OnekeyShare();

        oks.setSilent(false);
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.disableSSOWhenAuthorize();
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtil.showShort(mContext,"分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtil.showShort(mContext,"分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtil.showShort(mContext,"分享取消");
            }
        });
        oks.setTitle(share_title);
        oks.setTitleUrl(share_link);

        // text是分享文本
        oks.setText(share_title);

        // imageUrl是分享图片的网络地址
        oks.setImageUrl(logo_url);

        // url是分享链接
        oks.setUrl(share_link);
        // comment是对这条分享的评论
        oks.setComment(share_title);
        // site是分享此内容的网站名称
        oks.setSite(share_title);
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(share_link);

        // venueName是分享社区名称
        oks.setVenueName(share_title);
        // 启动分享GUI
        oks.show(mContext);
    }
}
