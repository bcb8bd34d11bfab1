/*
 * Holds six message counters as ints, each with a getter and setter and no other logic.
 */
package com.galrotro.smart_monitor.entity;

public class MessageNumEntity {
    private int invitations;
    private int evaluates;
    private int refunds;
    private int notice;
    private int totalNum;
    private int lawyerCount;
    /**
     * totalNum is stored like the other counters and is not computed from them. It only equals
     * their sum if the setter is given that sum.
     */
    public int getInvitations() {
        return invitations;
    }

    public void setInvitations(int invitations) {
        this.invitations = invitations;
    }

    public int getEvaluates() {
        return evaluates;
    }

    public void setEvaluates(int evaluates) {
        this.evaluates = evaluates;
    }

    public int getRefunds() {
        return refunds;
    }

    public void setRefunds(int refunds) {
        this.refunds = refunds;
    }

    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getLawyerCount() {
        return lawyerCount;
    }

    public void setLawyerCount(int lawyerCount) {
        this.lawyerCount = lawyerCount;
    }
}
