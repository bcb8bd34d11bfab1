/*
 * Lets the user choose between two temperature units, stored as "1" or "2" under
 * "temperature_unit", which settings logout resets to "1". The current choice is shown by a
 * visible check image, and a tap saves the new choice and closes the screen.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.util.SPUtils;

public class TemperatureUnitActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llyt_c_temp, llyt_h_temp;
    private ImageView iv_c_temp, iv_h_temp;

    @Override
    public void initView() {
        setTitleAndBack(getStrForResources(R.string.temperature_unit), true);
        llyt_c_temp = findViewById(R.id.llyt_c_temp);
        iv_c_temp = findViewById(R.id.iv_c_temp);
        llyt_h_temp = findViewById(R.id.llyt_h_temp);
        iv_h_temp = findViewById(R.id.iv_h_temp);

        // An unset key reads as "1"; any stored value other than "1" or "2" leaves both images as
        // the layout defines them.
        if("1".equals(SPUtils.get(mContext, "temperature_unit", "1"))) {
            iv_c_temp.setVisibility(View.VISIBLE);
            iv_h_temp.setVisibility(View.GONE);
        } else if("2".equals(SPUtils.get(mContext, "temperature_unit", "1"))) {
            iv_c_temp.setVisibility(View.GONE);
            iv_h_temp.setVisibility(View.VISIBLE);
        }


        llyt_c_temp.setOnClickListener(this);
        llyt_h_temp.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_temprature_unit;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llyt_c_temp:
                iv_c_temp.setVisibility(View.VISIBLE);
                iv_h_temp.setVisibility(View.GONE);
                // The value is saved before finish, so screens opened afterwards read the new
                // unit.
                SPUtils.put(mContext, "temperature_unit", "1");
                finish();
                break;
            case R.id.llyt_h_temp:
                iv_c_temp.setVisibility(View.GONE);
                iv_h_temp.setVisibility(View.VISIBLE);
                SPUtils.put(mContext, "temperature_unit", "2");
                finish();
                break;
        }
    }
}
