package com.galrotro.smart_monitor.ui.activity.mall.event

/**订单状态刷新*/
class RefreshOrderStatusEvent
