package com.galrotro.smart_monitor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Doctor profile passed between Android components as a Parcelable. A Parcel stores values by
 * position, not by name. The Parcel constructor must therefore read every field in exactly the
 * order and type that writeToParcel writes it. If one field shifts, every field after it is
 * misread.
 */
public class DoctorInfo implements Parcelable{

    /**
     * @return the lawyerAge
     */
    public int getLawyerAge() {
        return lawyerAge;
    }

    /**
     * @param lawyerAge
     * 		the lawyerAge to set
     */
    public void setLawyerAge(int lawyerAge) {
        this.lawyerAge = lawyerAge;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name
     * 		the name to set
     */
    public void setName(String name) {
        this.name = name;
    }
    /**
     * 医生状态-加载中
     */
    public static final int LOADING_DIAGNOSE_STATUS = 1;
    /**
     * 医生状态-忙碌中
     */
    public static final int BUSYNESS_DIAGNOSE_STATUS = 2;

    /**
     * 医生状态-离线状态
     */
    public static final int OFF_LINE_DIAGNOSE_STATUS = 3;

    /**
     * 标签名
     */
    private String tagName;
    /**
     * 最近登陆
     */
    private long lastLogin;
    /**
     * 语言
     */
    private String language;
    /**
     * 状态描述
     */
    private String diagnoseStatusName;
    /**
     * 类别编号
     */
    private int type;
    /**
     * 密码
     */
    private String password;
    /**
     * 地区描述
     */
    private String areaName;
    /**
     * 评价条数
     */
    private int evaluateCount;
    /**
     * 认证描述
     */
    private String validatedName;
    /**
     * 医生注册时间
     */
    private long doctorTime;
    /**
     * 医生介绍
     */
    private String intro;
    /**
     * 性别描述
     */
    private String sexName;
    /**
     * 医生领域编码
     */
    private int doctorTypeCode;
    /**
     * 问诊次数、条数
     */
    private int consultNumber;
    /**
     * 状态“上线”
     */
    private String statuCN;
    /**
     * 评级
     */
    private float level;
    /**
     * 昵称
     */
    private String nickName;
    /**
     * 律师等级
     */
    private float lawyerLevel;
    /**
     * 身份证号码
     */
    private String cardNO;
    /**
     * 留言价格
     */
    private int leavePrice;
    /**
     * 地区编码
     */
    private String areaCode;
    /**
     * 留言总条数
     */
    private int leaveCount;
    /**
     * 注册时间
     */
    private long regTime;
    /**
     * 最大贵宾级别
     */
    private int maxVipLevel;
    /**
     * 类别描述
     */
    private String doctorTypeName;
    /**
     * 状态
     */
    private int status;
    /**
     * 贵宾级别
     */
    private String vipLevelCN;
    /**
     * 银行账号
     */
    private String accountName;
    /**
     * 个性签名
     */
    private String signature;
    /**
     * 第三方密码
     */
    private String passwordThird;
    /**
     * 真实收费价格
     */
    private int realFeePrice;
    /**
     * 医生年龄
     */
    private int doctorAge;
    /**
     * 医生状态
     */
    private int diagnoseStatus;
    /**
     * 贵宾级别
     */
    private int vipLevel;
    /**
     * 医生姓名
     */
    private String doctorName;
    /**
     * 第三方邮箱
     */
    private String emailThird;
    /**
     * 认证信息
     */
    private int validated;
    /**
     * 支付密码
     */
    private String payPwd;
    /**
     * 金币
     */
    private double currency;
    /**
     * 问诊开始时间
     */
    private long startTime;
    /**
     * 收费多少鱼贝
     */
    private int feePrice;
    /**
     * 真实留言价格
     */
    private int realLeavePrice;
    /**
     * 请求码
     */
    private int rsp_code;
    /**
     * 医生头像
     */
    private String headImage;
    /**
     * 性别
     */
    private int sex;
    /**
     * 医生证件
     */
    private String doctorCertification;
    /**
     * 支付宝用户名
     */
    private String alipayName;
    /**
     * 支付宝账号
     */
    private String alipayAccount;
    /**
     * 用户id
     */
    private int userId;
    /**
     * 律师类别
     */
    private String lawyerType;
    /**
     * 结束时间
     */
    private long endTime;
    /**
     * 融云令牌
     */
    private String rongcloudToken;
    /**
     * 账号
     */
    private String account;
    /**
     * 擅长名
     */
    private List<String> tagNameList;
    /**
     * 擅长标签id
     */
    private List<Integer> tagIdList;
    /**
     * 类别编码
     */
    private List<Integer> doctorTypeCodeList;
    /**
     * 可咨询语言
     */
    private List<String> languageNameList;
    /**
     * 律师年龄
     */
    private int lawyerAge;
    /**
     * 用户名
     */
    private String name;
    /**
     * 会诊次数
     */
    private int feeCount;

    /**
     * @return the lastLogin
     */
    public long getLastLogin() {
        return lastLogin;
    }

    /**
     * @param lastLogin
     * 		the lastLogin to set
     */
    public void setLastLogin(long lastLogin) {
        this.lastLogin = lastLogin;
    }

    /**
     * @return the language
     */
    public String getLanguage() {
        return language;
    }

    /**
     * @param language
     * 		the language to set
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    public String getDiagnoseStatusName() {
        return this.diagnoseStatusName;
    }

    public void setDiagnoseStatusName(String diagnoseStatusName) {
        this.diagnoseStatusName = diagnoseStatusName;
    }

    /**
     * @return the type
     */
    public int getType() {
        return type;
    }

    /**
     * @param type
     * 		the type to set
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * @return the tagName
     */
    public String getTagName() {
        return tagName;
    }

    /**
     * @param tagName
     * 		the tagName to set
     */
    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    /**
     * @return the password
     */
    public String getPassword() {
        return password;
    }

    /**
     * @param password
     * 		the password to set
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * @return the areaName
     */
    public String getAreaName() {
        return areaName;
    }

    /**
     * @param areaName
     * 		the areaName to set
     */
    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /**
     * @return the evaluateCount
     */
    public int getEvaluateCount() {
        return evaluateCount;
    }

    /**
     * @param evaluateCount
     * 		the evaluateCount to set
     */
    public void setEvaluateCount(int evaluateCount) {
        this.evaluateCount = evaluateCount;
    }

    /**
     * @return the validatedName
     */
    public String getValidatedName() {
        return validatedName;
    }

    /**
     * @param validatedName
     * 		the validatedName to set
     */
    public void setValidatedName(String validatedName) {
        this.validatedName = validatedName;
    }

    /**
     * @return the doctorTime
     */
    public long getDoctorTime() {
        return doctorTime;
    }

    /**
     * @param doctorTime
     * 		the doctorTime to set
     */
    public void setDoctorTime(long doctorTime) {
        this.doctorTime = doctorTime;
    }

    /**
     * @return the intro
     */
    public String getIntro() {
        return intro;
    }

    /**
     * @param intro
     * 		the intro to set
     */
    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * @return the sexName
     */
    public String getSexName() {
        return sexName;
    }

    /**
     * @param sexName
     * 		the sexName to set
     */
    public void setSexName(String sexName) {
        this.sexName = sexName;
    }

    /**
     * @return the doctorTypeCode
     */
    public int getDoctorTypeCode() {
        return doctorTypeCode;
    }

    /**
     * @param doctorTypeCode
     * 		the doctorTypeCode to set
     */
    public void setDoctorTypeCode(int doctorTypeCode) {
        this.doctorTypeCode = doctorTypeCode;
    }

    /**
     * @return the consultNumber
     */
    public int getConsultNumber() {
        return consultNumber;
    }

    /**
     * @param consultNumber
     * 		the consultNumber to set
     */
    public void setConsultNumber(int consultNumber) {
        this.consultNumber = consultNumber;
    }

    /**
     * @return the statuCN
     */
    public String getStatuCN() {
        return statuCN;
    }

    /**
     * @param statuCN
     * 		the statuCN to set
     */
    public void setStatuCN(String statuCN) {
        this.statuCN = statuCN;
    }

    /**
     * @return the level
     */
    public float getLevel() {
        return level;
    }

    /**
     * @param level
     * 		the level to set
     */
    public void setLevel(float level) {
        this.level = level;
    }

    /**
     * @return the nickName
     */
    public String getNickName() {
        return nickName;
    }

    /**
     * @param nickName
     * 		the nickName to set
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * @return the lawyerLevel
     */
    public float getLawyerLevel() {
        return lawyerLevel;
    }

    /**
     * @param lawyerLevel
     * 		the lawyerLevel to set
     */
    public void setLawyerLevel(float lawyerLevel) {
        this.lawyerLevel = lawyerLevel;
    }

    /**
     * @return the cardNO
     */
    public String getCardNO() {
        return cardNO;
    }

    /**
     * @param cardNO
     * 		the cardNO to set
     */
    public void setCardNO(String cardNO) {
        this.cardNO = cardNO;
    }

    /**
     * @return the leavePrice
     */
    public int getLeavePrice() {
        return leavePrice;
    }

    /**
     * @param leavePrice
     * 		the leavePrice to set
     */
    public void setLeavePrice(int leavePrice) {
        this.leavePrice = leavePrice;
    }

    /**
     * @return the areaCode
     */
    public String getAreaCode() {
        return areaCode;
    }

    /**
     * @param areaCode
     * 		the areaCode to set
     */
    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    /**
     * @return the leaveCount
     */
    public int getLeaveCount() {
        return leaveCount;
    }

    /**
     * @param leaveCount
     * 		the leaveCount to set
     */
    public void setLeaveCount(int leaveCount) {
        this.leaveCount = leaveCount;
    }

    /**
     * @return the regTime
     */
    public long getRegTime() {
        return regTime;
    }

    /**
     * @param regTime
     * 		the regTime to set
     */
    public void setRegTime(long regTime) {
        this.regTime = regTime;
    }

    /**
     * @return the maxVipLevel
     */
    public int getMaxVipLevel() {
        return maxVipLevel;
    }

    /**
     * @param maxVipLevel
     * 		the maxVipLevel to set
     */
    public void setMaxVipLevel(int maxVipLevel) {
        this.maxVipLevel = maxVipLevel;
    }

    /**
     * @return the doctorTypeName
     */
    public String getDoctorTypeName() {
        return doctorTypeName;
    }

    /**
     * @param doctorTypeName
     * 		the doctorTypeName to set
     */
    public void setDoctorTypeName(String doctorTypeName) {
        this.doctorTypeName = doctorTypeName;
    }

    /**
     * @return the status
     */
    public int getStatus() {
        return status;
    }

    /**
     * @param status
     * 		the status to set
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * @return the vipLevelCN
     */
    public String getVipLevelCN() {
        return vipLevelCN;
    }

    /**
     * @param vipLevelCN
     * 		the vipLevelCN to set
     */
    public void setVipLevelCN(String vipLevelCN) {
        this.vipLevelCN = vipLevelCN;
    }

    /**
     * @return the accountName
     */
    public String getAccountName() {
        return accountName;
    }

    /**
     * @param accountName
     * 		the accountName to set
     */
    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    /**
     * @return the signature
     */
    public String getSignature() {
        return signature;
    }

    /**
     * @param signature
     * 		the signature to set
     */
    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * @return the passwordThird
     */
    public String getPasswordThird() {
        return passwordThird;
    }

    /**
     * @param passwordThird
     * 		the passwordThird to set
     */
    public void setPasswordThird(String passwordThird) {
        this.passwordThird = passwordThird;
    }

    /**
     * @return the realFeePrice
     */
    public int getRealFeePrice() {
        return realFeePrice;
    }

    /**
     * @param realFeePrice
     * 		the realFeePrice to set
     */
    public void setRealFeePrice(int realFeePrice) {
        this.realFeePrice = realFeePrice;
    }

    /**
     * @return the doctorAge
     */
    public int getDoctorAge() {
        return doctorAge;
    }

    /**
     * @param doctorAge
     * 		the doctorAge to set
     */
    public void setDoctorAge(int doctorAge) {
        this.doctorAge = doctorAge;
    }


    public int getDiagnoseStatus() {
        return diagnoseStatus;
    }

    public void setDiagnoseStatus(int diagnoseStatus) {
        this.diagnoseStatus = diagnoseStatus;
    }

    /**
     * @return the vipLevel
     */
    public int getVipLevel() {
        return vipLevel;
    }

    /**
     * @param vipLevel
     * 		the vipLevel to set
     */
    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    /**
     * @return the doctorName
     */
    public String getDoctorName() {
        return doctorName;
    }

    /**
     * @param doctorName
     * 		the doctorName to set
     */
    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    /**
     * @return the emailThird
     */
    public String getEmailThird() {
        return emailThird;
    }

    /**
     * @param emailThird
     * 		the emailThird to set
     */
    public void setEmailThird(String emailThird) {
        this.emailThird = emailThird;
    }

    /**
     * @return the validated
     */
    public int getValidated() {
        return validated;
    }

    /**
     * @param validated
     * 		the validated to set
     */
    public void setValidated(int validated) {
        this.validated = validated;
    }

    /**
     * @return the payPwd
     */
    public String getPayPwd() {
        return payPwd;
    }

    /**
     * @param payPwd
     * 		the payPwd to set
     */
    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }

    /**
     * @return the currency
     */
    public double getCurrency() {
        return currency;
    }

    /**
     * @param currency
     * 		the currency to set
     */
    public void setCurrency(double currency) {
        this.currency = currency;
    }

    /**
     * @return the startTime
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * @param startTime
     * 		the startTime to set
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * @return the feePrice
     */
    public int getFeePrice() {
        return feePrice;
    }

    /**
     * @param feePrice
     * 		the feePrice to set
     */
    public void setFeePrice(int feePrice) {
        this.feePrice = feePrice;
    }

    /**
     * @return the realLeavePrice
     */
    public int getRealLeavePrice() {
        return realLeavePrice;
    }

    /**
     * @param realLeavePrice
     * 		the realLeavePrice to set
     */
    public void setRealLeavePrice(int realLeavePrice) {
        this.realLeavePrice = realLeavePrice;
    }

    /**
     * @return the rsp_code
     */
    public int getRsp_code() {
        return rsp_code;
    }

    /**
     * @param rsp_code
     * 		the rsp_code to set
     */
    public void setRsp_code(int rsp_code) {
        this.rsp_code = rsp_code;
    }

    /**
     * @return the headImage
     */
    public String getHeadImage() {
        return headImage;
    }

    /**
     * @param headImage
     * 		the headImage to set
     */
    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    /**
     * @return the sex
     */
    public int getSex() {
        return sex;
    }

    /**
     * @param sex
     * 		the sex to set
     */
    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * @return the doctorCertification
     */
    public String getDoctorCertification() {
        return doctorCertification;
    }

    /**
     * @param doctorCertification
     * 		the doctorCertification to set
     */
    public void setDoctorCertification(String doctorCertification) {
        this.doctorCertification = doctorCertification;
    }

    /**
     * @return the alipayName
     */
    public String getAlipayName() {
        return alipayName;
    }

    /**
     * @param alipayName
     * 		the alipayName to set
     */
    public void setAlipayName(String alipayName) {
        this.alipayName = alipayName;
    }

    /**
     * @return the alipayAccount
     */
    public String getAlipayAccount() {
        return alipayAccount;
    }

    /**
     * @param alipayAccount
     * 		the alipayAccount to set
     */
    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    /**
     * @return the userId
     */
    public int getUserId() {
        return userId;
    }

    /**
     * @param userId
     * 		the userId to set
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * @return the lawyerType
     */
    public String getLawyerType() {
        return lawyerType;
    }

    /**
     * @param lawyerType
     * 		the lawyerType to set
     */
    public void setLawyerType(String lawyerType) {
        this.lawyerType = lawyerType;
    }

    /**
     * @return the endTime
     */
    public long getEndTime() {
        return endTime;
    }

    /**
     * @param endTime
     * 		the endTime to set
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * @return the rongcloudToken
     */
    public String getRongcloudToken() {
        return rongcloudToken;
    }

    /**
     * @param rongcloudToken
     * 		the rongcloudToken to set
     */
    public void setRongcloudToken(String rongcloudToken) {
        this.rongcloudToken = rongcloudToken;
    }

    /**
     * @return the account
     */
    public String getAccount() {
        return account;
    }

    /**
     * @param account
     * 		the account to set
     */
    public void setAccount(String account) {
        this.account = account;
    }

    public List<String> getTagNameList() {
        // Returns the list held in this object itself, so changes made through it affect
        // getItemName and the next parcel write.
        return tagNameList;
    }

    public void setTagNameList(List<String> tagNameList) {
        // Stores the caller's list itself rather than a copy, so later changes to it show up here.
        this.tagNameList = tagNameList;
    }

    public List<Integer> getTagIdList() {
        return tagIdList;
    }

    /**
     * Shares the caller's list in the same way. A null stored here comes back as an empty list
     * after parceling, not as null.
     */
    public void setTagIdList(List<Integer> tagIdList) {
        this.tagIdList = tagIdList;
    }

    public List<Integer> getDoctorTypeCodeList() {
        return doctorTypeCodeList;
    }

    public void setDoctorTypeCodeList(List<Integer> doctorTypeCodeList) {
        this.doctorTypeCodeList = doctorTypeCodeList;
    }

    public List<String> getLanguageNameList() {
        return languageNameList;
    }

    public void setLanguageNameList(List<String> languageNameList) {
        this.languageNameList = languageNameList;
    }

    /**
     * @return the feeCount
     */
    public int getFeeCount() {
        return feeCount;
    }

    /**
     * @param feeCount
     * 		the feeCount to set
     */
    public void setFeeCount(int feeCount) {
        this.feeCount = feeCount;
    }

    /**
     * Joins the tag names with "、" and adds no separator after the last one. For example, ["a",
     * "b", "c"] gives "a、b、c", and a single tag gives just that tag.
     */
    public String getItemName() {
        // Returns null only when the list itself is null. An empty list gives "". A null element
        // is appended as the text "null".
        if (tagNameList == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < tagNameList.size(); i++) {
            builder.append(tagNameList.get(i));
            builder.append(i == (tagNameList.size() - 1) ? "" : "、");
        }
        return builder.toString();
    }


    /**
     * Leaves every reference field null and every number 0, so diagnoseStatus starts outside the
     * three status constants.
     */
    public DoctorInfo() {
    }



    /**
     * The field order here is the parcel layout. Add, remove or reorder a field here and in
     * DoctorInfo(Parcel) together, with the same write and read types. flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // lastLogin is written first even though lawyerAge and name are declared at the top of the
        // class. The reader follows this order, not source order.
        dest.writeLong(this.lastLogin);
        dest.writeString(this.language);
        dest.writeString(this.diagnoseStatusName);
        dest.writeInt(this.type);
        dest.writeString(this.password);
        dest.writeString(this.areaName);
        dest.writeInt(this.evaluateCount);
        dest.writeString(this.validatedName);
        dest.writeLong(this.doctorTime);
        dest.writeString(this.intro);
        dest.writeString(this.sexName);
        dest.writeInt(this.doctorTypeCode);
        dest.writeInt(this.consultNumber);
        dest.writeString(this.statuCN);
        // The full float is written, so the fraction of level survives parceling.
        dest.writeFloat(this.level);
        dest.writeString(this.nickName);
        dest.writeFloat(this.lawyerLevel);
        dest.writeString(this.cardNO);
        dest.writeInt(this.leavePrice);
        dest.writeString(this.areaCode);
        dest.writeInt(this.leaveCount);
        dest.writeLong(this.regTime);
        dest.writeInt(this.maxVipLevel);
        dest.writeString(this.doctorTypeName);
        dest.writeInt(this.status);
        dest.writeString(this.vipLevelCN);
        dest.writeString(this.accountName);
        dest.writeString(this.signature);
        dest.writeString(this.passwordThird);
        dest.writeInt(this.realFeePrice);
        dest.writeInt(this.doctorAge);
        dest.writeInt(this.diagnoseStatus);
        dest.writeInt(this.vipLevel);
        dest.writeString(this.doctorName);
        dest.writeString(this.emailThird);
        dest.writeInt(this.validated);
        dest.writeString(this.payPwd);
        // currency goes out as a double. The reader must use readDouble here, because reading a
        // different width misplaces every value after it.
        dest.writeDouble(this.currency);
        dest.writeLong(this.startTime);
        dest.writeInt(this.feePrice);
        dest.writeInt(this.realLeavePrice);
        dest.writeInt(this.rsp_code);
        dest.writeString(this.headImage);
        dest.writeInt(this.sex);
        dest.writeString(this.doctorCertification);
        dest.writeString(this.alipayName);
        dest.writeString(this.alipayAccount);
        dest.writeInt(this.userId);
        dest.writeString(this.lawyerType);
        dest.writeLong(this.endTime);
        dest.writeString(this.rongcloudToken);
        dest.writeString(this.account);
        // A null string list is written as length -1. createStringArrayList turns that back into
        // null.
        dest.writeStringList(this.tagNameList);
        // writeList writes a length and then each element with a type tag. A null list also writes
        // -1 here, but the reader fills a fresh list, so it comes back empty.
        dest.writeList(this.tagIdList);
        dest.writeList(this.doctorTypeCodeList);
        dest.writeStringList(this.languageNameList);
        // lawyerAge, name and feeCount come after the four lists on the wire. A field added at the
        // end must be read after feeCount as well.
        dest.writeInt(this.lawyerAge);
        dest.writeString(this.name);
        dest.writeInt(this.feeCount);
    }

    /**
     * Rebuilds an instance by reading fields in writeToParcel's order. Being protected, it is
     * reached from outside through CREATOR.
     */
    protected DoctorInfo(Parcel in) {
        this.lastLogin = in.readLong();
        this.language = in.readString();
        this.diagnoseStatusName = in.readString();
        this.type = in.readInt();
        this.password = in.readString();
        this.areaName = in.readString();
        this.evaluateCount = in.readInt();
        this.validatedName = in.readString();
        this.doctorTime = in.readLong();
        this.intro = in.readString();
        this.sexName = in.readString();
        this.doctorTypeCode = in.readInt();
        this.consultNumber = in.readInt();
        this.statuCN = in.readString();
        this.level = in.readFloat();
        this.nickName = in.readString();
        this.lawyerLevel = in.readFloat();
        this.cardNO = in.readString();
        this.leavePrice = in.readInt();
        this.areaCode = in.readString();
        this.leaveCount = in.readInt();
        this.regTime = in.readLong();
        this.maxVipLevel = in.readInt();
        this.doctorTypeName = in.readString();
        this.status = in.readInt();
        this.vipLevelCN = in.readString();
        this.accountName = in.readString();
        this.signature = in.readString();
        this.passwordThird = in.readString();
        this.realFeePrice = in.readInt();
        this.doctorAge = in.readInt();
        this.diagnoseStatus = in.readInt();
        this.vipLevel = in.readInt();
        this.doctorName = in.readString();
        this.emailThird = in.readString();
        this.validated = in.readInt();
        this.payPwd = in.readString();
        this.currency = in.readDouble();
        this.startTime = in.readLong();
        this.feePrice = in.readInt();
        this.realLeavePrice = in.readInt();
        this.rsp_code = in.readInt();
        this.headImage = in.readString();
        this.sex = in.readInt();
        this.doctorCertification = in.readString();
        this.alipayName = in.readString();
        this.alipayAccount = in.readString();
        this.userId = in.readInt();
        this.lawyerType = in.readString();
        this.endTime = in.readLong();
        this.rongcloudToken = in.readString();
        this.account = in.readString();
        // Can return null when a null list was written, and getItemName then returns null too.
        this.tagNameList = in.createStringArrayList();
        // The list is created before readList because readList only adds into an existing list. As
        // a result, tagIdList and doctorTypeCodeList are never null after unparceling.
        this.tagIdList = new ArrayList<Integer>();
        // Integer is loaded by the bootstrap loader, so this argument is null. Integers are
        // parceled as a built-in type and need no class lookup.
        in.readList(this.tagIdList, Integer.class.getClassLoader());
        this.doctorTypeCodeList = new ArrayList<Integer>();
        in.readList(this.doctorTypeCodeList, Integer.class.getClassLoader());
        // Same null handling as tagNameList: a null written list reads back as null.
        this.languageNameList = in.createStringArrayList();
        // These last three reads must stay in the same order as the last three writes.
        this.lawyerAge = in.readInt();
        this.name = in.readString();
        this.feeCount = in.readInt();
    }

    /**
     * Android looks this field up by the exact name CREATOR. It must stay public and static, or
     * unparceling a DoctorInfo fails.
     */
    public static final Creator<DoctorInfo> CREATOR = new Creator<DoctorInfo>() {
        @Override
        public DoctorInfo createFromParcel(Parcel source) {
            return new DoctorInfo(source);
        }

        @Override
        public DoctorInfo[] newArray(int size) {
            // Returns an array whose slots are all null. The caller fills them.
            return new DoctorInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }
}
