/*
 * Three no-argument callbacks a host implements, one per connect option.
 */
package com.galrotro.smart_monitor.ui.dialog;

public interface ConnectDialogListener {
	void contralPenalConnect();

	void cameraConnect();

	void cameraYsConnect();
}
