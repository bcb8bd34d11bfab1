/*
 * Shows one camera's header and its recorded clips for a chosen time range, switching the
 * record_container area between a loading, a record-list and a fault fragment. Each query runs on
 * a background thread that posts its outcome with runOnUiThread. For the quick ranges,
 * searchByTime first reads the storage status and hands off to searchByTime2 only when no medium
 * reports status 1, 2 or 3; searchByTime2 then searches the device for record files. The custom
 * button opens a wheel date picker whose text fields are parsed on confirm and searched directly.
 * A status of 1 or 2 also opens a format dialog whose progress is polled on a timer until it
 * reaches 100, after which a one-day search runs again.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.thread.NotDoHandlerMessageNonUIThread;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.activity.fragment.FaultFragment;
import com.galrotro.smart_monitor.ui.activity.fragment.LoadingFragment;
import com.galrotro.smart_monitor.ui.activity.fragment.ReYSPlayRecordFragment;
import com.galrotro.smart_monitor.ui.adapter.RecordAdapter;
import com.galrotro.smart_monitor.ui.widget.wheel.DateNumericAdapter;
import com.galrotro.smart_monitor.ui.widget.wheel.OnWheelScrollListener;
import com.galrotro.smart_monitor.ui.widget.WheelView;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.LoadDialog;
import com.galrotro.smart_monitor.util.RxTimerUtil;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.landalia.data.Contact;
import com.landalia.widget.HeaderView;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.EZStorageStatus;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ReYSPlayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * START_TIME and END_TIME are the values held in selected_Date. updateSearchEdit fills the
     * start field only when selected_Date is 0, and fills the end field for any other value.
     */
    public static final int START_TIME = 0;
    public static final int END_TIME = 1;

    public static int currentFile = 0;// 当前录像

    private HeaderView iv_thumbnail;// 摄像机缩略图
    private ImageView iv_camera;// 摄像机在线状态
    private TextView tv_camera_name;// 摄像机名称

    private TextView tv_last_day;
    private TextView tv_last_three_days;
    private TextView tv_last_month;
    private TextView tv_custom;
    /**
     * Chooses which text field the wheels write into. It starts at 0, which equals START_TIME, so
     * wheel scrolls fill the start time until the end-time row is tapped.
     */
    private int selected_Date;

    /**
     * Index of the chosen range button, the same index passed to setBtnColor: 0 is one day, 1
     * three days, 2 last month and 3 custom.
     */
    private int position_choose = 0;

    private Contact contact;

    private Button btn_cancel;
    private Button btn_confirm;

    private RecordAdapter madapter = new RecordAdapter();

    private ArrayList<String> list = new ArrayList<>();

    private WheelView date_year;
    private WheelView date_month;
    private WheelView date_day;
    private WheelView date_hour;
    private WheelView date_minute;

    private LinearLayout date_pick;
    private LinearLayout llyt_start_time;
    private TextView tv_start_time;
    private LinearLayout llyt_end_time;
    private TextView tv_end_time;

    private ImageView iv_transparent;

    /**
     * Tags passed to replaceFrag. Index 0 tags the record list, 1 the loading view and 2 the fault
     * view, and each call site uses the index that matches the fragment it passes.
     */
    private String[] fragments = {"ReYSPlayRecordFragment", "LoadingFragment", "FaultFragment",};

    private RelativeLayout record_container;

    /**
     * The list and fault fragments are created on first need and then reused, so later searches
     * update the existing instance through setList or setErrorText. loadFrag is also built anew in
     * initView and after formatting finishes.
     */
    private ReYSPlayRecordFragment rlFrag;
    private LoadingFragment loadFrag;
    private FaultFragment faultFrag;

    /**
     * Set to true whenever a new search starts and back to false once the record list is placed.
     */
    boolean isLoadingChange = false;
    private TextView tv_onLine_state;

    /**
     * Written on a worker thread by each record search, then handed to the list fragment inside
     * the runOnUiThread block. A null search result is replaced by an empty list, so the fragment
     * never receives null.
     */
    private ArrayList<EZDeviceRecordFile> mEZDeviceFileList;
    /**
     * True while the date picker is on screen. It keeps tv_custom from running the slide-in
     * animation a second time, and it makes the back key close the picker instead of the activity.
     */
    private boolean isDpShow = false;
    /**
     * Set true when any wheel starts scrolling and false when it stops.
     */
    private boolean wheelScrolled = false;

    @Override
    public void initView() {
        // The camera arrives as the serializable "Contact" extra. The header, the snapshot and
        // every SDK call below read its ys_id and cameraNo.
        contact = (Contact) getIntent().getSerializableExtra("Contact");

        setTitleAndBack(getStrForResources(R.string.replay_text), true);

        iv_thumbnail = findViewById(R.id.iv_thumbnail);
        tv_camera_name = findViewById(R.id.tv_camera_name);
        iv_camera = findViewById(R.id.iv_camera);
        tv_onLine_state = findViewById(R.id.tv_onLine_state);

        // The header and snapshot are set up only when a contact exists. An onLineState of 1
        // selects the online icon and text, and any other value selects offline.
        if (contact != null) {
            tv_camera_name.setText(contact.contactName);

            if (contact.onLineState == 1) {
                iv_thumbnail.setBackgroundResource(R.drawable.bg_thumbnail_camera);
                iv_camera.setBackgroundResource(R.drawable.online);
                tv_onLine_state.setText(getStrForResources(R.string.online));
            } else {
                iv_thumbnail.setBackgroundResource(R.drawable.bg_thumbnail_camera);
                iv_camera.setBackgroundResource(R.drawable.offline);
                tv_onLine_state.setText(getStrForResources(R.string.offline));
            }

            // 在一个子线程中抓取摄像机图像
            NotDoHandlerMessageNonUIThread thread = new NotDoHandlerMessageNonUIThread() {
                @Override
                public void doRun() {
                    super.doRun();
                    try {
                        // captureCamera is a blocking SDK call, so it runs on this thread and only
                        // the image load is posted to the UI thread. The isFinishing check skips
                        // the load when the activity is closing, and an empty URL is ignored.
                        final String pictureUrl = EZOpenSDK.getInstance().captureCamera(contact.ys_id, contact.cameraNo);
                        runOnUiThread(() -> {
                            if (!isFinishing()) {//Activity未销毁时
                                if (!StringUtils.isEmpty(pictureUrl)) {//抓取成功
                                    ImageManager.getInstance().loadGlidePhoto(mContext, pictureUrl, iv_thumbnail);
                                }
                            }
                        });
                    } catch (BaseException e) {
                        // Both the exception's own code and its errorInfo code are compared, so
                        // the token refresh runs if either one carries 400902 or 110002.
                        if (e.getErrorCode() == 400902 || e.getErrorCode() == 110002 || //
                                e.getErrorInfo().errorCode == 400902 || e.getErrorInfo().errorCode == 110002) {
                            AppUtils.chackYSaccessToken(mContext);//AccessToken过期,重新获取
                        }

                        // Only code 120006 changes the screen: the progress dialog is dismissed
                        // and the fault fragment with the network-error text replaces whatever
                        // record_container holds. Every other code is only printed.
                        if (e.getErrorCode() == 120006) {
                            runOnUiThread(() -> {
                                dismissProgressDialog();
                                if (faultFrag == null) {
                                    faultFrag = new FaultFragment();
                                }
                                faultFrag.setErrorText(getResources().getString(R.string.net_error));
                                replaceFrag(faultFrag, fragments[2]);
                            });
                        }

                        e.printStackTrace();
                    }
                }
            };
            thread.start();

        }

        tv_last_day = findViewById(R.id.tv_last_day);
        tv_last_three_days = findViewById(R.id.tv_last_three_days);
        tv_last_month = findViewById(R.id.tv_last_month);
        tv_custom = findViewById(R.id.tv_custom);
        record_container = findViewById(R.id.record_container);

        // The one-day button starts selected, matching the searchByTime(1) call issued below.
        tv_last_day.setSelected(true);
        tv_last_three_days.setSelected(false);
        tv_last_month.setSelected(false);
        tv_custom.setSelected(false);

        date_pick = findViewById(R.id.date_pick);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_confirm = findViewById(R.id.btn_confirm);
        llyt_start_time = findViewById(R.id.llyt_start_time);
        tv_start_time = findViewById(R.id.tv_start_time);
        llyt_end_time = findViewById(R.id.llyt_end_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        iv_transparent = findViewById(R.id.iv_transparent);

        tv_last_day.setOnClickListener(this);
        tv_last_three_days.setOnClickListener(this);
        tv_last_month.setOnClickListener(this);
        tv_custom.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        llyt_start_time.setOnClickListener(this);
        llyt_end_time.setOnClickListener(this);
        iv_transparent.setOnClickListener(this);
        date_pick.setOnClickListener(this);

        // The default one-day query starts before the loading fragment is placed. Its outcome is
        // posted with runOnUiThread and then replaces whatever sits in record_container.
        isLoadingChange = true;
        searchByTime(1);

        loadFrag = new LoadingFragment();
        replaceFrag(loadFrag, fragments[1]);
    }

    //存储卡未初始化
    private Dialog show;
    /**
     * Hold the SDK medium index and the list position from the latest showDiaolg call. The dialog
     * is built only once, so its confirm handler reads these fields rather than the arguments of
     * the first call.
     */
    private int formatIndex;
    private int formatPos;

    /**
     * Builds the format-confirmation dialog on first use and afterwards only shows it again. index
     * is the medium index passed to formatStorage, and i is the list position that progress later
     * reads.
     */
    private void showDiaolg(final int index, final int i) {
        formatIndex = index;
        formatPos = i;
        if (show == null) {
            show = StyledDialog.buildIosAlert("", getString(R.string.PDGJ0741), new MyDialogListener() {
                @Override
                public void onFirst() {
                    // The first button, labelled cancel through setBtnText, only closes the dialog
                    // and leaves the fault fragment showing.
                    StyledDialog.dismiss(show);
                }

                @Override
                public void onSecond() {
                    StyledDialog.dismiss(show);
                    // Copied into finals before the thread starts, so a later showDiaolg call
                    // cannot change which medium this run formats or polls.
                    final int mediumIndex = formatIndex;
                    final int mediumPos = formatPos;
                    NotDoHandlerMessageNonUIThread thread = new NotDoHandlerMessageNonUIThread() {
                        @Override
                        public void doRun() {
                            super.doRun();
                            try {
                                // After formatStorage returns, progress runs once at once and then
                                // again on RxTimerUtil's interval of 3 * 1000. The repeats stop
                                // when progress sees a rate of 100 or more, or when onDestroy
                                // cancels the timer.
                                EZOpenSDK.getInstance().formatStorage(contact.ys_id, mediumIndex);
                                progress(mediumPos);
                                RxTimerUtil.interval(3 * 1000, number -> {
                                    progress(mediumPos);
                                });
                            } catch (BaseException e) {
                                e.printStackTrace();
                                // On 120006 the user gets a toast and the fault view. Any other
                                // failure is only printed, and no polling starts because the
                                // exception skips the timer setup.
                                if (e.getErrorCode() == 120006) {
                                    runOnUiThread(() -> {
                                        ToastUtil.showLong(mContext, R.string.PDGJ0739);
                                        dismissProgressDialog();
                                        if (faultFrag == null) {
                                            faultFrag = new FaultFragment();
                                        }
                                        faultFrag.setErrorText(getResources().getString(R.string.net_error));
                                        replaceFrag(faultFrag, fragments[2]);
                                    });
                                }
                            }
                        }
                    };
                    thread.start();
                }
            }).setBtnText(getString(R.string.cancel), getString(R.string.confirm)).setBtnColor(R.color.lcColorGray, R.color.theme_color, 0).show();
        } else {
            show.show();
        }

    }

    /**
     * Reads the format rate of the medium at list position i on a worker thread and shows it in
     * LoadDialog. For example, a rate of 45 shows the PDGJ0738 text followed by "45%". Each timer
     * tick starts one such thread.
     */
    private void progress(final int i) {
        NotDoHandlerMessageNonUIThread thread = new NotDoHandlerMessageNonUIThread() {
            @Override
            public void doRun() {
                super.doRun();
                try {
                    List<EZStorageStatus> storageStatus = EZOpenSDK.getInstance().getStorageStatus(contact.ys_id);
                    // i is the position in the list returned here, not the SDK medium index, so it
                    // relies on the list order matching the one seen when the dialog was last shown.
                    int formatRate = storageStatus.get(i).getFormatRate();
                    LogUtils.e(TAG, "获取格式化进度==formatRate=" + formatRate);
                    runOnUiThread(() -> {
                        LoadDialog.show(ReYSPlayActivity.this, getString(R.string.PDGJ0738) + formatRate + "%");
                        //进度完成,退出对话当框,获取录像列表
                        if (formatRate >= 100) {
                            RxTimerUtil.cancel();
                            LoadDialog.dismiss(ReYSPlayActivity.this);
                            searchByTime(1);
                            loadFrag = new LoadingFragment();
                            replaceFrag(loadFrag, fragments[1]);
                        }
                    });
                } catch (BaseException e) {
                    e.printStackTrace();
                    if (e.getErrorCode() == 120006) {
                        runOnUiThread(() -> {
                            dismissProgressDialog();
                            if (faultFrag == null) {
                                faultFrag = new FaultFragment();
                            }
                            faultFrag.setErrorText(getResources().getString(R.string.net_error));
                            replaceFrag(faultFrag, fragments[2]);
                        });
                    }
                }
            }
        };
        thread.start();
    }

    @Override
    protected void onDestroy() {
        // Stops the format-polling timer before the activity is torn down, so no further progress
        // threads are started for it.
        RxTimerUtil.cancel();
        super.onDestroy();
    }

    /**
     * Marks only the button at index p as selected and clears the other three. A p outside 0 to 3
     * leaves all four unselected.
     */
    private void setBtnColor(int p) {
        TextView[] textViews = {tv_last_day, tv_last_three_days, tv_last_month, tv_custom,};
        for (int i = 0; i < textViews.length; i++) {
            if (p == i) {
                textViews[i].setSelected(true);
            } else {
                textViews[i].setSelected(false);
            }
        }
    }

    /**
     * 根据时间查询录像
     *
     * @param p
     */
    public void searchByTime(final int p) {

        // 在子线程里面获取萤石视频
        NotDoHandlerMessageNonUIThread thread = new NotDoHandlerMessageNonUIThread() {
            @Override
            public void doRun() {
                super.doRun();
                try {
                    // Storage status is read before any record search, so records are only queried
                    // when storage is usable. p is not used here and is passed unchanged to
                    // searchByTime2.
                    final List<EZStorageStatus> list = EZOpenSDK.getInstance().getStorageStatus(contact.ys_id);
                    runOnUiThread(() -> {
                        // Media are checked in list order. The first one with status 1, 2 or 3
                        // ends the check with a fault view, so searchByTime2 runs only when every
                        // medium has some other status. Status 1 or 2 also opens the format dialog
                        // with that medium's SDK index and its list position. A null or empty list
                        // shows the not_sd_card text instead.
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                int status = list.get(i).getStatus();
                                LogUtils.e(TAG, "存储介质" + i + " status==" + status);
                                if (status == 1 || status == 2) {
                                    //未初始化/格式化,显示对话框
                                    showDiaolg(list.get(i).getIndex(), i);

                                    if (faultFrag == null) {
                                        faultFrag = new FaultFragment();
                                    }
                                    faultFrag.setErrorText(getResources().getString(R.string.PDGJ0743));
                                    replaceFrag(faultFrag, fragments[2]);
                                    return;
                                } else if (status == 3) {//存储异常
                                    if (faultFrag == null) {
                                        faultFrag = new FaultFragment();
                                    }
                                    faultFrag.setErrorText(getResources().getString(R.string.PDGJ0742));
                                    replaceFrag(faultFrag, fragments[2]);
                                    return;
                                }
                            }
                            searchByTime2(p);
                        } else {
                            if (faultFrag == null) {
                                faultFrag = new FaultFragment();
                            }
                            faultFrag.setErrorText(getResources().getString(R.string.not_sd_card));
                            replaceFrag(faultFrag, fragments[2]);
                        }
                    });
                } catch (BaseException e) {
                    if (e.getErrorCode() == 400902 || e.getErrorCode() == 110002
                            || e.getErrorInfo().errorCode == 400902 || e.getErrorInfo().errorCode == 110002) {
                        AppUtils.chackYSaccessToken(mContext);//AccessToken过期,重新获取
                    }

                    // As in the snapshot thread, only 120006 switches to the fault fragment with
                    // the network-error text. Other codes are handled only by the token check
                    // above and printed.
                    if (e.getErrorCode() == 120006) {
                        runOnUiThread(() -> {
                            dismissProgressDialog();
                            if (faultFrag == null) {
                                faultFrag = new FaultFragment();
                            }
                            faultFrag.setErrorText(getResources().getString(R.string.net_error));
                            replaceFrag(faultFrag, fragments[2]);
                        });
                    }

                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    /**
     * Searches the last p days up to now. The (long) cast keeps the product from overflowing int.
     * For p = 31, 31 * 24 * 60 * 60 * 1000 is 2,678,400,000, which is above Integer.MAX_VALUE
     * (2,147,483,647). For p = 3 the start lies 259,200,000 ms before now.
     */
    private void searchByTime2(final int p) {
        Date time = new Date(System.currentTimeMillis());
        Date time2 = new Date(System.currentTimeMillis() - (long) p * 24 * 60 * 60 * 1000);
        final Calendar startTime = Calendar.getInstance();
        final Calendar endTime = Calendar.getInstance();
        startTime.setTime(time2);
        endTime.setTime(time);

        // RecordAdapter receives the range start through its static setter before the search
        // begins. The custom search sets it the same way from the parsed start text.
        RecordAdapter.setStartTime(time2);

        LogUtils.e(TAG, "contact.ys_id==" + contact.ys_id + "\ncontact.cameraNo==" + contact.cameraNo + "\nstartTime==" + startTime + "\nendTime==" + endTime);

        NotDoHandlerMessageNonUIThread thread = new NotDoHandlerMessageNonUIThread() {
            @Override
            public void doRun() {
                super.doRun();
                try {
                    // A blocking SDK call on this worker thread. The result is stored as an
                    // ArrayList because Bundle.putParcelableArrayList takes that type.
                    List<EZDeviceRecordFile> search = EZOpenSDK.getInstance().searchRecordFileFromDevice(//
                            contact.ys_id, contact.cameraNo, startTime, endTime);
                    if (search != null) {
                        mEZDeviceFileList = (ArrayList) search;
                    } else {
                        mEZDeviceFileList = new ArrayList<EZDeviceRecordFile>();
                    }

                    runOnUiThread(() -> {
                        // The first successful search creates the list fragment with the contact
                        // and passes the list as its "list" argument. Later searches give the new
                        // list to the existing instance through setList.
                        if (rlFrag == null) {
                            rlFrag = new ReYSPlayRecordFragment();
                            rlFrag.setUser(contact);
                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("list", mEZDeviceFileList);
                            rlFrag.setArguments(bundle);
                        } else {
                            rlFrag.setList(mEZDeviceFileList);
                        }
                        isLoadingChange = false;
                        replaceFrag(rlFrag, fragments[0]);
                    });
                } catch (BaseException e) {
                    runOnUiThread(() -> {
                        if (faultFrag == null) {
                            faultFrag = new FaultFragment();
                        }
                        // Refer to error code.
                        LogUtils.e(TAG, "e.getErrorCode()=" + e.getErrorCode());
                        // Codes 1053445 and 1153445 show the no_data text, and every other code
                        // shows net_error. The token check below runs on this worker thread after
                        // the fault view has been posted.
                        if (e.getErrorCode() == 1053445 || e.getErrorCode() == 1153445) {
                            faultFrag.setErrorText(getResources().getString(R.string.no_data));
                        } else {
                            faultFrag.setErrorText(getResources().getString(R.string.net_error));
                        }
                        replaceFrag(faultFrag, fragments[2]);
                    });

                    if (e.getErrorCode() == 400902 || e.getErrorCode() == 110002
                            || e.getErrorInfo().errorCode == 400902 || e.getErrorInfo().errorCode == 110002) {
                        AppUtils.chackYSaccessToken(mContext);//AccessToken过期,重新获取
                    }

                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    /**
     * 替换Fragment
     *
     * @param fragment
     * @param fragmentTag
     */
    public void replaceFrag(Fragment fragment, String fragmentTag) {
        // Swaps the fragment in record_container with a fade, tagging it so it can be looked up.
        // executePendingTransactions runs the commit at once, so the new fragment is in place
        // before the caller continues. Any exception is caught and only logged, which leaves the
        // previous fragment visible. One such exception is the IllegalStateException raised by
        // committing after the state has been saved.
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(android.R.anim.fade_in,
                    android.R.anim.fade_out);
            ft.replace(R.id.record_container, fragment, fragmentTag);
            ft.commit();
            fm.executePendingTransactions();
        } catch (Exception e) {
            Log.e("my", "replaceFrag error");
        }
    }

    @Override
    public void onClick(View v) {
        // The three range buttons share one pattern: select the button, record its index, clear
        // list, show the loading fragment (creating it if needed), then call searchByTime with 1,
        // 3 or 31 days.
        switch (v.getId()) {
            case R.id.tv_last_day:
                setBtnColor(0);
                position_choose = 0;

                isLoadingChange = true;
                list.clear();

                if (loadFrag == null) {
                    loadFrag = new LoadingFragment();
                }
                replaceFrag(loadFrag, fragments[1]);

                searchByTime(1);
                break;
            case R.id.tv_last_three_days:
                setBtnColor(1);
                position_choose = 1;

                isLoadingChange = true;
                list.clear();

                if (loadFrag == null) {
                    loadFrag = new LoadingFragment();
                }
                replaceFrag(loadFrag, fragments[1]);

                searchByTime(3);
                break;
            case R.id.tv_last_month:
                setBtnColor(2);
                position_choose = 2;
                isLoadingChange = true;
                list.clear();

                if (loadFrag == null) {
                    loadFrag = new LoadingFragment();
                }
                replaceFrag(loadFrag, fragments[1]);

                searchByTime(31);
                break;
            // Each tap resets the wheels to the current time and rewrites the start-time field
            // with now. The picker slides in only when it is not already shown.
            case R.id.tv_custom:
                initWheel();
                setBtnColor(3);
                position_choose = 3;
                if (!isDpShow) {
                    showDatePick();
                }
                break;
            case R.id.btn_cancel:
                hideDatePick();
                break;
            case R.id.btn_confirm:
                // These are reset before validation. An empty field returns with the picker still
                // open and no search started.
                isLoadingChange = true;
                list.clear();
                if (tv_start_time.getText().toString().equals("")) {
                    ToastUtil.showShort(mContext, R.string.please_select_start_time);
                    return;
                }
                if (tv_end_time.getText().toString().equals("")) {
                    ToastUtil.showShort(mContext, R.string.please_select_end_time);
                    return;
                }

                // The pattern matches the text written by updateSearchEdit and initWheel. Text
                // that fails to parse throws ParseException, which the outer catch prints before
                // the picker is hidden.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    Date date = sdf.parse(tv_start_time.getText().toString());
                    Date date2 = sdf.parse(tv_end_time.getText().toString());
                    Log.e("time1", "search1" + date.toString());
                    Log.e("time2", "search2" + date2.toString());
                    final Calendar startTime = Calendar.getInstance();
                    final Calendar endTime = Calendar.getInstance();

                    startTime.setTime(date);
                    endTime.setTime(date2);

                    // Only a start strictly after the end is rejected. Equal times pass and search
                    // a zero-length range.
                    if (date.after(date2)) {
                        com.landalia.utils.T.showShort(mContext, R.string.search_error3);
                        return;
                    }

                    if (loadFrag == null) {
                        loadFrag = new LoadingFragment();
                    }
                    replaceFrag(loadFrag, fragments[1]);

                    // As in searchByTime2, RecordAdapter receives the range start before the
                    // search starts.
                    RecordAdapter.setStartTime(date);

                    LogUtils.e(TAG, "contact.ys_id==" + contact.ys_id + "\ncontact.cameraNo==" + contact.cameraNo + "\nstartTime==" + startTime + "\nendTime==" + endTime);

                    // Unlike the quick ranges, the custom search goes straight to the record
                    // search and skips the storage-status check done in searchByTime.
                    NotDoHandlerMessageNonUIThread thread = new NotDoHandlerMessageNonUIThread() {
                        @Override
                        public void doRun() {
                            super.doRun();
                            try {
                                List<EZDeviceRecordFile> search = EZOpenSDK.getInstance().searchRecordFileFromDevice(//
                                        contact.ys_id, contact.cameraNo, startTime, endTime);
                                if (search != null) {
                                    mEZDeviceFileList = (ArrayList) search;
                                } else {
                                    mEZDeviceFileList = new ArrayList<EZDeviceRecordFile>();
                                }

                                runOnUiThread(() -> {
                                    if (rlFrag == null) {
                                        rlFrag = new ReYSPlayRecordFragment();
                                        rlFrag.setUser(contact);
                                        Bundle bundle = new Bundle();
                                        bundle.putParcelableArrayList("list", mEZDeviceFileList);
                                        rlFrag.setArguments(bundle);
                                    } else {
                                        rlFrag.setList(mEZDeviceFileList);
                                    }

                                    isLoadingChange = false;
                                    replaceFrag(rlFrag, fragments[0]);
                                });
                            } catch (BaseException e) {
                                // Refer to error code.
                                LogUtils.e(TAG, "查询录像列表错误；ErrorCode==" + e.getErrorCode());
                                runOnUiThread(() -> {
                                    if (faultFrag == null) {
                                        faultFrag = new FaultFragment();
                                    }
                                    // Here codes 110001 and 1153445 map to PDGJ0746, while
                                    // searchByTime2 maps 1053445 and 1153445 to no_data. Every
                                    // other code shows net_error.
                                    if (e.getErrorCode() == 110001 || e.getErrorCode() == 1153445) {
                                        faultFrag.setErrorText(getResources().getString(R.string.PDGJ0746));
                                    } else {
                                        faultFrag.setErrorText(getResources().getString(R.string.net_error));
                                    }
                                    replaceFrag(faultFrag, fragments[2]);
                                });
                                if (e.getErrorCode() == 400902 || e.getErrorCode() == 110002
                                        || e.getErrorInfo().errorCode == 400902 || e.getErrorInfo().errorCode == 110002) {
                                    AppUtils.chackYSaccessToken(mContext);//AccessToken过期,重新获取
                                }
                                e.printStackTrace();
                            }
                        }
                    };
                    thread.start();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached both after a search thread has started and after a parse failure, so the
                // picker closes in both cases. The validation returns above skip this.
                hideDatePick();
                break;
            case R.id.llyt_start_time:
                // Tapping the start row only points the wheels back at the start field. Tapping
                // the end row also writes the wheels' current value into the end field at once.
                selected_Date = START_TIME;
                break;
            case R.id.llyt_end_time:
                selected_Date = END_TIME;
                updateSearchEdit();
                break;
            case R.id.iv_transparent:
                hideDatePick();
                break;
            default:
                break;
        }
    }

    /**
     * Gives each wheel a numeric adapter and positions it at the current time. The year index is
     * the year minus 2010, the month and day indexes are one less than their values, and the hour
     * and minute indexes equal their values. Every wheel is cyclic, and each call adds
     * scrolledListener to every wheel.
     */
    public void initWheel() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");
        tv_start_time.setText(mSimpleDateFormat.format(c.getTimeInMillis()));

        int curYear = c.get(Calendar.YEAR);
        int curMonth = c.get(Calendar.MONTH) + 1;// 通过Calendar算出的月数要+1
        int curDate = c.get(Calendar.DATE);
        int curHour = c.get(Calendar.HOUR_OF_DAY); // Calendar中的24小时值

        int curMinute = c.get(Calendar.MINUTE);

        date_year = findViewById(R.id.date_year);
        date_year.setViewAdapter(new DateNumericAdapter(mContext, 2010, 2036));
        date_year.setCurrentItem(curYear - 2010);
        date_year.addScrollingListener(scrolledListener);
        date_year.setCyclic(true);

        date_month = findViewById(R.id.date_month);
        date_month.setViewAdapter(new DateNumericAdapter(mContext, 1, 12));
        date_month.setCurrentItem(curMonth - 1);
        date_month.addScrollingListener(scrolledListener);
        date_month.setCyclic(true);

        date_day = findViewById(R.id.date_day);
        date_day.setViewAdapter(new DateNumericAdapter(mContext, 1, 31));
        date_day.setCurrentItem(curDate - 1);
        date_day.addScrollingListener(scrolledListener);
        date_day.setCyclic(true);

        date_hour = findViewById(R.id.date_hour);
        date_hour.setViewAdapter(new DateNumericAdapter(mContext, 0, 23));
        date_hour.setCurrentItem(curHour);
        date_hour.addScrollingListener(scrolledListener);
        date_hour.setCyclic(true);

        date_minute = findViewById(R.id.date_minute);
        date_minute.setViewAdapter(new DateNumericAdapter(mContext, 0, 59));
        date_minute.setCurrentItem(curMinute);
        date_minute.addScrollingListener(scrolledListener);
        date_minute.setCyclic(true);
    }

    /**
     * On both the start and the end of a scroll, this refits the day range to the chosen month and
     * rewrites the active text field, so the field follows the wheels.
     */
    OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {
            wheelScrolled = true;
            updateStatus();
            updateSearchEdit();
        }

        public void onScrollingFinished(WheelView wheel) {
            wheelScrolled = false;
            updateStatus();
            updateSearchEdit();
        }
    };

    /**
     * Sets the day wheel's range: 31 days for months 1, 3, 5, 7, 8, 10 and 12, and 30 for the
     * others except February. February gets 29 only in a leap year. Century years must divide by
     * 400, so 2000 is leap and 2100 is not, while other years need only divide by 4, so 2024 is
     * leap.
     */
    public void updateStatus() {
        int year = date_year.getCurrentItem() + 2010;
        int month = date_month.getCurrentItem() + 1;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                date_day.setViewAdapter(new DateNumericAdapter(mContext, 1, 31));
                break;
            case 2:
                boolean b = (year % 100 == 0) ? (year % 400 == 0)
                        : (year % 4 == 0);
                if (b) {
                    // When the selected day index is past the new maximum (index 28 is day 29),
                    // the wheel is scrolled by 30 before the shorter adapter is installed.
                    if (date_day.getCurrentItem() > 28) {
                        date_day.scroll(30, 2000);
                    }
                    date_day.setViewAdapter(new DateNumericAdapter(mContext, 1, 29));
                } else {
                    if (date_day.getCurrentItem() > 27) {
                        date_day.scroll(30, 2000);
                    }
                    date_day.setViewAdapter(new DateNumericAdapter(mContext, 1, 28));
                }
                break;
            default:
                if (date_day.getCurrentItem() > 29) {
                    date_day.scroll(30, 2000);
                }
                date_day.setViewAdapter(new DateNumericAdapter(mContext, 1, 30));
                break;
        }
    }

    /**
     * Rebuilds "yyyy-MM-dd HH:mm" from the wheel indexes with zero padding, so the parser in
     * btn_confirm accepts it. For example, month index 2 gives 3, written "03", and hour index 9
     * gives "09". A selected_Date of 0 writes the start field, and any other value writes the end
     * field.
     */
    public void updateSearchEdit() {
        Timestamp t = new Timestamp(System.currentTimeMillis());
        int year = date_year.getCurrentItem() + 2010;
        int month = date_month.getCurrentItem() + 1;
        int day = date_day.getCurrentItem() + 1;
        int hour = date_hour.getCurrentItem();
        int minute = date_minute.getCurrentItem();
        StringBuilder sb1 = new StringBuilder();
        sb1.append(year + "-");
        if (month < 10) {
            sb1.append("0" + month + "-");
        } else {
            sb1.append(month + "-");
        }
        if (day < 10) {
            sb1.append("0" + day + " ");
        } else {
            sb1.append(day + " ");
        }
        if (hour < 10) {
            sb1.append("0" + hour + ":");
        } else {
            sb1.append(hour + ":");
        }
        if (minute < 10) {
            sb1.append("0" + minute);
        } else {
            sb1.append("" + minute);
        }
        if (selected_Date == 0) {
            tv_start_time.setText(sb1.toString());
        } else {
            tv_end_time.setText(sb1.toString());
        }
    }

    /**
     * Shows the picker and the transparent overlay behind it, and marks the picker as open so
     * tv_custom and the back key behave accordingly.
     */
    public void showDatePick() {
        isDpShow = true;
        date_pick.setVisibility(View.VISIBLE);
        iv_transparent.setVisibility(View.VISIBLE);
        Animation bottom = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
        date_pick.startAnimation(bottom);
    }

    public void hideDatePick() {
        isDpShow = false;
        // The view is set to GONE right after the slide-out animation is started, and the overlay
        // is hidden with it. Tapping the overlay also leads here.
        Animation top = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);
        date_pick.startAnimation(top);
        date_pick.setVisibility(View.GONE);
        iv_transparent.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // An open picker is closed first, and a second back press then leaves the activity.
        if (isDpShow) {
            hideDatePick();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_replay;
    }
}
