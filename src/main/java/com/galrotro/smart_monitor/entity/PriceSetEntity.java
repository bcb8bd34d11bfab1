/*
 * Holds a fee price and a leave price as plain ints, each 0 until set, with no range or sign
 * checks.
 */
package com.galrotro.smart_monitor.entity;

public class PriceSetEntity {
    private int feePrice;
    private int leavePrice;

    public int getFeePrice() {
        return feePrice;
    }

    public void setFeePrice(int feePrice) {
        this.feePrice = feePrice;
    }

    public int getLeavePrice() {
        return leavePrice;
    }

    public void setLeavePrice(int leavePrice) {
        this.leavePrice = leavePrice;
    }
}
