/*
 * Holds one message-centre row as plain fields with a getter and setter each; no method reads
 * another field or converts a value. Comment, reply and refund rows share this one shape, and
 * nothing here enforces which fields a given kind fills.
 */
package com.galrotro.smart_monitor.entity;

/**
 * A message of the comment/reply or refund centre (rows parsed by Gson). informType tells a comment on a post from replies; refundStatus is 1 applied, 2 agreed, 3 refused.
 */
public class MessageEntity {
    /**
     * informType is text, so compare it with equals; a missing key leaves it null.
     */
    private String informType;
    private String title;
    private String content;
    /**
     * imgUrl is a single string rather than a list.
     */
    private String imgUrl;
    private String nickname;
    private String headImage;
    private String gradeUrl;
    /**
     * createTime is kept as text, unlike MessageBean's long, so parse it before comparing times.
     */
    private String createTime;
    private String replyUser;
    private String objectId;
    /**
     * invitationId, mainInvitationId and objectId are independent strings; no method derives one
     * from another.
     */
    private String invitationId;
    private String mainInvitationId;
    /**
     * userId is the only int here, so a missing key gives 0. The other ids are all strings and
     * stay null instead.
     */
    private int userId;
    private String doctorId;
    private String diagnoseHistId;
    /**
     * refundStatus is a string, so its codes must be compared as text, for example equals("2"),
     * not as numbers.
     */
    private String refundStatus;
    /**
     * refundDesc is stored as given, with no link to refundStatus in this class.
     */
    private String refundDesc;

    public String getInformType() {
        return informType;
    }

    public void setInformType(String informType) {
        this.informType = informType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getReplyUser() {
        return replyUser;
    }

    public void setReplyUser(String replyUser) {
        this.replyUser = replyUser;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getInvitationId() {
        return invitationId;
    }

    public void setInvitationId(String invitationId) {
        this.invitationId = invitationId;
    }

    public String getMainInvitationId() {
        return mainInvitationId;
    }

    public void setMainInvitationId(String mainInvitationId) {
        this.mainInvitationId = mainInvitationId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDiagnoseHistId() {
        return diagnoseHistId;
    }

    public void setDiagnoseHistId(String diagnoseHistId) {
        this.diagnoseHistId = diagnoseHistId;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getRefundDesc() {
        return refundDesc;
    }

    public void setRefundDesc(String refundDesc) {
        this.refundDesc = refundDesc;
    }
}
