/*
 * Carries a picked species label's name and id to subscribers; both are stored as given, null
 * included.
 */
package com.galrotro.smart_monitor.event;

/**
 * 宠物品种选择完毕: the chosen label's name and id.
 */
public class SelectSpeciesEvent {

    private String name;
    private String id;

    public SelectSpeciesEvent(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
