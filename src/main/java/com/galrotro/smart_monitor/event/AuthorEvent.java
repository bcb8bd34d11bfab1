/*
 * Pairs a CameraInfo with an int type meant to be SEND or AGREE; the constructor does not check
 * it, so other values pass through.
 */
package com.galrotro.smart_monitor.event;

import com.galrotro.smart_monitor.entity.CameraInfo;

/**
 * 授权
 *
 */
public class AuthorEvent {

	private int type;
	private CameraInfo mCameraInfo;
	
	public static final int SEND = 1;
	public static final int AGREE = 2;
	
	public AuthorEvent(int type, CameraInfo info){
		this.type = type;
		this.mCameraInfo = info;
	}
	
	public int getType() {
		return type;
	}

	public CameraInfo getCameraInfo() {
		return mCameraInfo;
	}
	
}
