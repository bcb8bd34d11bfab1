package com.galrotro.smart_monitor.ui.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.landalia.P2PConnect;
import com.p2p.core.P2PHandler;

import java.util.ArrayList;

/**
 * Plays back one recorded file of a P2P camera, "currentFile" of "playbacklist", in the session the record
 * list opened. The session ends when the camera rejects it, or on back/close.
 */
public class PlayBackActivity extends BaseActivity {
    private boolean isRegistered;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.yoosee.P2P_REJECT".equals(intent.getAction())) {
                finish();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_back;
    }

    @Override
    public void initView() {
        ArrayList<String> files = getIntent().getStringArrayListExtra("playbacklist");
        int current = getIntent().getIntExtra("currentFile", 0);
        TextView tv_file = findViewById(R.id.tv_playback_file);
        if (files != null && current >= 0 && current < files.size()) {
            tv_file.setText(files.get(current));
        }
        findViewById(R.id.btn_playback_close).setOnClickListener(v -> finish());
        P2PHandler.getInstance().openAudioAndStartPlaying(2);
        registerReceiver(receiver, new IntentFilter("com.yoosee.P2P_REJECT"));
        isRegistered = true;
    }

    @Override
    protected void onDestroy() {
        if (isRegistered) {
            unregisterReceiver(receiver);
        }
        P2PConnect.setCurrent_state(0);
        P2PHandler.getInstance().reject();
        super.onDestroy();
    }
}
