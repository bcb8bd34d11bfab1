/*
 * Carries an optional string; the no-argument constructor leaves str null.
 */
package com.galrotro.smart_monitor.event;

public class CancelEvent {

	public String str;

	public CancelEvent() {
		super();
	}

	public CancelEvent(String url) {
		super();
		str = url;
	}

	public String getStr() {
		return str;
	}

}
