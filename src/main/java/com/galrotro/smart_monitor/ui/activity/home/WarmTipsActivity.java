/*
 * Shows a blocking alarm notice chosen from a JSON payload and plays a looping alarm sound until
 * it is dismissed. initView parses the "msg" extra, expects {"value":{"event":n}}, and maps the
 * event codes -3, -2 and -1 to temperature and sensor error texts. It then starts the sound.
 * Pressing the button, or destroying the activity, stops and releases the player. A separate
 * animation listener can close every activity except MainActivity and post an ApModeEvent when its
 * animation ends.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.galrotro.smart_monitor.AppManager;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.event.ApModeEvent;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * description：温馨提示
 */
public class WarmTipsActivity extends BaseActivity implements View.OnClickListener {

    private Button ok_btn;
    private Animation animation_out;
    private String textTips;
    private String know;
    private TextView text;

    private MediaPlayer mPlayer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_warm_tips;
    }

    @Override
    public boolean keyDown() {
        return true;
    }

    @Override
    public void initView() {
        text = findViewById(R.id.text);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String msg = bundle.getString("msg");
            if(!TextUtils.isEmpty(msg)){
                try {
                    JSONObject json = new JSONObject(msg);
                    JSONObject value = json.optJSONObject("value");
                    LogUtils.e(TAG, "value==" + value);
                    int event = value.optInt("event");
                    LogUtils.e(TAG, "event==" + event);
                    // Event codes outside -3..-1 leave the text view as the layout sets it.
                    switch (event) {
                        case -3:
                            text.setText(R.string.temperature_alarm);
                            break;
                        case -2:
                            text.setText(R.string.sensor_b_error_tips);
                            break;
                        case -1:
                            text.setText(R.string.sensor_a_error_tips);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }

        // 退出动画
        animation_out = AnimationUtils.loadAnimation(mContext, R.anim.comment_edit_colse);
        ok_btn = findViewById(R.id.ok_btn);
        ok_btn.setOnClickListener(this);

        player();
    }

    // 播放报警声音
    private void player() {
        // The first call creates the player from the bundled sound. Looping makes it repeat until
        // stopPlayer runs.
        if (mPlayer == null) {
            mPlayer = MediaPlayer.create(mContext, R.raw.warm);
        } else if (mPlayer.isPlaying()) {
            mPlayer.stop();
        }
        mPlayer.setLooping(true);
        mPlayer.start();

    }

    private void stopPlayer() {
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            // Release frees the player's native resources. Nulling the field makes a second
            // stopPlayer call do nothing and lets a later player() build a new one.
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Every click, whatever the view, silences the alarm and closes the notice.
        stopPlayer();
        finish();
    }

    Animation.AnimationListener MyAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Closes the activities that AppManager tracks, keeping only the one matching
            // MainActivity's simple name, before announcing AP mode.
            AppManager.getInstance().closeAllActivityExceptOne(MainActivity.class.getSimpleName());
            EventBus.getDefault().post(new ApModeEvent());
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the alarm even when the activity closes without the button being pressed.
        stopPlayer();
    }
}
