/*
 * Subclass of androidx FileProvider that adds no behaviour of its own.
 */
package com.galrotro.smart_monitor.util;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
    
}
