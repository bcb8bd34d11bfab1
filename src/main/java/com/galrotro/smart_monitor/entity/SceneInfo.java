package com.galrotro.smart_monitor.entity;

import java.util.List;

/**
 * A scene (a terrarium and its controller) of the user (rows parsed by fastjson or Gson): its controller's equipmentId and password, and the cameras once loaded. isFirst "1" marks a first binding, which earned presentCurrency.
 */
public class SceneInfo {
    private String sceneId;
    private String sceneName;
    private String equipmentId;
    private String pwd;
    private List<CameraInfo> cameraInfos;
    private String isFirst;
    private String presentCurrency;

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public List<CameraInfo> getCameraInfos() {
        return cameraInfos;
    }

    public void setCameraInfos(List<CameraInfo> cameraInfos) {
        this.cameraInfos = cameraInfos;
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
