package com.landalia.soundwave;

import android.content.Context;

/**
 * Sets up sound-wave pairing when the app starts.
 */
public class SoundWaveManager {

    /**
     * The camera maker's sound modem would be set up here; it is not had, so there is nothing to set up.
     */
    public static void init(Context context) {
    }
}
