/*
 * Shows a low and a high threshold row for temperature or humidity and opens
 * AssignTempAndHumActivity for the tapped row. getIntentDatas fills the labels from intent extras
 * and may make one row unclickable, depending on apertureAttr, sensor_class and isAutoOpenOrClose.
 * initView must read the extras before setting the title, because the title depends on
 * isAutoOpenOrClose.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity.DeviceSetting;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.util.AppUtils;

public class SelectTempAndHumActivity extends BaseActivity {
    TextView selectTempHumacTv1;
    TextView selectTempHumacTv2;
    TextView selectTempHumacTv3;
    TextView selectTempHumacTv4;
    ConstraintLayout select_temp_humac_cl;
    ConstraintLayout select_temp_humac_cl2;
    private String sensor_class = "1";
    private boolean isAutoOpenOrClose;
    private int low_temperature;
    private int high_temperature;
    private String apertureAttr;

    @Override
    public int getLayoutId() {
        return R.layout.select_temp_humac;
    }


    @Override
    public void initView() {
        getIntentDatas();
        setTitleAndBack(getString(isAutoOpenOrClose ? R.string.PDGJ0550 : R.string.PDGJ0551), true);

    }

    private void getIntentDatas() {

        if (getIntent() != null) {
            sensor_class = getIntent().getStringExtra("sensor_class");
            // Missing thresholds default to -1; only values above 0 replace the layout's text, so
            // 0 and -1 leave it unchanged.
            low_temperature = getIntent().getIntExtra("low_temperature", -1);
            high_temperature = getIntent().getIntExtra("high_temperature", -1);
            apertureAttr = getIntent().getStringExtra("apertureAttr");
            isAutoOpenOrClose = getIntent().getBooleanExtra("isAutoOpenOrClose", false);
            // sensor_class "1" selects temperature formatting and labels; any other value,
            // including null, is treated as humidity.
            boolean temperature = "1".equals(sensor_class);
            if (low_temperature > 0) {
                selectTempHumacTv2.setText(AppUtils.getTemperature(mContext, temperature, low_temperature + ""));
            }
            if (high_temperature > 0) {
                selectTempHumacTv4.setText(AppUtils.getTemperature(mContext,temperature ,high_temperature + ""));
            }
            if (!temperature) {
                selectTempHumacTv1.setText(getString(R.string.low_humidity));
                selectTempHumacTv3.setText(getString(R.string.high_humidity));
            }
            // With apertureAttr "2" only temperature is affected: the low row is disabled when
            // isAutoOpenOrClose is true and the high row otherwise, and its label is greyed.
            if (("2".equals(apertureAttr)) && "1".equals(sensor_class)) {
                if (isAutoOpenOrClose) {
                    // Turning clickable off after binding means taps on the row no longer reach
                    // onViewClicked.
                    select_temp_humac_cl.setClickable(false);
                    select_temp_humac_cl.setFocusable(false);
                    selectTempHumacTv1.setTextColor(getResources().getColor(R.color.color_5C5C5C));
                } else {
                    select_temp_humac_cl2.setClickable(false);
                    select_temp_humac_cl2.setFocusable(false);
                    selectTempHumacTv3.setTextColor(getResources().getColor(R.color.color_5C5C5C));
                }
            }
            // apertureAttr "3" disables the opposite row, for temperature and humidity alike.
            if ("3".equals(apertureAttr)) {
                if (isAutoOpenOrClose) {
                    select_temp_humac_cl2.setClickable(false);
                    select_temp_humac_cl2.setFocusable(false);
                    selectTempHumacTv3.setTextColor(getResources().getColor(R.color.color_5C5C5C));
                } else {
                    select_temp_humac_cl.setClickable(false);
                    select_temp_humac_cl.setFocusable(false);
                    selectTempHumacTv1.setTextColor(getResources().getColor(R.color.color_5C5C5C));
                }
            }
        }
    }

    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.select_temp_humac_cl:
                // Passes tag true for the low row and the current value as the preselection;
                // AssignTempAndHumActivity maps -1 to its default.
                UILuancher.startAssignTempAndHumActivity(mContext, sensor_class, true, low_temperature);
                break;
            case R.id.select_temp_humac_cl2:
                // The high row passes tag false, which AssignTempAndHumActivity sends back in its
                // FinishEvent.
                UILuancher.startAssignTempAndHumActivity(mContext, sensor_class, false, high_temperature);
                break;
        }
    }
}
