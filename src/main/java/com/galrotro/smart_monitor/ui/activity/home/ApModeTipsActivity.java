/*
 * Shows a notice screen whose text depends on whether the app is in AP mode, and its button
 * returns the app to MainActivity. onClick starts MainActivity if it is not in the stack and
 * closes the other activities. It then opens HeatingPadControlActivity when AP mode is on and the
 * device version starts with "_JBX", and otherwise posts an ApModeEvent. onNewIntent re-runs setup
 * when the activity is reused.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.galrotro.smart_monitor.AppManager;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.event.ApModeEvent;
import com.galrotro.smart_monitor.manager.ControlManager;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.new_device.activity.HeatingPadControlActivity;

import de.greenrobot.event.EventBus;

public class ApModeTipsActivity extends BaseActivity implements View.OnClickListener {

    private Button ok_btn;
    private TextView text;
    private Animation animation_out;

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        // setIntent must run before initData and initView so they see the new intent rather than
        // the first one.
        setIntent(intent);
        initData();
        initView();
    }

    @Override
    public boolean keyDown() {
        return true;
    }

    @Override
    public void initView() {
        animation_out = AnimationUtils.loadAnimation(mContext, R.anim.comment_edit_colse);
        ok_btn = findViewById(R.id.ok_btn);
        text = findViewById(R.id.text);
        ok_btn.setOnClickListener(this);
        // The message is picked again on each initView, so a reused instance reflects the current
        // AP mode.
        text.setText(getString(MyApp.getInstance().getApMode() ? R.string.ap_connect_tips : R.string.PDGJ0701));
    }

    @Override
    public void onClick(View v) {

        if (!ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
            ActivityUtils.startActivity(MainActivity.class);
        }
        AppManager.getInstance().closeAllActivityExceptOne(MainActivity.class.getSimpleName());
        String ver = ControlManager.getmInstance().getVer();
        LogUtils.e(TAG, "截取的值==substring=" + ver);
        // The length check guards the four-character substring; a shorter or null version takes
        // the event path.
        if (ver != null && ver.length() >= 4) {
            String substring = ver.substring(0, 4);
            LogUtils.e(TAG, "截取的值==substring=" + substring);
            if ("_JBX".equals(substring)) {
                if (MyApp.getInstance().getApMode()) {
                    ActivityUtils.startActivity(HeatingPadControlActivity.class);
                    finish();
                    return;
                }
            }
        }
        EventBus.getDefault().post(new ApModeEvent());
        finish();
    }

    /**
     * When an animation using this listener ends, it does the same close-all and ApModeEvent post
     * as onClick's default path.
     */
    Animation.AnimationListener MyAnimationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {

            //关闭所有页面跳转到MainActivity
            AppManager.getInstance().closeAllActivityExceptOne(MainActivity.class.getSimpleName());
            EventBus.getDefault().post(new ApModeEvent());

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_ap_mode_tips;
    }

}
