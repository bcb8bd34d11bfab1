/*
 * Holds one user's profile, credentials and tokens, consultation state, prices, counters and
 * timestamps as plain fields, each behind one getter and one setter, with no validation and
 * nothing derived. There is no explicit constructor, so a field that is never set keeps its Java
 * default: null for strings, 0 for ints and longs, and 0.0 for lawyerLevel. Several codes sit
 * beside a separate display string: sex with sexName, status with statuCN, vipLevel with
 * vipLevelCN and diagnoseStatus with diagnoseStatusName. No setter updates its partner, so a
 * caller that changes a code must also set the matching text.
 */
package com.galrotro.smart_monitor.entity;

public class UserStateBean {

    private String account;//获取的用户登录的账号
    private String nickName;  //用户昵称
    private String accountName; //真实姓名
    private String password; //用户密码
    /**
     * Text partner of sex; setSex leaves it unchanged, so both must be set when the code changes.
     */
    private String sexName; //性别(中文)
    private String signature;//个性签名
    /**
     * Text partner of status; nothing derives it from the code, so it can fall out of step if only
     * one is set.
     */
    private String statuCN;  //用户状态
    private String areaName;//用户住所地区名称
    private String mobileToken; //移动设备标识符  接口请求的唯一识标
    private String rongcloudToken;  //融云token
    private String headImage;//获取头像的地址 如果有头像则返回头像的地址 没有则返回空 注：所有的头像地址需要拼接后面的路径
    private String emailThird; //获取用户的微信帐号  1，第三方登录标识，2，第三方登录账号
    private String passwordThird; //获取第三方登录的登录密码
    private String payPwd; //支付密码
    /**
     * Kept as one comma-separated string; this class never splits or checks it, so callers parse
     * the individual codes themselves.
     */
    private String areaCode;//区域代码,多个用逗号分隔
    private int lawyerStatus;     //当前律师会诊状态,0:暂无会诊,1:会诊中
    private int chatType;//当前聊天状态: 1:未会诊并且未结束 2:离线留言 3:待评价 4:无效状态
    private int leavePrice;//离线留言单价
    /**
     * An int separate from leavePrice, with no code linking the two; setting either leaves the
     * other unchanged, and both read 0 until set.
     */
    private int realLeavePrice;
    private int sex;//获取用户性别 1:男 0:女  2:未说明
    private int status; //个人会员有效状态  1 正常  0 异常     企业会员状态  1 启用   0 禁用
    /**
     * The only double field, so a fractional level such as 4.5 keeps its fraction; it reads 0.0
     * until set.
     */
    private double lawyerLevel;
    /**
     * The accessors keep the underscore (getRsp_code, setRsp_code), so the bean property name is
     * rsp_code; renaming the field or the accessors changes that name.
     */
    private int rsp_code;
    private int userId; //用户在商城的用户id 编码(0:为注册用户)
    /*
     * 用户账号类型
     */
    private int lawyerType;
    /**
     * 数据来源  1:商城  2:第三方
     */
    private int type;
    /**
     * 二级角色类型
     * 1:普通会员  2:皮肤病管理员  4:非皮肤病诊所管理员
     */
    private int diagnoseStatus;
    private int vipLevel; //用户等级
    /**
     * Text partner of diagnoseStatus; nothing derives it from the code, so both must be set
     * together.
     */
    private String diagnoseStatusName;
    private int userType; //会员类型
    /**
     * These three counters read 0 until set, and nothing in this class increments them, so each
     * reflects only the last value a caller stored.
     */
    private int leaveCount;
    private int evaluateCount;
    private int consultNumber;
    /**
     * A long timestamp, like lastLogin and the start and end times; the class fixes no unit, and 0
     * means it was never set.
     */
    private long regTime;
    /**
     * 有效截止时间(保险专家/处方专家时有该数据)
     */
    private long endTime;
    /**
     * 有效开始时间(保险专家/处方专家时有该数据)
     */
    private long startTime;
    private long lastLogin;//最后一次登录时间
    /**
     * Text partner of vipLevel, set independently; setVipLevel does not change it.
     */
    private String vipLevelCN;

    /**
     * The accessors below are plain field reads and writes; none of them copies, checks or
     * converts its value, so a null string that is set stays null.
     */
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

    public String getDiagnoseStatusName() {
        return diagnoseStatusName;
    }

    public void setDiagnoseStatusName(String diagnoseStatusName) {
        this.diagnoseStatusName = diagnoseStatusName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDiagnoseStatus() {
        return diagnoseStatus;
    }

    public void setDiagnoseStatus(int diagnoseStatus) {
        this.diagnoseStatus = diagnoseStatus;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getEmailThird() {
        return emailThird;
    }

    public void setEmailThird(String emailThird) {
        this.emailThird = emailThird;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getEvaluateCount() {
        return evaluateCount;
    }

    public void setEvaluateCount(int evaluateCount) {
        this.evaluateCount = evaluateCount;
    }

    public String getSexName() {
        return sexName;
    }

    public void setSexName(String sexName) {
        this.sexName = sexName;
    }

    public String getPayPwd() {
        return payPwd;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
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

    public String getMobileToken() {
        return mobileToken;
    }

    public void setMobileToken(String mobileToken) {
        this.mobileToken = mobileToken;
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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public double getLawyerLevel() {
        return lawyerLevel;
    }

    public void setLawyerLevel(double lawyerLevel) {
        this.lawyerLevel = lawyerLevel;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getLawyerType() {
        return lawyerType;
    }

    public void setLawyerType(int lawyerType) {
        this.lawyerType = lawyerType;
    }

    public int getLeavePrice() {
        return leavePrice;
    }

    public void setLeavePrice(int leavePrice) {
        this.leavePrice = leavePrice;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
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

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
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
}
