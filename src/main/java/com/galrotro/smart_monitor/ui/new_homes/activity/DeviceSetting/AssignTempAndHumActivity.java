/*
 * Full-screen picker that lets the user choose one temperature or humidity value from 1 to 99,
 * labelled in Celsius, Fahrenheit or percent. initView reads the intent extras, builds the list in
 * getCardData and only then builds and shows the picker, which needs both that list and the
 * starting index. Confirming, either through the title's right button or the picker itself, posts
 * a FinishEvent with the chosen 1-based position and the caller's tag. It then closes both
 * SelectTempAndHumActivity and this screen.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity.DeviceSetting;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.event.FinishEvent;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.util.SPUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class AssignTempAndHumActivity extends BaseActivity {
    FrameLayout fragmenFragment;
    private OptionsPickerView<String> pvCustomOptions;
    private String sensor_class;
    private boolean tag;
    private ArrayList<String> cardItem = new ArrayList<>();
    /**
     * Value to preselect; list entry i holds value i + 1, so the picker index is select - 1 (25
     * selects index 24).
     */
    private int select = 25;
    private boolean isC_or_F;

    @Override
    public int getLayoutId() {
        return R.layout.assign_temp_hum_ac;
    }

    @Override
    public void initView() {
        sensor_class = getIntent().getStringExtra("sensor_class");
        setTitleAndRightText(getString(sensor_class.equals("1") ? R.string.specified_temperature : R.string.specified_humidity), getString(R.string.confirm), true);
        tag = getIntent().getBooleanExtra("tag", false);
        select = getIntent().getIntExtra("select", 25);
        // -1 is what the caller passes when no threshold is set; it becomes 25 for temperature and
        // 50 for humidity.
        if (select == -1) {
            if (sensor_class.equals("1")) {
                select = 25;
            } else {
                select = 50;
            }
        }
        getCardData();
        initSelectView();
    }

    private void getCardData() {
        Object s = SPUtils.get(mContext, "temperature_unit", "1");
        isC_or_F = "1".equals(s);
        for (int i = 0; i < 99; i++) {
            if (sensor_class.equals("1")) {
                if (isC_or_F) {
                    cardItem.add(i + 1 + "");
                } else {
                    // 摄氏度转换为华氏度
                    double v = Double.parseDouble(i + 1 + "");
                    // Only the label changes: position 0 holds 1, and 1 * 9 / 5 + 32 = 33.8
                    // truncates to "33"; position 98 shows 210.
                    double fahrenheit = v * 9 / 5 + 32;
                    cardItem.add((int) fahrenheit + "");
                }
            } else {
                cardItem.add(i + 1 + "");
            }
        }
    }

    private void initSelectView() {
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                LogUtils.e("选择了：" + cardItem.get(options1) + "---" + options1);
                // The posted value is the 1-based position, so it is the Celsius or percent number
                // even when Fahrenheit labels are displayed.
                EventBus.getDefault().post(new FinishEvent(options1 + 1, tag));
                ActivityUtils.finishActivity(SelectTempAndHumActivity.class);
                finish();
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {

                    }
                })
                .setContentTextSize(17)
                .setDecorView(fragmenFragment)
                .setBgColor(Color.TRANSPARENT)
                .setSelectOptions(select - 1)
                .setBackgroundId(Color.TRANSPARENT)
                .setTextColorCenter(getResources().getColor(R.color.color_242424))
                .setOutSideCancelable(false)//点击外部不dismiss
                .build();
        TextView tv_des = pvCustomOptions.getDialogContainerLayout().findViewById(R.id.tv_des);
        String s = sensor_class.equals("1") ? isC_or_F ? "℃" : "℉" : "%";
        tv_des.setText(s);
        pvCustomOptions.setPicker(cardItem);
        pvCustomOptions.setKeyBackCancelable(false);//系统返回不消失
        pvCustomOptions.show();
    }

    @Override
    public void rightOnClick(View v) {
        super.rightOnClick(v);
        // returnData makes the picker report its current selection to the listener above.
        pvCustomOptions.returnData();
    }
}
