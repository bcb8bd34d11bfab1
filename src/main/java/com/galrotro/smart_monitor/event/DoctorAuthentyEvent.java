package com.galrotro.smart_monitor.event;

/**
 * 医生认证
 */

public class DoctorAuthentyEvent {
}
