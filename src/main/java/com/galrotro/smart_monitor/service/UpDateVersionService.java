/*
 * Downloads an update APK through the system DownloadManager and opens it for install once it
 * finishes. onStart reads "download_url" and "version" from the start intent and calls
 * startDownload on the static instance. That instance holds the version, the last known local path
 * and the completion receiver. The download id is persisted in SharedPreferences under a key built
 * from the package name and version. isDownloading both queries DownloadManager and clears that id
 * on success or failure. When the completion broadcast matches the stored id, the file is opened
 * with a view intent whose MIME type comes from its extension.
 */
package com.galrotro.smart_monitor.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import com.galrotro.smart_monitor.ui.MyApp;

import java.io.File;

public class UpDateVersionService
        extends Service {
    /**
     * Shared instance used by onStart and the receiver; getInstace creates it lazily with new,
     * separate from the service object the system creates.
     */
    public static UpDateVersionService instance;
    private String localPath;
    private String mVersion;
    private MyReceiver recviver;
    /**
     * Values returned by getState and startDownload.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_DOWNLOAD_COMPLETED = 2;

    public static UpDateVersionService getInstace() {
        if (instance == null) {
            instance = new UpDateVersionService();
        }
        return instance;
    }

    public UpDateVersionService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int which) {
        super.onStart(intent, which);
        // A null intent carries no URL, so nothing is started.
        if (intent == null)
            return;
        String mDownLoadUrl = intent.getStringExtra("download_url");
        String mV = intent.getStringExtra("version");
        Log.e("请求", "download_url=>>" + mDownLoadUrl + ",版本号=>>" + mV);
        // Null or empty URLs start nothing.
        if (mDownLoadUrl != null && !mDownLoadUrl.equals("")) {
            UpDateVersionService.getInstace().startDownload(this, mDownLoadUrl, mV);
        }
    }

    public int startDownload(Context context, String url, String version) {
        // The version must be set before getState, since it forms the preferences key that locates
        // the download id.
        mVersion = version;
        int downLoadState = getState(context);
        // A new download is queued unless one is paused, pending or running, so an earlier
        // completed download is downloaded again.
        if (downLoadState != STATE_DOWNLOADING) {
            if (recviver != null) {
                try {
                    // The previous receiver may already have unregistered itself on completion;
                    // unregistering it again throws IllegalArgumentException, which is caught
                    // here.
                    context.unregisterReceiver(recviver);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            recviver = new MyReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            context.registerReceiver(recviver, filter);
            // addToDownloadManager returns 0 when enqueueing threw; no completion broadcast will
            // then arrive, so the receiver is removed.
            if (addToDownloadManager(context, url, false) == 0) {
                context.unregisterReceiver(recviver);
                recviver = null;
            }
        }
        // The state from before this call is returned, so a caller sees 1 when a download was
        // already running and nothing new was queued.
        return downLoadState;
    }

    /**
     * @return 当前下载的状态 ：0无下载行为 1正在下载 2下载完成
     */
    public int getState(Context context) {
        // isDownloading runs first and may record localPath or clear the stored id as a side
        // effect.
        if (isDownloading(context))
            return STATE_DOWNLOADING;
        if (isAppExist(context))
            return STATE_DOWNLOAD_COMPLETED;
        return STATE_NORMAL;
    }

    protected boolean isAppExist(Context context) {
        // Called for its side effect of refreshing localPath from DownloadManager; once a success
        // has cleared the id, localPath keeps its last value in memory.
        isDownloading(context);
        boolean isAppExist = true;
        if (localPath == null)
            return false;
        File file = new File(localPath);
        if (file == null || !file.exists()) {
            isAppExist = false;
        }
        return isAppExist;
    }

    public String getSavePath(Context context) {
        if (isAppExist(context))
            return localPath;
        return null;
    }

    public long getDownloadId(Context context) {
        return getSharedPreferences(context).getLong(
                getDownloadIdKey(context), -1);
    }

    private boolean isDownloading(Context context) {
        long downloadId = getDownloadId(context);
        // -1 is the default when no id is stored under this version's key.
        if (downloadId == -1) {
            return false;
        }
        DownloadManager dm = (DownloadManager) context
                .getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        boolean isDownloading = false;
        try {
            Cursor c = dm.query(query);
            if (c.moveToFirst()) {
                // Paused, pending and running all count as downloading; every other status leaves
                // the flag false.
                switch (c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                    case DownloadManager.STATUS_PAUSED:
                    case DownloadManager.STATUS_PENDING:
                    case DownloadManager.STATUS_RUNNING:
                        isDownloading = true;
                        break;

                    case DownloadManager.STATUS_FAILED:
                        // A failed download forgets its path and id, so the next startDownload
                        // queues it again.
                        localPath = null;
                        getSharedPreferences(context).edit()
                                .remove(getDownloadIdKey(context)).commit();
                        break;

                    case DownloadManager.STATUS_SUCCESSFUL:
                        // On success the local URI is stored and the id is removed; later queries
                        // then find no id and rely on the localPath kept in memory.
                        localPath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        if (localPath != null) {
                            localPath = localPath.replace("file:///", "");
                        } else {
                            localPath = Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_DOWNLOADS) + "/" + localPath;
                        }
                        getSharedPreferences(context).edit()
                                .remove(getDownloadIdKey(context)).commit();
                        break;

                    default:
                        break;
                }
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDownloading;
    }

    public String getApkPath(Context context, String apkName) {
        return Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS) + "/" + apkName;
    }

    private long addToDownloadManager(Context context, String url,
                                      boolean allowOverMobile) {
        long downloadId = 0;
        Log.d("AppData", "download url = " + url);
        try {
            // The name keeps its leading slash: a URL ending in "/app.apk" gives "/app.apk". The
            // title strips the slash to "app.apk", and the file goes to the public Downloads
            // directory.
            String mAppName = url.substring(url.lastIndexOf('/'));
            String mServiceApkPath = getApkPath(context,
                    mAppName);
            File file = new File(mServiceApkPath);
            Log.d("DownloadUtil", "apk文件名：" + mAppName + ",文件的路径：" + mServiceApkPath);
            // An existing file with the same name is deleted so the new download can take that
            // name.
            if (file.exists()) {
                file.delete();
            }
            DownloadManager dm = (DownloadManager) context
                    .getSystemService(DOWNLOAD_SERVICE);
            Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS).mkdirs();
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            if (allowOverMobile) {
                // The browser User-Agent is added only when allowOverMobile is true, and
                // startDownload passes false; Wi-Fi and mobile networks are allowed either way.
                request.addRequestHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_9_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/33.0.1750.152 Safari/537.36");
            }
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE);
            request.setTitle(mAppName.replace("/", ""));
            request.setVisibleInDownloadsUi(true);
            request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS, mAppName);
            downloadId = dm.enqueue(request);
            // commit writes the id synchronously, so the completion receiver can look it up as
            // soon as the broadcast arrives.
            getSharedPreferences(context).edit()
                    .putLong(getDownloadIdKey(context), downloadId).commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return downloadId;
    }

    private SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences("com.galrotro.download",
                Context.MODE_PRIVATE);
    }

    private String getDownloadIdKey(Context context) {
        // The key is the package name, an underscore and the version string, so an id stored for
        // one version is not found under another; a null version gives the suffix "null".
        return context.getPackageName() + "_" + mVersion;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    // 接收下载完成的广播
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                long download_id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                // The id is compared before getSavePath runs, because getSavePath's status query
                // removes the stored id once the download has succeeded.
                if (getDownloadId(context) == download_id) {
                    String path = getSavePath(context);
                    // The receiver unregisters itself after its own download finishes, which is
                    // why startDownload tolerates a failed unregister.
                    context.unregisterReceiver(this);
                    if (path != null) {
                        File file = new File(path);
                        openFile(file);
                    }
                }
            }
        }
    }

    // 用系统应用打开文件
    public static void openFile(File f) {
        Intent intent = new Intent();
        // NEW_TASK is needed because the application context, not an activity, starts the viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        String type = getMIMEType(f);
        intent.setDataAndType(Uri.fromFile(f), type);
        MyApp.getInstance().startActivity(intent);
    }

    // 根据文件扩展名获取MimeType
    public static String getMIMEType(File f) {
        String type = "";
        String fName = f.getName();
        String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
        /* 依扩展名的类型决定MimeType */
        if (end.equals("m4a") || end.equals("mp3") || end.equals("mid")
                || end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
            type = "audio";
        } else if (end.equals("3gp") || end.equals("mp4")) {
            type = "video";
        } else if (end.equals("jpg") || end.equals("gif") || end.equals("png")
                || end.equals("jpeg") || end.equals("bmp")) {
            type = "image";
        } else if (end.equals("apk")) {
            type = "application/vnd.android.package-archive";
        } else {
            type = "*";
        }
        if (!end.equals("apk")) {
            type += "/*";
        }
        return type;
    }
}
