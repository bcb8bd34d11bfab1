/*
 * Carries an ArrayList of FriendEntity; the field is public as well as exposed by a getter, so
 * receivers can replace the list or edit it directly.
 */
package com.galrotro.smart_monitor.event;

import com.galrotro.smart_monitor.bean.FriendEntity;

import java.util.ArrayList;

/**
 * Select Friend Event
 */

public class SelectFriendEvent {


    public ArrayList<FriendEntity> entities;

    public SelectFriendEvent(ArrayList<FriendEntity> entities) {
        this.entities = entities;
    }

    public ArrayList<FriendEntity> getEntities() {
        return entities;
    }
}
