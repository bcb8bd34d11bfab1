/*
 * Carries a selected result's name and id as two Strings fixed at construction; the constructor
 * takes the name first and the id second, and swapping them still compiles.
 */
package com.galrotro.smart_monitor.event;

public class SelectLanguagesEvent {

    private String selectResultName;
    private String selectResultId;

    public SelectLanguagesEvent(String selectResultName, String selectResultId) {
        this.selectResultName = selectResultName;
        this.selectResultId = selectResultId;
    }

    public String getSelectResultName() {
        return selectResultName;
    }


    public String getSelectResultId() {
        return selectResultId;
    }
}
