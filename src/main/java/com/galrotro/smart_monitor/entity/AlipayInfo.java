package com.galrotro.smart_monitor.entity;

/**
 * The Alipay account bound for withdrawals (getAlipayInfo reply, parsed by fastjson).
 */
public class AlipayInfo {
    private String alipayName;
    private String alipayAccount;

    public String getAlipayName() {
        return alipayName;
    }

    public void setAlipayName(String alipayName) {
        this.alipayName = alipayName;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }
}
