package com.galrotro.smart_monitor.entity;

/**
 * A camera's stored password (reply parsed by Gson).
 */
public class CameraPassword {
    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
