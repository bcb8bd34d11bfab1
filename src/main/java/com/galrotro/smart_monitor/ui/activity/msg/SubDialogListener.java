/*
 * Callback pair for a dialog's cancel and completion, with IListener as an empty base to override
 * selectively.
 */
package com.galrotro.smart_monitor.ui.activity.msg;

public interface SubDialogListener {
    void onCancel();

    void onComplete(String msg);

    class IListener implements SubDialogListener {

        @Override
        public void onCancel() {

        }

        @Override
        public void onComplete(String msg) {

        }
    }
}
