/*
 * An empty marker whose class alone conveys its meaning.
 */
package com.galrotro.smart_monitor.event;

/**
 * 异常检查
 *
 */
public class UpdateDiagnoseEvent {

    public UpdateDiagnoseEvent(){

    }
}
