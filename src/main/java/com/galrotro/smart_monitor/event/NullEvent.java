package com.galrotro.smart_monitor.event;

/**
 * 基本界面刷新Event
 */

public class NullEvent {
}
