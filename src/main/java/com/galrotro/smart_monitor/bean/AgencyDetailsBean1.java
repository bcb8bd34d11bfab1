/*
 * Carries the header of one order together with its ordered list of step records, each an
 * AgencyDetailsBean, in the procedure field. The fields hold order and procedure ids, the two
 * parties' names and images, contact and address data, an amount, payout account details and a
 * response code. Every method is a plain getter or setter with no checks, so null and range
 * handling rests on callers. The procedure list is stored and handed back as the same object, not
 * copied.
 */
package com.galrotro.smart_monitor.bean;

import java.util.ArrayList;

public class AgencyDetailsBean1 {
    /**
     * orderId and procedureId are Strings here, while intermediaryId and intermediaryUserid are
     * ints, so the id fields do not share one type.
     */
    private String orderId;
    private String procedureId;
    private String title;
    private int identity;
    private int type;
    private int orderType;
    private String name;
    private String phone;
    /**
     * The setter keeps the caller's list itself and the getter returns that same instance. Any
     * change to the returned list therefore changes this bean's steps, and the list stays null
     * until setProcedure is called.
     */
    private ArrayList<AgencyDetailsBean> procedure;
    /**
     * createTime is a long, unlike the String times in AgencyDetailsBean, so the two classes need
     * different handling when shown side by side.
     */
    private long createTime;
    private String region;
    private String address;
    /**
     * The amount is a double, so fractional values are binary approximations. An exact sum or
     * equality test on it can differ in the last digits.
     */
    private double intermediaryMoney;
    private String intermediaryContent;
    private String headImage;
    private String nickName;
    private String otherUserNickName;
    private String otherUserImage;
    private int intermediaryPay;
    /**
     * This intermediaryId is an int, whereas AgencyDetailsBean declares its own intermediaryId as
     * an Object, so copying between them needs a cast or conversion.
     */
    private int intermediaryId;
    private int intermediaryUserid;
    /**
     * rsp_code keeps an underscore name, and its accessors getRsp_code and setRsp_code follow it
     * exactly.
     */
    private int rsp_code;
    private int examineType;
    /**
     * The explicit 0 matches the int default, so addressId reads 0 until setAddressId is called.
     */
    private int addressId = 0;
    private String password;
    private String alipayAccount;
    private String alipayName;
    /**
     * isEncryption is an int flag rather than a boolean, so callers compare it with specific
     * numbers.
     */
    private int isEncryption;
    private String intermediaryUrl;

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

    public String getProcedureId() {
        return procedureId;
    }

    public void setProcedureId(String procedureId) {
        this.procedureId = procedureId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIntermediaryContent() {
        return intermediaryContent;
    }

    public void setIntermediaryContent(String intermediaryContent) {
        this.intermediaryContent = intermediaryContent;
    }

    public String getOtherUserNickName() {
        return otherUserNickName;
    }

    public void setOtherUserNickName(String otherUserNickName) {
        this.otherUserNickName = otherUserNickName;
    }

    public String getIntermediaryUrl() {
        return intermediaryUrl;
    }

    public void setIntermediaryUrl(String intermediaryUrl) {
        this.intermediaryUrl = intermediaryUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getRsp_code() {
        return rsp_code;
    }

    public void setRsp_code(int rsp_code) {
        this.rsp_code = rsp_code;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public int getExamineType() {
        return examineType;
    }

    public void setExamineType(int examineType) {
        this.examineType = examineType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public int getIsEncryption() {
        return isEncryption;
    }

    public void setIsEncryption(int isEncryption) {
        this.isEncryption = isEncryption;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public double getIntermediaryMoney() {
        return intermediaryMoney;
    }

    public void setIntermediaryMoney(double intermediaryMoney) {
        this.intermediaryMoney = intermediaryMoney;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getOtherUserImage() {
        return otherUserImage;
    }

    public void setOtherUserImage(String otherUserImage) {
        this.otherUserImage = otherUserImage;
    }

    public int getIntermediaryPay() {
        return intermediaryPay;
    }

    public void setIntermediaryPay(int intermediaryPay) {
        this.intermediaryPay = intermediaryPay;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public int getIntermediaryId() {
        return intermediaryId;
    }

    public void setIntermediaryId(int intermediaryId) {
        this.intermediaryId = intermediaryId;
    }

    public int getIntermediaryUserid() {
        return intermediaryUserid;
    }

    public void setIntermediaryUserid(int intermediaryUserid) {
        this.intermediaryUserid = intermediaryUserid;
    }

    /**
     * Returns null if setProcedure was never called, so iterating the result needs a null check.
     */
    public ArrayList<AgencyDetailsBean> getProcedure() {
        return procedure;
    }

    public void setProcedure(ArrayList<AgencyDetailsBean> procedure) {
        this.procedure = procedure;
    }
}
