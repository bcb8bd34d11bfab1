package com.galrotro.smart_monitor.ui.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.landalia.P2PConnect;
import com.landalia.data.Contact;
import com.p2p.core.BaseMonitorActivity;
import com.p2p.core.P2PHandler;

import java.util.ArrayList;

/**
 * Plays back one recorded file of a P2P camera ("Contact"), "currentFile" of "playbacklist", in the session the
 * record list opened, in the SDK's video view as the live view has it. Previous and next hang up and call the
 * camera for the neighbouring file of the list. The session ends when the camera rejects it, or on back/close.
 */
public class PlayBackActivity extends BaseMonitorActivity {
    private boolean isRegistered;
    private ArrayList<String> files;
    private int current;
    private Contact contact;
    private TextView tv_file;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.yoosee.P2P_ACCEPT".equals(intent.getAction())) {
                P2PHandler.getInstance().openAudioAndStartPlaying(2);
            } else if ("com.yoosee.P2P_REJECT".equals(intent.getAction())) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_back);
        files = getIntent().getStringArrayListExtra("playbacklist");
        current = getIntent().getIntExtra("currentFile", 0);
        contact = (Contact) getIntent().getSerializableExtra("Contact");
        pView = findViewById(R.id.pView);
        pView.setShapeType(0);
        initP2PView(7, 0);
        tv_file = findViewById(R.id.tv_playback_file);
        if (files != null && current >= 0 && current < files.size()) {
            tv_file.setText(files.get(current));
        }
        findViewById(R.id.btn_playback_close).setOnClickListener(v -> finish());
        findViewById(R.id.btn_playback_previous).setOnClickListener(v -> play(current - 1));
        findViewById(R.id.btn_playback_next).setOnClickListener(v -> play(current + 1));
        P2PHandler.getInstance().openAudioAndStartPlaying(2);
        IntentFilter filter = new IntentFilter("com.yoosee.P2P_REJECT");
        filter.addAction("com.yoosee.P2P_ACCEPT");
        registerReceiver(receiver, filter);
        isRegistered = true;
    }

    /** Hangs up and calls the camera for file index of the list, as the record list calls it; no file there, nothing. */
    private void play(int index) {
        if (files == null || index < 0 || index >= files.size()) {
            return;
        }
        current = index;
        tv_file.setText(files.get(current));
        P2PHandler.getInstance().reject();
        P2PHandler.getInstance().playbackConnect(contact.contactId, contact.contactId, contact.contactPassword,
                files.get(current), current, 0, 0, 0, 0, 0, 0, 0);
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

    @Override
    public int getActivityInfo_2() {
        return ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
    }

    @Override
    protected void onP2PViewSingleTap() {
    }

    @Override
    protected void onP2PViewFilling() {
    }

    @Override
    protected void onVideoPTS(long videoPTS) {
    }

    @Override
    protected void turnCamera() {
    }

    @Override
    protected void onCaptureScreenResult(boolean success, int id) {
    }

    @Override
    protected void onExit() {
    }

    @Override
    protected void onGoFront() {
    }

    @Override
    protected void onGoBack() {
    }
}
