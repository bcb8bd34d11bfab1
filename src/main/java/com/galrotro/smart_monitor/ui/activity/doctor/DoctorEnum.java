/*
 * Distinguishes the doctor and user identity kinds.
 */
package com.galrotro.smart_monitor.ui.activity.doctor;

public enum  DoctorEnum {

    DOCTOR_ENUM,
    USER_ENUM
}
