/*
 * Holds the server base addresses, with a release entry and a debug entry for each resource;
 * CallHttpManager chooses between the two POST addresses from MyApp's isLocal flag. The fields are
 * public static and not final, so any code can reassign them at runtime.
 */
package com.galrotro.smart_monitor.http;

/**
 * 服务器接口
 */
public class HttpUrl {

    public static String RELEASE_POST_URL = "https://www.service-host.example:4431/smartMonitorApi/server/services";
    public static String DEBUG_POST_URL ="http://debug-host.example:6890/smartMonitorApi/server/services/";
    public static String DEBUG_UPDATE_IMAGE_URL ="http://debug-host.example:6890/smartMonitorApi/server/services/";
    public static String RELEASE_UPDATE_IMAGE_URL = "https://www.service-host.example:4431/smartMonitorApi/server/services";

    /**
     * In both variants, the feedback type list, the version file and the images are served from
     * different addresses than the POST service.
     */
    public static String RELEASE_GET_PROBLEM_TYPE="http://203.0.113.10:8082/feedBack/monitorFeedBack.txt";
    public static String DEBUG_GET_PROBLEM_TYPE="http://debug-host.example:2089/feedBack/monitorFeedBack.txt";

    public static String APP_URL_BASE_WEB = "https://www.service-host.example:4431/smartMonitorWeb/";
    public static String KF_HEADURL = "log.png";

    public static String DEBUG_IMAGE_URL ="http://debug-host.example:2089/images/";
    public static String RELEASE_IMAGE_URL = "http://203.0.113.10:8082/images/";

    public static String RELEASE_CHECK_VERSION = "http://203.0.113.10:8082/version_update/SmartMonitor_version_info.txt";
    public static String DEBUG_CHECK_VERSION = "http://debug-host.example:2089/version_update/SmartMonitor_version_info.txt";
}
