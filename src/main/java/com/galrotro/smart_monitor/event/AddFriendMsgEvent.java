package com.galrotro.smart_monitor.event;

/**
 * 好友申请事件
 *
 */
public class AddFriendMsgEvent {
}
