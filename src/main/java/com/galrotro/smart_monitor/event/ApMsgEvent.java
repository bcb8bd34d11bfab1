/*
 * Pairs an ApMsgType with a message string, both fixed in the constructor and read-only
 * afterwards.
 */
package com.galrotro.smart_monitor.event;

import com.galrotro.smart_monitor.socket.ApMsgType;

/**
 * 获取摄像头信息事件
 *
 */
public class ApMsgEvent {

	private ApMsgType type;
	private String msg;

	public ApMsgEvent(ApMsgType t, String m) {
		super();
		type = t;
		msg = m;
	}


	public ApMsgType getType() {
		return type;
	}


	public String getMsg() {
		return msg;
	}

	
}
