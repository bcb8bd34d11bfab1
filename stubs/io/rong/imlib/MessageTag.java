// Stand-in for the RongCloud IM SDK 2.x (not served; its core is native and needs the cloud service): @MessageTag names a
// message type (its object name) and says whether the in-process store keeps it (ISPERSISTED) and counts it as unread (ISCOUNTED).
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    int NONE = 0;
    int ISPERSISTED = 1;
    int ISCOUNTED = 2;

    String value();

    int flag() default ISCOUNTED | ISPERSISTED;
}
