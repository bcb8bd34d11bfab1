/*
 * Lets the user create (flag 1) or edit (flag 2) an open/close timer for a control panel, picking
 * both times on cyclic hour and minute wheels. initView reads the mode, ControlPanelInfo and, when
 * editing, TimerInfo from the intent extras and positions the wheels. rightOnClick validates the
 * pair and then takes one of two paths. Outside AP mode it calls the HTTP API with UTC times. In
 * AP mode it updates the shared TimerManager list and sends that list over the socket. The HTTP
 * path finishes the screen from its callback, while the AP path waits for a SetSwitchTimerAck in
 * onEvent before posting a TimerInfoEvent and finishing.
 */
package com.galrotro.smart_monitor.ui.activity.devices;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.entity.TimerInfo;
import com.galrotro.smart_monitor.event.ApMsgEvent;
import com.galrotro.smart_monitor.event.CloseBreakEvent;
import com.galrotro.smart_monitor.event.ControlPanelInfo;
import com.galrotro.smart_monitor.event.TimerInfoDelEvent;
import com.galrotro.smart_monitor.event.TimerInfoEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.TimerManager;
import com.galrotro.smart_monitor.socket.ApMsgType;
import com.galrotro.smart_monitor.socket.SocketJsonUtils;
import com.galrotro.smart_monitor.ui.activity.base.BaseApActivity;
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.ui.widget.TimeSettingWheelView;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * 定时设置
 */
public class TimerSettingOrEditorActivity extends BaseApActivity implements View.OnClickListener{

    /**
     * The six wheels form two HH:MM pickers; the two dot wheels only show a fixed ":" separator
     * between hour and minute.
     */
    private TimeSettingWheelView wheel_hour_open ;
    private TimeSettingWheelView wheel_dot_open ;
    private TimeSettingWheelView wheel_minute_open ;
    private TimeSettingWheelView wheel_hour_close ;
    private TimeSettingWheelView wheel_dot_close ;
    private TimeSettingWheelView wheel_minute_close ;
    /**
     * Stays at 1 when the intent carries no extras, in which case no ControlPanelInfo is read
     * either; only the values 1 and 2 select a title and a preload branch.
     */
    private int flag = 1;//flag等于1为添加，2为修改
    /**
     * curr_hour_1 and curr_min_1 hold the open time, and curr_hour_2 and curr_min_2 the close
     * time; each value doubles as a wheel index because item index N shows the number N.
     */
    private int curr_hour_1;
    private int curr_min_1;
    private int curr_hour_2;
    private int curr_min_2;
    private Button btn_delete;

    /**
     * Zero-padded local "HH:mm" strings built in rightOnClick; they are kept as fields so the AP
     * acknowledgement handler can put them into the TimerInfo it posts.
     */
    private String openTime;
    private String closeTime;

    private ControlPanelInfo controlPanelInfo;
    private TimerInfo timerInfo;
    /**
     * Shared singleton holding the timer list that AP mode edits and then sends to the device as a
     * whole.
     */
    private TimerManager mTimerManager;
    /**
     * Five-digit second count produced by parseLength, kept for the same acknowledgement handler.
     */
    private String duration;

    @Override
    public int getLayoutId() {
        return R.layout.activity_timer_setting_or_editor;
    }

    @Override
    public void initData() {
        super.initData();
        mTimerManager = TimerManager.getmInstance();
    }

    @Override
    public void initView() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // In edit mode both a TimerInfo and a ControlPanelInfo are expected; add mode only
            // needs the ControlPanelInfo.
            flag = extras.getInt("flag");
            if(flag==1){
                setTitleAndRightText(getStrForResources(R.string.timer_setting),getStrForResources(R.string.confirm), true);
                controlPanelInfo = (ControlPanelInfo) extras.getSerializable("ControlPanelInfo");
            }else if(flag==2){
                setTitleAndRightText(getStrForResources(R.string.timer_editor),getStrForResources(R.string.confirm), true);
                timerInfo = (TimerInfo) extras.getSerializable("TimerInfo");
                controlPanelInfo = (ControlPanelInfo) extras.getSerializable("ControlPanelInfo");
            }
        }

        wheel_hour_open = findViewById(R.id.wheel_hour_open);
        wheel_dot_open = findViewById(R.id.wheel_dot_open);
        wheel_minute_open = findViewById(R.id.wheel_minute_open);

        wheel_hour_close = findViewById(R.id.wheel_hour_close);
        wheel_dot_close = findViewById(R.id.wheel_dot_close);
        wheel_minute_close = findViewById(R.id.wheel_minute_close);

        wheel_hour_open.setCyclic(true);
        wheel_dot_open.setCyclic(true);
        wheel_minute_open.setCyclic(true);

        wheel_hour_close.setCyclic(true);
        wheel_dot_close.setCyclic(true);
        wheel_minute_close.setCyclic(true);

        btn_delete = findViewById(R.id.btn_delete);

        // Adapters are installed before the setCurrentItem calls below, which position the wheels
        // by index within them.
        setAdapter_open();
        setAdapter_close();

        if(flag == 1){
            // The delete button only appears when editing, so the delete paths in onClick run with
            // flag 2.
            btn_delete.setVisibility(View.GONE);
            getCurrTimeAndSelectCurrTime();
        }else if(flag == 2){
            btn_delete.setVisibility(View.VISIBLE);
            try{
                if(timerInfo != null){
                    String open;
                    String close;
                    // Stored times become local "HH:mm" differently per mode: utc2Local in AP
                    // mode, formatTime otherwise. The split below expects "H:M", e.g. "07:30"
                    // gives hour 7 and minute 30.
                    if(isApMode(false)){
                        open = DataUtils.utc2Local(timerInfo.getOpenTime());
                        close = DataUtils.utc2Local(timerInfo.getCloseTime());
                    }else{
                        open = DataUtils.formatTime(timerInfo.getOpenTime());
                        close = DataUtils.formatTime(timerInfo.getCloseTime());
                    }

                    String[] split_open = open.split(":");
                    curr_hour_1 = Integer.parseInt(split_open[0]);
                    curr_min_1 = Integer.parseInt(split_open[1]);
                    String[] split_close = close.split(":");
                    curr_hour_2 = Integer.parseInt(split_close[0]);
                    curr_min_2 = Integer.parseInt(split_close[1]);
                    wheel_hour_open.setCurrentItem(curr_hour_1);
                    wheel_minute_open.setCurrentItem(curr_min_1);
                    wheel_hour_close.setCurrentItem(curr_hour_2);
                    wheel_minute_close.setCurrentItem(curr_min_2);
                }else{
                    // Edit mode without a TimerInfo falls back to the current time, as in add
                    // mode.
                    getCurrTimeAndSelectCurrTime();
                }
            }catch (Exception e){
                // A parse failure is only logged, so the wheels and curr_* fields keep whatever
                // state they had.
                e.printStackTrace();
            }
        }

        btn_delete.setOnClickListener(this);
    }

	/**选取当前的时间*/
    private void getCurrTimeAndSelectCurrTime() {
        // Both pickers start at the same current time, so open equals close until one wheel is
        // moved, and rightOnClick refuses that pair.
        Calendar calendar = Calendar.getInstance();
        curr_hour_1 = calendar.get(Calendar.HOUR_OF_DAY);
        curr_min_1 = calendar.get(Calendar.MINUTE);
        curr_hour_2 = calendar.get(Calendar.HOUR_OF_DAY);
        curr_min_2 = calendar.get(Calendar.MINUTE);
        wheel_hour_open.setCurrentItem(curr_hour_1);
        wheel_minute_open.setCurrentItem(curr_min_1);
        wheel_hour_close.setCurrentItem(curr_hour_2);
        wheel_minute_close.setCurrentItem(curr_min_2);
    }

    @Override
    public void rightOnClick(View v) {
        super.rightOnClick(v);
        // Rebuilds padded strings from the adapters, e.g. indices 7 and 5 give "07:05"; each
        // getItem call also writes the same index back into its curr_* field.
        openTime = wheel_hour_open.getAdapter().getItem(curr_hour_1)+":"+wheel_minute_open.getAdapter().getItem(curr_min_1);
        closeTime = wheel_hour_close.getAdapter().getItem(curr_hour_2)+":"+wheel_minute_close.getAdapter().getItem(curr_min_2);

        // The comparison uses the wheel indices, not the strings built above.
        if(curr_hour_1 == curr_hour_2 && curr_min_1 == curr_min_2){
            //(1)当打开时间和关闭时间完全一致时，提示：时间不能为相同
            ToastUtil.showShort(mContext, R.string.timer_set_equal);
            return;
        }
        //属性为"3"时，关闭时间须比打开时间晚15分钟以上
        if(controlPanelInfo.getApertureAttr().equals("3")){
            // The span in minutes from open to close, wrapping past midnight: 10:05 to 10:20
            // (diff 15) is refused, 10:55 to 11:05 (diff 10) is refused, 10:05 to 10:21 passes.
            int diff = ((curr_hour_2-curr_hour_1)*60+curr_min_2-curr_min_1+1440)%1440;
            // The window also covers crossing midnight: 23:50 to 00:05 gives diff 15 and is
            // rejected.
            if(diff>0 && diff<=15){
                ToastUtil.showShort(mContext, R.string.set_timer_mix_other);
                return;
            }
        }

        if(flag == 1){
            if (isApMode(false)){
                showProgressDialog();
                // A negative difference is wrapped into the next day as 86400 minus its magnitude,
                // e.g. -72000 becomes 14400, which parseLength turns into "14400".
                long differenceSecond = DataUtils.getDifferenceSecond(openTime, closeTime);
                if(differenceSecond<0){
                    differenceSecond = 86400-Math.abs(differenceSecond);
                }
                duration=parseLength(differenceSecond);
                // Writes the UTC open time, the padded duration and "1" into the manager's entry,
                // then sends the manager's whole list. The screen stays open until onEvent sees
                // the device's SetSwitchTimerAck.
                mTimerManager.updateEntity(DataUtils.local2Utc(openTime),duration, "1");
                sendMessage(SocketJsonUtils.getSwitchTimer(controlPanelInfo.getCode(),mTimerManager.getList()));
                Log.e("-----Ap--->>>",""+SocketJsonUtils.getSwitchTimer(controlPanelInfo.getCode(),mTimerManager.getList()));
            } else {
                // The server path sends both times converted to UTC and does not compute a
                // duration; the HTTP callback alone closes the screen.
                setTimer(controlPanelInfo.getApertureId(), DataUtils.local2Utc(openTime), DataUtils.local2Utc(closeTime));
                Log.e("-----非ap--->>>",controlPanelInfo.getApertureId()+"->"+DataUtils.local2Utc(openTime)+"->"+ DataUtils.local2Utc(closeTime));
            }
        }else if(flag == 2){
            if (isApMode(false)){
                // "Unchanged" means the new local strings match the stored times converted the
                // same way initView converted them for display.
                if(openTime.equals(DataUtils.utc2Local(timerInfo.getOpenTime())) && closeTime.equals(DataUtils.utc2Local(timerInfo.getCloseTime()))){
                    ToastUtil.showShort(mContext, R.string.not_make_any_changes);
                    return;
                }else{
                    long differenceSecond = DataUtils.getDifferenceSecond(openTime, closeTime);
                    if(differenceSecond<0){
                        differenceSecond = 86400-Math.abs(differenceSecond);
                    }
                    duration=parseLength(differenceSecond);
                    mTimerManager.updateEntity(DataUtils.local2Utc(openTime),duration,"1");
                    sendMessage(SocketJsonUtils.getSwitchTimer(controlPanelInfo.getCode(),mTimerManager.getList()));
                }
            }else{
                // Outside AP mode the stored times are compared through formatTime, matching how
                // initView displayed them.
                if(openTime.equals(DataUtils.formatTime(timerInfo.getOpenTime())) && closeTime.equals(DataUtils.formatTime(timerInfo.getCloseTime()))){
                    ToastUtil.showShort(mContext, R.string.not_make_any_changes);
                    return;
                }else{
                    // Edits are keyed by the existing timingId rather than the aperture id used
                    // when adding.
                    editTimer(timerInfo.getTimingId(), DataUtils.local2Utc(openTime), DataUtils.local2Utc(closeTime));
                }
            }
        }
    }

    /**
     * Left-pads a second count to five digits, e.g. 14400 gives "14400", 900 gives "00900" and 5
     * gives "00005". Zero or negative input gives "00000", and 100000 or more passes through with
     * six or more digits.
     */
    public String parseLength(long length){
        if(length>=10000){
            return ""+length;
        }else if(length>=1000){
            return "0"+length;
        }else if(length>=100){
            return "00"+length;
        }else if(length>=10){
            return "000"+length;
        }else if(length>=1 && length>0){
            return "0000"+length;
        }
        return "00000";
    }

    /**
     * Each hour and minute adapter returns the zero-padded label for an index and also stores that
     * index in its curr_* field, so the field holds the last index the wheel asked for.
     */
    private void setAdapter_open(){
        wheel_hour_open.setAdapter(new TimeSettingWheelView.WheelAdapter() {
            @Override
            public String getItem(int index) {
                curr_hour_1 = index;
                return (index < 10) ? String.valueOf("0" + index) : String.valueOf(index);
            }

            @Override
            public int getItemsCount() {
                // 24 items, so index 0..23 maps directly to the hour.
                return 24;
            }

            @Override
            public int getMaximumLength() {
                return 2015;
            }
        });

        // A single ":" item, so this wheel only acts as a separator.
        wheel_dot_open.setAdapter(new TimeSettingWheelView.WheelAdapter() {
            @Override
            public String getItem(int index) {
                return ":";
            }

            @Override
            public int getItemsCount() {
                return 1;
            }

            @Override
            public int getMaximumLength() {
                return 2015;
            }
        });

        wheel_minute_open.setAdapter(new TimeSettingWheelView.WheelAdapter() {
            @Override
            public String getItem(int index) {
                curr_min_1 = index;
                return (index < 10) ? String.valueOf("0" + index) : String.valueOf(index);
            }

            @Override
            public int getItemsCount() {
                // 60 items, so index 0..59 maps directly to the minute.
                return 60;
            }

            @Override
            public int getMaximumLength() {
                return 2015;
            }
        });
    }

    /**
     * Mirrors setAdapter_open, but writes into curr_hour_2 and curr_min_2 for the close time.
     */
    private void setAdapter_close(){
        wheel_hour_close.setAdapter(new TimeSettingWheelView.WheelAdapter() {
            @Override
            public String getItem(int index) {
                curr_hour_2 = index;
                return (index < 10) ? String.valueOf("0" + index) : String.valueOf(index);
            }

            @Override
            public int getItemsCount() {
                return 24;
            }

            @Override
            public int getMaximumLength() {
                return 2015;
            }
        });

        wheel_dot_close.setAdapter(new TimeSettingWheelView.WheelAdapter() {
            @Override
            public String getItem(int index) {
                return ":";
            }

            @Override
            public int getItemsCount() {
                return 1;
            }

            @Override
            public int getMaximumLength() {
                return 2015;
            }
        });

        wheel_minute_close.setAdapter(new TimeSettingWheelView.WheelAdapter() {
            @Override
            public String getItem(int index) {
                curr_min_2 = index;
                return (index < 10) ? String.valueOf("0" + index) : String.valueOf(index);
            }

            @Override
            public int getItemsCount() {
                return 60;
            }

            @Override
            public int getMaximumLength() {
                return 2015;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_delete:
                // The deletion runs from the dialog's onComplete callback; onFail does nothing, so
                // declining leaves the timer as it is.
                DialogUtils.showIsOkDialog(mContext,
                        getStrForResources(R.string.yes),
                        getStrForResources(R.string.no),
                        getStrForResources(R.string.is_delete_rule),
                        "", new DialogListener() {
                            @Override
                            public void onComplete() {//点击确认删除
                                // AP deletion removes the entry from the manager and resends the
                                // remaining list. It shares the save acknowledgement path, so
                                // onEvent posts a TimerInfoEvent rather than a TimerInfoDelEvent.
                                if (isApMode(false)) {
                                    showProgressDialog();
                                    mTimerManager.deleteEntity();
                                    // 发送指令删除
                                    sendMessage(SocketJsonUtils.getSwitchTimer(controlPanelInfo.getCode(), mTimerManager.getList()));
                                } else {
                                    // The server deletion needs the timingId from the TimerInfo
                                    // passed in for editing.
                                    delTimer(timerInfo.getTimingId());
                                }
                            }

                            @Override
                            public void onFail() {

                            }
                        }
                );
                break;
            default:
                break;
        }
    }

    /**
     * 定时设置
     */
    private void setTimer(String apertureId, String open, String close){
        try {
            showProgressDialog();
            // The body is wrapped as {"timer": {...}} and posted to the "timer" action with the
            // account's user id and token.
            JSONObject content = new JSONObject();
            content.put("userId", AccountManager.getInstance().getUserId());
            content.put("accessToken", AccountManager.getInstance().getToken());
            content.put("apertureId",apertureId);
            content.put("openTime",open);
            content.put("closeTime",close);
            JSONObject jo = new JSONObject();
            jo.put("timer", content);

            CallHttpManager.initInstance(mContext).postData(mContext, "timer", jo.toString(), new RequestListener() {
                @Override
                public void onComplete(JSONObject response) {
                    // Both callbacks go through runOnUiThread before touching the dialog or
                    // finishing the activity.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            // Success posts TimerInfoEvent(1) on the EventBus and closes the
                            // screen; failure only dismisses the dialog, leaving the user's
                            // choices in place.
                            EventBus.getDefault().post(new TimerInfoEvent(1));
                            ToastUtil.showShort(mContext, R.string.setting_success);
                            finish();
                        }
                    });
                }

                @Override
                public void onFailure(String message) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });
                }
            });
        } catch (Exception e ){
            e.printStackTrace();
        }

    }

    /**
     * 编辑定时
     */
    private void editTimer(String timingId, String open, String close){
        try {
            showProgressDialog();
            // Same request shape as setTimer, but keyed by timingId under "edit_timer".
            JSONObject content = new JSONObject();
            content.put("userId", AccountManager.getInstance().getUserId());
            content.put("accessToken", AccountManager.getInstance().getToken());
            content.put("timingId",timingId);
            content.put("openTime",open);
            Log.e("打开时间",open+"");
            content.put("closeTime",close);
            Log.e("关闭时间",close+"");
            JSONObject jo = new JSONObject();
            jo.put("edit_timer", content);
            CallHttpManager.initInstance(mContext).postData(mContext, "edit_timer", jo.toString(), new RequestListener() {
                @Override
                public void onComplete(JSONObject response) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            EventBus.getDefault().post(new TimerInfoEvent(1));
                            ToastUtil.showShort(mContext, "编辑成功");
                            finish();
                        }
                    });
                }

                @Override
                public void onFailure(String message) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });
                }
            });
        } catch (Exception e ){
            e.printStackTrace();
            dismissProgressDialog();
        }

    }

    /**
     * 删除定时
     */
    private void delTimer(String timingId){
        try {
            showProgressDialog();
            // Only the timingId is needed to delete; success posts TimerInfoDelEvent(true) instead
            // of a TimerInfoEvent.
            JSONObject content = new JSONObject();
            content.put("userId", AccountManager.getInstance().getUserId());
            content.put("accessToken", AccountManager.getInstance().getToken());
            content.put("timingId",timingId);
            JSONObject jo = new JSONObject();
            jo.put("del_timer", content);
            CallHttpManager.initInstance(mContext).postData(mContext, "del_timer", jo.toString(), new RequestListener() {
                @Override
                public void onComplete(JSONObject response) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            EventBus.getDefault().post(new TimerInfoDelEvent(true));
                            ToastUtil.showShort(mContext,getStrForResources(R.string.del_success));
                            finish();
                        }
                    });
                }

                @Override
                public void onFailure(String message) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });
                }
            });
        } catch (Exception e ){
            e.printStackTrace();
            dismissProgressDialog();
        }

    }


    protected void hideBottomUIMenu() {
        // From API 12 to 18 only the navigation bar is hidden; API 19 and up adds immersive sticky
        // mode; API 11 and below is left unchanged.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Picked up by the greenrobot EventBus onEvent naming convention. Only a SetSwitchTimerAck
     * with a non-empty message is acted on; anything else is ignored.
     */
    public void onEvent(ApMsgEvent event){
        if(event == null){
            return;
        }
        final String msg = event.getMsg();
        if(TextUtils.isEmpty(msg)){
            return;
        }
        if(event.getType() == ApMsgType.SetSwitchTimerAck){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                    // A result code of 0 posts a new TimerInfo with type "1", the duration and the
                    // local open and close strings, then finishes. Any other code only dismisses
                    // the progress dialog.
                    int code = SocketJsonUtils.setSwitchTimer(msg);
                    if (code == 0) {
                        EventBus.getDefault().post(new TimerInfoEvent(new TimerInfo("1",duration,openTime, closeTime)));
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Any CloseBreakEvent closes this screen, discarding unsaved wheel choices.
     */
    public void onEvent(CloseBreakEvent event){
        if(event == null){
            return;
        }
        finish();
    }
}
