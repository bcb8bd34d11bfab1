/*
 * Holds three string fields with plain getters and setters and, being Serializable, can be carried
 * by Java serialization, for example as an Intent extra or inside a Bundle.
 */
package com.galrotro.smart_monitor.entity;

import java.io.Serializable;

public class BundingEntity implements Serializable {
    private String isFirst;
    private String presentCurrency;
    private String sceneId;

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(String isFirst) {
        this.isFirst = isFirst;
    }

    public String getPresentCurrency() {
        return presentCurrency;
    }

    public void setPresentCurrency(String presentCurrency) {
        this.presentCurrency = presentCurrency;
    }
}
