package com.galrotro.smart_monitor.event;

/**
 * 名片状态变化
 */

public class DoctorStatusEvent {
}
