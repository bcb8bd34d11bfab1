/*
 * Plays a voice recording from a file path when its view is clicked, showing an animation drawable
 * in the ImageView while it plays and a finish image afterwards. The static playState flag and
 * static mPlayerMediaVoice reference are shared by every instance, so a click while anything plays
 * stops the instance held in mPlayerMediaVoice rather than the clicked one. When nothing plays, a
 * click calls the listener's changeState and then startVoice, which prepares the MediaPlayer
 * asynchronously.
 */
package com.galrotro.smart_monitor.util.chat;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

public class PlayerMediaVoice implements View.OnClickListener {
	private Context context;
	private String mVoicePath;// 录音存放地址

	private MediaPlayer mediaPlayer;
	private AnimationDrawable anim;

	private ImageView mImageVoice;
	public int animotion;
	public int imageFinish;
	private ImageView mRead;// 未读icon
	public int position;

	public static boolean playState=false;//是否播放中
	/**
	 * Holds the most recently started instance, or the most recently created one while nothing is
	 * playing. onClick stops this one, not necessarily the clicked one.
	 */
	public static PlayerMediaVoice mPlayerMediaVoice;

	/**
	 * 点击地址，动画背景，动画结束的背景，更改语音列表状态
	 * 
	 * @param context
	 * @param voicePath
	 * @param mImageVoice
	 * @param animotion
	 * @param imageFinish
	 * @param listener
	 */
	public PlayerMediaVoice(Context context, String voicePath,ImageView mImageVoice,
			int animotion,int imageFinish, ChangeListener listener
			) {
		this.context = context;
		this.mImageVoice = mImageVoice;
		this.mVoicePath = voicePath;
		this.listener=listener;
		this.animotion=animotion;
		this.imageFinish=imageFinish;
		// The shared reference is claimed only when idle, so building rows during playback leaves
		// the playing instance as the one a click stops.
		if(!playState){
			mPlayerMediaVoice=this;
		}
	}

	private void startVoice() {
		startAnimation();
		if(!playState){
			mediaPlayer = new MediaPlayer();
			try {
				mediaPlayer.setDataSource(mVoicePath);
				mediaPlayer.prepareAsync();
				mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						mediaPlayer.start();
						// Stopping then starting restarts the animation from its first frame once
						// audio actually begins.
						anim.stop();
						anim.start();
					}
				});
				// The flag is set before preparation finishes, so a click during prepareAsync
				// takes the stop path.
				playState=true;
				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						// stopPlayRecord clears the flag, so this check keeps completion from
						// resetting a player it already released.
						if(playState){
							stopAnimation();
							playState=false;
							mediaPlayer.reset();
							mediaPlayer.release();
						}
					}
				});
				mPlayerMediaVoice=this;
			} catch (Exception e) {
				e.printStackTrace();
				// On failure playState was never set, so the next click tries again.
				mediaPlayer.release();
				mediaPlayer = null;
				stopAnimation();
			}
		}else{
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
				playState = false;
			} else {
				playState = false;
			}
			mediaPlayer.reset();
			mediaPlayer.release();
		}
	}
	public ChangeListener listener;
	public interface ChangeListener{
		public void changeState();
	}

	private void startAnimation() {
		mImageVoice.setImageResource(animotion);
		// animotion must be an animation-list resource, or this cast throws ClassCastException.
		anim = (AnimationDrawable) mImageVoice.getDrawable();
		anim.start();
	}

	private void stopAnimation() {
		// Does nothing if startAnimation has not yet run.
		if (anim != null && mImageVoice != null) {
			anim.stop();
			mImageVoice.setImageResource(imageFinish);
		}
	}
	public void stopPlayRecord(){
		stopAnimation();
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		playState=false;
	}

	@Override
	public void onClick(View v) {
		if(playState){
			mPlayerMediaVoice.stopPlayRecord();
		}else{
			listener.changeState();
			startVoice();
		}
	}
}
