/*
 * Builds and shows Android-PickerView time pickers as modal dialogs that share one custom layout
 * with its own title, confirm and cancel views. One lazily created instance keeps at most one
 * picker in pvCustomTime. Each public method first dismisses and drops any picker still held, then
 * builds a new one with its own wheels, range and labels. It then adjusts the title and unit views
 * inside the built container and shows the picker. Confirm passes the wheel values to the caller's
 * OnTimeSelectListener before dismissing, cancel only dismisses, and both clear pvCustomTime so
 * the next call starts fresh.
 */
package com.galrotro.smart_monitor.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bigkoo.pickerview.view.WheelTime;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.util.UtilsKt;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 时间选择器dialog
 */
public class SelectTimeDialog {

    /**
     * Set on the first getInstance call and never cleared, so every caller shares the same
     * instance and therefore the same pvCustomTime field.
     */
    private static SelectTimeDialog instance;

    public static SelectTimeDialog getInstance() {
        if (instance == null) {
            instance = new SelectTimeDialog();
        }
        return instance;
    }

    /**
     * Holds the picker currently built by this helper, or null once a button has dismissed it; the
     * click handlers read this field at click time rather than a captured picker.
     */
    private TimePickerView pvCustomTime;

    /**
     * Shows hour and minute wheels, plus a seconds wheel when type is 1; any other type shows only
     * HH:mm. The wheels start at the current time.
     */
    public void getTimeDialog(Context mContext, int type, String title, OnTimeSelectListener listener) {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 1 is February and 2 is March: the range runs from
        // 2014-02-23 00:00:00 to 2027-03-28 23:23:23. set() leaves the millisecond field at its
        // current value.
        startDate.set(2014, 1, 23, 0, 0, 0);
        endDate.set(2027, 2, 28, 23, 23, 23);

        // Closes a picker left open by an earlier call before the reference is replaced, so this
        // helper never loses track of a dialog that is still on screen.
        if (pvCustomTime != null) {
            pvCustomTime.dismiss();
            pvCustomTime = null;
        }

        // dateFormat is a static field of the library class, so this assignment is shared by every
        // wheel, and each method sets it again before building. In the setType array below, the
        // slots are year, month, day, hour, minute and second, so only hour and minute are always
        // on, and second follows type == 1.
        WheelTime.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(mContext, listener)
                .setType(new boolean[]{false, false, false, true, true, type == 1})
                .setContentTextSize(17)
                .setOutSideCancelable(false)
                .isCyclic(true)
                .setBgColor(0xffffff) //自定义背景颜色
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(true)
                .setLayoutRes(R.layout.select_time_dialog, new CustomListener() {

                    // The library calls this with the custom layout after inflating it, and this
                    // is the only place the confirm and cancel views get their handlers.
                    @Override
                    public void customLayout(View v) {
                        final TextView select_time_dialog_ok = v.findViewById(R.id.select_time_dialog_ok);
                        TextView select_time_dialog_cancel = v.findViewById(R.id.select_time_dialog_cancel);
                        select_time_dialog_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Once the field has been cleared by a dismiss, a later tap does
                                // nothing instead of failing on null.
                                if (pvCustomTime == null) return;
                                // returnData reads the current wheel values and hands them to the
                                // listener given to the builder. It must run before dismiss and
                                // before the field is set to null.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                                pvCustomTime = null;
                            }
                        });
                        select_time_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (pvCustomTime == null) return;
                                pvCustomTime.dismiss();
                                pvCustomTime = null;
                            }
                        });
                    }
                })
                .isDialog(true)
                .build();
        // The custom layout exists only after build(), so the title and unit views are looked up
        // in the dialog container at this point.
        ViewGroup mDialog = pvCustomTime.getDialogContainerLayout();
        TextView select_time_dialog_title = mDialog.findViewById(R.id.select_time_dialog_title);
        TextView timepicker_second = mDialog.findViewById(R.id.timepicker_second);

        // A null or empty title keeps whatever text the layout already has.
        if (!StringUtils.isEmpty(title)) {
            select_time_dialog_title.setText(title);
        }
        // The seconds unit label is shown only when the seconds wheel is on, so the labels line up
        // with the wheels.
        timepicker_second.setVisibility(type == 1 ? View.VISIBLE : View.GONE);


        // A freshly built picker is normally not showing yet; the check only prevents a second
        // show call.
        if (!pvCustomTime.isShowing()) {
            pvCustomTime.show();
        }
    }

    /**
     * Date picker with year, month and day wheels, limited to the span from the first day of the
     * previous month up to now.
     */
    public void getDateTimeDialog(Context mContext, String title, OnTimeSelectListener listener) {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance(); //起始时间
        int startYear = startDate.get(Calendar.YEAR);
        int startMonth = startDate.get(Calendar.MONTH);
        // Worked example: in March, MONTH is 2, so start becomes 1 (February) of the same year. In
        // January, MONTH is 0 and start becomes -1, so the branch below steps back one year and
        // uses 11 (December), giving a start of December 1 of the previous year.
        startMonth = startMonth - 1;
        LogUtils.e("时间", "year==" + startYear);
        LogUtils.e("时间", "month==" + startMonth);
        if (startMonth < 0) {
            startYear = startYear - 1;
            startMonth = 11;
            LogUtils.e("时间", "year==" + startYear);
            LogUtils.e("时间", "month==" + startMonth);
        }
        // This three-argument set changes only the date fields; the time of day stays at the
        // current clock value, which the day-only wheels do not show.
        startDate.set(startYear, startMonth, 1); //起始时间
        // The end is the current moment, so days after today cannot be picked, and the default
        // selection equals the end of the range.
        Calendar endDate = Calendar.getInstance();

        if (pvCustomTime != null) {
            pvCustomTime.dismiss();
            pvCustomTime = null;
        }

        // In this dialog, setType turns on only the year, month and day wheels. Wheels are not
        // cyclic here, so they stop at the ends of the range instead of wrapping around.
        WheelTime.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(mContext, listener)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setContentTextSize(17)
                .setOutSideCancelable(false)
                .isCyclic(false)
                .setBgColor(0xffffff) //自定义背景颜色
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(true)
                .setLayoutRes(R.layout.select_time_dialog, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView select_time_dialog_ok = v.findViewById(R.id.select_time_dialog_ok);
                        TextView select_time_dialog_cancel = v.findViewById(R.id.select_time_dialog_cancel);
                        select_time_dialog_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (pvCustomTime == null) return;
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                                pvCustomTime = null;
                            }
                        });
                        select_time_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (pvCustomTime == null) return;
                                pvCustomTime.dismiss();
                                pvCustomTime = null;
                            }
                        });
                    }
                })
                .isDialog(true)
                .build();
        ViewGroup mDialog = pvCustomTime.getDialogContainerLayout();
        TextView select_time_dialog_title = mDialog.findViewById(R.id.select_time_dialog_title);
        // This row holds the time unit labels used by getTimeDialog; it is hidden below because
        // this picker shows dates only.
        LinearLayout time_unit_ll = mDialog.findViewById(R.id.time_unit_ll);

        if (!StringUtils.isEmpty(title)) {
            select_time_dialog_title.setText(title);
        }
        //时间单位布局
        time_unit_ll.setVisibility(View.GONE);

        if (!pvCustomTime.isShowing()) {
            pvCustomTime.show();
        }
    }

    /**
     * Month picker with year and month wheels, from January 2016 up to the current month, with the
     * year and month labels taken from string resources.
     */
    public void getDateTimeDialog2(Context mContext, String title, OnTimeSelectListener listener) {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance(); //起始时间
        // Month 0 is January, so the range starts on 2016-01-01, at the current time of day.
        startDate.set(2016,0,1);  //起始时间
        Calendar endDate = Calendar.getInstance();

        if (pvCustomTime != null) {
            pvCustomTime.dismiss();
            pvCustomTime = null;
        }

        // Only the year and month slots of setType are true here; isCenterLabel draws the resource
        // labels once beside the selected row rather than on every item.
        WheelTime.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(mContext, listener)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setContentTextSize(17)
                .setOutSideCancelable(false)
                .isCyclic(false)
                .setBgColor(0xffffff) //自定义背景颜色
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel(UtilsKt.getString(R.string.year), UtilsKt.getString(R.string.month), "", "", "", "")
                .isCenterLabel(true)
                .setLayoutRes(R.layout.select_time_dialog, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView select_time_dialog_ok = v.findViewById(R.id.select_time_dialog_ok);
                        TextView select_time_dialog_cancel = v.findViewById(R.id.select_time_dialog_cancel);
                        select_time_dialog_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (pvCustomTime == null) return;
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                                pvCustomTime = null;
                            }
                        });
                        select_time_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (pvCustomTime == null) return;
                                pvCustomTime.dismiss();
                                pvCustomTime = null;
                            }
                        });
                    }
                })
                .isDialog(true)
                .build();
        ViewGroup mDialog = pvCustomTime.getDialogContainerLayout();
        TextView select_time_dialog_title = mDialog.findViewById(R.id.select_time_dialog_title);
        LinearLayout time_unit_ll = mDialog.findViewById(R.id.time_unit_ll);

        if (!StringUtils.isEmpty(title)) {
            select_time_dialog_title.setText(title);
        }
        //时间单位布局
        time_unit_ll.setVisibility(View.GONE);

        if (!pvCustomTime.isShowing()) {
            pvCustomTime.show();
        }
    }
}
