package com.galrotro.smart_monitor.util;

/** Told when the control panel's password was checked and found right. */
public interface CheckPasswordListener {
    void OnPasswordRight();
}
