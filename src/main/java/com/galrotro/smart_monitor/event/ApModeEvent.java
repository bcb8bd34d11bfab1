/*
 * Carries no data; receiving an instance is the whole message.
 */
package com.galrotro.smart_monitor.event;

/**
 * 扫描配置ap mode模式的event
 *
 */
public class ApModeEvent {

	public ApModeEvent() {
		super();
	}

}
