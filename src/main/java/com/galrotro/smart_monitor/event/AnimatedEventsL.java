/*
 * Has the same shape as AnimatedEvents, two settable ints, but is a distinct class, so code that
 * selects events by class keeps the two apart.
 */
package com.galrotro.smart_monitor.event;

public class AnimatedEventsL {

    // 动画状态
    private int animatedState;
    private int type;

    public AnimatedEventsL(int animatedState, int type) {
        this.animatedState = animatedState;
        this.type = type;
    }

    public int getAnimatedState() {
        return animatedState;
    }

    public void setAnimatedState(int animatedState) {
        this.animatedState = animatedState;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
