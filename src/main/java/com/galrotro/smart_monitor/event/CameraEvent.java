/*
 * Carries a URL string; the field is public, so it can change after construction.
 */
package com.galrotro.smart_monitor.event;

/**
 * 摄像头获取关键词的地址
 *
 */
public class CameraEvent {

	public String url;

	public CameraEvent(String url) {
		super();
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
	
}
