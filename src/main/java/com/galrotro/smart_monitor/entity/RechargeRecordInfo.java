package com.galrotro.smart_monitor.entity;

/**
 * A recharge or refund record (rows parsed by fastjson): type 60 is a refund; money is in cents.
 */
public class RechargeRecordInfo {
    private int type;
    private String currency;
    private String money;
    private String createTime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
