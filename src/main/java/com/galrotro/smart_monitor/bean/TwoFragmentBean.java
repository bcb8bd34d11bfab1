/*
 * Carries one order record between layers as plain fields with matching getters and setters, and
 * holds no logic of its own. Nothing is validated or derived: each setter stores its argument as
 * given, including null for reference fields, and each getter returns the stored value or
 * reference unchanged. Status and kind are integer codes whose meanings exist only in the field
 * comments. Several values typed as Object carry no type at all, so readers must check and convert
 * them. The intermediary fields form a separate group alongside the general order fields.
 */
package com.galrotro.smart_monitor.bean;

public class TwoFragmentBean {

    private String nickName;
    private String headImage;//用户头像，如果是仲介的是 哪个用户
    private String gradeUrl;//v等级，如果是仲介的   哪个用户的v等级
    /* 1表示已经接受  0表示待接受   2表示拒绝  3表示仲介打款
     * 4是甲方评价    5是乙方评价      6表示欺诈*/
    private int evaluateStatu;
    private String userId;
    private int addressId;
    private String createTime;
    /**
     * Fields typed Object can hold any value or null, and casting one to the wrong type where it
     * is used throws ClassCastException, so check it with instanceof first.
     */
    private Object flag;
    /*1是淘房的  0是仲介的  orderType*/
    private int orderType;
    private String title;
    private Object sort;
    private Object refund;
    private Object paycreatetime;
    private Object procedure;
    private Object paypwd;
    private Object otherUserImage;
    private Object otherUserNickName;
    private Object tradeNo;
    /**
     * The paging values are Object, not numbers, so arithmetic needs a conversion first; for
     * example, a Number holding 20 must go through intValue() before it can be used as a page
     * size.
     */
    private Object pageSize;
    private Object currentPage;
    private Object total;

    /**
     * Kept as a String, while the related user ids below are int, so comparing it with those ids
     * needs a conversion first.
     */
    private String intermediaryId;
    /**
     * Stored as binary floating point, so amounts may not add exactly: 0.1 plus 0.2 gives
     * 0.30000000000000004 rather than 0.3.
     */
    private double intermediaryMoney;
    private String intermediaryContent;
    private String intermediaryUrl;
    private int intermediaryPay;
    private int intermediaryOtherUserid;
    private int intermediaryUserid;
    /**
     * An int flag rather than a boolean, so any value, not just 0 or 1, can be stored and read
     * back.
     */
    private int isEncryption;
    private String password;
    private int type;
    private int examineType;
    private String region;
    private String address;
    private String mediumUrl;
    private String gradeName;//v等级名称

    public String getMediumUrl() {
        return mediumUrl;
    }

    public void setMediumUrl(String mediumUrl) {
        this.mediumUrl = mediumUrl;
    }

    public int getEvaluateStatu() {
        return evaluateStatu;
    }

    public void setEvaluateStatu(int evaluateStatu) {
        this.evaluateStatu = evaluateStatu;
    }

    /**
     * Returns the stored Object as it is, and returns null when no page size was set.
     */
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

    public String getIntermediaryId() {
        return intermediaryId;
    }

    public void setIntermediaryId(String intermediaryId) {
        this.intermediaryId = intermediaryId;
    }

    public double getIntermediaryMoney() {
        return intermediaryMoney;
    }

    /**
     * Accepts any double, including negative values or NaN, because nothing is checked here.
     */
    public void setIntermediaryMoney(double intermediaryMoney) {
        this.intermediaryMoney = intermediaryMoney;
    }

    public String getIntermediaryContent() {
        return intermediaryContent;
    }

    public void setIntermediaryContent(String intermediaryContent) {
        this.intermediaryContent = intermediaryContent;
    }

    public String getIntermediaryUrl() {
        return intermediaryUrl;
    }

    public void setIntermediaryUrl(String intermediaryUrl) {
        this.intermediaryUrl = intermediaryUrl;
    }

    public int getIntermediaryPay() {
        return intermediaryPay;
    }

    public void setIntermediaryPay(int intermediaryPay) {
        this.intermediaryPay = intermediaryPay;
    }

    public int getIntermediaryOtherUserid() {
        return intermediaryOtherUserid;
    }

    public void setIntermediaryOtherUserid(int intermediaryOtherUserid) {
        this.intermediaryOtherUserid = intermediaryOtherUserid;
    }

    public int getIntermediaryUserid() {
        return intermediaryUserid;
    }

    public void setIntermediaryUserid(int intermediaryUserid) {
        this.intermediaryUserid = intermediaryUserid;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getExamineType() {
        return examineType;
    }

    public void setExamineType(int examineType) {
        this.examineType = examineType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getRefund() {
        return refund;
    }

    public void setRefund(Object refund) {
        this.refund = refund;
    }

    public Object getPaypwd() {
        return paypwd;
    }

    public void setPaypwd(Object paypwd) {
        this.paypwd = paypwd;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getGradeUrl() {
        return gradeUrl;
    }

    public void setGradeUrl(String gradeUrl) {
        this.gradeUrl = gradeUrl;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Object getPaycreatetime() {
        return paycreatetime;
    }

    public void setPaycreatetime(Object paycreatetime) {
        this.paycreatetime = paycreatetime;
    }

    public Object getProcedure() {
        return procedure;
    }

    public void setProcedure(Object procedure) {
        this.procedure = procedure;
    }

    public Object getOtherUserImage() {
        return otherUserImage;
    }

    public void setOtherUserImage(Object otherUserImage) {
        this.otherUserImage = otherUserImage;
    }

    public Object getOtherUserNickName() {
        return otherUserNickName;
    }

    public void setOtherUserNickName(Object otherUserNickName) {
        this.otherUserNickName = otherUserNickName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public Object getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(Object tradeNo) {
        this.tradeNo = tradeNo;
    }

    /**
     * flag and sort are untyped like the paging fields and are returned without conversion.
     */
    public Object getFlag() {
        return flag;
    }

    public void setFlag(Object flag) {
        this.flag = flag;
    }

    public Object getSort() {
        return sort;
    }

    /**
     * Stores the reference given, so passing null clears any previous sort value.
     */
    public void setSort(Object sort) {
        this.sort = sort;
    }
}
