/*
 * Wraps one PetInfo given to the constructor and returns that same reference; no setter replaces
 * it.
 */
package com.galrotro.smart_monitor.event;

import com.galrotro.smart_monitor.entity.PetInfo;

/**
 * Pet 转让
 */

public class PetPassEvent {
    private PetInfo mPetInfo;

    public PetPassEvent(PetInfo petInfo) {
        mPetInfo = petInfo;
    }

    public PetInfo getPetInfo() {
        return mPetInfo;
    }
}
