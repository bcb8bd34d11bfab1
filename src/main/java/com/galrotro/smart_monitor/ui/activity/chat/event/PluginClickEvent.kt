/*
 * Event object that holds a single integer tag and nothing else.
 */
package com.galrotro.smart_monitor.ui.activity.chat.event

class PluginClickEvent(val tag: Int)
