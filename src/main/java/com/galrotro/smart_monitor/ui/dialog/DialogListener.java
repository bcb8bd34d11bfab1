/*
 * Two-outcome callback with no data: onComplete on success, onFail otherwise.
 */
package com.galrotro.smart_monitor.ui.dialog;

public interface DialogListener {
	public void onComplete();
	public void onFail();
}
