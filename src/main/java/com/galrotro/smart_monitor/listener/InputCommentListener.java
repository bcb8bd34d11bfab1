/*
 * Callback through which comment input hands over the committed comment text.
 */
package com.galrotro.smart_monitor.listener;

/**
 * Function: 评论输入的回调监听
 */
public interface InputCommentListener {
    void onCommitComment(String comment);
}
