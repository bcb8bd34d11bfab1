package com.galrotro.smart_monitor.event;

/**
 * 删除好友事件
 *
 */
public class DeleteFriendEvent{
}
