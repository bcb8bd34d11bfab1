package com.galrotro.smart_monitor.event;

/**
 * 数据更新通知
 */

public class LazyFragmentRefreshEvent {
}
