/*
 * Runs a Rong IM chat screen. When chat_type is 103, the chat becomes a timed consultation that
 * can also share a camera between the two sides. getLayoutId reads the launching intent and swaps
 * in MyExtensionModule before the layout exists. initView then parses the conversation URI, wires
 * the ConversationFragment and its RongExtension bar, and starts a one-second countdown: a Timer
 * posts each tick to timerHandler. The two sides coordinate camera access by exchanging
 * AuthorMessage codes through SendMessageUtils and EventBus onEvent handlers. These handlers share
 * isAuthor, isLook, contact and aMsgId. Ending always goes through close: userType 2 uploads the
 * checked history and closes the record on the server, while the other side only notifies and
 * leaves.
 */
package com.galrotro.smart_monitor.ui.activity.chat

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.UILuancher
import com.galrotro.smart_monitor.entity.CameraEntity
import com.galrotro.smart_monitor.entity.CameraInfo
import com.galrotro.smart_monitor.entity.ServiceRecordEntity
import com.galrotro.smart_monitor.entity.ServiceRecordLawyerEntity
import com.galrotro.smart_monitor.entity.UploadMessageEntity
import com.galrotro.smart_monitor.event.AuthorEvent
import com.galrotro.smart_monitor.event.CloseCamareaEvent
import com.galrotro.smart_monitor.event.DeleteFriendEvent
import com.galrotro.smart_monitor.event.FinishEvent
import com.galrotro.smart_monitor.event.MessageEvent
import com.galrotro.smart_monitor.event.MessageListEvent
import com.galrotro.smart_monitor.event.MsgTipEvent
import com.galrotro.smart_monitor.event.NotifyGroupEvent
import com.galrotro.smart_monitor.event.NotifyMsgEvent
import com.galrotro.smart_monitor.event.NotifyTimeEvent
import com.galrotro.smart_monitor.http.CallHttpManager
import com.galrotro.smart_monitor.http.JsonUtils
import com.galrotro.smart_monitor.http.RequestListener
import com.galrotro.smart_monitor.im.AuthorMessage
import com.galrotro.smart_monitor.im.PetMessage
import com.galrotro.smart_monitor.manager.ImageManager
import com.galrotro.smart_monitor.ui.MyApp
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity
import com.galrotro.smart_monitor.ui.activity.chat.event.AuthorClickEvent
import com.galrotro.smart_monitor.ui.activity.chat.event.PluginClickEvent
import com.galrotro.smart_monitor.ui.activity.chat.plugin.AuthorizationPlugin
import com.galrotro.smart_monitor.ui.activity.chat.plugin.MyExtensionModule
import com.galrotro.smart_monitor.ui.activity.chat.sendMessage.SendMessageUtils
import com.galrotro.smart_monitor.ui.activity.home.AdvisoryDetailsActivity
import com.galrotro.smart_monitor.ui.activity.home.CameraYSConnectActivity
import com.galrotro.smart_monitor.ui.dialog.DialogListener
import com.galrotro.smart_monitor.ui.dialog.DialogUtils
import com.galrotro.smart_monitor.util.Constants
import com.galrotro.smart_monitor.util.DataUtils
import com.galrotro.smart_monitor.util.RxPermissionsUtlis
import com.galrotro.smart_monitor.util.SPUtils
import com.galrotro.smart_monitor.util.TextUtils
import com.galrotro.smart_monitor.util.ToastUtil
import com.galrotro.smart_monitor.util.clickDelay
import com.landalia.data.Contact
import com.landalia.global.NpcCommon
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.p2p.core.P2PHandler

import de.greenrobot.event.EventBus

import io.rong.imkit.DefaultExtensionModule
import io.rong.imkit.RongExtension
import io.rong.imkit.RongExtensionManager
import io.rong.imkit.fragment.ConversationFragment
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.message.ImageMessage
import io.rong.message.TextMessage
import io.rong.message.VoiceMessage

import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import org.json.JSONObject

//聊天页面
class ConversationActivity : BaseActivity() {

    /**
     * Parsed from the last path segment of the intent URI in getIntents. It selects the URI given
     * to the fragment, and in plain chats it decides whether the right button opens group info or
     * chat info.
     */
    private var conversationType: Conversation.ConversationType? = null//会话类型
    /**
     * Filled from the URI's targetId query parameter. Incoming MessageEvents and group events are
     * filtered against it, and it is copied into MyApp.chatUserId while the screen is open.
     */
    private var targetId = ""//会话ID
    private var title: String? = null

    /**
     * Read from the chat_flag extra. initView uses it only to pick the title's right icon and the
     * app-wide isDiagnose flag. The values 1 and 3 have their own branches, and every other value
     * takes the default branch.
     */
    private var mFlag = 0

    /**
     * Read from the userType extra. The value 2 selects the side that can renew, grant or cancel
     * camera authorization and upload the chat record when ending. Any other value takes the
     * viewing path and leaves without uploading.
     */
    private var userType = 0

    private var isAgree = false//是否同意协助查看

    private var isAuthor = false//是否授权

    private var isRun = false//是否在运行计时器

    private var diagnoseHistId: String? = null//记录id 用于记录详情

    private var userId = ""//在线用户id

    /**
     * Message id of the latest authorization message that reacts to clicks. -1 means none, and
     * AuthorClickEvent ignores clicks on any other message id.
     */
    private var aMsgId = -1

    /**
     * Remaining time in milliseconds. getDoctorLaywerIntent overwrites it from chat_time,
     * defaulting to 120000. Each tick lowers it by 1000, and NotifyTimeEvent or an authorType 6
     * message raises it.
     */
    private var time: Long = 2 * 60 * 1000//计时器  时间

    /**
     * Elapsed time in milliseconds. Reaching 300000 (five minutes) shows the exit icon.
     * isShowRight recomputes it from time and renewTime instead of keeping it across screens.
     */
    private var recordTime: Long = 0//已进行的咨询时长

    /**
     * Starts from chat_renew_count and is counted up only for userType 2 on each NotifyTimeEvent.
     * At 3, the renew title is hidden and the timer no longer offers renewal.
     */
    private var renewTime = 0//续费次数

    /** 在线问诊 */
    private var price: String? = null

    /**
     * "1" selects the pet endpoints, labels and record type throughout ending. Any other value
     * goes to the saveTalkListInfoNew and getCloseLawyer calls.
     */
    private var isType = "-1"//问诊类型（-1默认，1问诊宠物）

    /**
     * 103 turns on the timed consultation mode everywhere in the class, from title icons to
     * back-key handling. The default 102 behaves as a plain chat.
     */
    private var chatType = 102//记录呼叫类型

    //在线问诊
    internal var timer: Timer? = Timer()
    /**
     * Runs on the Timer's background thread, so it only posts an empty message. The countdown and
     * all view updates then happen in timerHandler.
     */
    internal var task: TimerTask = object : TimerTask() {
        override fun run() {
            timerHandler.sendMessage(Message.obtain())
        }
    }

    /**
     * Built with the no-argument Handler constructor while the activity is created, so it is bound
     * to that thread's looper and touches views there. Each tick does work only while isRun is
     * set. It either ends the session or advances both clocks by one second and redraws the
     * remaining-time label.
     */
    internal var timerHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (isRun) {
                // The end check comes before the decrement. With time at 2000, the next ticks show
                // 1000 and then 0, and the third tick calls close(true), which sends the end
                // notice to the peer.
                if (time <= 0) {
                    LogUtils.d("task", "停止运行")
                    isRun = false
                    close(true)
                    return
                }
                recordTime += 1000
                //出现关闭窗口
                if (recordTime >= 300000L) {
                    setTitleRightIv(R.drawable.btn_exit_click)
                }
                // The equality matches only when time lands exactly on 60000. That holds while the
                // starting time and every added amount are multiples of 1000. So the prompt
                // appears once per pass through the last minute, only for userType 2 and while
                // fewer than three renewals were made.
                if (time == 60000L && (2 == userType) && renewTime < 3) {
                    DialogUtils.showIsOkDialog(
                        mContext,
                        getString(R.string.yes),
                        getString(R.string.no),
                        getString(R.string.ok_renew_tips),
                        "",
                        object : DialogListener {
                            override fun onComplete() {
                                // Accepting only opens the renew screen with the record id, price
                                // and isType. The extra time arrives later through
                                // NotifyTimeEvent.
                                UILuancher.startRenewActivity(
                                    mContext,
                                    userId,
                                    diagnoseHistId,
                                    price,
                                    isType
                                )
                            }

                            override fun onFail() {

                            }
                        })
                }
                time -= 1000
                val show = DataUtils.calMm(time)
                findViewById<TextView>(R.id.tv_residual_time).text = "" + show
            }
        }
    }

    private var mMessage: io.rong.imlib.model.Message? = null
    /**
     * Filled from chat_pet_id. It is sent along with the pet chat upload, and plugin tag 2 uses it
     * to open the case screen, which does nothing when it is empty.
     */
    private var petId: String? = null//宠物id协助问诊使用

    /**
     * Assigned in getIntents from the fragment's view. It is lateinit, so any plugin change before
     * getIntents has run would throw.
     */
    private lateinit var mRongExtension: RongExtension

    /**
     * Runs before initView and before the layout is set, so intent values are read here first.
     * getDoctorLaywerIntent must precede setMyExtensionModule because the new module is built from
     * chatType, isType and userType.
     */
    override fun getLayoutId(): Int {
        getShopIntent()
        getDoctorLaywerIntent()
        setMyExtensionModule()
        return R.layout.activity_conversation
    }

    /**
     * Assigned in getIntents from the layout's conversation fragment. parseMessageRecord reads its
     * message adapter for the checked messages to upload.
     */
    private lateinit var fragement: ConversationFragment

    override fun initView() {
        setIsEventFlag(false)
        getIntents()
        // Only mFlag 1 combined with chatType 103 sets the app-wide isDiagnose flag to true. Every
        // other combination clears it and differs only in the right-hand icon.
        if (mFlag == 1) {
            if (chatType == 103) {
                MyApp.getInstance().isDiagnose = true
                setTitleAndRightImage(title, R.drawable.btn_chat_click, true)
            } else {
                MyApp.getInstance().isDiagnose = false
                setTitleAndRightImage(title, R.drawable.btn_group_select, true)
            }
        } else if (mFlag == 3) {
            MyApp.getInstance().isDiagnose = false
            setTitleAndRightImage(title, R.drawable.btn_chat_click, true)
        } else {
            MyApp.getInstance().isDiagnose = false
            if (chatType == 103) {
                setTitleAndRightImage(title, R.drawable.btn_exit_click, true)
            } else {
                setTitleAndRightImage(title, R.drawable.btn_chat_click, true)
            }
        }
        // Stored app-wide so other code can see which chat is open. setChatFlagNull resets it to
        // an empty string on back and on destroy.
        MyApp.getInstance().chatUserId = targetId
        // isType "1" switches the details link text to the pet wording. The link itself stays
        // hidden unless a record id was passed.
        if (isType == "1") {
            findViewById<TextView>(R.id.lawyerHist_tv).text = "问询宠物详情"
        } else {
            findViewById<TextView>(R.id.lawyerHist_tv).text = "咨询详情"
        }

        // When a record id exists, the link opens AdvisoryDetailsActivity with that id under
        // lawyerHistId and isType under type.
        if (!TextUtils.isEmpty(diagnoseHistId)) {
            findViewById<TextView>(R.id.lawyerHist_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.lawyerHist_tv).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val intent = Intent(this@ConversationActivity, AdvisoryDetailsActivity::class.java)
                    intent.putExtra("lawyerHistId", diagnoseHistId)
                    intent.putExtra("type", isType)
                    startActivity(intent)
                }
            })
        }
        // Must come after getIntents, because the camera branch of isShowResidual changes plugins
        // on mRongExtension.
        isShowResidual()

        initEvent()
    }


    /**
     * 设置选择通话中按钮及点击事件
     */
    private fun isShowResidual() {
        // Timed mode marks the diagnose state in preferences, swaps the title buttons, shows the
        // remaining time and starts the countdown. In any other mode the remaining-time bar is
        // hidden and no timer is scheduled.
        if (chatType == 103) {
            SPUtils.putIsDiagnose(mContext, true)
            rightImageGone()
            if (2 == userType) {
                setTitleRightIv(R.drawable.btn_exit_click)
            }
            // Only userType 2 gets the renew text on the left. The following hideLeftTitle removes
            // it at once if three renewals were already passed in through the intent.
            setLeftTitle(if (2 == userType) getString(R.string.renew) else "")
            hideLeftTitle()
            // Rebuilds recordTime from time and renewTime, so a reopened session that is already
            // past five minutes shows the exit icon without waiting for the timer.
            isShowRight()
            findViewById<TextView>(R.id.tv_residual_time).text = "" + DataUtils.calMm(time)
            findViewById<LinearLayout>(R.id.chat_residual_time_layout).visibility = View.VISIBLE
            if (recordTime == 300000L) {
                setTitleRightIv(R.drawable.btn_exit_click)
            }
            // isRun is set before scheduling, so the first tick one second later already counts
            // down, and the task then repeats every second. A TimerTask can be scheduled only
            // once, so this branch is meant to run once per activity.
            isRun = true
            if (timer != null) {
                timer?.schedule(task, 1000, 1000)
            }

            // Camera data passed through chat_camera resumes camera sharing. The non-2 side can
            // view at once through the look label. The 2 side starts as authorized, so its plugin
            // offers cancelling.
            if (mCameraInfo != null) {
                if (2 != userType) {
                    isLook = true
                    setMyExtensionModuleChange(R.string.look_author)
                } else {
                    isAuthor = true
                    authorShow()
                }
                // Builds the contact from the same camera data, so onMonitor and AuthorClickEvent
                // have a device to open.
                setContactMsg()
            }
        } else {
            findViewById<LinearLayout>(R.id.chat_residual_time_layout).visibility = View.GONE
        }
    }

    /**
     * 设置状态
     */
    private fun setMyExtensionModuleChange(res: Int) {
        // Removes any existing AuthorizationPlugin before adding one with the given label, so the
        // bar keeps a single authorization entry. Nothing changes when the plugin list is null.
        val pluginModules = mRongExtension.pluginModules
        if (pluginModules != null) {
            for ((index, pluginModule) in pluginModules.withIndex()) {
                if (pluginModule is AuthorizationPlugin) {
                    mRongExtension.removePlugin(pluginModules[index])
                }
            }
            val str: String = getString(res)
            mRongExtension.addPlugin(AuthorizationPlugin(str, R.drawable.grant_authorization))
        }
    }

    /**
     * 授权或者取消授权
     */
    private fun authorShow() {
        val pluginModules = mRongExtension.pluginModules
        if (pluginModules != null) {
            for ((index, pluginModule) in pluginModules.withIndex()) {
                if (pluginModule is AuthorizationPlugin) {
                    mRongExtension.removePlugin(pluginModules[index])
                }
            }
            // Label and icon follow isAuthor: when authorized the plugin offers cancelling,
            // otherwise granting. Callers must set isAuthor before calling.
            val str: String = getString(if (isAuthor) R.string.cancel_author else R.string.author)
            val resId = if (isAuthor) R.drawable.cancel_authorization else R.drawable.grant_authorization
            mRongExtension.addPlugin(AuthorizationPlugin(str, resId))
        }
    }

    private var contact: Contact? = null


    /**
     * 设置设备的相关信息
     */
    private fun setContactMsg() {
        // Builds the device contact for the camera screens from the intent camera data. The
        // password goes through P2PHandler.EntryPassword only when it is non-empty; otherwise
        // contactPassword stays null.
        contact = Contact()
        contact?.equipmentId = mCameraInfo?.equipmentId
        contact?.contactName = mCameraInfo?.userEquipmentName
        contact?.contactId = mCameraInfo?.ssid
        contact?.userPassword = mCameraInfo?.password
        contact?.contactPassword =
            if (TextUtils.isEmpty(mCameraInfo?.password)) null else P2PHandler.getInstance().EntryPassword(mCameraInfo?.password)
        contact?.contactType = 3
        contact?.activeUser = NpcCommon.mThreeNum

    }

    /**
     * Empty content is treated as a rename and only updates the title. Any other content shows a
     * toast and closes this screen, but only when the event's groupId matches this conversation.
     */
    fun onEvent(event: NotifyGroupEvent?) {
        if (event == null) {
            return
        }
        runOnUiThread {
            if (TextUtils.isEmpty(event.content)) {
                setmTitle(event.groupName)
            } else if (event.groupId == targetId) {
                ToastUtil.showLong(mContext, event.content)
                finish()
            }
        }
    }

    fun onEvent(event: DeleteFriendEvent?) {
        // Timed sessions ignore friend deletion and keep running. Other chats show the deletion
        // notice and close.
        if (event == null || chatType == 103) {
            return
        }
        runOnUiThread {
            ToastUtil.showLong(mContext, getString(R.string.delete_friend_tips))
            finish()
        }
    }

    /**
     * 收到监听结束时间的广播
     */
    fun onEvent(event: NotifyTimeEvent?) {
        if (event == null) {
            return
        }
        // Added time extends what remains. For example, 45000 ms left plus an event time of 900000
        // gives 945000. Only userType 2 counts the renewal.
        time += event.time
        if (2 == userType) {
            renewTime++
        }
        hideLeftTitle()
    }

    /**
     * 隐藏续费按钮
     */
    private fun hideLeftTitle() {
        // Tests for exactly 3, the same limit the timer uses with renewTime < 3 before offering
        // renewal.
        if (renewTime == 3) {
            leftTitleGone()
        }
    }

    /**
     * 设置倒计时是否显示结束通话按钮
     */
    private fun isShowRight() {
        // Rebuilds elapsed time from the remaining time, counting the first period and each
        // renewal as 900000 ms (15 minutes). Example: renewTime 1 and time 600000 give 900000 +
        // 900000 - 600000 = 1200000 ms elapsed, past the 300000 ms threshold the timer uses, so the
        // exit icon is shown.
        recordTime = 900000L * renewTime + 900000L - time
        if (recordTime >= 300000L) {
            setTitleRightIv(R.drawable.btn_exit_click)
        }
    }


    override fun rightOnClick(v: View) {
        // In timed mode the button asks for confirmation and then calls close(true), which
        // notifies the peer. In plain chats it opens group info for GROUP conversations and chat
        // info for any other type.
        if (chatType == 103) {
            DialogUtils.showIsOkDialog(
                mContext,
                getString(R.string.ssdk_oks_confirm),
                getString(R.string.ssdk_oks_cancel),
                getString(R.string.ok_end_doctor_tips),
                "",
                object : DialogListener {
                    override fun onComplete() {
                        close(true)
                    }

                    override fun onFail() {

                    }
                })

        } else {
            LogUtils.e(TAG, "targetId==$targetId")
            if (conversationType == Conversation.ConversationType.GROUP) {
                UILuancher.startGroupInfoActivity(mContext, targetId)
            } else {
                UILuancher.startChatMsgActivity(mContext, targetId)
            }
        }
    }

    /**
     * Adds clearing of the app-wide chat flags to the base back handling.
     */
    override fun leftBackClick(v: View) {
        super.leftBackClick(v)
        setChatFlagNull()
    }

    /**
     * The left title is the renew entry, which only userType 2 is given in isShowResidual.
     */
    override fun leftTitleClick(v: View) {
        UILuancher.startRenewActivity(mContext, userId, diagnoseHistId, price, isType)
    }

    /**
     * 初始化事件
     */
    private fun initEvent() {
        // The shop card shows only when the URI carried a goodId. Its send button posts a shop
        // message built from the same query values, with shop_content passed in two argument
        // positions.
        if (!TextUtils.isEmpty(shop_goodId)) {
            findViewById<ConstraintLayout>(R.id.shop_item).visibility = View.VISIBLE
            ImageManager.getInstance().loadGlidePhoto(
                mContext,
                shop_img,
                findViewById<ImageView>(R.id.ac_chat_shop_iv),
                R.drawable.bg_grid
            )
            findViewById<TextView>(R.id.ac_chat_shop_title).text = shop_content
            findViewById<TextView>(R.id.ac_chat_shop_money).text =
                String.format(getString(R.string.price2), shop_price)
            val send = findViewById<TextView>(R.id.ac_chat_shop_send)
            send.clickDelay {
                SendMessageUtils.getInstance()?.sendShopMeassage(
                    targetId, conversationType,
                    shop_content, shop_price, shop_img, shop_goodId, shop_content
                )
            }
        }
    }


    /**
     * Finishes when there is no data URI. Otherwise targetId must be present, or the non-null
     * assertion throws. The last path segment is upper-cased into a ConversationType name, so
     * ".../conversation/group?targetId=7" gives GROUP.
     */
    private fun getIntents() {
        if (intent == null || intent.data == null) {
            finish()
            return
        }
        targetId = intent.data!!
            .getQueryParameter("targetId")!!
        conversationType = Conversation.ConversationType.valueOf(
            intent.data!!.lastPathSegment!!.toUpperCase(
                Locale.US
            )
        )
        title = intent.data!!.getQueryParameter("title")
        fragement = supportFragmentManager.findFragmentById(R.id.conversation) as ConversationFragment
        val uri = Uri.parse("rong://" + applicationInfo.packageName)
            .buildUpon()
            .appendPath("conversation")
            .appendPath(conversationType?.getName()?.lowercase(Locale.getDefault()))
            .appendQueryParameter("targetId", targetId).build()
        fragement.setUri(uri)
        // Needs the fragment's view to exist already. The cast throws if rc_extension is not
        // found.
        mRongExtension = fragement.view?.findViewById<View>(R.id.rc_extension) as RongExtension
    }

    private fun getDoctorLaywerIntent() {
        val intent = intent
        // Every extra has a default, so a plain chat launch with no extras gives chat_flag 0,
        // chatType 102, userType 0 and isType "-1".
        mFlag = intent.getIntExtra("chat_flag", 0)
        chatType = intent.getIntExtra("chat_type", 102)
        userType = intent.getIntExtra("userType", 0)
        userId = intent.data!!.getQueryParameter("USER_ID") ?: ""
        if (!TextUtils.isEmpty(intent.getStringExtra("type"))) {
            isType = intent.getStringExtra("type")!!
            LogUtils.e("isType", "isType:$isType")
        }
        LogUtils.e(
            "我的用户类型是不是2",
            "我的用户类型是=====>>" + userType
        )
        // The 120000 ms fallback matches the field's two-minute default.
        time = intent.getLongExtra("chat_time", 120000L)
        price = intent.getStringExtra("chat_price")
        petId = intent.getStringExtra("chat_pet_id")
        mMessage = intent.getParcelableExtra<io.rong.imlib.model.Message>("chat_pet_msg")
        diagnoseHistId = intent.getStringExtra("diagnoseHistId")
        // Passed-in renewals let isShowRight reconstruct elapsed time and let hideLeftTitle drop
        // the renew entry.
        renewTime = intent.getIntExtra("chat_renew_count", 0)//续费次数
        isReConnect = intent.getBooleanExtra("chat_reconnect", false)//是否重连
        // A non-null camera here triggers the camera branch of isShowResidual in timed mode.
        mCameraInfo = intent.getParcelableExtra("chat_camera")

    }

    /**
     * 商品Id
     */
    private var shop_goodId: String? = null
    private var shop_img: String? = null
    private var shop_content: String? = null
    private var shop_price: String? = null
    private var isReConnect: Boolean = false

    private var mCameraInfo: CameraEntity? = null

    /**
     * Each query value may be null. Only goodId decides whether initEvent shows the shop card.
     */
    private fun getShopIntent() {
        shop_content = intent.data!!.getQueryParameter("content")//内容

        shop_img = intent.data!!.getQueryParameter("img")//图片

        shop_price = intent.data!!.getQueryParameter("price")//单价

        shop_goodId = intent.data!!.getQueryParameter("goodId")//商品ID

    }

    /**
     * Replaces the first registered DefaultExtensionModule with MyExtensionModule configured from
     * this chat's type values. If no default module is registered, the registry is left unchanged.
     */
    private fun setMyExtensionModule() {
        val remote = RongExtensionManager.getInstance()
        var defalutDefaultExtensionModule: DefaultExtensionModule? = null
        val pluginModules = remote.extensionModules
        if (pluginModules != null) {
            for (iPluginModule in pluginModules) {
                if (iPluginModule is DefaultExtensionModule) {
                    defalutDefaultExtensionModule = iPluginModule
                    break
                }
            }
            if (defalutDefaultExtensionModule != null) {
                RongExtensionManager.getInstance()
                    .unregisterExtensionModule(defalutDefaultExtensionModule)
                val extensionModule = MyExtensionModule(chatType, isType, userType)
                RongExtensionManager.getInstance().registerExtensionModule(extensionModule)
            }
        }
    }

    /**
     * 拍照返回
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // Gallery picks and camera shots are handled the same way. Only the first selected
                // item is sent, with its compressed and original paths. An empty result shows the
                // failure toast.
                PictureConfig.CHOOSE_REQUEST -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)

                    if (selectList == null || selectList.isEmpty()) {
                        ToastUtils.showShort(getString(R.string.take_fail))
                        return
                    }
                    for (localMedia in selectList) {
                        LogUtils.e("原图片-----》", localMedia.path)
                        LogUtils.e("压缩图片-----》", localMedia.compressPath)
                    }
                    SendMessageUtils.getInstance()?.sendImageMessage(
                        targetId,
                        conversationType,
                        selectList[0].compressPath,
                        selectList[0].path
                    )


                }
                // Sends a TZ message from the name and id the picker returned. A null data intent
                // sends nothing.
                Constants.SELECT_TZ -> {
                    if (data != null) {
                        SendMessageUtils.getInstance()?.sendTZMeassage(
                            targetId,
                            conversationType,
                            data.getStringExtra("tz_name"),
                            data.getStringExtra("select_tz_id")
                        )
                    }
                }
                PictureConfig.REQUEST_CAMERA -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)

                    if (selectList == null || selectList.isEmpty()) {
                        ToastUtils.showShort(getString(R.string.take_fail))
                        return
                    }
                    for (localMedia in selectList) {
                        LogUtils.e("原图片-----》", localMedia.path)
                        LogUtils.e("压缩图片-----》", localMedia.compressPath)
                    }
                    SendMessageUtils.getInstance()?.sendImageMessage(
                        targetId,
                        conversationType,
                        selectList[0].compressPath,
                        selectList[0].path
                    )


                }
            }
        }
    }




    /**
     * Accepts messages for this conversation, plus AuthorMessages from other conversations whose
     * groupId equals targetId. Only AuthorMessages are then acted on, inside runOnUiThread.
     */
    fun onEvent(event: MessageEvent?) {
        LogUtils.e("消息来了啊+++++++")
        if (event == null) {
            return
        }
        runOnUiThread {
            val message = event.message
            if (targetId != message.targetId) {
                if (message.content !is AuthorMessage) {
                    //不是同一个会话
                    return@runOnUiThread
                }
                val authorMessage = message.content as AuthorMessage
                if (targetId != authorMessage.groupId) {
                    //不是同一个群组
                    return@runOnUiThread
                }
            }
            if (message.content is AuthorMessage) {
                parseAuthorMessage(message)//解析授权消息
            }

        }
    }


    /**
     * 解析授权消息
     *
     * @param message
     */
    private fun parseAuthorMessage(message: io.rong.imlib.model.Message) {
        // Acts by authorType code. "4" ends without sending, "5" stores shared camera details, "2"
        // revokes viewing, "6" adds time, and "1", "3" and "100" only record the message id.
        val authorMessage = message.content as AuthorMessage
        LogUtils.e(TAG, "收到的数据进行解析===$authorMessage")
        if (authorMessage.authorType.equals("4")) {
//            关闭页面
            close(false)
            return
        }
        // The contact built here is what onMonitor and AuthorClickEvent hand to the camera
        // screens. Camera type 2 also sets ys_id, which routes viewing to CameraYSConnectActivity.
        if (authorMessage.authorType.equals("5")) {
            isLook = true
            contact = Contact()
            contact?.equipmentId = authorMessage.equipmentId
            contact?.contactName = authorMessage.userEquipmentName//设备名称
            contact?.contactId = authorMessage.ssid//设 备ID
            contact?.userPassword = authorMessage.password//设备密码
            contact?.contactPassword =
                if (TextUtils.isEmpty(authorMessage.password)) null else P2PHandler.getInstance()
                    .EntryPassword(authorMessage.password)
            contact?.contactType = 3
            contact?.activeUser = NpcCommon.mThreeNum
            if (authorMessage.getCameraType() == 2) {
                contact?.ys_id = authorMessage.ssid
            }
            // For the non-2 side, the displayed text is rewritten according to whether this side
            // had asked for access.
            if (2 != userType) {
                if (isAgree) {//是否同意协助
                    authorMessage.setAuthorContent(getString(R.string.chat_agree_author))
                } else {
                    authorMessage.setAuthorContent(getString(R.string.chat_send_author))
                }
            }
            // Makes this message the clickable one and re-enables the request button that
            // onMonitor locks.
            aMsgId = message.messageId
            isBtnAuthor = false
        } else if (authorMessage.authorType.equals("2")) {
            isAgree = false
            isLook = false
            aMsgId = -1
            EventBus.getDefault().post(CloseCamareaEvent(true))//取消协助查看，修改状态
            return
        } else if (authorMessage.authorType.equals("6")) {
            // 900000 ms is 15 minutes, the same amount isShowRight counts per renewal.
            time += 900000L
            findViewById<TextView>(R.id.tv_residual_time).text = "" + DataUtils.calMm(time)
            return
        } else if (authorMessage.authorType.equals("3")) {
            aMsgId = message.messageId
            return
        } else if (authorMessage.authorType.equals("1")) {
            //主动协助查看
            aMsgId = message.messageId
            return
        } else if (authorMessage.authorType.equals("100")) {
            aMsgId = message.messageId
        }
    }

    /**
     * Ends the session and does nothing when mContext is null. Only userType 2 uploads the history
     * and closes the record through parseMessageRecord. Other users only leave, optionally telling
     * the peer first.
     */
    private fun close(isSend: Boolean) {
        if (mContext == null) {
            return
        }
        SPUtils.putIsDiagnose(mContext, false)
        if (2 != userType) {
            // With isSend, the end code "4" is sent first. Messages are removed, the timer is
            // stopped and the refused screen opens only after the send succeeds. Without isSend,
            // when the peer ended, the same steps run at once.
            if (isSend) {
                LogUtils.e("走的这里-！！！！！！！！走的这里-！！！！！！-$userId")
                SendMessageUtils.getInstance()?.sendCloseAuthorMsg(targetId,
                    conversationType,
                    "4",
                    "",
                    object : IRongCallback.ISendMessageCallback {
                        override fun onAttached(message: io.rong.imlib.model.Message) {}
                        override fun onSuccess(message: io.rong.imlib.model.Message) {
                            conversationType?.let {
                                SendMessageUtils.getInstance()?.removeMessage(
                                    it,
                                    targetId
                                )
                            }
                            cancelTimer()
                            UILuancher.startRefusedActivity(
                                mContext,
                                3,
                                userId,
                                diagnoseHistId,
                                isType
                            )
                            finish()
                        }

                        override fun onError(
                            message: io.rong.imlib.model.Message,
                            errorCode: RongIMClient.ErrorCode
                        ) {
                            TODO("not implemented")
                        }

                    })
            } else {
                conversationType?.let { SendMessageUtils.getInstance()?.removeMessage(it, targetId) }
                cancelTimer()
                LogUtils.e("走的这里----------走的这里-----------$userId")
                UILuancher.startRefusedActivity(mContext, 3, userId, diagnoseHistId, isType)
                finish()
            }
            // Posted right after the send starts, without waiting for its callback.
            EventBus.getDefault().post(FinishEvent())


        } else {
            parseMessageRecord(isSend)
        }

    }

    /**
     * 解析消息
     */
    private fun parseMessageRecord(isSend: Boolean) {
        // Uses the adapter's checked messages. With none, the session ends at once through
        // userClose without any upload.
        val messageAdapter = fragement.messageAdapter
        val mList = messageAdapter.checkedMessage
        if (mList != null && mList.size > 0) {
//            存在消息
            val messageIds = IntArray(mList.size)
            val list = ArrayList<UploadMessageEntity>()
            var entity: UploadMessageEntity
            // Each message id goes into messageIds. Text, image and voice entries carry their
            // content or URI, and pet entries their description. Any other type is added with only
            // a nickname. AuthorMessages are skipped by continue, so they never reach the upload
            // list.
            for (i in mList.indices) {
                val checkedMessage = mList[i]
                messageIds[i] = checkedMessage.messageId
                entity = UploadMessageEntity()
                val user = checkedMessage.content.userInfo
                // Falls back to the message's targetId when the content carries no user info.
                entity.setNickName(if (user == null) checkedMessage.targetId else user.name)
                if (checkedMessage.content is TextMessage) {
                    val message = checkedMessage.content as TextMessage
                    entity.setMsg(message.content)
                } else if (checkedMessage.content is ImageMessage) {
                    val message = checkedMessage.content as ImageMessage
                    if (checkedMessage.messageDirection == io.rong.imlib.model.Message.MessageDirection.SEND) {
                        entity.setMsg(if (message.remoteUri == null) null else message.remoteUri.toString())
                    } else {
                        entity.setMsg(if (message.remoteUri == null) null else message.remoteUri.toString())
                    }
                } else if (checkedMessage.content is VoiceMessage) {
                    val message = checkedMessage.content as VoiceMessage
                    entity.setMsg(if (message.uri == null) null else message.uri.toString())
                } else if (checkedMessage.content is PetMessage) {
                    val message = checkedMessage.content as PetMessage
                    entity.setMsg(message.petDescription.toString())
                } else if (checkedMessage.content is AuthorMessage) {
                    val message = checkedMessage.content as AuthorMessage
                    entity.setMsg(message.authorContent.toString())
                    continue
                }
                list.add(entity)
            }
            // Pet sessions upload with petId to saveTalkListInfo. Others upload with
            // diagnoseHistId and isType to saveTalkListInfoNew. Both continue to userClose on
            // success.
            if (isType == "1") {
                uploadMessage(list, messageIds, isSend)
            } else {
                uploadMessageL(list, messageIds, isSend)
            }

        } else {
            userClose(isSend)
        }
    }

    /**
     * 协助
     */
    private fun onMonitor() {
        // userType 2 toggles authorization. Other users either open the shared camera, once access
        // was granted, or send an access request.
        if (2 == userType) {
            if (isAuthor) {
//            取消授权
                isAuthor = false
                cancelAuthor()
            } else {
//            发起协助查看授权
                UILuancher.startAuthorActivity(mContext, userId)
            }
        } else {
            if (isLook) {
                //查看实时
                if (contact == null) {
                    return
                }
                // Sends code "3" so the peer sees that viewing started, then picks a viewer. A
                // non-empty ys_id opens CameraYSConnectActivity with a bundle; otherwise the
                // generic connect screen gets the contact.
                SendMessageUtils.getInstance()?.sendAuthorMsg(
                    targetId,
                    conversationType,
                    "3",
                    getString(R.string.chat_look_author)
                )
                if (!StringUtils.isEmpty(contact?.ys_id)) {
                    val bundle = Bundle()
                    bundle.putString("ys_id", contact?.ys_id)
                    bundle.putString("pwd_user", contact?.userPassword)
                    contact?.let { bundle.putInt("cameraNo", it.cameraNo) }
                    bundle.putString("contactName", contact?.contactName)
                    ActivityUtils.startActivity(bundle, CameraYSConnectActivity::class.java)
                } else {
                    UILuancher.startdCameraConnectActivity(mContext, contact, 2)
                }
            } else {
                ToastUtil.showLong(mContext, getString(R.string.author_send))
                //不能重复点击同意授权按钮
                if (isBtnAuthor) {
                    return
                }
                isBtnAuthor = true
                isAgree = true
                SendMessageUtils.getInstance()?.sendAuthorMsg(
                    targetId,
                    conversationType,
                    "1",
                    getString(R.string.chat_post_author)
                )
            }
        }
    }

    /**
     * 取消授权
     */
    private fun cancelAuthor() {
        // Calls clearTempAuth. Only after success is aMsgId cleared, the plugin switched back to
        // granting and code "2" sent, so the peer drops its viewing state. Both outcomes change
        // state inside runOnUiThread.
        CallHttpManager.getInstance(mContext)
            .postData(mContext, "clearTempAuth", JsonUtils.parseCancelAuthor(userId),
                object : RequestListener {
                    override fun onComplete(result: JSONObject) {
                        runOnUiThread {
                            isAuthor = false
                            aMsgId = -1
                            authorShow()
                            //取消授权
                            SendMessageUtils.getInstance()?.sendAuthorMsg(
                                targetId,
                                conversationType,
                                "2",
                                getString(R.string.cancel_author)
                            )
                        }
                    }

                    override fun onFailure(result: String) {
                        runOnUiThread {
                            isAuthor = true
                        }
                    }
                })
    }

    /**
     * 上传咨询内容到服务器
     *
     * @param content
     */
    private fun uploadMessage(
        content: ArrayList<UploadMessageEntity>,
        messageIds: IntArray,
        isSend: Boolean
    ) {
        // A failure only dismisses the progress dialog. The session stays open, so ending can be
        // tried again.
        showProgressDialog()
        CallHttpManager.getInstance(mContext)
            .postData(
                mContext,
                "saveTalkListInfo",
                JsonUtils.paresUploadMessage(petId, content),
                object : RequestListener {
                    override fun onComplete(result: JSONObject) {
                        runOnUiThread {
                            dismissProgressDialog()
                            userClose(isSend)
                        }
                    }

                    override fun onFailure(result: String) {
                        runOnUiThread {
                            dismissProgressDialog()
                        }
                    }
                })
    }

    /**
     * 生成咨询记录
     *
     * @param content
     * @param messageIds
     * @param isSend
     */
    private fun uploadMessageL(
        content: ArrayList<UploadMessageEntity>,
        messageIds: IntArray,
        isSend: Boolean
    ) {
        showProgressDialog()
        CallHttpManager.getInstance(mContext)
            .postData(
                mContext,
                "saveTalkListInfoNew",
                JsonUtils.paresUploadMessage(content, diagnoseHistId, isType),
                object : RequestListener {
                    override fun onComplete(result: JSONObject) {
                        runOnUiThread {
                            dismissProgressDialog()
                            userClose(isSend)
                        }
                    }

                    override fun onFailure(result: String) {
                        runOnUiThread {
                            dismissProgressDialog()
                        }
                    }
                })
    }

    /**
     * 用户 结束问诊
     */
    private fun userClose(isSend: Boolean) {
        // Only user-initiated endings send "4". A timer expiry also passes true, while an ending
        // received from the peer passes false.
        if (isSend) {
            //当用户结束时，发送消息，结束问诊
            SendMessageUtils.getInstance()?.sendAuthorMsg(targetId, conversationType, "4", "")
        }
        finishDiagnose()
    }

    /**
     * 关闭问询操作
     */
    fun finishDiagnose() {

        // Closes the record on the server: finishDiagnose for pet sessions, getCloseLawyer
        // otherwise. On success it clears local messages, stops the timer, opens the order status
        // screen and finishes. diagnoseHistId must be numeric when present, because it goes
        // through toInt here and below; the non-pet branch converts userId the same way.
        LogUtils.e("====关闭诊疗I2==>>", "" + if (null != diagnoseHistId) diagnoseHistId!!.toInt() else null)
        LogUtils.e("=关闭诊疗isType:====", "" + isType)
        showProgressDialog()
        val url: String
        url = if (isType == "1") {
            "finishDiagnose"
        } else {
            "getCloseLawyer"
        }
        CallHttpManager.getInstance(mContext)
            .postData(
                mContext, url, JsonUtils.parseFinishDiagnose(
                    "",
                    diagnoseHistId, "", isType
                ), object : RequestListener {
                    override fun onComplete(result: JSONObject) {
                        runOnUiThread {
                            dismissProgressDialog()
                            conversationType?.let {
                                SendMessageUtils.getInstance()?.removeMessage(it, targetId)
                            }
                            if (timer != null) {
                                timer?.cancel()
                            }
                            if (isType == "1") {
//                                宠物

                                UILuancher.startMedicalOrderStatusActivity(
                                    mContext,
                                    if (null != diagnoseHistId) ServiceRecordEntity(
                                        diagnoseHistId!!.toInt(),
                                        userId,
                                        isType
                                    ) else null,
                                    isType,
                                    1,
                                    true
                                )
                            } else {
                                UILuancher.startMedicalOrderStatusActivity(
                                    mContext,
                                    if (null != diagnoseHistId) ServiceRecordLawyerEntity(
                                        diagnoseHistId!!.toInt(),
                                        userId.toInt()
                                    ) else null,
                                    isType,
                                    1, true
                                )
                            }
                            finish()
                            EventBus.getDefault().post(FinishEvent())
                        }
                    }

                    override fun onFailure(result: String) {
                        runOnUiThread {
                            dismissProgressDialog()
                        }
                    }
                })
    }

    /**
     * 取消定时器
     */
    private fun cancelTimer() {
        // isRun goes false first, so a tick already queued in timerHandler does nothing. The timer
        // is nulled so later null checks skip it.
        isRun = false
        if (timer != null) {
            timer?.cancel()
            timer = null
        }
    }

    /**
     * Arrives for userType 2 after a device is chosen. It stores the device as contact, marks the
     * side as authorized, switches the plugin to cancelling and sends the camera details. An
     * aperture of 101 is sent as camera type 2, which parseAuthorMessage on the receiving side
     * turns into a ys_id.
     */
    fun onEvent(event: AuthorEvent?) {
        if (event == null) {
            return
        }
        val cameraInfo: CameraInfo = event.cameraInfo
        isAuthor = true
        contact = Contact()
        contact?.equipmentId = cameraInfo.equipmentId
        contact?.contactName = cameraInfo.userEquipmentName//设备名称
        contact?.contactId = cameraInfo.ssid//设 备ID
        contact?.userPassword = cameraInfo.password//设备密码
        contact?.contactPassword = P2PHandler.getInstance().EntryPassword(cameraInfo.password)
        contact?.contactType = 3
        contact?.activeUser = NpcCommon.mThreeNum
        ToastUtil.showLong(mContext, getString(R.string.author_to_doctor))
        authorShow()
        SendMessageUtils.getInstance()?.sendCameraAuthorMsg(
            targetId,
            conversationType,
            if (cameraInfo.aperture == 101) 2 else 1,
            cameraInfo.ssid,
            cameraInfo.password,
            cameraInfo.userEquipmentName,
            cameraInfo.equipmentId
        )
    }

    fun onEvent(event: FinishEvent?) {
        if (event == null) {
            return
        }
        // Any FinishEvent closes this screen, including those posted by close and finishDiagnose.
        finish()
    }

    fun onEvent(event: PluginClickEvent?) {
        if (event == null) {
            return
        }
        // Tag 1 asks for storage and audio permissions and runs onMonitor only once they are
        // granted. Tag 2 opens the case screen for petId and does nothing without one.
        when (event.tag) {
            1 ->
                RxPermissionsUtlis(this,
                    getString(R.string.permissions6),
                    object : RxPermissionsUtlis.PermissionCallbacks {
                        override fun onPermissionsGranted() {
                            onMonitor()
                        }

                        override fun onPermissionsDenied() {}
                    },
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.RECORD_AUDIO"
                )
            2 ->
                if (TextUtils.isEmpty(petId)) {
                    return
                } else {
                    UILuancher.startCaseActivity(this, petId)
                }
        }
    }

    private var isLook = false//是否查看实时监控

    private var isBtnAuthor = false//是否可以点击同意协助查看按钮

    fun onEvent(event: AuthorClickEvent?) {
        if (event == null) {
            return
        }
        val messageId = event.messageId
        val content = event.content ?: return
        // Only the latest authorization message, recorded in aMsgId, reacts to clicks. Older
        // bubbles in the list do nothing.
        if (messageId != aMsgId) {
            return
        }
        // The non-2 side reacts only to type 5 while viewing is allowed: it sends "3" and opens a
        // viewer. userType 2 opens the grant screen for type 1 unless already authorized, and
        // opens the viewer for type 3 when authorized with a contact.
        if (2 != userType) {
            //主动协助查看
            if (content.authorType == "5" && isLook) {
                if (contact == null) {
                    return
                }

                SendMessageUtils.getInstance()?.sendAuthorMsg(
                    targetId, conversationType, "3",
                    getString(R.string.chat_look_author)
                )

                if (!StringUtils.isEmpty(contact?.ys_id)) {
                    val bundle = Bundle()
                    bundle.putString("ys_id", contact?.ys_id)
                    bundle.putString("pwd_user", contact?.userPassword)
                    contact?.let { bundle.putInt("cameraNo", it.cameraNo) }
                    bundle.putString("contactName", contact?.contactName)
                    ActivityUtils.startActivity(bundle, CameraYSConnectActivity::class.java)

                } else {
                    UILuancher.startdCameraConnectActivity(mContext, contact, 2)
                }
            }
        } else {
            if (content.authorType == "1") {
                if (!isAuthor) {
                    UILuancher.startAuthorActivity(mContext, userId)
                }
            } else if (content.authorType == "3") {
                if (!isAuthor) {
                    return
                }
                if (contact == null) {
                    return
                }
                if (!StringUtils.isEmpty(contact?.ys_id)) {
                    val bundle = Bundle()
                    bundle.putString("ys_id", contact?.ys_id)
                    bundle.putString("pwd_user", contact?.userPassword)
                    contact?.let { bundle.putInt("cameraNo", it.cameraNo) }
                    bundle.putString("contactName", contact?.contactName)
                    ActivityUtils.startActivity(bundle, CameraYSConnectActivity::class.java)
                } else {
                    UILuancher.startdCameraConnectActivity(mContext, contact, 2)
                }
            }
        }
    }

    override fun onDestroy() {
        // Timed mode removes this target's GROUP conversation messages. Every mode then cancels
        // any timer, clears the app-wide chat flags and posts events so message lists and tips
        // refresh.
        if (chatType == 103) {
            SendMessageUtils.getInstance()
                ?.removeMessage(Conversation.ConversationType.GROUP, targetId)
        }
        super.onDestroy()
        if (timer != null && timer != null) {
            timer?.cancel()
        }
        setChatFlagNull()
        EventBus.getDefault().post(MessageListEvent())
        EventBus.getDefault().post(MsgTipEvent(1))
    }

    private fun setChatFlagNull() {
        MyApp.getInstance().isDiagnose = false
        MyApp.getInstance().chatUserId = ""
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the first back press is routed to keyDown. keyDown always returns true, so
        // super.onKeyDown is not reached for that press.
        return if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) keyDown() || super.onKeyDown(keyCode, event) else super.onKeyDown(keyCode, event)
    }

    override fun keyDown(): Boolean {
        // Timed sessions go home without finishing, so the activity and its countdown stay alive.
        // Plain chats clear the chat flags and the unread status, then finish.
        if (chatType == 103) {
            UILuancher.startHome(this)
        } else {
            setChatFlagNull()
            //        点击返回清除消息
            SendMessageUtils.getInstance()?.clearMessagesUnreadStatus(targetId, conversationType)
            finish()
        }
        return true
    }

    fun onEvent(event: NotifyMsgEvent?) {

    }

}
