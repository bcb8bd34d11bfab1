/*
 * Plain data holder for one record's values, with getters and setters and no logic. Many fields
 * are typed Object, so they accept any value and a caller must check the runtime type before
 * casting. Only currency, createTime, type, typeName, moneyType and userMoney have concrete types.
 * No field is validated or defaulted beyond Java's zero and null defaults.
 */
package com.galrotro.smart_monitor.entity;

public class ConsumeRecordInfo {

    private Object pageSize;
    private Object currentPage;
    private Object total;
    private Object topUpList;
    private Object userId;
    /**
     * currency is a double while userMoney is a String, so amounts are held in two different
     * representations; nothing here converts one into the other.
     */
    private double currency;
    private Object money;
    /**
     * createTime is a primitive long that reads as 0 when never set, whereas stateTime and endTime
     * are untyped Object values that read as null.
     */
    private long createTime;
    private Object payType;
    private Object payStatus;
    /**
     * type is a primitive int defaulting to 0 and typeName is a separate String; the setters do
     * not keep the two consistent.
     */
    private int type;
    private String typeName;
    private String moneyType;
    private Object incomeMoney;
    private Object spendMoney;
    private Object stateTime;
    private Object endTime;
    private String userMoney;

    public Object getPageSize() {
        return pageSize;
    }

    public void setPageSize(Object pageSize) {
        this.pageSize = pageSize;
    }

    public Object getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Object currentPage) {
        this.currentPage = currentPage;
    }

    public Object getTotal() {
        return total;
    }

    public void setTotal(Object total) {
        this.total = total;
    }

    public Object getTopUpList() {
        return topUpList;
    }

    public void setTopUpList(Object topUpList) {
        this.topUpList = topUpList;
    }

    public Object getUserId() {
        return userId;
    }

    public void setUserId(Object userId) {
        this.userId = userId;
    }

    public double getCurrency() {
        return currency;
    }

    public void setCurrency(double currency) {
        this.currency = currency;
    }

    public Object getMoney() {
        return money;
    }

    public void setMoney(Object money) {
        this.money = money;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Object getPayType() {
        return payType;
    }

    public void setPayType(Object payType) {
        this.payType = payType;
    }

    public Object getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Object payStatus) {
        this.payStatus = payStatus;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getMoneyType() {
        return moneyType;
    }

    public void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }

    public Object getIncomeMoney() {
        return incomeMoney;
    }

    public void setIncomeMoney(Object incomeMoney) {
        this.incomeMoney = incomeMoney;
    }

    public Object getSpendMoney() {
        return spendMoney;
    }

    public void setSpendMoney(Object spendMoney) {
        this.spendMoney = spendMoney;
    }

    public Object getStateTime() {
        return stateTime;
    }

    public void setStateTime(Object stateTime) {
        this.stateTime = stateTime;
    }

    public Object getEndTime() {
        return endTime;
    }

    public void setEndTime(Object endTime) {
        this.endTime = endTime;
    }

    public String getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(String userMoney) {
        this.userMoney = userMoney;
    }
}
