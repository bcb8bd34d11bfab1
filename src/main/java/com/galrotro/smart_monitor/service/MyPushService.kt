package com.galrotro.smart_monitor.service

import cn.jpush.android.service.JCommonService

/**
 * 自定义 JPush service
 */
class MyPushService : JCommonService()
