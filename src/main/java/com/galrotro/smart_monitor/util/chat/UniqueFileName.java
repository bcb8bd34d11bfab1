/*
 * Builds random UUID-based file names, optionally followed by an extension.
 */
package com.galrotro.smart_monitor.util.chat;

import android.text.TextUtils;

import java.util.UUID;

/**
 * 文件描述：获取唯一文件名
 */

public final class UniqueFileName {

    /**
     * 获取唯一文件名
     *
     * @return
     */
    public static String getUniqueFileName() {
        return UUID.randomUUID().toString();
    }

    /**
     * 获取唯一文件名
     *
     * @param fileType
     * @return
     */
    public static String getUniqueFileName(String fileType) {
        StringBuilder builder = new StringBuilder();
        builder.append(UUID.randomUUID().toString());
        // A null or empty fileType yields the bare UUID with no trailing dot; "amr" yields the
        // UUID plus ".amr".
        if (!TextUtils.isEmpty(fileType)) {
            builder.append(".");
            builder.append(fileType);
        }
        return builder.toString();
    }

}
