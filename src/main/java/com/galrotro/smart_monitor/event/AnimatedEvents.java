/*
 * Pairs an animation state with a device type, both ints; unlike most events here, both have
 * setters, so an instance can be changed after it is built.
 */
package com.galrotro.smart_monitor.event;

public class AnimatedEvents {

    // 动画状态
    private int animatedState;
    // 摄像头类型 或 温感器 类型
    private int type;

    public AnimatedEvents(int animatedState, int type) {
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
