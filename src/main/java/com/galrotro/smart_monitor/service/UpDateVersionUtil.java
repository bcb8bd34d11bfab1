/*
 * Checks the installed app version against JSON fetched over HTTP and reacts with an update
 * dialog, a toast, or by opening a web page. Both checkVersion overloads first test connectivity,
 * then fetch the response with OkHttp in an AsyncTask's doInBackground and parse it in
 * onPostExecute on the UI thread, reading fields under the "android" object and comparing dotted
 * versions with isUpdata. The progress dialog pd, the optional version_num TextView and the cached
 * alert show are shared by these calls, as are the SPUtils keys UPDATE_VERSION,
 * UPDATE_VERSION_CODE and isNewVersion. The context must be an Activity where the first overload
 * shows pd, and a TestWebViewActivity wherever the second overload finishes it.
 */
package com.galrotro.smart_monitor.service;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.galrotro.smart_monitor.AppManager;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.TestWebViewActivity;
import com.galrotro.smart_monitor.http.HttpUrl;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.activity.WelcomeActivity;
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.ui.new_homes.webview.MyWebViewActivity;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UpDateVersionUtil {
    private Context mContext;
    /**
     * Progress dialog built in the constructor; the first overload shows it only when istop is
     * set, and both overloads cancel it in onPostExecute.
     */
    Dialog pd = null;
    /**
     * Optional label; when null, the "new version" text and the "latest version" toast are both
     * skipped.
     */
    private TextView version_num;
    /**
     * Alert built once by showDiaolg and reshown on later calls, so its buttons keep the json and
     * istop captured at first creation.
     */
    private Dialog show;

    public UpDateVersionUtil(Context mContext, TextView version_num) {
        this.mContext = mContext;
        this.version_num = version_num;
        // The dialog is created here but not shown; checkVersion decides when to show it.
        pd = DialogUtils.showProgressDialog(mContext);
    }

    /**
     * tag 1 also checks lowest_version to force an update and records the version already offered;
     * any other tag just compares the installed version with new_version and never forces. When
     * there is no usable network, nothing is fetched and no callback runs.
     */
    public void checkVersion(final String urlStr, final boolean istop, final int tag) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo NetInfo = connectivityManager.getActiveNetworkInfo();
        // && binds tighter than ||, so the AP Wi-Fi flag alone lets the check proceed even with no
        // active network.
        if (NetInfo != null && connectivityManager.getBackgroundDataSetting() || MyApp.getInstance().getIsApWifi()) {
            // The cast requires mContext to be an Activity; the dialog is skipped if that Activity
            // is already finishing.
            if (istop && pd != null && !((Activity) mContext).isFinishing()) {
                Log.e("走到这里了Dialog", "走到这里了Dialog");
                pd.show();
            }
            new AsyncTask<String, Integer, String>() {

                @Override
                protected String doInBackground(String... strings) {
                    try {
                        OkHttpClient client = new OkHttpClient();
                        Request.Builder requestBuilder = new Request.Builder()
                                .url(urlStr);
                        Request request = requestBuilder.build();
                        //        请求制定网页的数据
                        Response execute = client.newCall(request).execute();

                        // HTTP error statuses do not throw here, so their body text goes on to
                        // JSON parsing, where a non-JSON body raises JSONException and nothing is
                        // shown.
                        return execute.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (pd != null) {
                            pd.dismiss();
                        }
                    }
                    // An empty string marks a failed request; onPostExecute stops on it after
                    // cancelling pd.
                    return "";
                }

                @Override
                protected void onPostExecute(String json) {
                    try {
                        LogUtils.e("请求版本数据==" + json);
                        if (pd != null) {
                            // Cancelled before the empty check so the spinner goes away on every
                            // result, including a failed fetch.
                            pd.cancel();
                        }
                        if (TextUtils.isEmpty(json)) {
                            return;
                        }
                        JSONObject object = new JSONObject(json);
                        PackageManager packageManager = mContext.getPackageManager();
                        PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
                        String versionName = packageInfo.versionName;// 版本号

                        boolean updata_tag;
                        // getString throws JSONException if "android" or the key is missing; that
                        // is caught below and the check ends silently.
                        String new_version = object.getJSONObject("android").getString("new_version");
                        String lowest_version = object.getJSONObject("android").getString("lowest_version");
                        boolean isforce = false;
                        if (tag == 1) {
                            // Installed below lowest_version means a forced update, whatever was
                            // offered before.
                            updata_tag = isUpdata(versionName, lowest_version);
                            if (updata_tag) {
                                isforce = true;
                            } else {
                                // After the first offer, the stored offered version replaces the
                                // installed one, so a given new_version is prompted only once.
                                // Example: installed 1.2.0, new 1.3.0: the first call prompts and
                                // stores 1.3.0; the next compares 1.3.0 with 1.3.0, gets false and
                                // shows the "latest version" toast.
                                if (!(boolean) SPUtils.get(mContext, "UPDATE_VERSION", false)) {
                                    updata_tag = isUpdata(versionName, new_version);
                                } else {
                                    // Falls back to "1.0.0" if nothing was stored.
                                    Object o = SPUtils.get(mContext, "UPDATE_VERSION_CODE", "1.0.0");
                                    String lastVersion = "1.0.0";
                                    if (o != null) {
                                        lastVersion = (String) o;
                                    }
                                    updata_tag = isUpdata(lastVersion, new_version);
                                }
                                if (updata_tag) {
                                    SPUtils.put(mContext, "UPDATE_VERSION", true);
                                    SPUtils.put(mContext, "UPDATE_VERSION_CODE", new_version);
                                }
                            }
                        } else {
                            updata_tag = isUpdata(versionName, new_version);
                        }
                        LogUtils.e("updata_tag", "updata_tag==" + updata_tag);
                        if (updata_tag) {
                            if (version_num != null) {
                                version_num.setText(mContext.getResources().getString(R.string.have_new_version));
                            }
                            String update_log = object.getJSONObject("android").getString("update_log");
                            // The dialog shows lowest_version when forced, otherwise new_version.
                            showUpdateDialog(mContext, object, isforce, isforce ? lowest_version : new_version, update_log);
                            // Stored as the string "true" or "false", not a boolean.
                            SPUtils.put(mContext, "isNewVersion", "true");
                        } else {
                            if (version_num != null) {
                                // Posted through the TextView with a 100 ms delay, so no toast
                                // appears when version_num is null.
                                version_num.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showLong(mContext, mContext.getResources().getString(R.string.latest_version));
                                    }
                                }, 100);
                            }
                            SPUtils.put(mContext, "isNewVersion", "false");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }.execute();
        }
    }

    /**
     * Gatekeeps opening eventValue in the web view: if the installed version is below the server's
     * activity_version, the update alert is shown instead. Offline with istop set, it opens
     * WelcomeActivity unless MainActivity is already tracked by AppManager, then finishes the
     * hosting TestWebViewActivity.
     */
    public void checkVersion(final String eventValue, final boolean istop) {
        boolean connected = NetworkUtils.isConnected();
        if (!connected && !MyApp.getInstance().getIsApWifi()) {
            if (istop) {
                if (!AppManager.getInstance().containsName("MainActivity")) {
                    mContext.startActivity(new Intent(mContext, WelcomeActivity.class));
                }
                ((TestWebViewActivity) (mContext)).finish();
            }
        } else {
            new AsyncTask<String, Integer, String>() {

                @Override
                protected String doInBackground(String... strings) {
                    try {
                        OkHttpClient client = new OkHttpClient();
                        Request.Builder requestBuilder = new Request.Builder()
                                .url(MyApp.getInstance().isLocal() ? HttpUrl.DEBUG_CHECK_VERSION : HttpUrl.RELEASE_CHECK_VERSION);
                        Request request = requestBuilder.build();
                        //        请求制定网页的数据
                        Response execute = client.newCall(request).execute();

                        return execute.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (pd != null) {
                            pd.dismiss();
                        }
                    }
                    return "";
                }

                @Override
                protected void onPostExecute(String json) {
                    try {
                        LogUtils.e("请求版本数据==" + json);
                        if (pd != null) {
                            pd.cancel();
                        }
                        if (TextUtils.isEmpty(json)) {
                            return;
                        }
                        JSONObject object = new JSONObject(json);
                        PackageManager packageManager = mContext.getPackageManager();
                        PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
                        String versionName = packageInfo.versionName;// 版本号
                        // This path compares against activity_version, not new_version or
                        // lowest_version.
                        String new_version = object.getJSONObject("android").getString("activity_version");
                        boolean updata_tag = isUpdata(versionName, new_version);
                        if (updata_tag) {
                            showDiaolg(object, istop);
                        } else {
                            //进入H5
                            DialogUtils.showIsLoginDialog(mContext, new DialogListener() {
                                @Override
                                public void onComplete() {
                                    MyWebViewActivity.loadUrl(mContext, eventValue, null);
                                }

                                @Override
                                public void onFail() {
                                    if (istop) {
                                        if (!AppManager.getInstance().containsName("MainActivity")) {
                                            mContext.startActivity(new Intent(mContext, WelcomeActivity.class));
                                        }
                                        ((TestWebViewActivity) (mContext)).finish();
                                    }
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }.execute();
        }
    }

    private void showDiaolg(final JSONObject json, final boolean istop) {
        // Building only once means later calls with a different json or istop still use the first
        // call's values.
        if (show == null) {
            show = StyledDialog.buildIosAlert("",
                    "当前版本低，请立即更新", new MyDialogListener() {
                        @Override
                        public void onFirst() {
                            // Dismissed before navigating so the non-cancelable alert does not
                            // stay on screen.
                            StyledDialog.dismiss(show);
                            if (istop) {
                                if (!AppManager.getInstance().containsName("MainActivity")) {
                                    mContext.startActivity(new Intent(mContext, WelcomeActivity.class));
                                }
                                ((TestWebViewActivity) (mContext)).finish();
                            }
                        }

                        @Override
                        public void onSecond() {
                            try {
                                // The download link comes from share.share_link; if it is missing,
                                // the JSONException is swallowed and the button does nothing.
                                Uri downloadUrl = Uri.parse(json.getJSONObject("share").getString("share_link"));
                                Intent intent = new Intent(Intent.ACTION_VIEW, downloadUrl);
                                mContext.startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }).setBtnText("取消", "更新").setBtnColor(R.color.lcColorGray, R.color.theme_color, 0).setCancelable(false, false).show();
        } else {
            show.show();
        }


    }

    /**
     * 判断是否更新
     *
     * @param versionName        当前版本
     * @param serverVersionCode: 服务器版本
     */
    private boolean isUpdata(String versionName, String serverVersionCode) {
        String nativeVersion = versionName.replace("D", "");// 当前版本号
        String versionCodeService = serverVersionCode.replace("D", "");// 服务器版本号

        String[] nativeCodes = nativeVersion.split("\\.");
        int nativeCode0 = 0, nativeCode1 = 0, nativeCode2 = 0;
        if (!TextUtils.isEmpty(nativeCodes[0])) {
            nativeCode0 = Integer.parseInt(nativeCodes[0]);
        }
        if (!TextUtils.isEmpty(nativeCodes[1])) {
            nativeCode1 = Integer.parseInt(nativeCodes[1]);
        }
        if (!TextUtils.isEmpty(nativeCodes[2])) {
            nativeCode2 = Integer.parseInt(nativeCodes[2]);
        }
        String[] serviceCodes = versionCodeService.split("\\.");
        int serviceCode0 = 0, serviceCode1 = 0, serviceCode2 = 0;
        if (!TextUtils.isEmpty(serviceCodes[0])) {
            serviceCode0 = Integer.parseInt(serviceCodes[0]);
        }
        if (!TextUtils.isEmpty(serviceCodes[1])) {
            serviceCode1 = Integer.parseInt(serviceCodes[1]);
        }

        if (!TextUtils.isEmpty(serviceCodes[2])) {
            serviceCode2 = Integer.parseInt(serviceCodes[2]);
        }
        LogUtils.e("nativeCode0==" + nativeCode0);
        LogUtils.e("serviceCode0==" + serviceCode0);
        LogUtils.e("nativeCode0 < serviceCode0==" + (nativeCode0 < serviceCode0));

        LogUtils.e("nativeCode1==" + nativeCode1);
        LogUtils.e("serviceCode1==" + serviceCode1);
        LogUtils.e("nativeCode1 < serviceCode1==" + (nativeCode1 < serviceCode1));

        LogUtils.e("nativeCode2==" + nativeCode2);
        LogUtils.e("serviceCode2==" + serviceCode2);
        LogUtils.e("nativeCode2 < serviceCode2==" + (nativeCode2 < serviceCode2));

        //如果第一位不相等
        if (nativeCode0 < serviceCode0) {
            return true;
        } else if (nativeCode0 == serviceCode0 && nativeCode1 < serviceCode1) {
            return true;
        } else {
            return nativeCode0 == serviceCode0
                    && nativeCode1 == serviceCode1
                    && nativeCode2 < serviceCode2;
        }
    }

    /**
     * Any exception from building the dialog is swallowed, so a failure simply shows nothing.
     */
    private void showUpdateDialog(final Context mContext, JSONObject object, boolean isforce, String versionName, String log) {
        try {
            DialogUtils.showIsOkDialog(mContext, isforce, versionName, log, new DialogListener() {
                @Override
                public void onComplete() {
                    // "com.android.vending" is the package name of the Google Play Store app.
                    AppUtils.GoToGooglePlayer(mContext, "com.android.vending");
                }

                @Override
                public void onFail() {
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Joins the three parts with no separator after removing every "D". Example: "1.2.05" gives
     * "125"; "1.0.0" gives "10", because the lone "0" patch becomes empty. Fewer than three parts
     * throws ArrayIndexOutOfBoundsException.
     */
    public static String getVersionName(String versionName) {
        String nativeVersion = versionName.replace("D", "");// 当前版本号
        String[] nativeCodes = nativeVersion.split("\\.");
        String nativeCode0 = nativeCodes[0];
        String nativeCode1 = nativeCodes[1];
        String nativeCode2 = nativeCodes[2];
        // Only one leading zero is removed, so "007" becomes "07".
        if (!TextUtils.isEmpty(nativeCode2) && nativeCode2.startsWith("0")) {
            nativeCode2 = nativeCode2.substring(1, nativeCode2.length());
        }

        return nativeCode0 + nativeCode1 + nativeCode2;
    }
}
