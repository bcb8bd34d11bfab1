/*
 * Connects the app to the RongCloud IM service with a user token and, once connected, asks the
 * server whether a consultation is in progress. One shared instance comes from getInstance.
 * connect passes each connection outcome to an optional caller callback and logs it; only on
 * success does it set message-display options and call queryIsDiagnose. That query stores the
 * answer through SPUtils and, when a consultation is active, starts the main screen again and
 * opens the chat screen on top of it.
 */
package com.galrotro.smart_monitor.ui.activity.chat

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.galrotro.smart_monitor.AppManager
import com.galrotro.smart_monitor.UILuancher
import com.galrotro.smart_monitor.entity.CheckDiagnoseEntity
import com.galrotro.smart_monitor.http.CallHttpManager
import com.galrotro.smart_monitor.http.JsonUtils
import com.galrotro.smart_monitor.http.RequestListener
import com.galrotro.smart_monitor.ui.MyApp
import com.galrotro.smart_monitor.util.SPUtils
import com.google.gson.Gson
import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient
import org.json.JSONObject

class RongConnect {

    companion object {

        private var instance: RongConnect? = null

        /**
         * Lazily creates the one instance; the second null check inside the lock stops two threads
         * that both saw null from each creating one.
         */
        fun getInstance(): RongConnect? {
            if (instance == null) {
                synchronized(RongConnect::class.java) {
                    if (instance == null) {
                        instance = RongConnect()
                    }
                }
            }
            return instance
        }
    }

    fun connect(token: String?) {
        connect(token, null)
    }

    /**
     * A null or empty token returns at once without calling the callback, so the caller receives
     * no outcome at all.
     */
    fun connect(token: String?, callback: RongIMClient.ConnectCallback?) {
        if (token.isNullOrEmpty()) {
            return
        }
        RongIM.connect(token, object : RongIMClient.ConnectCallback() {
            override fun onTokenIncorrect() {
                // The caller's callback runs before the log line and before any of this listener's
                // own work.
                callback?.apply { onTokenIncorrect() }
                LogUtils.d("融云登录", "--onTokenIncorrect")
            }

            override fun onSuccess(userid: String) {
                callback?.apply { onSuccess(userid) }
                LogUtils.d("融云登录", "--onSuccess" + userid)

                RongIM.getInstance().enableNewComingMessageIcon(true)
                RongIM.getInstance().enableUnreadMessageIcon(true)
                //设置消息体内是否携带用户信息。
                RongIM.getInstance().setMessageAttachedUserInfo(false)
                // The consultation check runs only after a successful connect, never after token
                // or connection errors.
                queryIsDiagnose()
            }

            override fun onError(errorCode: RongIMClient.ErrorCode) {
                callback?.apply { onError(errorCode) }
                LogUtils.d("融云登录", "--onError" + errorCode)
            }
        })
    }

    /**
     * 查询是否有会诊
     */
    fun queryIsDiagnose(){
        CallHttpManager.getInstance(Utils.getApp()).postData(Utils.getApp(),"searchDiagnoseStatu", JsonUtils.parseIsDiagnose(),object : RequestListener {
            override fun onComplete(result: JSONObject?) {
                var diagnose= Gson().fromJson(result.toString(), CheckDiagnoseEntity::class.java)
                // Anything other than a parsed entity with statu 1 stores false and stops, so a
                // true flag left from before is cleared.
                if(diagnose==null || diagnose.statu!=1 ){
                    SPUtils.putIsDiagnose(Utils.getApp(),false)
                    return
                }
                // With statu 1, the shared app flag and the stored flag are both set before any
                // screen is started.
                MyApp.getInstance().goDiagnose = true
                SPUtils.putIsDiagnose(Utils.getApp(),true)
                // The existing main screen is removed and a new one is started first, so the chat
                // screen started below opens on top of it.
                AppManager.getInstance().removeActivity("MainActivity")
                //检测正在就诊中
                UILuancher.startMainActivity(Utils.getApp())

                // Only type 1 passes the pet's id; any other type, for example 2, passes "0".
                var diagnoseTypePetId:String = if (diagnose.type == 1) diagnose.pet.petId else "0"
                UILuancher.startChatActivity(Utils.getApp(), 1, null, 103,
                        "" + diagnose.diagnoseHistId, diagnose.timeRemaining.toLong(), "" + diagnose.feePrice,
                        diagnoseTypePetId, diagnose.diagnoseCount, diagnose.groupId, true, diagnose.equipment,diagnose.type,diagnose.userType)
            }

            // A failed request changes nothing, so the stored flag keeps whatever value it already
            // had.
            override fun onFailure(result: String?) {

            }
        })
    }

}
