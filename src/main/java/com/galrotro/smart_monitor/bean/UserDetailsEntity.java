/*
 * Holds one user's profile as private fields exposed through getters and setters, with no logic
 * beyond storing and returning values. Codes such as status, type and verification state are plain
 * ints or Strings whose meanings exist only in the field comments. An unset int reads 0, which for
 * several fields is the same as one of the listed codes. List fields are stored and returned by
 * reference, so a caller that changes a returned list changes the list this object holds. The
 * gradeUrl accessors break the usual naming pattern and must be called by their exact names.
 */
package com.galrotro.smart_monitor.bean;

import java.util.List;

/**
 * 用户详情
 */
public class UserDetailsEntity {

    private String nickName;
    /**
     * Defaults to 0 when never set, so a caller cannot tell an unset code from an explicit 0.
     */
    private int rsp_code;
    private String headImage;//用户头像
    /**
     * Levels are double, so a value such as 4.5 is kept, but equality tests on computed levels can
     * fail because of tiny rounding errors.
     */
    private double level;// 乙方
    private double lawyerLevel;
    private int isAdmin;
    /**
     * userId is an int here, unlike the String userId in TwoFragmentBean, so values passed between
     * the two classes need conversion.
     */
    private int userId;
    private String lawyerType;//甲方
    /**
     * leavePrice and realLeavePrice are ints and cannot hold fractions, so a value such as 9.5 has
     * to be rounded or truncated by the caller before it can be stored.
     */
    private int leavePrice;
    private int leaveCount;
    private long regTime;
    /**
     * An object that was never filled in reads 0, the unverified code, so missing data looks the
     * same as an unverified user.
     */
    private int lawyerStatus;//0未认证， 1 认证中，2已经注册认证完成， 3未通过
    private int customerService;
    private int invitationCount;//邀请量
    /**
     * The party kind is an int here, while lawyerType above is a String, so the two cannot be
     * compared directly.
     */
    private int userType;// 看是 甲  还是乙
    private String rongcloudToken;//融云token
    private String account;//账号
    private int status;
    /**
     * These names are typed String, while the three wildcard lists below can only be read as
     * Object and accept nothing through add except null.
     */
    private List<String> tagNameList;
    private List<?> doctorTypeCodeList;
    private List<?> languageNameList;
    private List<?> tagIdList;
    private String type;
    private int sex;//性别
    private String  mobileToken;
    private String gradeUrl;
    private int realLeavePrice;
    private String gradeName;//v1 名称
    private String signature;//个性签名
    private String emailThird;//第三方邮箱
    private String passwordThird;//第三方密码
    /**
     * payPwd, password and passwordThird are plain Strings, stored and returned exactly as they
     * were set, with no transformation in this class.
     */
    private String payPwd;//支付密码
    private String password;//登录密码
    private int leaveOrderL;//甲
    private int leaveOrderD;//乙
    private String vipLevelCN;//vip等级
    /**
     * regTime and lastLogin are long values whose unit this class does not fix, so callers must
     * agree on the unit when they read them.
     */
    private long lastLogin;//最后登录的时间，
    private String accountName;//证件姓名
    private int consultNumber;//充钱客服
    /**
     * Stored as free text, and nothing here limits it to the two codes named.
     */
    private String currency;//'货币类型 CNY 或 USD
    private String vipLevel;//'V2000
    private String diagnoseStatusName;//'实名认证进度'能请求';
    private String areaName;//'地区'响应是需要解码';
    private int evaluateCount;//'评价数量';
    private int experience;//用户经验
    /**
     * Defaults to 0, the not-verified code, until it is set.
     */
    private int isRealName;//是否实名认证  0 未认证， 1 已认证
    /**
     * Unlike isRealName, this flag is a String, so test it with "1".equals(value) rather than ==,
     * which compares references and can fail for equal text.
     */
    private String isFriend;//: "是否该用户好友  0 不是 1 是",

    private int diagnoseStatus;
    private String mediumUrl;//中介头像
    private int mediumNumber;//'中介数量
    private String statuCN;//'实名状态
    /**
     * Only codes 1 to 4 are listed, but the default 0 is none of them, so readers must treat 0 as
     * an unset state.
     */
    private int chatType;//'1在线 2在线,勿打扰 3隐身 4离开

    public int getIsRealName() {
        return isRealName;
    }

    public void setIsRealName(int isRealName) {
        this.isRealName = isRealName;
    }

    public String getMediumUrl() {
        return mediumUrl;
    }

    public void setMediumUrl(String mediumUrl) {
        this.mediumUrl = mediumUrl;
    }

    public int getMediumNumber() {
        return mediumNumber;
    }

    public void setMediumNumber(int mediumNumber) {
        this.mediumNumber = mediumNumber;
    }

    public long getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(long lastLogin) {
        this.lastLogin = lastLogin;
    }

    public String getVipLevelCN() {
        return vipLevelCN;
    }

    public void setVipLevelCN(String vipLevelCN) {
        this.vipLevelCN = vipLevelCN;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getPasswordThird() {
        return passwordThird;
    }

    public void setPasswordThird(String passwordThird) {
        this.passwordThird = passwordThird;
    }

    public int getLeaveOrderD() {
        return leaveOrderD;
    }

    public void setLeaveOrderD(int leaveOrderD) {
        this.leaveOrderD = leaveOrderD;
    }

    public String getDiagnoseStatusName() {
        return diagnoseStatusName;
    }

    public void setDiagnoseStatusName(String diagnoseStatusName) {
        this.diagnoseStatusName = diagnoseStatusName;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getDiagnoseStatus() {
        return diagnoseStatus;
    }

    public void setDiagnoseStatus(int diagnoseStatus) {
        this.diagnoseStatus = diagnoseStatus;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getEmailThird() {
        return emailThird;
    }

    public void setEmailThird(String emailThird) {
        this.emailThird = emailThird;
    }

    public int getLeaveOrderL() {
        return leaveOrderL;
    }

    public void setLeaveOrderL(int leaveOrderL) {
        this.leaveOrderL = leaveOrderL;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getEvaluateCount() {
        return evaluateCount;
    }

    public void setEvaluateCount(int evaluateCount) {
        this.evaluateCount = evaluateCount;
    }

    public String getPayPwd() {
        return payPwd;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getConsultNumber() {
        return consultNumber;
    }

    public void setConsultNumber(int consultNumber) {
        this.consultNumber = consultNumber;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getStatuCN() {
        return statuCN;
    }

    public void setStatuCN(String statuCN) {
        this.statuCN = statuCN;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    /**
     * Spelled with a lowercase g, unlike the other accessors, so code or tools that look for
     * getGradeUrl will not find this method.
     */
    public String getgradeUrl() {
        return gradeUrl;
    }

    public String getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(String isFriend) {
        this.isFriend = isFriend;
    }

    /**
     * The matching setter uses the same lowercase spelling and stores the value as given, null
     * included.
     */
    public void setgradeUrl(String gradeUrl) {
        this.gradeUrl = gradeUrl;
    }

    public String getMobileToken() {
        return mobileToken;
    }

    public void setMobileToken(String mobileToken) {
        this.mobileToken = mobileToken;
    }

    public double getLevel() {
        return level;
    }

    public void setLevel(double level) {
        this.level = level;
    }

    public int getRealLeavePrice() {
        return realLeavePrice;
    }

    public void setRealLeavePrice(int realLeavePrice) {
        this.realLeavePrice = realLeavePrice;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Returns the stored code only; nothing here interprets or checks it.
     */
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

    public double getLawyerLevel() {
        return lawyerLevel;
    }

    public void setLawyerLevel(double lawyerLevel) {
        this.lawyerLevel = lawyerLevel;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getLawyerType() {
        return lawyerType;
    }

    public void setLawyerType(String lawyerType) {
        this.lawyerType = lawyerType;
    }

    public int getLeavePrice() {
        return leavePrice;
    }

    public void setLeavePrice(int leavePrice) {
        this.leavePrice = leavePrice;
    }

    public int getLeaveCount() {
        return leaveCount;
    }

    public void setLeaveCount(int leaveCount) {
        this.leaveCount = leaveCount;
    }

    public long getRegTime() {
        return regTime;
    }

    public void setRegTime(long regTime) {
        this.regTime = regTime;
    }

    public int getLawyerStatus() {
        return lawyerStatus;
    }

    public void setLawyerStatus(int lawyerStatus) {
        this.lawyerStatus = lawyerStatus;
    }

    public int getCustomerService() {
        return customerService;
    }

    public void setCustomerService(int customerService) {
        this.customerService = customerService;
    }

    public int getInvitationCount() {
        return invitationCount;
    }

    public void setInvitationCount(int invitationCount) {
        this.invitationCount = invitationCount;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getRongcloudToken() {
        return rongcloudToken;
    }

    public void setRongcloudToken(String rongcloudToken) {
        this.rongcloudToken = rongcloudToken;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the held list itself, not a copy, or null if none was set, so adding to the returned
     * list changes this object's tags.
     */
    public List<String> getTagNameList() {
        return tagNameList;
    }

    public void setTagNameList(List<String> tagNameList) {
        this.tagNameList = tagNameList;
    }

    public List<?> getDoctorTypeCodeList() {
        return doctorTypeCodeList;
    }

    /**
     * Keeps the caller's list reference, so any later change the caller makes to that list also
     * shows up here.
     */
    public void setDoctorTypeCodeList(List<?> doctorTypeCodeList) {
        this.doctorTypeCodeList = doctorTypeCodeList;
    }

    public List<?> getLanguageNameList() {
        return languageNameList;
    }

    public void setLanguageNameList(List<?> languageNameList) {
        this.languageNameList = languageNameList;
    }

    public List<?> getTagIdList() {
        return tagIdList;
    }

    /**
     * Stores the list by reference like the other list setters; passing null leaves the field null
     * for later getters.
     */
    public void setTagIdList(List<?> tagIdList) {
        this.tagIdList = tagIdList;
    }
}
