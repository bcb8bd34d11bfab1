/*
 * Shows a text whose trailing phrase is orange and clickable and opens the intelligent-online
 * activity. The screen closes itself when a WiFiSettingsEvent reports success.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.event.WiFiSettingsEvent;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;

public class DeviceNotOnline extends BaseActivity{

    TextView tv3;

    @Override
    public int getLayoutId() {
        return R.layout.device_not_online;
    }

    @Override
    public void initView() {
        setTitleAndBack( getStrForResources(R.string.device_not_online), true);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Both spans start at wifiConnection.length(), which includes the appended full-width
        // comma, and end at tvStr.length(). For example, 8 characters plus the comma give a range
        // from 9 to 9 plus clickConnect's length.
        String wifiConnection = getString(R.string.PDGJ0731) + "，";
        String clickConnect = getString(R.string.PDGJ0732);
        String tvStr = wifiConnection + clickConnect;
        builder.append(tvStr);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UILuancher.startIntelligentOnlineActivity(mContext, 0, 2);
            }
        };
        builder.setSpan(clickableSpan, wifiConnection.length(), tvStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv3.setText(builder);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ef671f")), wifiConnection.length(), tvStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The ClickableSpan receives taps only with LinkMovementMethod set on the view.
        tv3.setMovementMethod(LinkMovementMethod.getInstance());
        // Set again after the color span is added, so the displayed text carries both spans.
        tv3.setText(builder);
    }

    /**
     * Only a non-null event reporting success closes the screen.
     */
    public void onEvent(WiFiSettingsEvent event){
        if(event != null && event.isSuccess()){
            finish();
        }
    }
}
