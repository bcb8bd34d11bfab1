/*
 * Carries a list of selected id strings and a single result string, both stored as given, with the
 * list kept by reference rather than copied.
 */
package com.galrotro.smart_monitor.event;

import java.util.ArrayList;

/**
 * 同步选择物种信息
 *
 */
public class SelectorGoodSpeciesEvent {

    private String selectResult;
    private ArrayList<String> selectResultIdList;

    /**
     * The parameter order is list then string, the reverse of the field order, so check call sites
     * against this signature when editing.
     */
    public SelectorGoodSpeciesEvent(ArrayList<String> selectResultIdList, String selectResult) {
        this.selectResult = selectResult;
        this.selectResultIdList = selectResultIdList;
    }

    public String getSelectResult() {
        return selectResult;
    }

    public ArrayList<String> getSelectResultIdList() {
        return selectResultIdList;
    }
}
