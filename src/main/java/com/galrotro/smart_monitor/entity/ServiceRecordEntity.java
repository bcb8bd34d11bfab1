/*
 * Holds one service (consultation) order record and moves it between Android components as a
 * Parcelable. Instances are built empty, from a history ID, doctor ID and type, or rebuilt from a
 * Parcel through CREATOR. writeToParcel and the Parcel constructor must handle the same fields in
 * the same order: userId, diagnoseHistId, the five pet and time strings, diagnoseCount, amount,
 * payStatus, refundStatus, then the seven remaining strings ending with doctorId, commonStatus and
 * type. That order differs from the field declaration order, so a new field has to be added at the
 * same position in both methods. Pay and refund states are plain ints compared against the
 * constants declared at the top.
 */
package com.galrotro.smart_monitor.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 服务记录实体
 */

public class ServiceRecordEntity implements Parcelable {
    /**
     * 订单待确认
     */
    public static final int ORDER_PENDING_CONFIRMATION = 10;
    /**
     * 订单已完成
     */
    public static final int ORDER_FINSHED = 20;
    /**
     * 订单已关闭
     */
    public static final int ORDER_CLOSED = 30;

    /**
     * 订单申请退款
     */
    public static final int ORDER_APPLIED_REFUND = 1;
    /**
     * 订单确认退款
     */
    public static final int ORDER_CONFIRMATION_REFUND = 2;
    /**
     * 订单拒绝退款
     */
    public static final int ORDER_REFUSED_REFUND = 3;

    /**
     * 评价 是
     */
    public static final String COMMENT_YES = "1";
    /**
     * 评价 否
     */
    public static final String COMMENT_NO = "2";
    /**
     * 医生ID
     */
    private String doctorId;
    /**
     * 用户ID
     */
    private int userId;
    /**
     * 问诊历史ID
     */
    private int diagnoseHistId;
    /**
     * 宠物名字
     */
    private String petName;
    /**
     * 宠物年龄以/分隔
     */
    private String age;
    /**
     * 宠物尺寸以/分隔
     */
    private String size;
    /**
     * 开始时间
     */
    private String startTime;
    /**
     * 结束时间
     */
    private String endTime;
    /**
     * 咨询次数
     */
    private int diagnoseCount;
    /**
     * 退款金额
     */
    private int amount;
    /**
     * 症状描述
     */
    private String symptom;
    /**
     * 医生退款结果 医生同意退款时，结果是ID 医生拒绝退款时，结果是原因
     */
    private String diagnoseResult;
    /**
     * 退款理由
     */
    private String refundDesc;
    /**
     * 评价
     */
    private String commonContent;
    /**
     * 订单的评价等级
     */
    private String commonLevel;
    /**
     * 订单的延期状态
     */
    private String commonStatus;
    /**
     * 类型
     */
    private String type;
    /**
     * 支付状态 10 待确认 20 已完成 30 已取消
     */
    private int payStatus = ORDER_PENDING_CONFIRMATION;
    /**
     * 退款状态 1 申请退款 2 确认退款 3 拒绝退款
     */
    private int refundStatus = ORDER_APPLIED_REFUND;

    /**
     * Leaves every field null or 0 except the two initialised status fields, so a fresh record
     * reads as payStatus 10 (pending confirmation) and refundStatus 1 (refund applied).
     */
    public ServiceRecordEntity() {
    }

    /**
     * Sets only the three identifying fields. The statuses keep their initialiser defaults of 10
     * and 1, and all other fields stay null or 0.
     */
    public ServiceRecordEntity(int diagnoseHistId, String doctorId, String type) {
        this.diagnoseHistId = diagnoseHistId;
        this.doctorId = doctorId;
        this.type = type;
    }

    /**
     * Reads the fields back in exactly the sequence writeToParcel wrote them, so each value
     * reaches the right field. For example, payStatus is the fourth int read (after userId,
     * diagnoseHistId, diagnoseCount and amount), matching the fourth int written. The values read
     * from the Parcel replace the initialiser defaults of payStatus and refundStatus.
     */
    protected ServiceRecordEntity(Parcel in) {
        userId = in.readInt();
        diagnoseHistId = in.readInt();
        petName = in.readString();
        age = in.readString();
        size = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        diagnoseCount = in.readInt();
        amount = in.readInt();
        payStatus = in.readInt();
        refundStatus = in.readInt();
        symptom = in.readString();
        diagnoseResult = in.readString();
        refundDesc = in.readString();
        commonContent = in.readString();
        commonLevel = in.readString();
        doctorId = in.readString();
        commonStatus = in.readString();
        type = in.readString();
    }

    /**
     * Lets the Parcelable framework rebuild records: createFromParcel delegates to the Parcel
     * constructor, and newArray supplies a typed array of the requested size.
     */
    public static final Creator<ServiceRecordEntity> CREATOR = new Creator<ServiceRecordEntity>() {
        @Override
        public ServiceRecordEntity createFromParcel(Parcel in) {
            return new ServiceRecordEntity(in);
        }

        @Override
        public ServiceRecordEntity[] newArray(int size) {
            return new ServiceRecordEntity[size];
        }
    };

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getDiagnoseHistId() {
        return diagnoseHistId;
    }

    public void setDiagnoseHistId(int diagnoseHistId) {
        this.diagnoseHistId = diagnoseHistId;
    }

    public String getPetName() {
        return petName;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getDiagnoseCount() {
        return diagnoseCount;
    }

    public void setDiagnoseCount(int diagnoseCount) {
        this.diagnoseCount = diagnoseCount;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getPayStatus() {
        return payStatus;
    }

    /**
     * Stores the value as given. Nothing checks it against 10, 20 or 30.
     */
    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    /**
     * Stores the value as given. Nothing checks it against 1, 2 or 3.
     */
    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getSymptom() {
        return symptom;
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }

    public String getDiagnoseResult() {
        return diagnoseResult;
    }

    public void setDiagnoseResult(String diagnoseResult) {
        this.diagnoseResult = diagnoseResult;
    }

    public String getRefundDesc() {
        return refundDesc;
    }

    public void setRefundDesc(String refundDesc) {
        this.refundDesc = refundDesc;
    }

    public String getCommonContent() {
        return commonContent;
    }

    public void setCommonContent(String commonContent) {
        this.commonContent = commonContent;
    }

    public String getCommonLevel() {
        return commonLevel;
    }

    public void setCommonLevel(String commonLevel) {
        this.commonLevel = commonLevel;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setCommonStatus(String commonStatus) {
        this.commonStatus = commonStatus;
    }

    public String getCommonStatus() {
        return commonStatus;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns 0 because the record holds only ints and strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes four ints first, then strings and ints interleaved. Strings go through writeString,
     * so a null field is written as null and comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeInt(diagnoseHistId);
        dest.writeString(petName);
        dest.writeString(age);
        dest.writeString(size);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeInt(diagnoseCount);
        dest.writeInt(amount);
        dest.writeInt(payStatus);
        dest.writeInt(refundStatus);
        dest.writeString(symptom);
        dest.writeString(diagnoseResult);
        dest.writeString(refundDesc);
        dest.writeString(commonContent);
        dest.writeString(commonLevel);
        dest.writeString(doctorId);
        dest.writeString(commonStatus);
        dest.writeString(type);
    }
}
