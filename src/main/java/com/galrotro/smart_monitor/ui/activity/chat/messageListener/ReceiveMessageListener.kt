/*
 * Receives RongIM messages and routes each one by its content class to a handler; the handlers
 * update greenDAO tables, clear conversations through the SendMessageUtils singleton and post
 * EventBus events for the UI to react to. AuthorMessage content of type "20" starts a chain: an
 * asynchronous GET to postUrl plus the pushed path, then Gson parsing of the JSON reply into
 * Extras, then work on the main thread that shows an order dialog or posts an
 * InterrogationUserEvent. When the dialog completes, sendMessage sends a group pet message,
 * deletes it again by id and opens a chat screen. Handlers share no fields of their own except
 * postUrl, which is fixed when the listener is built.
 */
package com.galrotro.smart_monitor.ui.activity.chat.messageListener

import android.net.Uri
import android.os.Handler
import android.os.Looper

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.Utils
import com.galrotro.smart_monitor.UILuancher
import com.galrotro.smart_monitor.bean.FriendEntity
import com.galrotro.smart_monitor.bean.PersonInfo
import com.galrotro.smart_monitor.bean.SystemMsgEntity
import com.galrotro.smart_monitor.database.greenDao.db.PersonInfoDao
import com.galrotro.smart_monitor.entity.Extras
import com.galrotro.smart_monitor.event.AddFriendMsgEvent
import com.galrotro.smart_monitor.event.CancelEvent
import com.galrotro.smart_monitor.event.ChatDoctorEvent
import com.galrotro.smart_monitor.event.DeleteFriendEvent
import com.galrotro.smart_monitor.event.DoctorAuthentyEvent
import com.galrotro.smart_monitor.event.InterrogationUserEvent
import com.galrotro.smart_monitor.event.MessageEvent
import com.galrotro.smart_monitor.event.MessageListEvent
import com.galrotro.smart_monitor.event.MsgTipEvent
import com.galrotro.smart_monitor.event.NotifyFriendEvent
import com.galrotro.smart_monitor.event.NotifyGroupEvent
import com.galrotro.smart_monitor.greendao_Entity.dbManager.DaoManager
import com.galrotro.smart_monitor.http.HttpUrl
import com.galrotro.smart_monitor.im.AgreedFriendRequestMessage
import com.galrotro.smart_monitor.im.AuthenticationMessage
import com.galrotro.smart_monitor.im.AuthorMessage
import com.galrotro.smart_monitor.im.GroupOperationMsg
import com.galrotro.smart_monitor.im.PetMessage
import com.galrotro.smart_monitor.manager.FriendManager
import com.galrotro.smart_monitor.manager.GroupManager
import com.galrotro.smart_monitor.ui.MyApp
import com.galrotro.smart_monitor.ui.activity.chat.sendMessage.SendMessageUtils
import com.galrotro.smart_monitor.ui.dialog.OrderPromptListener
import com.galrotro.smart_monitor.ui.dialog.DialogUtils
import com.galrotro.smart_monitor.util.SPUtils
import com.galrotro.smart_monitor.util.TextUtils
import com.galrotro.smart_monitor.util.ToastUtil
import com.google.gson.Gson

import de.greenrobot.event.EventBus

import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.UserInfo

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

import java.io.IOException

/**
 * Every handler below reads its own fields out of message.getContent() and casts the content to
 * the class onReceived matched it against, so each one relies on being called only through that
 * check.
 */
class ReceiveMessageListener : RongIMClient.OnReceiveMessageListener {
    internal val TAG = ReceiveMessageListener::class.java.simpleName
    /**
     * Chosen once at construction from MyApp.isLocal, so changing isLocal later does not affect a
     * listener that already exists; get() prefixes every pushUrl path with this value.
     */
    internal val postUrl: String = if (MyApp.getInstance().isLocal) HttpUrl.DEBUG_IMAGE_URL else HttpUrl.RELEASE_IMAGE_URL

    /**
     * The content checks are separate ifs rather than else-ifs, and any content class not listed
     * is ignored; a null message skips all of them. The method returns false on every path,
     * including null input.
     */
    override fun onReceived(message: Message?, i: Int): Boolean {
        LogUtils.e(TAG, "接收到了融云消息message==$message \n left==$i")
        if (message != null) {
            if (message.getContent() is AuthenticationMessage) {
                processAuthenMessage(message)
            }
            if (message.getContent() is AgreedFriendRequestMessage) {
                onDisposeAgreed(message)
            }
            if (message!!.getContent() is PetMessage) {
                onDisposePet(message)
            }
            if (message.getContent() is AuthorMessage) {
                onDisposeAuthor(message)
            }

            if (message.getContent() is GroupOperationMsg) {
                onDisposeGroup(message)
            }
        }
        return false
    }

    private fun onDisposeAuthor(message: Message) {
        val authorMessage = message.getContent() as AuthorMessage
        LogUtils.e(TAG, "推送过来的值", authorMessage.pushUrl + "")
        LogUtils.e(TAG, "authorMessetAuthorType", "" + authorMessage.authorType)
        LogUtils.e(TAG, "消息id==" + message.getMessageId() + "状态getReceivedStatus==" + message.getReceivedStatus().isRead())
        LogUtils.e(TAG, "消息message.getConversationType()==" + message.getConversationType())
        LogUtils.e(TAG, "消息message.getTargetId()==" + message.getTargetId())

        // The read flag is set on the local object and then persisted through
        // setMessageReceivedStatus with no callback, before the type dispatch, so every
        // AuthorMessage is marked read whatever its authorType.
        message.getReceivedStatus().setRead()
        RongIMClient.getInstance().setMessageReceivedStatus(message.getMessageId(), message.getReceivedStatus(), null)

        LogUtils.e(TAG, "消息id==" + message.getMessageId() + "状态getReceivedStatus222222==" + message.getReceivedStatus().isRead())

        // authorType is compared as a string. "20" with a non-empty pushUrl triggers the HTTP
        // fetch, and an empty pushUrl does nothing. "30" and "40" post events, and "100" is
        // ignored. Any other value, including null, falls through to the final branch, which posts
        // the whole message as a MessageEvent.
        if (authorMessage.authorType == "20") {
            if (!TextUtils.isEmpty(authorMessage.pushUrl)) {
                var pushUrl: String = authorMessage.pushUrl!!
                get(pushUrl)
            }
        } else if (authorMessage.authorType == "30") {
            EventBus.getDefault().post(CancelEvent("用户取消了订单"))
        } else if (authorMessage.authorType == "40") {
            EventBus.getDefault().post(InterrogationUserEvent(authorMessage.getContent()))
        } else if (authorMessage.authorType == "100") {

        } else {
            LogUtils.e(TAG, "进到这里了", "进到这里了")
            EventBus.getDefault().post(MessageEvent(message))
        }


    }

    /**
     * Only the type values "1", "2" and "3" are acted on; any other value, including null, drops
     * the message silently.
     */
    private fun onDisposeAgreed(message: Message) {
        val agreedFriendRequestMessage = message.getContent() as AgreedFriendRequestMessage
        if (agreedFriendRequestMessage.type == "1") {
            addMsg(message)
        } else if (agreedFriendRequestMessage.type == "2") {
            agreedMsg(message)
        } else if (agreedFriendRequestMessage.type == "3") {
            deleteMsg(message)
        }
    }

    /**
     * Stores the notice text, sender id and extra as a SystemMsgEntity. insertOrReplace overwrites
     * a row whose key matches, then the two events tell listeners to refresh the request list and
     * the tip badge, passing 2 to MsgTipEvent.
     */
    private fun addMsg(message: Message) {
        val agreedFriendRequestMessage = message.getContent() as AgreedFriendRequestMessage
        val systemMsgEntity = SystemMsgEntity()
        systemMsgEntity.content = agreedFriendRequestMessage.message
        systemMsgEntity.targetId = message.getTargetId()
        systemMsgEntity.extra = message.getExtra()
        val daoSession = DaoManager.getInstance().daoSession
        daoSession.systemMsgEntityDao.insertOrReplace(systemMsgEntity)
        EventBus.getDefault().post(AddFriendMsgEvent())
        EventBus.getDefault().post(MsgTipEvent(2))
    }

    private fun agreedMsg(message: Message) {
        val agreedFriendRequestMessage = message.getContent() as AgreedFriendRequestMessage
        // The message field carries a FriendEntity as JSON; Gson returns null for null or empty
        // text, and in that case nothing is saved and no event is posted.
        val friendEntity = Gson().fromJson(agreedFriendRequestMessage.message, FriendEntity::class.java)
        if (friendEntity != null) {
            // friendId comes from the message's own friendId field, replacing whatever the JSON
            // held, before the entity is saved.
            friendEntity.friendId = agreedFriendRequestMessage.friendId
            FriendManager.getInstance().saveFriend(friendEntity)
            EventBus.getDefault().post(NotifyFriendEvent())
        }
    }

    private fun deleteMsg(message: Message) {
        val agreedFriendRequestMessage = message.getContent() as AgreedFriendRequestMessage
        // The message field carries a PersonInfo JSON whose userId is used to find the local
        // friend. If no friend matches, nothing is deleted and no events are posted.
        val personInfo = Gson().fromJson(agreedFriendRequestMessage.message, PersonInfo::class.java)
        if (personInfo != null) {
            val friendEntity = FriendManager.getInstance().queryFriend(personInfo.userId)
            if (friendEntity != null) {
                val daoSession = DaoManager.getInstance().daoSession
                daoSession.friendEntityDao.delete(friendEntity)
                if (SendMessageUtils.getInstance() != null) {
                    // The private conversation with the removed friend is cleared first and then
                    // removed. Each call checks the singleton again and is skipped if it is null,
                    // while the database delete above has already happened.
                    SendMessageUtils.getInstance()!!.clearMessage(Conversation.ConversationType.PRIVATE, friendEntity.friendId)
                }
                if (SendMessageUtils.getInstance() != null) {
                    SendMessageUtils.getInstance()!!.removeMessage(Conversation.ConversationType.PRIVATE, friendEntity.friendId)
                }
                EventBus.getDefault().post(MessageListEvent())
                EventBus.getDefault().post(NotifyFriendEvent())
                EventBus.getDefault().post(DeleteFriendEvent())
            }
        }
    }

    /**
     * Any GroupOperationMsg with a non-empty groupId removes the local group row and its group
     * conversation. Example: groupId "g1" with no stored group does nothing, while a stored "g1"
     * is deleted and NotifyGroupEvent carries "g1", null and the message content.
     */
    private fun onDisposeGroup(message: Message) {
        val groupOperationMsg = message.getContent() as GroupOperationMsg
        val groupId = groupOperationMsg.groupId
        if (TextUtils.isEmpty(groupId)) {
            return
        }
        val groupEntity = GroupManager.getInstance().queryGroup(groupId)
        if (groupEntity != null) {
            val daoSession = DaoManager.getInstance().daoSession
            daoSession.groupEntityDao.delete(groupEntity)
            if (SendMessageUtils.getInstance() != null) {
                SendMessageUtils.getInstance()!!.clearMessage(Conversation.ConversationType.GROUP, groupEntity.groupId)
            }
            if (SendMessageUtils.getInstance() != null) {
                SendMessageUtils.getInstance()!!.removeMessage(Conversation.ConversationType.GROUP, groupEntity.groupId)
            }
            EventBus.getDefault().post(MessageListEvent())
            EventBus.getDefault().post(NotifyGroupEvent(groupEntity.groupId, null, groupOperationMsg.content))
        }
    }

    /**
     * Pet messages get no local processing; the raw Message is forwarded for chat screens to
     * handle.
     */
    private fun onDisposePet(message: Message) {
        EventBus.getDefault().post(ChatDoctorEvent(message))
    }

    private fun processAuthenMessage(message: Message) {
        val authenticationMessage = message.getContent() as AuthenticationMessage
        val personInfoDao = DaoManager.getInstance().daoSession.personInfoDao
        // Looks up the current user's PersonInfo by the userId kept in SPUtils, with "" as the
        // fallback; greenDAO's unique() returns null when no row matches and throws when more than
        // one does.
        var personInfo = personInfoDao.queryBuilder().where(PersonInfoDao.Properties.UserId.eq(SPUtils.get(MyApp.getInstance(), "userId", ""))).unique()
        if (personInfo != null) {
            // Each of the three user_type values keeps its own type only if the validation passed.
            // Example: user_type "4" with validated "1" stores "4", while validated "3" or empty
            // stores "2". The default user_type "2" updates nothing, and the event below is posted
            // even when no PersonInfo was found.
            if ("1" == SPUtils.get("user_type", "2").toString()) {
                personInfo.type = if (android.text.TextUtils.isEmpty(authenticationMessage.validated) || authenticationMessage.validated == "3") "2" else "1"
                personInfoDao.update(personInfo)
            }
            if ("4" == SPUtils.get("user_type", "2").toString()) {
                personInfo.type = if (android.text.TextUtils.isEmpty(authenticationMessage.validated) || authenticationMessage.validated == "3") "2" else "4"
                personInfoDao.update(personInfo)
            }
            if ("3" == SPUtils.get("user_type", "2").toString()) {
                personInfo.type = if (android.text.TextUtils.isEmpty(authenticationMessage.validated) || authenticationMessage.validated == "3") "2" else "3"
                personInfoDao.update(personInfo)
            }
        }
        EventBus.getDefault().post(DoctorAuthentyEvent())
    }

    /**
     * Reached through the call get(pushUrl) in onDisposeAuthor. A new OkHttpClient is built for
     * each call and the request is enqueued, so both callbacks run on an OkHttp worker thread, not
     * the thread that received the message.
     */
    private operator fun get(s: String) {
        val url = postUrl + s
        val okHttpClient = OkHttpClient()
        val request = Request.Builder()
                .url(url)
                .build()
        val call = okHttpClient.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                ToastUtil.showShort("请求失败")
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                // A failed status only closes the response. On success, string() reads and closes
                // the body, and the text is parsed as a JSONObject first; that object is also
                // handed to the dialog.
                if (response.isSuccessful) {
                    val string = response.body()!!.string()
                    LogUtils.e(TAG, "读取后台服务器地址数据", string + "")
                    try {
                        val jsonObject = JSONObject(string)
                        val extras = Gson().fromJson(jsonObject.toString(), Extras::class.java)
                        LogUtils.e(TAG, "推送消息里面的id=====>>", "" + extras!!.userId)
                        LogUtils.e(TAG, "=======>>>param", "" + s)

                        val event = extras!!.event
                        LogUtils.e(TAG, "====event======>>", "" + event)
                        val type = extras!!.type
                        LogUtils.e(TAG, "====type======>>", "" + type)

                        // The dialog and the events below are meant for the main thread, so this
                        // block is only built here and posted to the main looper further down.
                        val runnable = Runnable {
                            LogUtils.e(TAG, "bm", "runnable线程： " + Thread.currentThread().id + " name:" + Thread.currentThread().name)
                            // In this branch type is "1", so the conditional passes doctorId;
                            // nickName is used as the display name and an empty string as the
                            // fifth text argument.
                            if (event == "6" && type == "1") {
                                DialogUtils().showDialog(Utils.getApp(),
                                        extras!!.userId,
                                        if (type == "1") extras!!.doctorId else extras!!.lawyerId,
                                        if (!StringUtils.isEmpty(extras!!.headImage)) extras!!.headImage else "",
                                        extras!!.nickName,
                                        "",
                                        type,
                                        jsonObject,
                                        object : OrderPromptListener {
                                            override fun onComplete(jsonObj: JSONObject) {
                                                // optString returns "" for a missing key, so an
                                                // incomplete reply still reaches sendMessage with
                                                // empty ids; the reply's groupId is used as the chat
                                                // room id.
                                                val diagnoseHistIdt = jsonObj.optString("diagnoseHistId")
                                                val chatRoomId = jsonObj.optString("groupId")
                                                val payFee = jsonObj.optString("payFee")
                                                LogUtils.e(TAG, "请求成功MyReceiver", "请求成功diagnoseHistIdt=---->" + diagnoseHistIdt + " chatRoomId======>>:" + chatRoomId)
                                                sendMessage(extras, "你好！", diagnoseHistIdt, chatRoomId, payFee)
                                            }

                                            override fun onFail(jsonObj: JSONObject) {
                                                // The listener callbacks may arrive off the main
                                                // thread, so each toast is posted to the main
                                                // looper.
                                                Handler(Looper.getMainLooper()).post { ToastUtil.showShort("已忽略此订单") }
                                            }

                                            override fun onStr(str: String) {
                                                Handler(Looper.getMainLooper()).post { ToastUtil.showShort(str) }
                                            }
                                        })
                            } else if (event == "6" && type == "2") {
                                // For type "2" the dialog receives lawyerId, name and tagName
                                // instead of the doctor fields. Unlike the type "1" dialog, onStr
                                // here ignores str and shows a fixed text.
                                DialogUtils().showDialog(Utils.getApp(),
                                        extras!!.userId,
                                        extras!!.lawyerId,
                                        if (!StringUtils.isEmpty(extras!!.headImage)) extras!!.headImage else "",
                                        extras!!.name,
                                        extras!!.tagName,
                                        type,
                                        jsonObject,
                                        object : OrderPromptListener {
                                            override fun onComplete(jsonObj: JSONObject) {
                                                val diagnoseHistIdt = jsonObj.optString("diagnoseHistId")
                                                val chatRoomId = jsonObj.optString("groupId")
                                                val payFee = jsonObj.optString("payFee")
                                                LogUtils.e(TAG, "请求成功MyReceiver", "请求成功diagnoseHistIdt=---->" + diagnoseHistIdt + " chatRoomId======>>:" + chatRoomId)
                                                sendMessage(extras, "你好！", diagnoseHistIdt, chatRoomId, payFee)
                                            }

                                            override fun onFail(jsonObj: JSONObject) {
                                                Handler(Looper.getMainLooper()).post { ToastUtil.showShort("已忽略此订单") }
                                            }

                                            override fun onStr(str: String) {
                                                Handler(Looper.getMainLooper()).post { ToastUtil.showShort("用户取消了订单") }
                                            }
                                        })
                            }

                            // Event "7" posts InterrogationUserEvent with 1 or 2 matching the
                            // type. Combinations other than event "6" or "7" with type "1" or "2"
                            // only reach the log line below.
                            if (event == "7" && type == "1") {//图文
                                EventBus.getDefault().post(InterrogationUserEvent(1))
                            }
                            if (event == "7" && type == "2") {//法律
                                EventBus.getDefault().post(InterrogationUserEvent(2));
                            }

                            LogUtils.e(TAG, "bm", "执行完耗时操作了~")
                        }

                        // 创建一个线程，并执行runnable
                        object : Thread() {

                            /**
                             * This thread does nothing but post the runnable, so all of the
                             * runnable's work runs on the main thread.
                             */
                            override fun run() {
                                Handler(Looper.getMainLooper()).post(runnable)
                            }
                        }.start()

                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                } else {
                    response.close()
                }
            }
        })
    }

    /**
     * Called from the dialog's onComplete. extras must be non-null, because the first line
     * dereferences it with !!. If the SendMessageUtils singleton is null, nothing is sent and no
     * screen opens.
     */
    internal fun sendMessage(extras: Extras?, content: String, diagnoseHistId: String, chatRoomId: String, payFee: String) {
        LogUtils.e(TAG, "-------------------->>", "" + extras!!.type)
        if (SendMessageUtils.getInstance() != null) {
            SendMessageUtils.getInstance()!!.sendPetMessage(extras,
                    content,
                    diagnoseHistId,
                    chatRoomId,
                    Conversation.ConversationType.GROUP, payFee, object : IRongCallback.ISendMessageCallback {
                // onAttached and onError are empty, so a failed send ends the flow with no toast
                // and no navigation.
                override fun onAttached(message: Message?) {

                }

                override fun onSuccess(message: Message?) {
                    if (message != null) {
                        LogUtils.e(TAG, "=====医生发送给用户Id======>>", "" + extras!!.userId)
                        LogUtils.e(TAG, "=====diagnoseHistId=>>", "" + diagnoseHistId)
                        LogUtils.e(TAG, "=====chatRoomId======>>", "" + chatRoomId)
                        // The content of the sent message is cast to PetMessage, so this expects
                        // sendPetMessage to deliver a message whose content is a PetMessage.
                        val petMessage = message.getContent() as PetMessage
                        LogUtils.e(TAG, "getLawDoctorType====>>", "" + petMessage.lawDoctorType)
                        LogUtils.e(TAG, "getNickName====>>", "" + petMessage.nickName)
                        // The newly sent message is removed again by its id through deleteMessage,
                        // which also receives diagnoseHistId and the message itself; the same
                        // message object is then passed on to the chat screen.
                        val messageIds = intArrayOf(message.getMessageId())
                        if (SendMessageUtils.getInstance() != null) {
                            SendMessageUtils.getInstance()!!.deleteMessage(messageIds, diagnoseHistId, message)
                        }

                        // Only type "1" opens startChatActivity; any other type, including null,
                        // opens startChatLaywerActivity with the same arguments. The avatar falls
                        // back to an empty Uri when headImage is empty.
                        if (extras!!.type == "1") {//图文
                            UILuancher.startChatActivity(ActivityUtils.getTopActivity(),
                                    1,
                                    UserInfo(extras!!.userId, extras!!.nickName, Uri.parse(if (!StringUtils.isEmpty(extras!!.headImage)) extras!!.headImage else "")),
                                    103,
                                    diagnoseHistId,
                                    900000,
                                    payFee,
                                    extras!!.petId,
                                    message,
                                    chatRoomId,
                                    extras!!.type,
                                    0)
                        } else {
                            UILuancher.startChatLaywerActivity(ActivityUtils.getTopActivity(),
                                    1,
                                    UserInfo(extras!!.userId, extras!!.nickName, Uri.parse(if (!StringUtils.isEmpty(extras!!.headImage)) extras!!.headImage else "")),
                                    103,
                                    diagnoseHistId,
                                    900000,
                                    payFee,
                                    extras!!.petId,
                                    message,
                                    chatRoomId,
                                    extras!!.type,
                                    0)
                        }

                    }
                }

                override fun onError(message: Message?, errorCode: RongIMClient.ErrorCode?) {

                }
            })
        }
    }
}
