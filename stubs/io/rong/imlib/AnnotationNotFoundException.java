// Stand-in for the RongCloud IM SDK 2.x (not served; its core is native and needs the cloud service): thrown by
// registerMessageType when a message class has no @MessageTag.
package io.rong.imlib;

public class AnnotationNotFoundException extends Exception {
    public AnnotationNotFoundException(String message) {
        super(message);
    }
}
