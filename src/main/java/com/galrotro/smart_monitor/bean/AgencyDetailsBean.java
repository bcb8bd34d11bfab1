/*
 * Holds one step of an order's procedure, with a status and time for each of payment, delivery,
 * receipt, buyer refund, seller refund, judging and a "make" stage. It implements the adapter
 * library's MultiItemEntity, so a multi-type list adapter can ask each row for its view type
 * through getItemType. The class has only fields and accessors and no logic. Fields typed Object
 * accept any value, so callers must check and cast them before use.
 */
package com.galrotro.smart_monitor.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AgencyDetailsBean implements MultiItemEntity {

    /**
     * item_1 to item_6 are the view types a row may report. getItemType passes type through
     * unchanged, so a row matches one of these only if type was set to 1–6, and no shown code
     * checks that range.
     */
    public static final int item_1 = 1;
    public static final int item_2 = 2;
    public static final int item_3 = 3;
    public static final int item_4 = 4;
    public static final int item_5 = 5;
    public static final int item_6 = 6;

    private Object procedureId;
    private Object intermediaryId;
    /**
     * Status fields use the "Statu" spelling, and their types differ. An unset int status such as
     * paymentStatu reads as 0, while an unset Object status such as deliveryStatu reads as null,
     * so a check for "no status" must differ per field.
     */
    private int paymentStatu;
    /**
     * Times in this class are kept as Strings and never parsed here, so any formatting or
     * comparison happens in the caller.
     */
    private String paymentTime;
    private Object deliveryStatu;
    private String deliveryTime;
    private String deliveryOrder;
    private int receiverStatu;
    private String receiverTime;
    private String refund;
    private String refundUrl;
    private int sellerRefundStatu;
    private String sellerRefund;
    private String sellerRefundUrl;
    private String sellerTime;
    private int judgeStatu;
    private String judge;
    /**
     * evaluate and evaluateStatu are Objects, unlike judge and judgeStatu, so the shown code does
     * not fix what shape an evaluation value has.
     */
    private Object evaluate;
    /**
     * level is an int that defaults to 0 when never set.
     */
    private int level;
    private Object evaluateStatu;
    private Object payStatu;
    private Object userId;
    /**
     * type is the only field that feeds getItemType, so it decides both the row's layout and the
     * value getType returns.
     */
    private int type;
    private String judgeTime;
    private String makeTime;
    private int makeType;
    private int makeStatus;

    /**
     * Returns the same field as getType, so a setType call also changes the reported view type.
     * For example, setType(3) makes this row report item_3.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public Object getProcedureId() {
        return procedureId;
    }

    public void setProcedureId(Object procedureId) {
        this.procedureId = procedureId;
    }

    public Object getIntermediaryId() {
        return intermediaryId;
    }

    public void setIntermediaryId(Object intermediaryId) {
        this.intermediaryId = intermediaryId;
    }

    public int getPaymentStatu() {
        return paymentStatu;
    }

    public void setPaymentStatu(int paymentStatu) {
        this.paymentStatu = paymentStatu;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public Object getDeliveryStatu() {
        return deliveryStatu;
    }

    public void setDeliveryStatu(Object deliveryStatu) {
        this.deliveryStatu = deliveryStatu;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getDeliveryOrder() {
        return deliveryOrder;
    }

    public void setDeliveryOrder(String deliveryOrder) {
        this.deliveryOrder = deliveryOrder;
    }

    public int getReceiverStatu() {
        return receiverStatu;
    }

    public void setReceiverStatu(int receiverStatu) {
        this.receiverStatu = receiverStatu;
    }

    public String getReceiverTime() {
        return receiverTime;
    }

    public void setReceiverTime(String receiverTime) {
        this.receiverTime = receiverTime;
    }

    public String getRefund() {
        return refund;
    }

    public void setRefund(String refund) {
        this.refund = refund;
    }

    public String getRefundUrl() {
        return refundUrl;
    }

    public void setRefundUrl(String refundUrl) {
        this.refundUrl = refundUrl;
    }

    public int getSellerRefundStatu() {
        return sellerRefundStatu;
    }

    public void setSellerRefundStatu(int sellerRefundStatu) {
        this.sellerRefundStatu = sellerRefundStatu;
    }

    public String getSellerRefund() {
        return sellerRefund;
    }

    public void setSellerRefund(String sellerRefund) {
        this.sellerRefund = sellerRefund;
    }

    public String getSellerRefundUrl() {
        return sellerRefundUrl;
    }

    public void setSellerRefundUrl(String sellerRefundUrl) {
        this.sellerRefundUrl = sellerRefundUrl;
    }

    public String getSellerTime() {
        return sellerTime;
    }

    public void setSellerTime(String sellerTime) {
        this.sellerTime = sellerTime;
    }

    public int getJudgeStatu() {
        return judgeStatu;
    }

    public void setJudgeStatu(int judgeStatu) {
        this.judgeStatu = judgeStatu;
    }

    public String getJudge() {
        return judge;
    }

    public void setJudge(String judge) {
        this.judge = judge;
    }

    public Object getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(Object evaluate) {
        this.evaluate = evaluate;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public Object getEvaluateStatu() {
        return evaluateStatu;
    }

    public void setEvaluateStatu(Object evaluateStatu) {
        this.evaluateStatu = evaluateStatu;
    }

    public Object getPayStatu() {
        return payStatu;
    }

    public void setPayStatu(Object payStatu) {
        this.payStatu = payStatu;
    }

    public Object getUserId() {
        return userId;
    }

    public void setUserId(Object userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    /**
     * Changing type after the row is shown changes its view type too, so the adapter only sees it
     * when the row is bound again.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getJudgeTime() {
        return judgeTime;
    }

    public void setJudgeTime(String judgeTime) {
        this.judgeTime = judgeTime;
    }

    public String getMakeTime() {
        return makeTime;
    }

    public void setMakeTime(String makeTime) {
        this.makeTime = makeTime;
    }

    public int getMakeType() {
        return makeType;
    }

    public void setMakeType(int makeType) {
        this.makeType = makeType;
    }

    public int getMakeStatus() {
        return makeStatus;
    }

    public void setMakeStatus(int makeStatus) {
        this.makeStatus = makeStatus;
    }
}
