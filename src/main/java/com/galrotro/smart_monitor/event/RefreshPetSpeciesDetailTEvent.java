/*
 * Built in one of two forms: with total and postCount strings, which leaves isGetTop false, or
 * with the isGetTop flag alone, which leaves both strings null.
 */
package com.galrotro.smart_monitor.event;

/**
 * Refresh Pet Species Detail page
 *
 */
public class RefreshPetSpeciesDetailTEvent {

    private String total;
    private String postCount;
    private boolean isGetTop;

    public RefreshPetSpeciesDetailTEvent(String total, String postCount) {
        this.total=total;
        this.postCount=postCount;
    }

    /**
     * This form leaves total and postCount null, so the only way a receiver can tell it apart from
     * the string form is that both strings are null.
     */
    public RefreshPetSpeciesDetailTEvent(boolean isGetTop) {
        this.isGetTop=isGetTop;
    }

    public boolean isGetTop() {
        return isGetTop;
    }

    public String getTotal() {
        return total;
    }

    public String getPostCount() {
        return postCount;
    }
}
