/*
 * Wraps RongIM sending and conversation upkeep for the chat screens behind one shared instance.
 * Each message-building method calls buildMessage to get an outgoing envelope and attaches one
 * content object. It then hands the message to one of the two sendMessage overloads, or to
 * RongIM's image sender for pictures. The clearing, removing and deleting methods call RongIM
 * asynchronously and only log the outcome, while the unread reset ignores it. The class keeps no
 * state besides its tag and the companion's cached instance, so call order does not matter.
 */
package com.galrotro.smart_monitor.ui.activity.chat.sendMessage

import android.net.Uri
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ThreadUtils
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.entity.Extras
import com.galrotro.smart_monitor.im.AgreedFriendRequestMessage
import com.galrotro.smart_monitor.im.AuthorMessage
import com.galrotro.smart_monitor.im.PetMessage
import com.galrotro.smart_monitor.ui.activity.chat.message.OrderMessage
import com.galrotro.smart_monitor.ui.activity.chat.message.ShopMessage
import com.galrotro.smart_monitor.util.ToastUtil
import com.galrotro.smart_monitor.util.getString
import com.p2p.core.P2PHandler
import io.rong.imkit.RongIM
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.ImageMessage
import java.io.File

class SendMessageUtils {

    /**
     * Log tag used by the clear, remove and delete callbacks; the default send callback logs under
     * its own label instead.
     */
    private val TAG: String = "SendMessageUtils"

    /**
     * Fills in only the envelope fields and leaves content unset, so every caller must assign
     * message.content before sending. sentTime is the local clock in milliseconds, and a null
     * conversation type is passed through unchanged.
     */
    private fun buildMessage(
        targetId: String,
        conversationType: Conversation.ConversationType?
    ): Message {
        val message = Message()
        message.conversationType = conversationType
        message.sentStatus = Message.SentStatus.SENDING
        message.messageDirection = Message.MessageDirection.SEND
        message.targetId = targetId
        message.sentTime = TimeUtils.getNowMills();
        return message
    }

    /**
     * Sends with push data set to null and a callback that only logs success; attach and error
     * events are dropped, so callers of this overload never learn whether the send failed.
     */
    fun sendMessage(message: Message, pushContent: String?) {
        RongIM.getInstance().sendMessage(message, pushContent, null,
            object : IRongCallback.ISendMessageCallback {
                override fun onSuccess(message: Message) {
                    LogUtils.e("发送消息", "发送成功message==" + message)
                }

                override fun onAttached(message: Message) {

                }

                override fun onError(message: Message, errorCode: RongIMClient.ErrorCode) {

                }
            }
        )
    }

    /**
     * Same call with the caller's callback, used where the caller must react to success or
     * failure, as the order, pet and close-author sends do.
     */
    fun sendMessage(message: Message, pushContent: String?, callback:IRongCallback.ISendMessageCallback) {
        RongIM.getInstance().sendMessage(message, pushContent, null, callback)
    }


    /**
     * Wraps the file at path in an ImageMessage and sends it through RongIM's image upload call
     * with the localized photo text as push content; its attach, progress, success and error
     * events are all ignored.
     */
    fun sendImageMessage(
        targetId: String,
        conversationType: Conversation.ConversationType?,
        compressPath: String?,
        path: String
    ) {
        val message = buildMessage(targetId, conversationType)
        val objMsg = ImageMessage.obtain(Uri.fromFile(File(path)), Uri.fromFile(File(path)))
        message.content = objMsg
        message.extra = "0"
        RongIM.getInstance().sendImageMessage(
            message,
            getString(R.string.photo_message),
            null,
            object : RongIMClient.SendImageMessageCallback() {
                override fun onAttached(p0: Message?) {

                }

                override fun onError(p0: Message?, p1: RongIMClient.ErrorCode?) {

                }

                override fun onProgress(p0: Message?, p1: Int) {

                }

                override fun onSuccess(p0: Message?) {

                }
            })
    }

    fun sendShopMeassage(
        targetId: String, conversationType: Conversation.ConversationType?,
        shopContent: String?, shopPrice: String?, shopImg: String?,
        shopGoodid: String?, goodName: String?
    ) {
        val message = buildMessage(targetId, conversationType)
        // The product fields go into a ShopMessage, which is sent through the logging-only
        // overload with the localized product text as push content.
        val shopMessage =
            ShopMessage.obtain(shopContent, "", shopPrice, shopImg, shopGoodid, goodName)
        message.content = shopMessage
        sendMessage(message, getString(R.string.product_information))
    }

    /**
     * merchanKey serves as the conversation target; success and failure reach the caller only
     * through callback.
     */
    fun sendOrderMessage(
        merchanKey: String,
        conversationType: Conversation.ConversationType?,
        orderNumber: String,
        orderId: String,
        orderReminder: String,
        callback:IRongCallback.ISendMessageCallback
    ) {
        val message = buildMessage(merchanKey, conversationType)
        val orderMessage =
            OrderMessage.obtain(orderNumber, orderId, orderReminder)
        message.content = orderMessage
        // orderReminder is stored in the order message and is also used as its push text.
        sendMessage(message, orderReminder, callback)
    }

    fun sendPetMessage(
        extras: Extras, content: String, diagnoseHistId: String, chatRoomId: String,
        conversationType: Conversation.ConversationType?, payFee: String, callback:IRongCallback.ISendMessageCallback
    ) {
        // The content is created before the envelope, which works because buildMessage never reads
        // it. chatRoomId is both stored in the content and used as the conversation target, and
        // content doubles as the push text.
        val petMessage =
            PetMessage.obtain(extras, content, diagnoseHistId, chatRoomId,payFee)
        val message = buildMessage(chatRoomId, conversationType)
        message.content = petMessage
        sendMessage(message, content, callback)
    }

    //发布帖子
    fun sendTZMeassage(
        targetId: String,
        conversationType: Conversation.ConversationType?,
        tz_name: String?,
        select_tz_id: String?
    ) {
        val message = buildMessage(targetId, conversationType)
        // Carries the post name and id with the fixed type "100"; the push text is the localized
        // post string.
        val tzMessage =
            AuthorMessage.obtain("100", tz_name, select_tz_id)
        message.content = tzMessage
        sendMessage(message, getString(R.string.post_message))
    }

    /**
     * 异步方式清空某一会话的所有聊天消息记录。
     * @param type 会话类型。
     * @param friendId 目标 Id。
     */
    fun clearMessage(type: Conversation.ConversationType, friendId: String) {
        // The outcome is only logged, so callers cannot tell whether the history was cleared.
        RongIM.getInstance().clearMessages(type,
            friendId,
            object : RongIMClient.ResultCallback<Boolean>() {
                override fun onSuccess(p0: Boolean) {
                    LogUtils.d(TAG, "清空某一会话的所有聊天消息记录成功")
                }

                override fun onError(errorCode: RongIMClient.ErrorCode) {
                    LogUtils.d(TAG, "清空某一会话的所有聊天消息记录失败$errorCode")
                }

            })
    }

    fun removeMessage(type: Conversation.ConversationType, friendId: String) {
        // Acts on a whole conversation rather than a message: removeConversation takes the entry
        // for this type and id out of the conversation list, and the result is only logged.
        RongIM.getInstance().removeConversation(type, friendId, object:RongIMClient.ResultCallback<Boolean>(){
            override fun onSuccess(p0: Boolean) {
                LogUtils.d(TAG,"会话列表中移除某一会话成功")
            }

            override fun onError(errorCode: RongIMClient.ErrorCode) {
                LogUtils.d(TAG,"会话列表中移除某一会话失败$errorCode")
            }

        })
    }

    //删除消息的方法
    fun deleteMessage(messageIds: IntArray) {
        //删除指定的一条或者一组消息。
        RongIM.getInstance()
            .deleteMessages(messageIds, object : RongIMClient.ResultCallback<Boolean>() {
                // Messages are deleted only by id, and the outcome goes only to the log.
                override fun onError(errorCode: RongIMClient.ErrorCode) {
                    LogUtils.d(TAG, "删除指定的一条或者一组消息失败" + errorCode)
                }

                override fun onSuccess(p0: Boolean) {
                    LogUtils.d(TAG, "删除指定的一条或者一组消息成功")
                }
            })
    }

    //删除消息的方法
    fun deleteMessage(messageIds: IntArray, diagnoseHistId: String, item:Message) {
        //删除指定的一条或者一组消息。
        RongIM.getInstance()
            .deleteMessages(messageIds, object : RongIMClient.ResultCallback<Boolean>() {
                // Behaves like the single-argument overload: the ids go to deleteMessages and the
                // result is logged.
                override fun onError(errorCode: RongIMClient.ErrorCode) {
                    LogUtils.d(TAG, "删除指定的一条或者一组消息失败" + errorCode)
                }

                override fun onSuccess(p0: Boolean) {
                    LogUtils.d(TAG, "删除指定的一条或者一组消息成功")
                }
            })
    }

    /**
     * 只发作者认证消息
     */
    fun sendAuthorMsg(
        targetId: String,
        conversationType: Conversation.ConversationType?,
        authorType: String, content: String
    ) {
        // Builds a two-field AuthorMessage from authorType and content and sends it with the
        // localized author text as push content and its own callback.
        val message = buildMessage(targetId, conversationType)
        val authorMessage =
            AuthorMessage.obtain(authorType, content)
        message.content = authorMessage
        sendMessage(
            message,
            getString(R.string.author_message),
            object : IRongCallback.ISendMessageCallback {
                override fun onSuccess(sent: Message?) {
                    // The callback's message may be null, and only a non-null one has an id to
                    // delete. For example, if the sent message has messageId 42, deleteMessage
                    // receives [42].
                    if (sent != null) {
                        val messageId = sent.messageId
                        //发送后删除刚刚发送的消息
                        deleteMessage(intArrayOf(messageId))
                    }
                }

                override fun onAttached(p0: Message?) {
                }

                override fun onError(p0: Message?, p1: RongIMClient.ErrorCode?) {
                    // Send callbacks may arrive off the main thread, and Android toasts need the
                    // main thread, so the failure toast is posted there.
                    ThreadUtils.runOnUiThread { ToastUtil.showShort(getString(R.string.internet_connect_fail)) }
                }

            })
    }

    /**
     * 只发作者认证消息
     */
    fun sendCloseAuthorMsg(
        targetId: String,
        conversationType: Conversation.ConversationType?,
        diagnoseFinish: String,
        content: String,
        callback:IRongCallback.ISendMessageCallback
    ) {

        // Same construction as sendAuthorMsg, but diagnoseFinish fills the type slot and the
        // caller's callback decides what follows; this code does not delete the sent message.
        val message = buildMessage(targetId, conversationType)
        val authorMessage =
            AuthorMessage.obtain(diagnoseFinish, content)
        message.content = authorMessage
        sendMessage(
            message,
            getString(R.string.author_message),
            callback
        )
    }

    fun sendCameraAuthorMsg(
        targetId: String, conversationType: Conversation.ConversationType?, cameraType: Int,
        ssid: String, password: String, userEquipmentName: String, equipmentId: String
    ) {

        val message = buildMessage(targetId, conversationType)
        // Built field by field to set the camera fields that the obtain calls in this file never
        // pass; the type is fixed to "5" and the visible text is the localized chat string.
        val authorMessage = AuthorMessage()
        authorMessage.cameraType = cameraType
        authorMessage.authorType = "5"
        authorMessage.authorContent = getString(R.string.chat_send_author)
        authorMessage.ssid = ssid
        // Only the value returned by EntryPassword is stored in the content, not the raw password
        // argument.
        authorMessage.password = P2PHandler.getInstance().EntryPassword(password) //加密后的密码
        authorMessage.userEquipmentName = userEquipmentName
        authorMessage.equipmentId = equipmentId
        message.content = authorMessage
        sendMessage(
            message,
            getString(R.string.author_message)
        )
    }

    //设置将会话中的所有消息未读数等于0
    fun clearMessagesUnreadStatus(
        targetId: String,
        conversationType: Conversation.ConversationType?
    ) {
        // Resets the unread count for one conversation; both outcomes are ignored.
        RongIM.getInstance().clearMessagesUnreadStatus(conversationType,
            targetId, object : RongIMClient.ResultCallback<Boolean?>() {
                override fun onError(p0: RongIMClient.ErrorCode?) {

                }

                override fun onSuccess(p0: Boolean?) {

                }

            })
    }

    /**
     * 发送已添加好友的系统消息
     */
    fun sendFriendMessage(
        friendMes: AgreedFriendRequestMessage,
        targetId: String,
        content: String
    ) {
        // The conversation type is always SYSTEM whatever the caller wants; the given friend
        // message is the content and content is the push text.
        val message = buildMessage(targetId, Conversation.ConversationType.SYSTEM)
        message.content = friendMes
        sendMessage(message, content)
    }

    /**
     * Holds one lazily created shared instance for the whole process.
     */
    companion object {
        private var mUtils: SendMessageUtils? = null

        fun getInstance(): SendMessageUtils {
            if (mUtils == null) {
                synchronized(SendMessageUtils::class.java) {
                    // The second null check inside the lock stops two threads that both passed the
                    // outer check from each creating an instance; once one exists, later calls
                    // skip the lock.
                    if (mUtils == null) mUtils = SendMessageUtils()
                }
            }
            return mUtils!!
        }
    }


}
