/*
 * Holds a short case summary as four strings and one int id, each read and written through a plain
 * getter and setter. startTime is a String here, while CaseDetailsEntity keeps startTime as a
 * long, so moving a value between them needs a conversion.
 */
package com.galrotro.smart_monitor.entity;

public class CaseInfo {


    private String startTime;
    private String nickName;
    private String symptom;
    private String diagnoseResult;
    /**
     * The only primitive field here, so it reads 0 rather than null until setDiagnoseHistId is
     * called.
     */
    private int diagnoseHistId;


    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public int getDiagnoseHistId() {
        return diagnoseHistId;
    }

    public void setDiagnoseHistId(int diagnoseHistId) {
        this.diagnoseHistId = diagnoseHistId;
    }
}
