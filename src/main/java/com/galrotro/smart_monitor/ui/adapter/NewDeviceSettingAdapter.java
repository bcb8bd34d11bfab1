/*
 * Turns each device rule into a list row made of an icon, a kind label and a one-line description.
 * Temperature or humidity rules read thresholds chosen by the sensor class set through setTag, and
 * show a time window followed by the condition. Other rules are timers, shown as "every" followed
 * by a start-to-end span. Clicks on the right and constraintlayout views are registered for the
 * list's item-child click handling.
 */
package com.galrotro.smart_monitor.ui.adapter;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.bean.NewDeviceSettingSortBean;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.DataUtils;

import java.util.List;

public class NewDeviceSettingAdapter extends BaseQuickAdapter<NewDeviceSettingSortBean, BaseViewHolder> {
    /**
     * "1" selects temperature and any other value selects humidity; the field defaults to
     * temperature until setTag is called.
     */
    private String sensor_class="1";

    public void setTag(String sensor_class) {
        this.sensor_class = sensor_class;
    }

    public NewDeviceSettingAdapter(int item_new_device_setting_layout, List<NewDeviceSettingSortBean> newDeviceSettingSortBeans) {
        super(item_new_device_setting_layout, newDeviceSettingSortBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewDeviceSettingSortBean item) {
        // True selects the threshold description; false selects the timer description.
        boolean tag_time_or_tem = item.isTag_time_or_tem();
        int ton;
        int toff;
        String bigStr;
        String smallStr;
        String format;
        String format1;
        if (tag_time_or_tem) { //是温度/湿度
            if (sensor_class.equals("1")) {
                ton = item.getTon();
            } else {
                ton = item.getHon();
            }
            if (sensor_class.equals("1")) {
                toff = item.getToff();
            } else {
                toff = item.getHoff();
            }
            // Temperature thresholds are divided by 10 with integer division before formatting, so
            // a ton of 255 becomes "25"; humidity values are used as they are.
            String side = AppUtils.getTemperature(mContext, sensor_class.equals("1") ? true : false, ton / (sensor_class.equals("1") ? 10 : 1) + "");
            String side2 = AppUtils.getTemperature(mContext, sensor_class.equals("1") ? true : false, toff / (sensor_class.equals("1") ? 10 : 1) + "");
            //温度   湿度
            String light_condition_text1 = mContext.getString(sensor_class.equals("1") ? R.string.logic_text6 : R.string.logic_text7);
            // The raw on and off values decide the symbols. With ton 200 and toff 300, the on
            // value gets ≤ and the off value gets ≥; otherwise the signs swap.
            if (ton < toff) {
                bigStr = "≤" + side;
                smallStr = "≥" + side2;
            } else {
                bigStr = "≥" + side;
                smallStr = "≤" + side2;
            }
            format = String.format(mContext.getString(R.string.logic_text4), light_condition_text1, bigStr, light_condition_text1, smallStr);
            //周期性时间范围: 全天
            if (item.getTimerS() == 0 && item.getTimerE() == 86398) {
                format1 = mContext.getString(R.string.logic_text3);
            } else {
                format1 = String.format(mContext.getString(R.string.logic_text1), DataUtils.utc2Local(AppUtils.getHuorMinute(item.getTimerS())), DataUtils.utc2Local(AppUtils.getHuorMinute(item.getTimerE())));
            }
            //时间范围在前，条件在后
            format = format1 + format;
        } else {  //定时
            // These three log lines only trace the raw start value and its conversions and do not
            // affect the row.
            LogUtils.e(TAG, "定时--获取到的item.getTimerS()==" + item.getTimerS());
            LogUtils.e(TAG, "定时--获取到的AppUtils.getHuorMinuteSeconds(item.getTimerS())==" + AppUtils.getHuorMinuteSeconds(item.getTimerS()));
            LogUtils.e(TAG, "定时--获取到的DataUtils.utc2Local2(AppUtils.getHuorMinuteSeconds(item.getTimerS()))==" + DataUtils.utc2Local2(AppUtils.getHuorMinuteSeconds(item.getTimerS())));
            //每  时间段
            format = mContext.getString(R.string.every_time_quantum) + DataUtils.utc2Local2(AppUtils.getHuorMinuteSeconds(item.getTimerS())) + "-" + DataUtils.utc2Local2(AppUtils.getHuorMinuteSeconds(item.getTimerE()));
        }

        //图片
        int number_of_pictures = tag_time_or_tem ? (sensor_class.equals("1") ? R.drawable.temperature_rule : R.drawable.device_humidity2) : R.drawable.device_time2;
        //温度   湿度   定时
        String text1 = tag_time_or_tem ? (sensor_class.equals("1") ? mContext.getString(R.string.temperature_control_s) : mContext.getString(R.string.humidity_control_s)) : mContext.getString(R.string.timer_text);
        // Taps on these child views arrive through the adapter's item-child click listener rather
        // than the row click.
        helper.setImageResource(R.id.new_device_setting_item_iv, number_of_pictures)
                .setText(R.id.new_device_setting_item_tv1, text1)
                .setText(R.id.new_device_setting_item_tv2, format)
                .addOnClickListener(R.id.right)
                .addOnClickListener(R.id.constraintlayout);
    }
}
