// Stand-in for XPopup (not served): how a popup may be closed and whether it focuses its first input.
package com.lxj.xpopup.core;

public class PopupInfo {
    public boolean dismissOnBackPressed = true, dismissOnTouchOutside = true, autoFocusEditText = true;
}
