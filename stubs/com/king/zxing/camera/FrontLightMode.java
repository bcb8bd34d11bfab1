// Stand-in for zxing-lite 1.x (not served): whether the torch is on while scanning.
package com.king.zxing.camera;

public enum FrontLightMode {
    /** Torch on. */
    ON,
    /** Torch as the light needs; this stand-in reads no light sensor, so it stays off. */
    AUTO,
    /** Torch off. */
    OFF
}
