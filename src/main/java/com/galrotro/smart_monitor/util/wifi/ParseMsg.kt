/*
 * Routes text received over the socket to handlers by substring matching. parseMsg tests each
 * message against a fixed chain of markers in order. A heartbeat reply feeds the pulse manager and
 * is then read as JSON for its "op" field. The current-parameter reply is parsed and pushed into
 * ControlManager. Every recognised reply except the heartbeat is posted on the default EventBus as
 * an ApMsgEvent tagged with its ApMsgType. An "op" of SENSOR_ERROR opens WarmTipsActivity,
 * throttled through the time field, and callers reach the class through the lazily created
 * instance.
 */
package com.galrotro.smart_monitor.util.wifi

import android.content.Intent
import android.os.Bundle

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.galrotro.smart_monitor.event.ApMsgEvent
import com.galrotro.smart_monitor.manager.ControlManager
import com.galrotro.smart_monitor.socket.ApMsgType
import com.galrotro.smart_monitor.socket.SocketJsonUtils
import com.galrotro.smart_monitor.ui.activity.home.WarmTipsActivity
import com.galrotro.smart_monitor.util.DataUtils
import com.galrotro.smart_monitor.util.TextUtils
import com.galrotro.smart_monitor.util.wifi.entity.CommonEntity

import de.greenrobot.event.EventBus

import org.json.JSONException
import org.json.JSONObject

class ParseMsg {

    companion object {
        private var mParseMsg: ParseMsg? = null

        /**
         * Double-checked creation: the outer check skips the lock once the instance exists, and
         * the inner check stops two threads that both saw null from each building one.
         */
        val instance: ParseMsg
            get() {
                if (mParseMsg == null) {
                    synchronized(ParseMsg::class.java) {
                        if (mParseMsg == null) {
                            mParseMsg = ParseMsg()
                        }
                    }
                }
                return mParseMsg!!
            }
    }

    /**
     * Only the first matching branch runs, so the order decides the type of a message that
     * contains several markers, and a message matching none is dropped silently. When heartEntity
     * is null, only its message update is skipped.
     */
    fun parseMsg(data: String, heartEntity: CommonEntity?) {
        // heartbeat_ack is "op", so any text containing "op" lands here before every ack test
        // below. For example, a reply containing both "op" and "getCurParaAck" is treated as a
        // heartbeat.
        if (data.contains(ConstansData.heartbeat_ack)) {
            // With no socket manager or pulse manager, the pulse is not fed, but the op parsing
            // below still runs.
            val pulseManager = TCPsocket.instance.getSocketManager()?.pulseManager
            if (pulseManager != null) {
                heartEntity?.setMsg(SocketJsonUtils.getHeart())
                pulseManager.feed()
            }
            parseOp(data)
        } else if (data.contains("getCurParaAck")) {
            // The converted result, not the raw data, goes both to ControlManager and into the
            // posted event.
            val apPara = SocketJsonUtils.setCurPara(data)
            ControlManager.getmInstance().updateList(apPara)
            sendAction(ApMsgType.CurPara, apPara)
        } else if (data.contains(ApMsgType.SwitchStateAck.getName())) {
            sendAction(ApMsgType.SwitchStateAck, data)
        } else if (data.contains(ApMsgType.SwitchTypeAck.getName())) {
            sendAction(ApMsgType.SwitchTypeAck, data)
        } else if (data.contains(ApMsgType.SwitchTempAck.getName())) {
            sendAction(ApMsgType.SwitchTempAck, data)
        } else if (data.contains(ApMsgType.SwitchHumiAck.getName())) {
            sendAction(ApMsgType.SwitchHumiAck, data)
        } else if (data.contains(ApMsgType.CurTimerAck.getName())) {
            sendAction(ApMsgType.CurTimerAck, data)
        } else if (data.contains(ApMsgType.SetSwitchTimerAck.getName())) {
            sendAction(ApMsgType.SetSwitchTimerAck, data)
        } else if (data.contains(ApMsgType.SetSwitchTimerControyAck.getName())) {
            sendAction(ApMsgType.SetSwitchTimerControyAck, data)
        } else if (data.contains(ApMsgType.GetCurTempAck.getName())) {
            sendAction(ApMsgType.GetCurTempAck, data)
        } else if (data.contains(ApMsgType.GetCurHumiAck.getName())) {
            sendAction(ApMsgType.GetCurHumiAck, data)
        } else if (data.contains(ApMsgType.SafeTempAck.getName())) {
            sendAction(ApMsgType.SafeTempAck, data)
        } else if (data.contains(ApMsgType.StaPwdAck.getName())) {
            sendAction(ApMsgType.StaPwdAck, data)
        } else if (data.contains(ApMsgType.ApPwdAck.getName())) {
            sendAction(ApMsgType.ApPwdAck, data)
        } else if (data.contains(ApMsgType.DefaultParaAck.getName())) {
            sendAction(ApMsgType.DefaultParaAck, data)
        } else if (data.contains(ApMsgType.GetCurTimerControl.getName())) {
            sendAction(ApMsgType.GetCurTimerControl, data)
        } else if (data.contains(ApMsgType.GetCurTimerOnoff.getName())) {
            sendAction(ApMsgType.GetCurTimerOnoff, data)
        } else if (data.contains(ApMsgType.SetSwitchSensor.getName())) {
            sendAction(ApMsgType.SetSwitchSensor, data)
        } else if (data.contains(ApMsgType.SetLocalAddrOtaAck.getName())) {
            sendAction(ApMsgType.SetLocalAddrOtaAck, data)
        } else if (data.contains(ApMsgType.GetServerIpAck.getName())) {
            sendAction(ApMsgType.GetServerIpAck, data)
        }

    }

    /**
     * Timestamp of the last sensor-error alert, compared with DataUtils.getDate(); it starts at 0.
     */
    private var time: Long = 0
    private val TAG = "ParseMsg"

    /**
     * Subscribers on the default EventBus tell replies apart by the ApMsgType carried in the
     * event.
     */
    private fun sendAction(type: ApMsgType, backMsg: String) {
        EventBus.getDefault().post(ApMsgEvent(type, backMsg))
    }

    /**
     * Returns null for empty text or text that is not valid JSON; a parse error is printed and
     * swallowed.
     */
    private fun parseJson(backMsg: String?): JSONObject? {
        if (TextUtils.isEmpty(backMsg)) return null
        var jsonObject: JSONObject? = null
        try {
            jsonObject = JSONObject(backMsg)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return jsonObject
    }

    private fun parseOp(backMsg: String?) {
        val jsonObject = parseJson(backMsg)
        if (jsonObject != null) {
            val value = jsonObject.optString("op")
            // optString gives an empty string when "op" is absent, so such messages stop here;
            // "HB" and unknown values fall through to empty branches.
            if (TextUtils.isEmpty(value)) return
            when (value) {
                "HB" -> {
                }
                "SENSOR_ERROR" -> {
                    // 传感器异常提示最多每30秒弹出一次
                    val nowTime = DataUtils.getDate()
                    // With time at 100000, an error at 120000 is dropped because the gap is 20000,
                    // and one at 130000 shows and moves time to 130000.
                    if (nowTime - time >= 30000) {
                        time = nowTime
                        startWarm(backMsg)
                    }
                }
                else -> {
                }
            }
        }
    }


    private fun startWarm(backMsg: String?) {
        val intent = Intent(Utils.getApp(), WarmTipsActivity::class.java)
        // The launch uses the application context, which has no task of its own, so the activity
        // needs a new task; the raw message travels under the key "msg".
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val bundle = Bundle()
        bundle.putString("msg", backMsg)
        intent.putExtras(bundle)
        ActivityUtils.startActivity(intent)
    }
}
