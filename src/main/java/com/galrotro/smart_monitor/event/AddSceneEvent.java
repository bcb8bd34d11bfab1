/*
 * Carries the SceneInfo passed to the constructor; the field has no setter, though the SceneInfo
 * object itself is shared by reference.
 */
package com.galrotro.smart_monitor.event;

import com.galrotro.smart_monitor.entity.SceneInfo;

/**
 * 添加情景模式Event
 */
public class AddSceneEvent {

    private SceneInfo sceneInfo;

    public AddSceneEvent(SceneInfo sceneInfo) {
        this.sceneInfo = sceneInfo;
    }

    public SceneInfo getSceneInfo() {
        return sceneInfo;
    }
}
