/*
 * Built in one of two forms: with a list of PetLabelInfoChildren, which leaves youXiang null, or
 * with the youXiang string alone, which leaves the list null.
 */
package com.galrotro.smart_monitor.event;

import com.galrotro.smart_monitor.entity.PetLabelInfoChildren;

import java.util.ArrayList;

/**
 * 标签选择完毕
 *
 */
public class SelectLabelEvent {

    private ArrayList<PetLabelInfoChildren> petLabelInfoChildList;

    public SelectLabelEvent(ArrayList<PetLabelInfoChildren> petLabelInfoChildList) {
        this.petLabelInfoChildList = petLabelInfoChildList;
    }

    public ArrayList<PetLabelInfoChildren> getPetLabelInfoChildList() {
        return petLabelInfoChildList;
    }


    /**
     * 优享 标签
     */
    private String youXiang;

    /**
     * This form leaves the label list null, so a receiver that calls getPetLabelInfoChildList must
     * check for null first.
     */
    public SelectLabelEvent(String youXiang) {
        this.youXiang = youXiang;
    }

    public String getYouXiangt() {
        return youXiang;
    }

}
