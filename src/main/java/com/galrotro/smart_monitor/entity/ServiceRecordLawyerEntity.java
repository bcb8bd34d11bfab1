/*
 * Carries a lawyer consultation order record, including its pay and refund state, comment, paging
 * fields and timestamps, and can be passed as a Serializable. The only constructor takes a history
 * ID and a lawyer ID, and everything else is filled through setters. Most fields are typed Object,
 * so getters return whatever was set and callers must cast or convert. Four getters (symptom,
 * commonContent, refundDesc, refundStatus) instead return String.valueOf of the field. The class
 * declares no serialVersionUID, so the serialised form's version identifier is computed from the
 * class shape, and adding, removing or retyping a field changes it.
 */
package com.galrotro.smart_monitor.entity;

import java.io.Serializable;

/**
 * 服务记录实体
 */

public class ServiceRecordLawyerEntity implements Serializable {
    /**
     * 订单待确认
     */
    public static final int ORDER_PENDING_CONFIRMATION = 10;
    /**
     * 订单已完成
     */
    public static final String ORDER_FINSHED = "20";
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
     * 律师手机号
     */
    private Object account;
    /**
     * Stored as an int, unlike commonLevel and commonContent, which are Objects.
     */
    private int commonStatus;
    /**
     * 医生退款结果 医生同意退款时，结果是ID 医生拒绝退款时，结果是原因
     */
    private Object lawyerResult;
    /**
     * 每页条数
     */
    private Object pageSize;
    /**
     * 退款理由说明
     */
    private Object refundDesc;
    /**
     * 服务剩余时间  是用秒来计算的。
     */
    private Object timeRemaining;
    /**
     * 手机图片关键字
     */
    private Object img;
    /**
     * Typed Object, so any value type can be stored here; getTalkList returns it unchanged.
     */
    private Object talkList;
    /**
     * 用户编号
     */
    private Object user;
    /**
     * 当前页码
     */
    private Object currentPage;
    /**
     * 问法加倍
     */
    private int doubleTime;
    /**
     * 是否在退款中1退款中，非1非退款中
     */
    private Object dualStatus;
    /**
     * 群编号
     */
    private Object groupId;
    /**
     * 图片
     */
    private Object image;
    /**
     * 已问次数
     */
    private int diagnoseCount;
    /**
     * 用途存储关闭问诊讲话时间
     */
    private Object endTimes;
    /**
     * 问诊金额
     */
    private int amount;
    private Object accountId;
    /**
     * 支付金额
     */
    private Object payFee;
    /**
     * 律师名称
     */
    private Object lawyerName;
    /**
     * 评论等级
     */
    private Object commonLevel;
    /**
     * 退款拒绝 退款拒绝的原因
     */
    private Object refundReject;
    /**
     * 总行数
     */
    private Object total;
    /**
     * 退款申请时间
     */
    private Object refundAplyTime;
    /**
     * 用户ID
     */
    private int userId;
    /**
     * 用途存储关闭时间
     */
    private Object statTime;
    /**
     * 支付状态10 待确认 20 已完成 30 已取消
     */
    private int payStatus;
    /**
     * 问诊时间
     */
    private int diagnoseTime;
    /**
     * 评论
     */
    private Object commonContent;
    /**
     * 状态
     */
    private Object statu;
    /**
     * 退款申请是否有 1是有申请 2是没有申请
     */
    private Object refundStatus;
    /**
     * 退款状态 1 申请退款 2 确认退款 3 拒绝退款
     */
    private Object refundType;
    /**
     * 延期次数
     */
    private Object doctorDelStatuCN;
    /**
     * 图片地址
     */
    private Object headImage;
    /**
     * 用户昵称
     */
    private Object nickName;
    /**
     * 问诊历史ID
     */
    private int diagnoseHistId;
    /**
     * 宠物地址形式
     */
    private Object addRess;
    /**
     * 密码
     */
    private Object payPwd;
    private Object histId;
    /**
     * 评论图片
     */
    private Object commonImage;
    /**
     * 退款状态中文描述
     */
    private Object dualStatusCN;
    /**
     * 症状描述
     */
    private Object symptom;
    /**
     * 律师ID
     */
    private int lawyerId;
    /**
     * 用途存储关闭时讲话结果
     */
    private Object remark;
    /**
     * 讲话记录表
     */
    private int lawyerHistId;

    /**
     * The first argument is stored in lawyerHistId, not in the diagnoseHistId field.
     * diagnoseHistId therefore stays 0 until setDiagnoseHistId is called. All other int fields
     * start at 0, and all Object fields start null.
     */
    public ServiceRecordLawyerEntity(int diagnoseHistId, int lawyerId) {
        this.lawyerHistId = diagnoseHistId;
        this.lawyerId = lawyerId;
    }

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

    public int getLawyerHistId() {
        return lawyerHistId;
    }

    public void setLawyerHistId(int lawyerHistId) {
        this.lawyerHistId = lawyerHistId;
    }

    public int getLawyerId() {
        return lawyerId;
    }

    public void setLawyerId(int lawyerId) {
        this.lawyerId = lawyerId;
    }

    /**
     * Held as long primitives, unlike the Object-typed statTime and endTimes, so they default to 0
     * rather than null.
     */
    private long startTime;
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * String.valueOf on an Object field turns null into the four-character text "null" rather than
     * returning null. Callers that test for emptiness will see a non-empty string when symptom was
     * never set.
     */
    public String getSymptom() {
        return String.valueOf(symptom);
    }

    public void setSymptom(Object symptom) {
        this.symptom = symptom;
    }

    public Object getLawyerResult() {
        return lawyerResult;
    }

    public void setLawyerResult(Object lawyerResult) {
        this.lawyerResult = lawyerResult;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * As with getSymptom, an unset comment comes back as the string "null", not null.
     */
    public String getCommonContent() {
        return String.valueOf(commonContent);
    }

    public void setCommonContent(Object commonContent) {
        this.commonContent = commonContent;
    }

    public Object getCommonLevel() {
        return commonLevel;
    }

    public void setCommonLevel(Object commonLevel) {
        this.commonLevel = commonLevel;
    }

    /**
     * An unset refund reason yields "null". A stored Integer 5 would yield "5".
     */
    public String getRefundDesc() {
        return String.valueOf(refundDesc);
    }

    public void setRefundDesc(Object refundDesc) {
        this.refundDesc = refundDesc;
    }

    /**
     * Converts the Object field to text. A stored Integer 1 gives "1", a stored "2" gives "2", and
     * an unset field gives "null". Comparisons against this result must therefore use string
     * values.
     */
    public String getRefundStatus() {
        return String.valueOf(refundStatus);
    }

    /**
     * Accepts any Object. The getter later stringifies it, so numbers and strings that print the
     * same compare equal through getRefundStatus.
     */
    public void setRefundStatus(Object refundStatus) {
        this.refundStatus = refundStatus;
    }

    public Object getRefundReject() {
        return refundReject;
    }

    public void setRefundReject(Object refundReject) {
        this.refundReject = refundReject;
    }

    public Object getRefundAplyTime() {
        return refundAplyTime;
    }

    public void setRefundAplyTime(Object refundAplyTime) {
        this.refundAplyTime = refundAplyTime;
    }

    public Object getDoctorDelStatuCN() {
        return doctorDelStatuCN;
    }

    public void setDoctorDelStatuCN(Object doctorDelStatuCN) {
        this.doctorDelStatuCN = doctorDelStatuCN;
    }

    public Object getDualStatus() {
        return dualStatus;
    }

    public void setDualStatus(Object dualStatus) {
        this.dualStatus = dualStatus;
    }

    public Object getDualStatusCN() {
        return dualStatusCN;
    }

    public void setDualStatusCN(Object dualStatusCN) {
        this.dualStatusCN = dualStatusCN;
    }

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public Object getAccountId() {
        return accountId;
    }

    public void setAccountId(Object accountId) {
        this.accountId = accountId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public Object getGroupId() {
        return groupId;
    }

    public void setGroupId(Object groupId) {
        this.groupId = groupId;
    }

    public Object getImage() {
        return image;
    }

    public void setImage(Object image) {
        this.image = image;
    }

    public Object getImg() {
        return img;
    }

    public void setImg(Object img) {
        this.img = img;
    }

    /**
     * Returns the stored value as is; the field is typed Object like most others here.
     */
    public Object getPayPwd() {
        return payPwd;
    }

    public void setPayPwd(Object payPwd) {
        this.payPwd = payPwd;
    }

    public Object getRefundType() {
        return refundType;
    }

    public void setRefundType(Object refundType) {
        this.refundType = refundType;
    }

    public int getDoubleTime() {
        return doubleTime;
    }

    public void setDoubleTime(int doubleTime) {
        this.doubleTime = doubleTime;
    }

    public int getCommonStatus() {
        return commonStatus;
    }

    public void setCommonStatus(int commonStatus) {
        this.commonStatus = commonStatus;
    }

    public int getDiagnoseTime() {
        return diagnoseTime;
    }

    public void setDiagnoseTime(int diagnoseTime) {
        this.diagnoseTime = diagnoseTime;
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

    /**
     * Returns the int field declared just below these accessors, per its comment 0 or 1. Nothing
     * restricts the value to that range.
     */
    public int getDiagnoseResult() {
        return diagnoseResult;
    }

    public void setDiagnoseResult(int diagnoseResult) {
        this.diagnoseResult = diagnoseResult;
    }

    /**
     * 问诊结果（0是继续咨询,1是确诊疾病）
     */
    private int diagnoseResult;

    public Object getLawyer() {
        return lawyer;
    }

    public void setLawyer(Object lawyer) {
        this.lawyer = lawyer;
    }

    public Object getHeadImage() {
        return headImage;
    }

    public void setHeadImage(Object headImage) {
        this.headImage = headImage;
    }

    public Object getAddRess() {
        return addRess;
    }

    public void setAddRess(Object addRess) {
        this.addRess = addRess;
    }

    public int getDiagnoseHistId() {
        return diagnoseHistId;
    }

    public void setDiagnoseHistId(int diagnoseHistId) {
        this.diagnoseHistId = diagnoseHistId;
    }

    /**
     * Declared among the accessors rather than with the other fields; getLawyer and setLawyer read
     * and write it.
     */
    private Object lawyer;

    public Object getNickName() {
        return nickName;
    }

    public void setNickName(Object nickName) {
        this.nickName = nickName;
    }

    public Object getCommonImage() {
        return commonImage;
    }

    public void setCommonImage(Object commonImage) {
        this.commonImage = commonImage;
    }

    public Object getStatu() {
        return statu;
    }

    public void setStatu(Object statu) {
        this.statu = statu;
    }

    public Object getTimeRemaining() {
        return timeRemaining;
    }

    public void setTimeRemaining(Object timeRemaining) {
        this.timeRemaining = timeRemaining;
    }

    /**
     * Returns the int feePrice field declared below, which defaults to 0 when never set.
     */
    public int getFeePrice() {
        return feePrice;
    }

    public void setFeePrice(int feePrice) {
        this.feePrice = feePrice;
    }

    /**
     * 问诊费用
     */
    private int feePrice;

    public Object getUser() {
        return user;
    }

    public void setUser(Object user) {
        this.user = user;
    }

    public Object getPayFee() {
        return payFee;
    }

    public void setPayFee(Object payFee) {
        this.payFee = payFee;
    }

    public Object getStatTime() {
        return statTime;
    }

    public void setStatTime(Object statTime) {
        this.statTime = statTime;
    }

    public Object getEndTimes() {
        return endTimes;
    }

    public void setEndTimes(Object endTimes) {
        this.endTimes = endTimes;
    }

    public Object getAccount() {
        return account;
    }

    public void setAccount(Object account) {
        this.account = account;
    }

    public Object getHistId() {
        return histId;
    }

    public void setHistId(Object histId) {
        this.histId = histId;
    }

    /**
     * Reads the isRefundStatus field, declared at the end of the class. It is separate from
     * refundStatus and dualStatus, and the three are never kept in step by this class.
     */
    public Object getIsRefundStatus() {
        return isRefundStatus;
    }

    public void setIsRefundStatus(Object isRefundStatus) {
        this.isRefundStatus = isRefundStatus;
    }

    public Object getLawyerName() {
        return lawyerName;
    }

    public void setLawyerName(Object lawyerName) {
        this.lawyerName = lawyerName;
    }

    public Object getTalkList() {
        return talkList;
    }

    public void setTalkList(Object talkList) {
        this.talkList = talkList;
    }

    /**
     * 医生退款状态
     */
    private Object isRefundStatus;

}
