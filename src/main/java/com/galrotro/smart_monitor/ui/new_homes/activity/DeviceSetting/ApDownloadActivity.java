/*
 * Downloads a .BIN file from a URL the user types, then hands off to the next screen. A click on
 * the button validates the URL and starts an okdownload task saved under
 * Constants.PPCW_AP_Download, with this activity as listener. The progress callbacks write a
 * percentage onto the same button, and taskEnd either marks the download done or shows a failure.
 * Once done, the next click opens the intelligent online screen instead of downloading again.
 * onDestroy cancels any running task.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity.DeviceSetting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.util.Constants;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import java.io.File;
import java.util.List;
import java.util.Map;

public class ApDownloadActivity extends BaseActivity implements DownloadListener {

    @Override
    public int getLayoutId() {
        return R.layout.ac_ap_download;
    }

    EditText acApDownloadEd;
    TextView acApDownloadEdDownload;
    private String url;
    /**
     * Set only when the task ends with COMPLETED; it switches the button from starting a download
     * to moving on.
     */
    private boolean isDownloadOk = false;

    @Override
    public void initView() {
        setTitleAndBack(getString(R.string.PDGJ0673), true);
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.ac_ap_download_ed_download) {
            if (isDownloadOk) {
                UILuancher.startIntelligentOnlineActivity(mContext, 2, true);
            } else {
                // Outer whitespace and every line break are removed before the URL is checked.
                url = acApDownloadEd.getText().toString().trim().replace("\n", "");
                if (StringUtils.isEmpty(url)) {
                    ToastUtil.showShort(mContext, getString(R.string.PDGJ0683));
                    return;
                }
                // The suffix check is case-sensitive, so a URL ending in .bin is rejected.
                if (!url.endsWith(".BIN")) {
                    ToastUtil.showShort(mContext, getString(R.string.PDGJ0684));
                    return;
                }
                goDownload();
            }
        }
    }

    private void goDownload() {
        // The button is disabled so a second click cannot start another task; fetchEnd and taskEnd
        // enable it again.
        acApDownloadEdDownload.setClickable(false);
        File file = new File(Constants.PPCW_AP_Download);
        if (!file.exists()) {
            // mkdir creates only the last directory of the path.
            file.mkdir();
        }
        task = new DownloadTask.Builder(url, file)
                .setMinIntervalMillisCallbackProcess(100)//表示下载进度回调的间隔
                .setPassIfAlreadyCompleted(false)//为true如果同样的任务已经完成再次启动任务的时候不会去下载,直接返回完成.
                .build();
        LogUtils.e(TAG, "task==" + task);
        // enqueue runs the task asynchronously and reports through the DownloadListener methods
        // below.
        task.enqueue(this);
    }

    private DownloadTask task;
    /**
     * Total size and bytes so far are kept as floats, so the percentage division below is not
     * integer division.
     */
    private float my_contentLength;
    private float progress;

    @Override
    public void taskStart(DownloadTask task) {
        LogUtils.e(TAG, "任务开始");
    }

    @Override
    public void connectTrialStart(DownloadTask task, Map<String, List<String>> requestHeaderFields) {

    }

    @Override
    public void connectTrialEnd(DownloadTask task, int responseCode, Map<String, List<String>> responseHeaderFields) {

    }

    @Override
    public void downloadFromBeginning(DownloadTask task, BreakpointInfo info, ResumeFailedCause cause) {
        progress = 0;
        my_contentLength = info.getTotalLength();
    }

    @Override
    public void downloadFromBreakpoint(DownloadTask task, BreakpointInfo info) {
        // On resume, progress starts from the saved offset, so the percentage continues instead of
        // restarting at 0.
        progress = info.getTotalOffset();
        my_contentLength = info.getTotalLength();
    }

    @Override
    public void connectStart(DownloadTask task, int blockIndex, Map<String, List<String>> requestHeaderFields) {

    }

    @Override
    public void connectEnd(DownloadTask task, int blockIndex, int responseCode, Map<String, List<String>> responseHeaderFields) {

    }

    @Override
    public void fetchStart(DownloadTask task, int blockIndex, long contentLength) {
        LogUtils.e(TAG, "fetchStart__contentLength==" + contentLength);
    }

    @Override
    public void fetchProgress(DownloadTask task, int blockIndex, long increaseBytes) {
        if (acApDownloadEdDownload != null) {
            progress += increaseBytes;
            LogUtils.e(TAG, "progress==" + progress);
            // Example: 500,000 of 2,000,000 bytes gives 0.25 × 100, shown as 25%. The int cast
            // truncates, so 99.9 shows as 99.
            int x = (int) ((progress / my_contentLength) * 100);
            LogUtils.e(TAG, "下载进度==" + x + "%");
            acApDownloadEdDownload.setText(x + "%");
        }
    }

    @Override
    public void fetchEnd(DownloadTask task, int blockIndex, long contentLength) {
        LogUtils.e(TAG, "fetchEnd__contentLength==" + contentLength);
        // fetchEnd can come once per block, so 100% is shown only once the summed progress reaches
        // the total length.
        if (acApDownloadEdDownload != null && progress >= my_contentLength) {
            acApDownloadEdDownload.setText("100%");
            acApDownloadEdDownload.setClickable(true);
        }
    }

    @Override
    public void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
        if (acApDownloadEdDownload != null) {
            acApDownloadEdDownload.setClickable(true);
            if (cause != null) {
                LogUtils.e(TAG, "taskEnd=cause=" + cause.name());
                // The EndCause constant name is compared as text; every other cause counts as a
                // failure and resets the button label.
                if ("COMPLETED".equals(cause.name())) {
                    acApDownloadEdDownload.setText(getString(R.string.PDGJ0688));
                    isDownloadOk = true;
                } else {
                    ToastUtil.showShort(mContext, getString(R.string.PDGJ0713));
                    acApDownloadEdDownload.setText(getString(R.string.PDGJ0687));
                }
            }
            if (realCause != null) {
                LogUtils.e(TAG, "taskEnd=realCause=" + realCause.getMessage());
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (task != null) {
            // Any running download is cancelled along with the screen, so it does not carry on
            // after the activity is gone.
            task.cancel();
            task = null;
        }
        super.onDestroy();
    }
}
