/*
 * Carries an authorization message's ID and its AuthorMessage content to EventBus subscribers.
 */
package com.galrotro.smart_monitor.ui.activity.chat.event

import com.galrotro.smart_monitor.im.AuthorMessage

class AuthorClickEvent(val messageId: Int, val content: AuthorMessage)
