package com.galrotro.smart_monitor.ui;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.galrotro.smart_monitor.bean.ControlPanelBean;
import com.galrotro.smart_monitor.greendao_Entity.dbManager.DaoManager;
import com.galrotro.smart_monitor.http.HttpUrl;
import com.galrotro.smart_monitor.im.RongIMContext;
import com.galrotro.smart_monitor.ui.activity.chat.itemProvider.AuthorizationItemProvider;
import com.galrotro.smart_monitor.ui.activity.chat.itemProvider.OrderMessageItemProvider;
import com.galrotro.smart_monitor.ui.activity.chat.itemProvider.ShopMessageItemProvider;
import com.galrotro.smart_monitor.ui.activity.chat.message.OrderMessage;
import com.galrotro.smart_monitor.ui.activity.chat.message.ShopMessage;
import com.galrotro.smart_monitor.util.SPUtils;
import com.liulishuo.okdownload.OkDownload;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * The application: sets up the database, the IM and the downloader at start, and holds the
 * state the screens share (hotspot mode, consultation flags, the control panel read from a QR
 * code, a cropped picture, the drafts of the comment inputs).
 */
public class MyApp extends Application {

    private static final String TAG = "MyApp";

    /**
     * The system property that points the app at a local API server, e.g. "http://127.0.0.1:8080".
     * When set, the app uses its debug (local) addresses with that scheme, host and port.
     */
    public static final String LOCAL_SERVER_PROPERTY = "smart_monitor.local_server";

    public static MyApp app;

    /** Unsent reply and comment texts, kept while their input dialog is closed. */
    public static String input_reply_content = "";
    public static String input_comment_content = "";
    /** Temporary copies of photos made for upload, deleted when their screen closes. */
    public static List<String> tempPhotos = new ArrayList<>();
    /** Where the banner rotation starts (-1: not chosen yet). */
    public static int index_ban = -1;

    /** Non-zero while a screen shows its own errors, so server error texts are not toasted. */
    private static int identification;
    private static int hardwareNoResponse;

    private boolean localServer;
    private boolean apMode;
    private boolean isApWifi;
    private boolean needApTip;
    private boolean goDiagnose;
    private boolean diagnose;
    private String chatUserId = "";
    private ControlPanelBean controlArr;
    private Drawable cropDrawable;
    private Bitmap cropResultBitmap;
    private final String verificationNum = String.valueOf(100000 + new Random().nextInt(900000));

    public static MyApp getInstance() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        Utils.init(this);
        useLocalServer(System.getProperty(LOCAL_SERVER_PROPERTY));
        DaoManager.getInstance().init(this);
        try {
            OkDownload.setSingletonInstance(new OkDownload.Builder(this).build());
        } catch (IllegalArgumentException e) {
            LogUtils.e(TAG, "OkDownload already set up");
        }
        initIm();
    }

    /** The IM kit, its message types and how they are drawn, and the app's receiver of messages. */
    private void initIm() {
        RongIM.init(this);
        RongIMContext.getInstance().init(this);
        try {
            RongIMContext.getInstance().registerMessageType();
            RongIM.registerMessageType(OrderMessage.class);
            RongIM.registerMessageType(ShopMessage.class);
        } catch (Exception e) {
            LogUtils.e(TAG, "registerMessageType: " + e);
        }
        RongIM.registerMessageTemplate(new AuthorizationItemProvider());
        RongIM.registerMessageTemplate(new OrderMessageItemProvider());
        RongIM.registerMessageTemplate(new ShopMessageItemProvider());
        RongIMContext.getInstance().registerReceiveMessageListener();
        // the client MessageManager works through, whichever screen connects (the welcome screen's auto-login too)
        RongIMContext.getInstance().setRongIMClient(RongIMClient.getInstance());
    }

    /**
     * Points the debug addresses of HttpUrl at the local server (same paths) and makes the app use
     * them. Nothing happens when no server is given.
     */
    private void useLocalServer(String origin) {
        if (origin == null || origin.isEmpty()) {
            return;
        }
        String base = origin.endsWith("/") ? origin.substring(0, origin.length() - 1) : origin;
        HttpUrl.DEBUG_POST_URL = base + Uri.parse(HttpUrl.DEBUG_POST_URL).getPath();
        HttpUrl.DEBUG_UPDATE_IMAGE_URL = base + Uri.parse(HttpUrl.DEBUG_UPDATE_IMAGE_URL).getPath();
        HttpUrl.DEBUG_GET_PROBLEM_TYPE = base + Uri.parse(HttpUrl.DEBUG_GET_PROBLEM_TYPE).getPath();
        HttpUrl.DEBUG_IMAGE_URL = base + Uri.parse(HttpUrl.DEBUG_IMAGE_URL).getPath();
        HttpUrl.DEBUG_CHECK_VERSION = base + Uri.parse(HttpUrl.DEBUG_CHECK_VERSION).getPath();
        localServer = true;
    }

    /**
     * Whether the app talks to its debug (local) server rather than the public one: with a local
     * server given, or after the hidden switch on the device tab stored CHANGE_APP_URL false.
     */
    public boolean isLocal() {
        return localServer || !Boolean.TRUE.equals(SPUtils.get(this, "CHANGE_APP_URL", true));
    }

    /** Whether the phone is connected to a control panel over the panel's hotspot. */
    public boolean getApMode() {
        return apMode;
    }

    public void setApMode(boolean apMode) {
        this.apMode = apMode;
    }

    /** Whether the phone's Wi-Fi is a device's hotspot (no internet: network errors are not shown). */
    public boolean getIsApWifi() {
        return isApWifi;
    }

    public void setIsApWifi(boolean isApWifi) {
        this.isApWifi = isApWifi;
    }

    /** Whether the hotspot tip is still to be shown when the app comes back to the front. */
    public boolean isNeedApTip() {
        return needApTip;
    }

    public void setNeedApTip(boolean needApTip) {
        this.needApTip = needApTip;
    }

    /** Whether a running consultation was found at login, to be opened on the main screen. */
    public boolean isGoDiagnose() {
        return goDiagnose;
    }

    public boolean getGoDiagnose() {
        return goDiagnose;
    }

    public void setGoDiagnose(boolean goDiagnose) {
        this.goDiagnose = goDiagnose;
    }

    /** Whether the open chat is a consultation. */
    public boolean isDiagnose() {
        return diagnose;
    }

    public void setDiagnose(boolean diagnose) {
        this.diagnose = diagnose;
    }

    /** The user of the chat on screen ("" when none). */
    public String getChatUserId() {
        return chatUserId;
    }

    public void setChatUserId(String chatUserId) {
        this.chatUserId = chatUserId;
    }

    /** The control panel settings read from a shared QR code. */
    public ControlPanelBean getControlArr() {
        return controlArr;
    }

    public void setControlArr(ControlPanelBean controlArr) {
        this.controlArr = controlArr;
    }

    public static int getIdentification() {
        return identification;
    }

    public static void setIdentification(int identification) {
        MyApp.identification = identification;
    }

    /** Non-zero while a device is not answering and its screen tells so itself. */
    public static int getHardwareNoResponse() {
        return hardwareNoResponse;
    }

    public static void setHardwareNoResponse(int hardwareNoResponse) {
        MyApp.hardwareNoResponse = hardwareNoResponse;
    }

    /** Odd while a doctor is not taking orders, even while taking them (the stored isOrder flag). */
    public static int getDoctorType() {
        return Boolean.TRUE.equals(SPUtils.get(app, "isOrder", false)) ? 2 : 1;
    }

    /** A number that tells this run of the app to the server while nobody is logged in. */
    public String getVerificationNum() {
        return verificationNum;
    }

    /** The picture to crop (ZoomActivity) and the cropped result. */
    public Drawable getCropDrawable() {
        return cropDrawable;
    }

    public void setCropDrawable(Drawable cropDrawable) {
        this.cropDrawable = cropDrawable;
    }

    public Bitmap getCropResultBitmap() {
        return cropResultBitmap;
    }

    public void setCropResultBitmap(Bitmap cropResultBitmap) {
        this.cropResultBitmap = cropResultBitmap;
    }

    /** Opens a shop link in the Taobao app when installed, else in the browser. */
    public void startTb(String url) {
        openLink(url, "com.taobao.taobao");
    }

    /** Opens a shop link in the Tmall app when installed, else in the browser. */
    public void startTm(String url) {
        openLink(url, "com.tmall.wireless");
    }

    /** Opens a shop link in the JD app when installed, else in the browser. */
    public void startJd(String url) {
        openLink(url, "com.jingdong.app.mall");
    }

    /** Opens any other link in the browser. */
    public void startOthere(String url) {
        openLink(url, null);
    }

    private void openLink(String url, String appPackage) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (appPackage != null && installed(appPackage)) {
            intent.setPackage(appPackage);
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.e(TAG, "no app opens " + url);
        }
    }

    private boolean installed(String appPackage) {
        try {
            getPackageManager().getPackageInfo(appPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
