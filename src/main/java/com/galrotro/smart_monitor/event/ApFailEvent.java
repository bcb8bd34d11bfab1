/*
 * Has no fields; the instance's type alone carries the signal.
 */
package com.galrotro.smart_monitor.event;

/**
 * 配置ap mode超时的事件
 *
 */
public class ApFailEvent {

	public ApFailEvent() {
		super();
	}

}
