/*
 * Keeps one TCP client connection to a fixed device using OkSocket, with its own framing,
 * heartbeat and retry handling. initTCPsocket sets the options and registers an adapter whose
 * callbacks drive the rest. A successful connect sets apMode in MyApp, sends a parameter request
 * and starts the heartbeat. A failure or disconnect either schedules reconnection or leaves AP
 * mode through isGoInAP. Incoming frames are decoded to text and passed on the UI thread to
 * ParseMsg, together with the shared heartEntity.
 */
package com.galrotro.smart_monitor.util.wifi

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.galrotro.smart_monitor.socket.SocketJsonUtils
import com.galrotro.smart_monitor.ui.MyApp
import com.galrotro.smart_monitor.util.RxTimerUtil
import com.galrotro.smart_monitor.util.startApMode
import com.galrotro.smart_monitor.util.wifi.entity.CommonEntity
import com.xuhao.didi.core.iocore.interfaces.IPulseSendable
import com.xuhao.didi.core.iocore.interfaces.ISendable
import com.xuhao.didi.core.pojo.OriginalData
import com.xuhao.didi.core.protocol.IReaderProtocol
import com.xuhao.didi.core.utils.SLog
import com.xuhao.didi.socket.client.sdk.OkSocket
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager
import com.xuhao.didi.socket.client.sdk.client.connection.NoneReconnect
import java.nio.ByteOrder
import java.nio.charset.Charset

class TCPsocket {

    private val TAG = "TCPsocket"
    /**
     * Cleared on every successful connection; nothing else in this class reads or writes it.
     */
    var msgCach = HashMap<String, Int>()

    companion object {
        // Process-wide singleton; the SYNCHRONIZED lazy creates only one instance even when
        // several threads touch it first at the same time.
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            TCPsocket()
        }
    }

    private var socketActionAdapter: SocketActionAdapter? = null

    private var manager: IConnectionManager? = null

    /**
     * Heartbeat packet rebuilt on each successful connection and also passed to ParseMsg with
     * every received message.
     */
    private var heartEntity: CommonEntity? = null
    fun initTCPsocket() {

        manager = OkSocket.open(ConnectionInfo("192.168.43.1", 9999))
        var options = manager?.option//获得参配类对象
        OkSocketOptions.setIsDebug(false)
        SLog.setIsDebug(false)
        var builder = OkSocketOptions.Builder(options)
        builder.setConnectionHolden(false)//连接保持
        // With NoneReconnect the library does not retry on its own, so retries come only from
        // reconnection(), called in the failure and disconnect callbacks.
        builder.setReconnectionManager(NoneReconnect())//重连
        builder.setConnectTimeoutSecond(30);//连接超时时间
        builder.setWritePackageBytes(1460);//每次写入数据的最大包长度
        builder.setReadPackageBytes(1460);//每次读取数据的最大包长度
        //心跳包频率
        builder.setPulseFrequency(5000L);
        //允许心跳失败几次
        builder.setPulseFeedLoseTimes(5);
        //设置帧头协议
        builder.setReaderProtocol(object : IReaderProtocol {
            override fun getHeaderLength(): Int {
                return 4
            }

            // The 4-byte header holds the body length as decimal text, not binary, so byteOrder is
            // unused. For example, header "0012" gives 12 and the method returns 16, so 4 bytes
            // beyond the stated length are read as body.
            override fun getBodyLength(header: ByteArray, byteOrder: ByteOrder): Int {

                val headerStr=String(header)
                LogUtils.e("getBodyLength","header=="+headerStr)

                var i=headerStr.toInt()
                LogUtils.e("getBodyLength","i=="+i)
                return i + 4
            }
        })
        manager?.option(builder.build())
        socketActionAdapter = object : SocketActionAdapter() {

            // apMode is set to true here so that a later failure or disconnect lets isGoInAP
            // switch it back. The heartbeat starts only when the manager has a pulse manager.
            override fun onSocketConnectionSuccess(info: ConnectionInfo?, action: String?) {
                MyApp.getInstance().apMode=true
                msgCach.clear()
                sendPostMsg()
                MyApp.getInstance().setNeedApTip(true)
                startApMode()
                manager?.run {
                    if(getPulseManager()==null){
                        return
                    }
                    heartEntity= CommonEntity(SocketJsonUtils.getHeart())
                    getPulseManager().setPulseSendable(heartEntity).pulse()
                }

            }

            override fun onSocketConnectionFailed(
                info: ConnectionInfo?,
                action: String?, e: Exception?
            ) {
                if (e != null) {
                    LogUtils.e(TAG, "错误111e：" + e?.message)
                    e?.message?.run {
                        // A message naming the server address or a socket timeout is treated as
                        // retryable; any other error leaves AP mode instead of retrying.
                        if(e?.message!!.contains("192.168.43.1") || e?.message!!.contains("SocketTimeout")){
                            reconnection()
                        }else{
                            isGoInAP()
                        }
                    }
                }
            }

            override fun onSocketDisconnection(
                info: ConnectionInfo?,
                action: String?,
                e: Exception?
            ) {
                LogUtils.e(TAG, "错误222e：" + e?.message)
                // Runs on every disconnect, clean or not, so AP mode is left before any retry.
                // Only a disconnect with an exception triggers reconnection.
                isGoInAP()
                if (e != null) {
                    reconnection()
                    LogUtils.e("异常断开(Disconnected with exception):" + e.message)
                } else {
                    LogUtils.e("正常断开(Disconnect Manually)")
                }
            }

            override fun onSocketReadResponse(
                info: ConnectionInfo?,
                action: String?,
                data: OriginalData?
            ) {
                // The body is decoded as UTF-8 and every "PPCW" occurrence is removed before
                // parsing, which is posted to the UI thread.
                val str = String(data!!.bodyBytes, Charset.forName("utf-8"))
                LogUtils.e(TAG, "返回的数据str==" + str)
                val head = String(data.headBytes, Charset.forName("utf-8"))
                LogUtils.e(TAG, "返回的数据head==" + head)
                val replace=str.replace("PPCW","")
                LogUtils.e(TAG, "返回的数据replace==" + replace)
                ThreadUtils.runOnUiThread {
                    ParseMsg.instance?.parseMsg(replace, heartEntity)
                }
            }

            override fun onSocketWriteResponse(
                info: ConnectionInfo?,
                action: String?,
                data: ISendable?
            ) {
                val str = String(data!!.parse(), Charset.forName("utf-8"))
                LogUtils.e("WriteResponse------str==" + str)
            }

            override fun onPulseSend(info: ConnectionInfo?, data: IPulseSendable?) {
                val str = String(data!!.parse(), Charset.forName("utf-8"))
                LogUtils.e("onPulseSend------str==" + str)
            }
        }
        manager?.registerReceiver(socketActionAdapter)
        if (manager?.isConnect == false) {
            manager?.connect()
        }

    }

    private fun reconnection() {
        // After a short RxTimerUtil delay, this rebuilds everything through initTCPsocket if no
        // manager exists. Otherwise it only reconnects the existing manager when that manager is
        // not connected.
        RxTimerUtil.timer(100,object :RxTimerUtil.IRxNext{
            override fun doNext(l: Long) {
                if (manager == null) {
                    initTCPsocket()
                } else {
                    if (manager?.isConnect == false) {
                        manager?.connect()
                    }
                }
            }
        })

    }
    /**
     * Returns null until initTCPsocket has run.
     */
    fun getSocketManager():IConnectionManager  ?
    {
        return manager
    }
    /**
     * Sent right after each successful connection; does nothing when manager is null.
     */
    private fun sendPostMsg(){
        manager?.run {
            send(CommonEntity(SocketJsonUtils.getCurPara()))
        }
    }
    private fun isGoInAP(){
        // Acts only while apMode is true, so repeated failure and disconnect callbacks clear it
        // and set the tip once. startApMode runs only while the app is in the foreground.
        if(MyApp.getInstance().apMode) {
            MyApp.getInstance().apMode = false
            MyApp.getInstance().setNeedApTip(true)
            if(AppUtils.isAppForeground()){
                startApMode()
            }
        }
    }


}
