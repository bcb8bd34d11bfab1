/*
 * Holds one person record plus paging values as plain fields with getters and setters and no other
 * logic. Most fields are typed Object, so a stored value is returned unchanged and a caller must
 * check its runtime type before treating it as a number or a string. Only realId is an int,
 * reading 0 when unset, and nickName and headImage are Strings.
 */
package com.galrotro.smart_monitor.bean;

/**
 * Unlike StrangerEntity and SystemMsgEntity, this class implements neither Serializable nor
 * Parcelable, so as it stands it cannot be placed in an Android Bundle or Intent extra.
 */
public class OneFragmentBean {

    /**
     * pageSize, currentPage and total sit beside the per-record fields, so each instance carries
     * its own copy of them and nothing here derives them.
     */
    private Object pageSize;
    private Object currentPage;
    private Object total;
    private int realId;
    private Object realName;
    private Object realPhone;
    private Object realUrl;
    private Object createTime;
    private Object userId;
    private Object type;
    private String nickName;
    private String headImage;
    private Object fail;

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

    public int getRealId() {
        return realId;
    }

    public void setRealId(int realId) {
        this.realId = realId;
    }

    public Object getRealName() {
        return realName;
    }

    public void setRealName(Object realName) {
        this.realName = realName;
    }

    public Object getRealPhone() {
        return realPhone;
    }

    public void setRealPhone(Object realPhone) {
        this.realPhone = realPhone;
    }

    public Object getRealUrl() {
        return realUrl;
    }

    public void setRealUrl(Object realUrl) {
        this.realUrl = realUrl;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public Object getUserId() {
        return userId;
    }

    public void setUserId(Object userId) {
        this.userId = userId;
    }

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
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

    public Object getFail() {
        return fail;
    }

    public void setFail(Object fail) {
        this.fail = fail;
    }
}
