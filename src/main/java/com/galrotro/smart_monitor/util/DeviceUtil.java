/*
 * Answers two device questions: whether the manufacturer string is exactly "HUAWEI", and whether a
 * software navigation bar is shown. The second reads the framework's config_showNavigationBar
 * resource and then lets the qemu.hw.mainkeys system property, read by reflection, override it.
 */
package com.galrotro.smart_monitor.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import java.lang.reflect.Method;

public class DeviceUtil {
    public static boolean  isHUAWEI(){
        // The comparison is case-sensitive, so a differently cased manufacturer string returns
        // false.
        if(Build.MANUFACTURER.equals("HUAWEI")){
        return true;
    } else{
        return false;
    }
    }

    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        try {
            Resources rs = context.getResources();
            // getIdentifier returns 0 when the framework has no such resource, and the default
            // false is then kept.
            int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
            if (id > 0) {
                hasNavigationBar = rs.getBoolean(id);
            }
            try {
                // 系统属性 qemu.hw.mainkeys 可覆盖资源配置
                Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
                Method m = systemPropertiesClass.getMethod("get", String.class);
                String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
                // "1" means hardware keys are present, so there is no bar; "0" forces a bar; any
                // other value or null leaves the resource result in place.
                if ("1".equals(navBarOverride)) {
                    hasNavigationBar = false;
                } else if ("0".equals(navBarOverride)) {
                    hasNavigationBar = true;
                }
            } catch (Exception e) {

            }

        } catch (Exception e) {

        }
        // Failures are swallowed, so any error leaves the last value assigned, which is false if
        // nothing was read.
        return hasNavigationBar;
    }
}
