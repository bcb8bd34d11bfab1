/*
 * Lists a camera's recorded playback files for a chosen time range and opens the selected one for
 * playback. The camera arrives as a serialized Contact extra, and the range comes from four
 * buttons: the last 1, 3 or 31 days, or a custom start and end picked on five wheels. Each search
 * sends a P2P record-file request and shows a loading fragment. A broadcast receiver merges the
 * returned names into one shared list and swaps in the record fragment, or a fault fragment on a
 * network error. The waitload counter and the isWaite flags decide whether a reply is shown,
 * appended or dropped. The receiver is registered at creation and in onStart, and unregistered in
 * onStop.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.activity.fragment.FaultFragment;
import com.galrotro.smart_monitor.ui.activity.fragment.LoadingFragment;
import com.galrotro.smart_monitor.ui.activity.fragment.RePlayRecordFragment;
import com.galrotro.smart_monitor.ui.adapter.RecordAdapter;
import com.galrotro.smart_monitor.ui.widget.wheel.DateNumericAdapter;
import com.galrotro.smart_monitor.ui.widget.wheel.OnWheelScrollListener;
import com.galrotro.smart_monitor.ui.widget.WheelView;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.landalia.P2PConnect;
import com.landalia.data.Contact;
import com.landalia.utils.T;
import com.landalia.widget.HeaderView;
import com.p2p.core.P2PHandler;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The activity is its own click listener, so every button, the overlay and the picker panel are
 * dispatched through the single switch in onClick.
 */
public class RePlayActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_last_day;
    private TextView tv_last_three_days;
    private TextView tv_last_month;
    private TextView tv_custom;

    private TextView tv_camera_name;
    private ImageView iv_camera;
    private HeaderView iv_thumbnail;
    private TextView tv_onLine_state;

    /**
     * Index of the highlighted range button: 0 last day, 1 last three days, 2 last month, 3
     * custom. It matches the setBtnColor index and the isWaite flag numbering.
     */
    private int position_choose = 0;
    /**
     * Guards the register and unregister pairs, so onStart does not register a second time after
     * initView has already done so.
     */
    private boolean receiverIsReg;

    /**
     * Static, so one value is shared by every instance; in this class it is only read, when
     * P2P_READY arrives, and passed to the playback screen as the index into the list.
     */
    public static int currentFile;

    private RelativeLayout record_container;

    private RePlayRecordFragment rlFrag;
    private LoadingFragment loadFrag;
    private FaultFragment faultFrag;
    private RecordAdapter madapter = new RecordAdapter();

    private Contact contact;

    /**
     * Merged record names for the current search. The same instance goes into the fragment's
     * argument bundle and into setList, and it is cleared whenever a new search starts.
     */
    private ArrayList<String> list = new ArrayList<String>();

    /**
     * Fragment tags used with replaceFrag: index 0 is the record list, 1 the loading screen and 2
     * the fault screen.
     */
    private String[] fragments = {"RePlayRecordFragment", "LoadingFragment", "FaultFragment"};
    /**
     * One pending flag per range button, set through setiswaite and consumed by isRetutn to decide
     * whether an incoming batch belongs to the current choice.
     */
    private boolean isWaite_0 = false;
    private boolean isWaite_1 = false;
    private boolean isWaite_2 = false;
    private boolean isWaite_3 = false;

    boolean isLoadingChange = false;

    // 自定义选择时间相关控件
    private LinearLayout date_pick;
    private Button btn_cancel;
    private Button btn_confirm;
    private LinearLayout llyt_start_time;
    private TextView tv_start_time;
    private LinearLayout llyt_end_time;
    private TextView tv_end_time;
    private ImageView iv_transparent;

    private WheelView date_year;
    private WheelView date_month;
    private WheelView date_day;
    private WheelView date_hour;
    private WheelView date_minute;

    private int selected_Date; //滚轮选中的时间显示在开始时间还是结束时间的TextView
    public static final int START_TIME = 0;
    public static final int END_TIME = 1;

    /**
     * Count of searches still waiting for their first batch. searchByTime and the custom confirm
     * increment it, a shown batch decrements it, and a network error resets it to 0.
     */
    private int waitload = 0;
    /**
     * True while the custom picker is up; onBackPressed and the tv_custom branch both read it.
     */
    private boolean isDpShow = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_replay;
    }

    @Override
    public void initView() {
        // The Contact extra is cast directly; only the header block below checks it for null.
        contact = (Contact) getIntent().getSerializableExtra("Contact");

        setTitleAndBack(getStrForResources(R.string.replay_text), true);

        iv_thumbnail = findViewById(R.id.iv_thumbnail);
        tv_camera_name = findViewById(R.id.tv_camera_name);
        iv_camera = findViewById(R.id.iv_camera);
        tv_onLine_state = findViewById(R.id.tv_onLine_state);

        if (contact != null) {
            tv_camera_name.setText(contact.contactName);
            // onLineState 1 selects the online icon and text; any other value is treated as
            // offline, and the same choice is passed to updateImage.
            if (contact.onLineState == 1) {
                iv_thumbnail.setBackgroundResource(R.drawable.bg_thumbnail_camera);
                iv_camera.setBackgroundResource(R.drawable.online);
                tv_onLine_state.setText(getStrForResources(R.string.online));
                iv_thumbnail.updateImage(contact.contactId, true);
            } else {
                iv_thumbnail.setBackgroundResource(R.drawable.bg_thumbnail_camera);
                iv_camera.setBackgroundResource(R.drawable.offline);
                tv_onLine_state.setText(getStrForResources(R.string.offline));
                iv_thumbnail.updateImage(contact.contactId, false);
            }
        }

        tv_last_day = findViewById(R.id.tv_last_day);
        tv_last_three_days = findViewById(R.id.tv_last_three_days);
        tv_last_month = findViewById(R.id.tv_last_month);
        tv_custom = findViewById(R.id.tv_custom);

        record_container = findViewById(R.id.record_container);

        // The default highlight is "last day", which matches position_choose 0 and the one-day
        // search started below.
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
        // The picker panel gets a listener too, but its id falls to the default branch of onClick,
        // so tapping it does nothing.
        date_pick.setOnClickListener(this);

        // The receiver is registered before the first request is sent, so the reply broadcast for
        // it can be caught.
        regFilter();

        isLoadingChange = true;
        // The request goes out before the loading fragment is placed; replies come back as
        // broadcasts handled on the main thread, so they are processed only after initView
        // returns.
        searchByTime(1);

        //是要显示的Fragment
        loadFrag = new LoadingFragment();
        replaceFrag(loadFrag, fragments[1]);

    }

    public void regFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.yoosee.ACK_RET_GET_PLAYBACK_FILES");
        filter.addAction("com.yoosee.RET_GET_PLAYBACK_FILES");
        filter.addAction("com.yoosee.P2P_ACCEPT");
        filter.addAction("com.yoosee.P2P_READY");
        filter.addAction("com.yoosee.P2P_REJECT");
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app, which
        // covers the ACTION_SCREEN_OFF entry as well as the P2P actions.
        registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        receiverIsReg = true;
    }

    // 更改点击过按钮的样式
    private void setBtnColor(final int i) {
        // Array order must match the indexes used by the onClick branches: 0, 1, 2, 3.
        TextView textViews[] = {tv_last_day, tv_last_three_days, tv_last_month, tv_custom};
        for (int j = 0; j < textViews.length; j++) {
            if (i == j) {
                textViews[i].setSelected(true);
            } else {
                textViews[j].setSelected(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A back press first closes the custom picker, and only leaves the screen when the picker
        // is hidden.
        if (isDpShow) {
            hideDatePick();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Replies that arrive while the activity is stopped are not received; onStart registers
        // again.
        if (receiverIsReg) {
            receiverIsReg = false;
            unregisterReceiver(receiver);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Playback mode is switched on at every start and off only in onDestroy.
        P2PConnect.setPlayBack(true);
        if (!receiverIsReg) {
            regFilter();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        P2PConnect.setPlayBack(false);
    }

    /**
     * Requests records from now minus the given days up to now. For example, 3 days is 3 ×
     * 86,400,000 = 259,200,000 ms. The long cast comes first because 31 days is 2,678,400,000 ms,
     * which exceeds the int maximum of 2,147,483,647.
     */
    public void searchByTime(final int days) {
        // The counter is incremented before the password check, so it also rises when the activity
        // then finishes.
        waitload++;
        // A null or empty password closes the screen with a toast instead of sending the request.
        if (contact.contactPassword != null && !contact.contactPassword.equals("")) {
            Date endTime = new Date(System.currentTimeMillis());
            Date startTime = new Date(System.currentTimeMillis() - (long) days * 24 * 60 * 60 * 1000);
            // The static start time is set on RecordAdapter before the request, so the adapter
            // sees the start of the range being searched.
            RecordAdapter.setStartTime(startTime);
            P2PHandler.getInstance().getRecordFiles(contact.contactId, contact.contactPassword, startTime, endTime, 0);
        } else {
            finish();
            T.showShort(mContext, R.string.password_error);
        }
    }

    /**
     * Marks the flag of the currently selected range as pending or not.
     */
    public void setIsWaiteList(boolean state) {
        setiswaite(position_choose, state);
    }

    /**
     * Returns true when a batch should be dropped. If the flag of any other range is set, the
     * first one found is cleared and the batch is ignored. Otherwise the current choice's flag is
     * cleared and false is returned. For example, with position_choose 2 and isWaite_0 set,
     * isWaite_0 is cleared and true is returned. Only one flag is cleared per call, and for choice
     * 3 the order checked is 0, 2, 1.
     */
    private boolean isRetutn() {
        if (position_choose == 0) {
            if (isWaite_1) {
                isWaite_1 = false;
                return true;
            } else if (isWaite_2) {
                isWaite_2 = false;
                return true;
            } else if (isWaite_3) {
                isWaite_3 = false;
                return true;
            }
            isWaite_0 = false;
        } else if (position_choose == 1) {
            if (isWaite_0) {
                isWaite_0 = false;
                return true;
            } else if (isWaite_2) {
                isWaite_2 = false;
                return true;
            } else if (isWaite_3) {
                isWaite_3 = false;
                return true;
            }
            isWaite_1 = false;
        } else if (position_choose == 2) {
            if (isWaite_0) {
                isWaite_0 = false;
                return true;
            } else if (isWaite_1) {
                isWaite_1 = false;
                return true;
            } else if (isWaite_3) {
                isWaite_3 = false;
                return true;
            }
            isWaite_2 = false;
        } else {
            if (isWaite_0) {
                isWaite_0 = false;
                return true;
            } else if (isWaite_2) {
                isWaite_2 = false;
                return true;
            } else if (isWaite_1) {
                isWaite_1 = false;
                return true;
            }

            isWaite_3 = false;
        }
        return false;
    }

    /**
     * Ids outside 0 to 3 match no case and change nothing.
     */
    public void setiswaite(int id, boolean state) {
        switch (id) {
            case 0:
                isWaite_0 = state;
                break;
            case 1:
                isWaite_1 = state;
                break;
            case 2:
                isWaite_2 = state;
                break;
            case 3:
                isWaite_3 = state;
                break;
        }
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.yoosee.RET_GET_PLAYBACK_FILES")) {
                // A reply without a recordList extra is ignored, and it leaves waitload and the
                // isWaite flags untouched.
                String[] names = (String[]) intent.getCharSequenceArrayExtra("recordList");
                if (names == null) {
                    return;
                }
                if (isRetutn()) {
                    return;
                }

                // The record fragment is built once; its argument bundle holds a reference to the
                // same list that later batches fill.
                if (rlFrag == null) {
                    rlFrag = new RePlayRecordFragment();
                    rlFrag.setUser(contact);
                    Bundle mbundle = new Bundle();
                    mbundle.putStringArrayList("list", list);
                    rlFrag.setArguments(mbundle);
                }

                Log.e("waitload", "waitload=" + waitload + "names.lenth-------------------->" + names.length);

                // Names already in the list are skipped. contains scans the list, so merging n new
                // names into m existing ones takes about n × m comparisons.
                for (String name : names) {
                    if (!list.contains(name)) {
                        list.add(name);
                    }
                }

                // The first batch after each search replaces the loading fragment and consumes one
                // waitload. For example, after a single search waitload is 1, so the first batch
                // is shown and waitload drops to 0. A second batch then takes the else branch: it
                // updates the list in place and broadcasts REPEAT_LOADING_DATA.
                if (waitload > 0) {
                    rlFrag.setList(list);
                    isLoadingChange = false;
                    replaceFrag(rlFrag, fragments[0]);
                    waitload--;
                    Log.e("waitload", "loaded" + waitload);
                } else {
                    rlFrag.updateList(list);
                    Intent backIntent = new Intent();
                    backIntent.setAction("com.yoosee.REPEAT_LOADING_DATA");
                    sendBroadcast(backIntent);
                }

            } else if (intent.getAction().equals("com.yoosee.ACK_RET_GET_PLAYBACK_FILES")) {
                // The fault fragment is created lazily on any acknowledgement reply, even when the
                // result does not need it.
                if (faultFrag == null) {
                    faultFrag = new FaultFragment();
                }
                // A missing result extra yields -1, which matches none of the branches, so nothing
                // happens.
                int type = intent.getIntExtra("result", -1);
                if (type == 9999) {
                    finish();
                    ToastUtil.showShort(mContext, R.string.camera_password_error);
                } else if (type == 9998) {
                    Log.e("my", "net error resend:set npc time");
                    faultFrag.setErrorText(getResources().getString(R.string.net_error));
                    // waitload is reset so that batches arriving after the error go through the
                    // updateList path instead of replacing the fault screen.
                    waitload = 0;
                    replaceFrag(faultFrag, fragments[2]);
                } else if (type == 9996) {
                    finish();
                    T.showShort(mContext, R.string.insufficient_permissions);

                }
            } else if (intent.getAction().equals("com.yoosee.P2P_ACCEPT")) {
                // When the P2P connection is accepted, audio is opened and playback started with
                // argument 2.
                P2PHandler.getInstance().openAudioAndStartPlaying(2);
            } else if (intent.getAction().equals("com.yoosee.P2P_READY")) {
                Intent it = new Intent();
                it.setClass(RePlayActivity.this, PlayBackActivity.class);
                it.putExtra("type", 2);
                // The whole merged list, the static currentFile index and the camera are handed to
                // the playback screen. FLAG_ACTIVITY_NEW_TASK is set on the intent.
                it.putStringArrayListExtra("playbacklist", list);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                it.putExtra("currentFile", currentFile);
                it.putExtra("Contact", contact);
                startActivity(it);
                rlFrag.closeDialog();
            } else if (intent.getAction().equals("com.yoosee.P2P_REJECT")) {
                // On a rejected connection the record fragment's dialog is closed and the P2P
                // handler is told to reject.
                rlFrag.closeDialog();
                P2PHandler.getInstance().reject();
            }
        }
    };

    /**
     * Replaces whatever is in record_container with a fade. executePendingTransactions runs the
     * change at once, so the fragment is attached when the method returns. Any exception, for
     * example committing after the state has been saved, is only logged, and the old fragment
     * stays.
     */
    public void replaceFrag(Fragment fragment, String fragName) {
        try {
            // 出错时捕获异常，不影响软件运行
            FragmentManager fm = getSupportFragmentManager();

            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            ft.replace(R.id.record_container, fragment, fragName);
            ft.commit();
            fm.executePendingTransactions();
        } catch (Exception e) {
            Log.e("my", "replaceFrag error");
        }
    }

    @Override
    public void onClick(final View view) {

        switch (view.getId()) {
            // 最近一天
            case R.id.tv_last_day:
                // The three preset buttons share one pattern: highlight, remember the choice,
                // clear the old names so they are not merged with the new search, show loading,
                // and then search.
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

            // 最近三天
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

            // 最近一月
            case R.id.tv_last_month:
                setBtnColor(2);
                position_choose = 2;

                isLoadingChange = true;
                list.clear();
                if (loadFrag == null) {
                    loadFrag = new LoadingFragment();
                }
                replaceFrag(loadFrag, fragments[1]);
                // A "month" is a fixed 31 days, that is 2,678,400,000 ms back from now.
                searchByTime(31);

                break;

            // 自定义时间
            case R.id.tv_custom:
                // Each time, the wheels are reset to the current time and the start text is filled
                // with it, before the picker is shown.
                initWheel();
                setBtnColor(3);
                position_choose = 3;
                if (!isDpShow) {
                    showDatePick();
                }

                break;


            // Choosing the start field only redirects later wheel changes. Choosing the end field
            // also copies the wheels' current value into the end text right away.
            case R.id.llyt_start_time:
                selected_Date = START_TIME;
                break;

            case R.id.llyt_end_time:
                selected_Date = END_TIME;
                updateSearchEdit();
                break;

            case R.id.iv_transparent:
                hideDatePick();
                break;

            case R.id.btn_confirm:
                // Both fields must be non-empty before parsing; each failed check returns early
                // and leaves the picker open.
                if ("".equals(tv_start_time.getText().toString())) {
                    ToastUtil.showShort(mContext, R.string.please_select_start_time);
                    return;
                }
                if ("".equals(tv_end_time.getText().toString())) {
                    ToastUtil.showShort(mContext, R.string.please_select_end_time);
                    return;
                }
                // The pattern must match the text written by initWheel and updateSearchEdit, for
                // example hour 9 and minute 5 written as "09:05".
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date d1, d2;
                try {
                    d1 = df.parse(tv_start_time.getText().toString());
                    d2 = df.parse(tv_end_time.getText().toString());
                    Log.e("time1", "search1" + d1.toString());
                    Log.e("time2", "search2" + d2.toString());
                    // A start after the end is refused with a toast; equal start and end times
                    // pass.
                    if ((d1.after(d2))) {
                        T.showShort(mContext, R.string.search_error3);
                        return;
                    }
                    // The list is cleared and waitload incremented only once the range is accepted,
                    // so a refused range leaves the shown list as it was.
                    isLoadingChange = true;
                    list.clear();
                    // The custom range has no separate searchByTime call, so the waitload
                    // increment is done here.
                    waitload++;
                    if (loadFrag == null) {
                        loadFrag = new LoadingFragment();
                    }
                    replaceFrag(loadFrag, fragments[1]);
                    RecordAdapter.setStartTime(d1);
                    // The same request as searchByTime is sent, but with the picked bounds instead
                    // of bounds computed from now.
                    P2PHandler.getInstance().getRecordFiles(contact.contactId, contact.contactPassword, d1, d2, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hideDatePick();
                break;

            case R.id.btn_cancel:
                hideDatePick();
                break;

            default:
                break;
        }
    }

    // 初始化wheelView控件
    public void initWheel() {
        // The start text is set to the current minute; the end text is left as it was.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String time = sdf.format(calendar.getTimeInMillis());
        tv_start_time.setText(time);
        int year = calendar.get(Calendar.YEAR);

        date_year = findViewById(R.id.date_year);
        // The year wheel spans 2010 to 2036, and its item index is year minus 2010. updateStatus
        // and updateSearchEdit add 2010 back.
        DateNumericAdapter yearAdapter = new DateNumericAdapter(mContext, 2010, 2036);
        date_year.setViewAdapter(yearAdapter);
        date_year.setCurrentItem(year - 2010);
        date_year.addScrollingListener(scrolledListener);
        // Every wheel is cyclic, so scrolling past the last value wraps to the first.
        date_year.setCyclic(true);

        int month = calendar.get(Calendar.MONTH) + 1;
        date_month = findViewById(R.id.date_month);
        DateNumericAdapter monthAdapter = new DateNumericAdapter(mContext, 1, 12);
        date_month.setViewAdapter(monthAdapter);
        date_month.setCurrentItem(month - 1);
        date_month.addScrollingListener(scrolledListener);
        date_month.setCyclic(true);

        int day = calendar.get(Calendar.DAY_OF_MONTH);
        date_day = findViewById(R.id.date_day);
        // The day wheel starts with 1 to 31 whatever the month; it is narrowed only when
        // updateStatus runs on a scroll.
        DateNumericAdapter dayAdapter = new DateNumericAdapter(mContext, 1, 31);
        date_day.setViewAdapter(dayAdapter);
        date_day.setCurrentItem(day - 1);
        date_day.addScrollingListener(scrolledListener);
        date_day.setCyclic(true);

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        date_hour = findViewById(R.id.date_hour);
        DateNumericAdapter hourAdapter = new DateNumericAdapter(mContext, 0, 23);
        date_hour.setViewAdapter(hourAdapter);
        date_hour.setCurrentItem(hour);
        date_hour.addScrollingListener(scrolledListener);
        date_hour.setCyclic(true);

        int minute = calendar.get(Calendar.MINUTE);
        date_minute = findViewById(R.id.date_minute);
        DateNumericAdapter minuteAdapter = new DateNumericAdapter(mContext, 0, 59);
        date_minute.setViewAdapter(minuteAdapter);
        date_minute.setCurrentItem(minute);
        date_minute.addScrollingListener(scrolledListener);
        date_minute.setCyclic(true);
    }

    private boolean wheelScrolled = false;
    /**
     * One listener serves all five wheels. Both the start and the end of a scroll recompute the
     * day range and rewrite the field chosen by selected_Date.
     */
    OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
            wheelScrolled = true;
            updateStatus();
            updateSearchEdit();
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            wheelScrolled = false;
            updateStatus();
            updateSearchEdit();
        }
    };

    // Updates day wheel. Sets max days according to selected month and year
    public void updateStatus() {
        int year = date_year.getCurrentItem() + 2010;
        int month = date_month.getCurrentItem() + 1;
        // Months 1, 3, 5, 7, 8 and 10 fall through their empty blocks into case 12 and get 31
        // days. February is handled separately, and every other month gets 30 days.
        switch (month) {
            case 1: {
            }
            case 3: {
            }
            case 5: {
            }
            case 7: {
            }
            case 8: {
            }
            case 10: {
            }
            case 12:
                date_day.setViewAdapter(new DateNumericAdapter(mContext, 1, 31));
                break;
            case 2:
                boolean isleep;
                // Years divisible by 100 are leap only when divisible by 400; otherwise
                // divisibility by 4 decides. For example, 2016 gives February 29 days.
                if (year % 100 == 0) {
                    isleep = year % 400 == 0;
                } else {
                    isleep = year % 4 == 0;
                }
                if (isleep) {
                    // Index 29 or 30 (day 30 or 31) exceeds a 29-day February and triggers the
                    // scroll before the adapter is narrowed.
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
                // Index 29 is day 30, so only day 31 triggers the scroll for a 30-day month.
                if (date_day.getCurrentItem() > 29) {
                    date_day.scroll(30, 2000);
                }
                date_day.setViewAdapter(new DateNumericAdapter(mContext, 1, 30));
                break;
        }
    }


    /**
     * Builds "yyyy-MM-dd HH:mm" from the wheel indexes, zero-padding each part below 10 (month 3
     * becomes "03", minute 5 becomes "05"). This keeps the text parseable by the confirm branch.
     */
    public void updateSearchEdit() {
        Timestamp ts = new Timestamp(System.currentTimeMillis());
        int year = date_year.getCurrentItem() + 2010;
        int month = date_month.getCurrentItem() + 1;
        int day = date_day.getCurrentItem() + 1;
        int hour = date_hour.getCurrentItem();
        int minute = date_minute.getCurrentItem();

        StringBuilder time = new StringBuilder();
        time.append(year + "-");
        if (month < 10) {
            time.append("0" + month + "-");
        } else {
            time.append(month + "-");
        }
        if (day < 10) {
            time.append("0" + day + " ");
        } else {
            time.append(day + " ");
        }
        if (hour < 10) {
            time.append("0" + hour + ":");
        } else {
            time.append(hour + ":");
        }
        if (minute < 10) {
            time.append("0" + minute);
        } else {
            time.append("" + minute);
        }
        // selected_Date starts at 0, which equals START_TIME, so the start field is written until
        // the end field is tapped.
        if (selected_Date == START_TIME) {
            tv_start_time.setText(time.toString());
        } else {
            tv_end_time.setText(time.toString());
        }
    }

    /**
     * The panel and the transparent overlay are shown together; a tap on the overlay hides the
     * picker again.
     */
    public void showDatePick() {
        isDpShow = true;
        date_pick.setVisibility(View.VISIBLE);
        iv_transparent.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
        date_pick.startAnimation(animation);
    }

    public void hideDatePick() {
        // The flag is cleared first so that onBackPressed and tv_custom see the picker as hidden.
        isDpShow = false;
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);
        date_pick.startAnimation(animation);
        date_pick.setVisibility(View.GONE);
        iv_transparent.setVisibility(View.GONE);
    }
}
