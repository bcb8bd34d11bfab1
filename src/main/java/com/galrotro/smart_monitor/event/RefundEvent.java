package com.galrotro.smart_monitor.event;

/**
 * 订单状态已变 (refund, refusal, completion or comment): type 1 also sends the order screen back.
 */
public class RefundEvent {

    private int type;

    public RefundEvent() {
    }

    public RefundEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
