/*
 * Holds one alarm record as two strings, content and time; the time stays as text, so nothing here
 * parses, compares or orders it.
 */
package com.galrotro.smart_monitor.entity;

public class WarningInfo {

	private String warningContent;  //报警内容
	private String time;			//报警时间

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getWarningContent() {
		return warningContent;
	}

	public void setWarningContent(String warningContent) {
		this.warningContent = warningContent;
	}

}
