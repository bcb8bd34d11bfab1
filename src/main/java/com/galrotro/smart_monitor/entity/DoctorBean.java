package com.galrotro.smart_monitor.entity;

/**
 * A row of the expert or lawyer list: the same record as DoctorInfo.
 */
public class DoctorBean extends DoctorInfo {
}
