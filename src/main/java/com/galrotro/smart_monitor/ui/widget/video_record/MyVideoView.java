/*
 * Tracks the media player the view hands over when a clip is prepared: the player field is set in
 * the prepare callback and cleared by setVideoPath and stop, so isPrepared just tests it, and
 * setLooping applies the flag at once when prepared or else at the next prepare.
 */
package com.galrotro.smart_monitor.ui.widget.video_record;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Plays back the clip just recorded: a video view that knows whether its clip is prepared, can loop and stop.
 */
public class MyVideoView extends VideoView {

    private MediaPlayer player;
    private boolean looping;
    private MediaPlayer.OnPreparedListener preparedListener;

    public MyVideoView(Context context) {
        this(context, null);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view's own prepare callback is installed through super, because the override below
        // only stores the caller's listener, which this callback forwards to after applying
        // looping.
        super.setOnPreparedListener(mp -> {
            player = mp;
            mp.setLooping(looping);
            if (preparedListener != null) preparedListener.onPrepared(mp);
        });
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setVideoPath(String path) {
        player = null;
        super.setVideoPath(path);
    }

    public boolean isPrepared() {
        return player != null;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) player.setLooping(looping);
    }

    public void stop() {
        player = null;
        stopPlayback();
    }
}
