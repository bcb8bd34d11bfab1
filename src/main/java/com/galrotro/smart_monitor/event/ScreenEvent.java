/*
 * Carries two ArrayLists of strings, items and labels, kept by reference as passed, so later edits
 * by the sender are visible to receivers; neither is checked for null.
 */
package com.galrotro.smart_monitor.event;

import java.util.ArrayList;

/**
 * 首页筛选
 *
 */
public class ScreenEvent {

    private ArrayList<String> items;
    private ArrayList<String> labels;

    public ScreenEvent(ArrayList<String> items, ArrayList<String> labels) {
        this.items=items;
        this.labels=labels;
    }

    public ArrayList<String> getItems() {
        return items;
    }

    public ArrayList<String> getLabels() {
        return labels;
    }
}
