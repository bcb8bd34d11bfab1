package com.galrotro.smart_monitor.im;

/**
 * 自定义消息code
 *
 */
public class MessageCode {

    /**
     * 踢出群代码
     */
    public final static String GROUP_KICK = "101";//踢出群
}
