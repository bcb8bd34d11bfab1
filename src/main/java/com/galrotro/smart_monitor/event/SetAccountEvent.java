/*
 * Carries one account string fixed at construction; it has no setter.
 */
package com.galrotro.smart_monitor.event;

/**
 * 账号注销
 */

public class SetAccountEvent {
    private String account;

    public SetAccountEvent(String account) {
        this.account=account;
    }

    public String getAccount() {
        return account;
    }
}
