/*
 * Carries the friends chosen for a group; the constructor stores the caller's list reference, so
 * later changes to that list show through getFriendIds.
 */
package com.galrotro.smart_monitor.event;

import com.galrotro.smart_monitor.bean.FriendEntity;

import java.util.ArrayList;

/**
 * 添加群
 *
 */
public class AddGroupEvent {

	private ArrayList<FriendEntity> friendIds;

	public AddGroupEvent(ArrayList<FriendEntity> friendId) {
		super();
		this.friendIds = friendId;
	}

	public ArrayList<FriendEntity> getFriendIds() {
		return friendIds;
	}

}
