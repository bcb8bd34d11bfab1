/*
 * Callbacks delivering a plain string, or a JSON object on completion or failure.
 */
package com.galrotro.smart_monitor.ui.dialog;

import org.json.JSONObject;

public interface OrderPromptListener {
	public void onStr(String str);
	public void onComplete(JSONObject json);
	public void onFail(JSONObject json);
}
