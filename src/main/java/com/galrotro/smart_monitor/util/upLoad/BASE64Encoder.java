package com.galrotro.smart_monitor.util.upLoad;

/** The same encoder for the upload code of this package. */
public class BASE64Encoder extends com.galrotro.smart_monitor.util.BASE64Encoder {
}
