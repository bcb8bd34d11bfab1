/*
 * Drives a heating-pad control panel screen that works either through the cloud over HTTP or, in
 * AP mode, directly with the device over a TCP socket. A refresh (on start, on resume, on
 * pull-down or on a NewDeviceSettingRefreshEvent) runs getData, which in cloud mode chains
 * queryControlPanel into get_temperature_rule and getVersionDatas, and in AP mode sends three
 * socket queries whose replies come back through onEvent. Both paths fill newDeviceSettingBean
 * with temperature rules and timing entries, and sortBeans merges the enabled ones into listBeans
 * for the adapter. The header shows the current temperature and an on/off switch mirrored by
 * isOpenClose, and a floating button opens a menu that launches the add-rule and add-timer
 * screens.
 */
package com.galrotro.smart_monitor.ui.new_device.activity

import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.UILuancher
import com.galrotro.smart_monitor.bean.GetTemperatureRuleJSONBean
import com.galrotro.smart_monitor.bean.NewDeviceSettingBean
import com.galrotro.smart_monitor.bean.NewDeviceSettingSortBean
import com.galrotro.smart_monitor.bean.TimingListJSONBean
import com.galrotro.smart_monitor.event.ApMsgEvent
import com.galrotro.smart_monitor.event.ControlPanelInfo
import com.galrotro.smart_monitor.event.NewDeviceSettingRefreshEvent
import com.galrotro.smart_monitor.http.CallHttpManager
import com.galrotro.smart_monitor.http.RequestListener
import com.galrotro.smart_monitor.manager.AccountManager
import com.galrotro.smart_monitor.manager.ControlManager
import com.galrotro.smart_monitor.socket.ApMsgType
import com.galrotro.smart_monitor.socket.SocketJsonUtils
import com.galrotro.smart_monitor.ui.MyApp
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity
import com.galrotro.smart_monitor.ui.adapter.NewDeviceSettingAdapter
import com.galrotro.smart_monitor.util.AppUtils
import com.galrotro.smart_monitor.util.CheckPasswordListener
import com.galrotro.smart_monitor.util.PublicMethod
import com.galrotro.smart_monitor.util.RecycleViewDivider
import com.galrotro.smart_monitor.util.SPUtils
import com.galrotro.smart_monitor.util.TextUtils
import com.galrotro.smart_monitor.util.ToastUtil
import com.galrotro.smart_monitor.util.clickDelay
import com.galrotro.smart_monitor.util.div
import com.galrotro.smart_monitor.util.wifi.TCPsocket
import com.galrotro.smart_monitor.util.wifi.entity.CommonEntity
import com.hss01248.dialog.StyledDialog
import com.hss01248.dialog.interfaces.MyDialogListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import java.util.ArrayList
import java.util.Collections
import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_heating_pad_control.*
import kotlinx.android.synthetic.main.activity_heating_pad_control_headview.view.*

import org.json.JSONException
import org.json.JSONObject

/**
 * @Description : 保温控制面板界面
 */
class HeatingPadControlActivity : BaseActivity(), BaseQuickAdapter.OnItemChildClickListener {

    /**
     * ssid, sceneId and sceneName start from the intent extras and are overwritten by
     * queryControlPanel in cloud mode; they are then forwarded to the settings screen and the
     * add/edit screens.
     */
    var ssid: String? = null
    var sceneId: Int = 0
    var sceneName: String? = null

    /**头部视图*/
    lateinit var headView: View
    lateinit var mAdapter: NewDeviceSettingAdapter
    /**
     * Flipped locally only after the server (setWarning) or the device (SwitchStateAck code 0)
     * confirms the change; otherwise it is read from the cloud row statu or from the AP relay
     * state, where "1" means on.
     */
    var isOpenClose = true          //开关状态，默认为开
    private var equipmentId: String? = null
    /**
     * Never reassigned in this class, so the delete dialog always uses the temperature wording and
     * "1" is always passed to the temperature editor.
     */
    private var sensor_class: String = "1"      //传感器种类，默认为温度
    /**
     * Stays 0 here and reaches the editors and parse_T_H_Datas as the string "0".
     */
    private var category = 0
    private var temperature: String? = null

    /**是否有新版本*/
    private var is_update_tag = false

    /**
     * Null until the first cloud rule response or the first AP GetCurTimerControl reply; the
     * add-menu items refuse to open an editor while it is null or its list is empty.
     */
    private var newDeviceSettingBean: NewDeviceSettingBean? = null
    //排序后的温湿度和定时集合
    private val listBeans = ArrayList<NewDeviceSettingSortBean>()
    /**
     * True while the add menu is expanded; only openView and closeView change it, so the floating
     * button acts as a toggle.
     */
    private var isAdd = false
    /**
     * Never reassigned, so every AP query and every editor receives relay 0.
     */
    private var relayId = 0
    /**
     * Tap counter for the title; taps closer together than interval add to it, and sendMessages
     * reads it once a burst ends and then resets it.
     */
    private var change_count = 1
    /**
     * "0" until queryControlPanel reads it from the first row; setWarning and get_temperature_rule
     * send it, so a switch toggle before the first load sends "0".
     */
    private var apertureId = "0"
    private var apertureAttr = "1"
    /**
     * Created lazily on the first title tap; it turns the Timer thread callback into a call to
     * sendMessages on the thread that created it.
     */
    private var handler: Handler? = null
    private var old_time: Long = 0
    private val interval: Long = 800
    private var delayTimer: Timer? = null
    /**
     * Only the latest task is ever scheduled: delay() cancels the previous one, so only the final
     * tap of a burst leads to sendMessages.
     */
    private var task: TimerTask? = null

    /**
     * Order matters here: initRecylerView must run before initListener because initListener
     * attaches listeners to headView and mAdapter, which are lateinit and would throw if still
     * unset.
     */
    override fun initView() {
        setTitleAndRightImage(getString(R.string.heating_pad_control), R.drawable.conyrol_panel_r, true)
        ssid = intent.getStringExtra("ssid")
        equipmentId = intent.getStringExtra("equipmentId")
        temperature = intent.getStringExtra("temperature")
        sceneId = intent.getIntExtra("sceneId", -1)//未传入时默认为-1
        sceneName = intent.getStringExtra("sceneName")
        initRecylerView()
        initListener()
        // autoRefresh fires the refresh listener that initListener registered, which calls
        // getData; onResume triggers it a second time when the screen first opens.
        mSwipeRefreshLayout.autoRefresh()
        // In cloud mode the header is filled at once from the temperature extra; in AP mode it is
        // filled later, when a GetCurTempAck reply sets temperature and calls setHeaderDatas.
        if (!isApMode(false)) {
            /**只有非ap模式时才设置头部数据*/
            setHeaderDatas()
        } else {
            /**AP模式时隐藏返回按钮*/
            btn_back.visibility = View.GONE
        }
    }

    /**
     * AP模式下拦截按键事件
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // In AP mode every key, back included, is consumed, so together with the hidden back
        // button the user cannot leave this screen by those means.
        if (isApMode(false)) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /******
     * 界面恢复时刷新数据
     */
    override fun onResume() {
        super.onResume()
        // Reloading on every resume makes changes saved on the add/edit screens show up on return.
        mSwipeRefreshLayout.autoRefresh()
    }

    override fun onDestroy() {
        // Cancels the pending tap timer and any queued handler message so sendMessages cannot open
        // a dialog after the activity is gone.
        delayTimer?.cancel()
        handler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /****
     * 设置头部视图的数据
     */
    private fun setHeaderDatas() {
        // The stored unit preference is compared as a string; "2" selects Fahrenheit and anything
        // else, including the default "1", selects Celsius.
        val isFahrenheit = "2" == SPUtils.get(mContext, "temperature_unit", "1")
        val s = if (isFahrenheit) {
            //华氏度
            "℉"
        } else {
            //摄氏度
            "℃"
        }
        val mTv_remark = headView.findViewById<TextView>(R.id.tv_remark)
        // A null temperature falls back to "0" before div is applied; the literal "--" skips
        // conversion entirely and is shown with the unit sign appended, e.g. "--℃".
        mTv_remark.text =
                if (isFahrenheit && temperature != "--")
                //华氏度转换并且当前温度字段不为 --
                    AppUtils.centigrade2Fahrenheit2((temperature ?: "0").div("10", 1).toString()) + s
                else if (temperature != "--")
                //摄氏度转换
                    (temperature ?: "0").div("10", 1).toString() + s
                else
                    temperature + s
        // The switch icon is redrawn here as well, so each header refresh in AP mode also re-syncs
        // it with isOpenClose.
        setOpenClose()
    }

    /****
     * 初始化recycleview
     */
    private fun initRecylerView() {
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView.addItemDecoration(
                RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL,
                        ConvertUtils.dp2px(1f), ConvertUtils.dp2px(13f),
                        ConvertUtils.dp2px(13f),
                        resources.getColor(R.color.base_color))
        )
        // Starts with no data; sortBeans later replaces the whole list through setNewData.
        mAdapter = NewDeviceSettingAdapter(R.layout.new_device_setting_item, null)
        mRecyclerView.adapter = mAdapter
        /**添加头部view*/
        addHeaderView()
    }

    /**添加头部view*/
    private fun addHeaderView() {
        // Inflated without a parent and handed to the adapter as a header, so it scrolls with the
        // list; initListener finds its children through this reference.
        headView = LayoutInflater.from(mContext).inflate(R.layout.activity_heating_pad_control_headview, null)
        mAdapter.addHeaderView(headView)
    }

    /****
     * 初始化监听
     */
    private fun initListener() {
        // Only pull-to-refresh is used; there is no paging.
        mSwipeRefreshLayout.setEnableLoadMore(false)
        mSwipeRefreshLayout.setOnRefreshListener { getData() }

        /***********************AP模式下连续点击标题弹出切换心跳服务器的输入框******************************/
        tv_title.setOnClickListener {
            // Title taps are counted only in AP mode, where the server-switch dialog is reachable.
            if (MyApp.getInstance().apMode) {
                changeAppUrl()  //连续点击设置服务器标题
            }
        }
        /******右侧设置点击**********/
        btn_right_image.setOnClickListener {
            // is_update_tag lets the settings screen know whether setDatas found a newer version.
            UILuancher.startControlPanelSettingActivity(mContext, true, ssid, is_update_tag, 1, sceneId, sceneName, "3", "1")
        }
        // Child clicks on list rows (edit and delete areas) are routed to onItemChildClick.
        mAdapter.setOnItemChildClickListener(this)
        /********************
         * 智能控制面板头部温湿度点击事件
         */
        headView.llyt_marker.clickDelay {
            // In AP mode the thermometer screen opens straight away; in cloud mode it opens only
            // after the control-panel password check succeeds.
            if (isApMode(false)) {
                /**Ap模式*/
                UILuancher.startThermometerActivity(mContext, "A", headView.tv_remark.text.toString(), true)
            } else {
                /**非ap模式*/
                SPUtils.put(mContext, "sensor_a_temp_code", "1")
                PublicMethod.checkCotrolPanelPwd(mContext, object : CheckPasswordListener {
                    override fun OnPasswordRight() {
                        /**开始进入界面*/
                        UILuancher.startThermometerActivity(mContext, "A", headView.tv_remark.text.toString(), true)
                    }
                })
            }
        }
        /**打开关闭点击*/
        headView.llyt_select_type.clickDelay {
            if (isApMode(false)) {
                /**Ap模式*/
                showProgressDialog()
                // Sends the opposite of the current state (0 when on, 1 when off); the icon
                // changes only when SwitchStateAck returns code 0.
                sendMessage(SocketJsonUtils.getSwitchState("", 0, if (isOpenClose) 0 else 1))
            } else {
                /**非Ap模式*/
                PublicMethod.checkCotrolPanelPwd(mContext, object : CheckPasswordListener {
                    override fun OnPasswordRight() {
                        // "0" turns the panel off when it is on, "1" turns it on; setWarning's
                        // success callback then inverts isOpenClose to match.
                        setWarning(if (isOpenClose) "0" else "1")
                    }
                })
            }
        }
        /********点击"+"号******/
        mfloatingAction.clickDelay {
            if (isAdd) {
                // The menu is closed again before any editor opens, as the add handlers below
                // show.
                closeView()
            } else {
                openView()
            }
        }
        /********阴影区域点击*******/
        dialog_bg.clickDelay { closeView() }
        /********空点击事件***********/
        textView24.clickDelay { }
        /********添加温湿度任务*******/
        add_device_temp_CL.clickDelay {
            closeView()
            // The temperature editor needs the rule list loaded; with no bean or an empty list
            // only a toast is shown.
            if (newDeviceSettingBean == null || newDeviceSettingBean?.getGetTemperatureRuleJSON()!!.size <= 0) {
                ToastUtil.showShort(mContext, getString(R.string.PDGJ0712))
            } else {
                UILuancher.startAddTemperatureActivity(mContext, sensor_class, apertureId, category.toString(), ssid, relayId, newDeviceSettingBean, null, equipmentId, apertureAttr)
            }
        }
        /****添加定时任务*******/
        add_device_time_CL.clickDelay {
            closeView()
            // Same guard as above, but on the timing list.
            if (newDeviceSettingBean == null || newDeviceSettingBean?.getTimingListJSON()!!.size <= 0)
                ToastUtil.showShort(mContext, getString(R.string.PDGJ0712))
            else
                UILuancher.startAddTimeActivity(mContext, apertureId, ssid, relayId, newDeviceSettingBean, null)
        }
    }

    /**根据模式获取数据*/
    private fun getData() {
        if (isApMode(false)) {
            sendApDatas()   //Ap模式下
        } else {
            // Without an equipment id there is nothing to ask the cloud for, so the refresh ends
            // at once and the adapter's data list is cleared.
            if (!TextUtils.isEmpty(equipmentId)) {
                queryControlPanel()
            } else {
                mSwipeRefreshLayout.finishRefresh()
                mAdapter.getData().clear()
            }
        }
    }

    /**ap获取询问发送命令*/
    private fun sendApDatas() {
        // Runs on a worker thread because of the sleeps; the 200 ms gaps space out three requests,
        // and nothing is sent if no socket manager exists.
        Thread(Runnable {
            val mSocketManager = TCPsocket.instance.getSocketManager()
            if (mSocketManager != null) {
                try {
                    Thread.sleep(200)
                    mSocketManager.send(CommonEntity(SocketJsonUtils.getCurTemp(0)))    //获取ap当前温湿度
                    Thread.sleep(200)
                    mSocketManager.send(CommonEntity(SocketJsonUtils.getCurPara()))     //获取参数信息
                    Thread.sleep(200)
                    // The GetCurTimerControl reply in onEvent sends the follow-up timing query, so
                    // the list is rebuilt only after both replies arrive.
                    mSocketManager.send(CommonEntity(SocketJsonUtils.getCurTimerControl(relayId)))     //获取温湿度控制
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        }).start()
    }

    /**从服务器获取控制面板数据*/
    private fun queryControlPanel() {
        try {
            /**第一步：组装json数据*/
            val equipment_aperture = JSONObject()
            // Body sent: {"equipment_aperture": {userId, accessToken, equipmentId, language}},
            // with language defaulting to "ZH".
            equipment_aperture.put("userId", AccountManager.getInstance().userId)
            equipment_aperture.put("accessToken", AccountManager.getInstance().token)
            equipment_aperture.put("equipmentId", equipmentId)
            equipment_aperture.put("language", SPUtils.get(mContext, "language_code", "ZH").toString())
            val jsonObject = JSONObject()
            jsonObject.put("equipment_aperture", equipment_aperture)
            /**第二步：做请求的处理*/
            CallHttpManager.initInstance(mContext).postData(mContext, "equipment_aperture", jsonObject.toString(), object : RequestListener {
                override fun onComplete(result: JSONObject) {
                    // UI and field updates are moved onto the main thread because the callback
                    // thread is not guaranteed here.
                    runOnUiThread {
                        try {
                            /**获取场景Id*/
                            sceneId = result.optInt("sceneId")
                            /**场景名称的处理*/
                            val sceneType = result.optString("sceneType")
                            // sceneType "1" shows the localized default-scene name instead of the
                            // name from the server.
                            sceneName = if ("1" == sceneType) {
                                getString(R.string.input_device_default_scene)
                            } else {
                                result.optString("sceneName")
                            }
                            /**获取当前的SSID*/
                            ssid = result.optString("ssid")

                            val rows = result.optJSONArray("rows")
                            // Only the first row is used; with no rows the refresh ends and the
                            // previous list is kept.
                            if (rows != null && rows.length() > 0) {
                                //获取控制面板对象
                                val controlPanelInfo = JSON.parseObject(rows.getJSONObject(0).toString(), ControlPanelInfo::class.java)
                                apertureId = controlPanelInfo.apertureId
                                isOpenClose = "1" == controlPanelInfo.statu          //是否开启
                                setOpenClose()
                                /**根据不同的id获取不同的温度规则*/
                                get_temperature_rule()
                            } else {
                                mSwipeRefreshLayout.finishRefresh()
                            }
                            // getString throws if "var" is missing, landing in the catch below,
                            // after the rule request has already been started; the stored value is
                            // what getVersionDatas and setDatas compare.
                            SPUtils.put(mContext, "PPCW_WLV", result.getString("var"))//记录当前主板返回的版本号
                            getVersionDatas()
                        } catch (e: JSONException) {
                            // Any JSON error in this block ends in the same generic toast and a
                            // finished refresh.
                            ToastUtil.showShort(mContext, getString(R.string.PDGJ0712))
                            mSwipeRefreshLayout.finishRefresh()
                        }
                    }
                }

                override fun onFailure(result: String?) {
                    runOnUiThread {
                        // Failure just clears the progress dialog and spinner; the old list and
                        // header stay as they were.
                        dismissProgressDialog()
                        mSwipeRefreshLayout.finishRefresh()
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            runOnUiThread {
                dismissProgressDialog()
                mSwipeRefreshLayout.finishRefresh()
            }
        }
    }

    /***
     * 是否开启控制面板
     *
     * @param warningStatu 开关状态
     */
    fun setWarning(warningStatu: String) {
        try {
            // Body sent: {"setWarning": {userId, accessToken, equipmentId, apertureId,
            // warningStatu}}.
            showProgressDialog()
            /**第一步：组装json数据*/
            val setWarning = JSONObject()
            setWarning.put("userId", AccountManager.getInstance().userId)
            setWarning.put("accessToken", AccountManager.getInstance().token)
            setWarning.put("equipmentId", equipmentId)
            setWarning.put("apertureId", apertureId)
            setWarning.put("warningStatu", warningStatu)
            val jsonObject = JSONObject()
            jsonObject.put("setWarning", setWarning)
            /**第二步：做请求的处理*/
            CallHttpManager.initInstance(mContext).postData(mContext, "setWarning", jsonObject.toString(), object : RequestListener {
                override fun onComplete(result: JSONObject) {
                    runOnUiThread {
                        dismissProgressDialog()
                        // Inverting is correct because warningStatu was chosen from isOpenClose at
                        // click time, so success means the opposite state now holds.
                        isOpenClose = !isOpenClose
                        setOpenClose()
                    }
                }

                override fun onFailure(result: String?) {
                    runOnUiThread {
                        dismissProgressDialog()
                        // Errors arrive as a raw string; only when rsp_code is "0" is a message
                        // shown, otherwise the failure stays silent.
                        if (result != null) {
                            try {
                                val jsonObject = JSONObject(result)
                                val obj = jsonObject.getJSONObject("setWarning")
                                val rspCode = obj.getString("rsp_code")
                                if ("0" == rspCode) {
                                    // The key checks look at the whole raw string, and a missing
                                    // key falls back to "0"; e.g. err_msg "4" gives the PDGJ0398
                                    // toast, while a missing err_msg becomes "0" and reaches the
                                    // else branch with other_errors.
                                    val err_msg = if (result.contains("err_msg")) obj.getString("err_msg") else "0"  //错误码
                                    val err_code = if (result.contains("err_code")) obj.getString("err_code") else "0"  //错误码
                                    // err_code "2047" takes precedence over err_msg and shows the
                                    // same toast as a failed load.
                                    if ("2047" == err_code) {
                                        ToastUtil.showShort(mContext, getString(R.string.PDGJ0712))
                                    } else {
                                        when (err_msg.toInt()) {
                                            2 -> {
                                                ToastUtil.showShort(mContext, R.string.other_errors)
                                            }
                                            3 -> {
                                                ToastUtil.showShort(mContext, getString(R.string.switch_tips))
                                            }
                                            4 -> {
                                                ToastUtil.showShort(mContext, getString(R.string.PDGJ0398))
                                            }
                                            5 -> {
                                                ToastUtil.showShort(mContext, R.string.other_errors)
                                            }
                                            6, 7, 10, 11 -> ToastUtil.showShort(mContext, R.string.PDGJ0710)
                                            8 -> {
                                                ToastUtil.showShort(mContext, R.string.PDHT9013)
                                            }
                                            9 -> {
                                                ToastUtil.showShort(mContext, R.string.PDHT9014)
                                            }
                                            else -> {
                                                //其余的也统一显示其他错误
                                                ToastUtil.showShort(mContext, R.string.other_errors)
                                            }
                                        }
                                    }
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            runOnUiThread { dismissProgressDialog() }
        }
    }

    private fun changeAppUrl() {
        if (handler == null) {
            // The no-argument Handler binds to the looper of the thread that creates it; here that
            // is the UI thread, so sendMessages and its dialogs run there.
            handler = object : Handler() {
                override fun handleMessage(msg: Message) {
                    /**连续点击之后弹出输入框判断*/
                    sendMessages()
                    super.handleMessage(msg)
                }
            }
        }
        val currentTime = System.currentTimeMillis()
        // Example: five taps 300 ms apart give change_count 5; a pause over 800 ms before the next
        // tap restarts it at 1.
        if (currentTime - old_time <= interval) {//点击时间间隔不超过800ms计数累加
            change_count++
        } else {//点击时间间隔大于800ms，重置计数
            change_count = 1
        }
        // Rescheduling on every tap means sendMessages fires once, 800 ms after the last tap of a
        // burst.
        delay()
        old_time = currentTime
    }

    /**
     * 连续点击之后执行的判断
     */
    private fun sendMessages() {
        LogUtils.e(TAG, "连续点击了：" + change_count)
        // Only exactly 5 or 6 taps open a dialog; 4 or 7 taps do nothing except reset the counter.
        if (change_count == 5) { //连续点击5次
            StyledDialog.buildNormalInput("切换测试心跳服务器", "请输入切换密码", null,
                    getString(R.string.confirm), getString(R.string.cancel),
                    object : MyDialogListener() {
                        override fun onInputValid(input1: CharSequence, input2: CharSequence, editText1: EditText, editText2: EditText): Boolean {
                            // Returning false keeps the dialog open so the user can retry after a
                            // wrong entry.
                            if ("YOUR_SWITCH_PASSWORD" != input1.toString()) {
                                ToastUtil.showShort(mContext, "请输入正确的切换密码！")
                                return false
                            }
                            // Sends a setTestMode command with the host and port given here over
                            // the AP socket, then closes the dialog.
                            sendMessage(SocketJsonUtils.setTestMode("192.168.0.196", 9823))
                            StyledDialog.dismiss()
                            return super.onInputValid(input1, input2, editText1, editText2)
                        }

                        override fun onFirst() {

                        }

                        override fun onSecond() {

                        }
                    })
                    .setMsgColor(R.color.color_5C5C5C).setInputSize(15).setMsgSize(15)
                    .setTitleColor(R.color.color_E26523).setTitleSize(17).setBtnSize(13)
                    .setBtnColor(R.color.color_412210, R.color.color_412210, 0).show()
        } else if (change_count == 6) { //连续点击6次
            StyledDialog.buildNormalInput("切换正式心跳服务器", "请输入切换密码", null,
                    getString(R.string.confirm), getString(R.string.cancel),
                    object : MyDialogListener() {
                        override fun onInputValid(input1: CharSequence, input2: CharSequence, editText1: EditText, editText2: EditText): Boolean {
                            if ("YOUR_SWITCH_PASSWORD" != input1.toString()) {
                                ToastUtil.showShort(mContext, "请输入正确的切换密码！")
                                return false
                            }
                            // The six-tap dialog sends the same command with a different host and
                            // the same port.
                            sendMessage(SocketJsonUtils.setTestMode("203.0.113.10", 9823))
                            StyledDialog.dismiss()
                            return super.onInputValid(input1, input2, editText1, editText2)
                        }

                        override fun onFirst() {

                        }

                        override fun onSecond() {

                        }
                    })
                    .setMsgColor(R.color.color_5C5C5C).setInputSize(15).setMsgSize(15)
                    .setTitleColor(R.color.color_E26523).setTitleSize(17).setBtnSize(13)
                    .setBtnColor(R.color.color_412210, R.color.color_412210, 0).show()
        }
        if (delayTimer != null) {
            delayTimer!!.cancel()
        }
        // Resetting here lets the next burst start cleanly even if it begins within 800 ms of this
        // one.
        change_count = 0    //无论完成什么需要判断完就置0
    }

    private fun delay() {
        // Cancelling the old task keeps an earlier burst's timer from also reaching the handler.
        if (task != null) {
            if (task != null) {
                task!!.cancel()
            }
        }
        task = object : TimerTask() {
            override fun run() {
                val message = Message()
                if (handler != null) {
                    handler!!.sendMessage(message)
                }
            }

        }
        delayTimer?.cancel()
        // A new Timer is created each time because a cancelled java.util.Timer rejects further
        // schedule calls.
        delayTimer = Timer()
        if (delayTimer != null) {
            // The task runs on the Timer's own thread and only posts a Message, leaving the UI
            // work to the handler.
            delayTimer!!.schedule(task, interval)
        }
    }

    /*****
     *请求最新的版本信息
     */
    fun getVersionDatas() {
        try {
            val version = JSONObject()
            // Reads the board version saved by queryControlPanel; an empty value is replaced by a
            // fixed default string before sending.
            var pp_version = SPUtils.get(mContext, "PPCW_WLV", "") as String
            /**如果记录的版本号为空，使用8个8作为版本号*/
            pp_version = if (android.text.TextUtils.isEmpty(pp_version)) "88888888" else pp_version
            version.put("version", pp_version)
            version.put("language", SPUtils.get(mContext, "language_code", "ZH"))
            val jsonObject = JSONObject()
            jsonObject.put("getVersionInfo", version)
            // Body sent: {"getVersionInfo": {version, language}}; the reply's "version" is passed
            // to setDatas, and the progress dialog is dismissed on every path.
            CallHttpManager.initInstance(mContext).postData(mContext, "getVersionInfo", jsonObject.toString(), object : RequestListener {
                override fun onComplete(result: JSONObject) {
                    runOnUiThread {
                        dismissProgressDialog()
                        try {
                            val new_version = result.getString("version")
                            setDatas(new_version)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun onFailure(result: String?) {
                    runOnUiThread {
                        dismissProgressDialog()
                    }
                }
            })
        } catch (e: Exception) {
            dismissProgressDialog()
            e.printStackTrace()
        }
    }

    /**
     * 对是否有新版本进行判断
     *
     * @param newEdition 当前最新版本号
     */
    fun setDatas(newEdition: String) {
        // Compares the board version stored in preferences against the latest one; is_update_tag
        // and the red dot on the settings icon follow the result of chackDatas.
        val oldEdition = SPUtils.get(mContext, "PPCW_WLV", "") as String
        try {
            val new_version = AppUtils.analyzeData(newEdition)
            val old_version = AppUtils.analyzeData(oldEdition)
            if (AppUtils.chackDatas(old_version, new_version)) {
                is_update_tag = true
                //表示有新版本
                iv_right_redDot.visibility = View.VISIBLE
            } else {
                iv_right_redDot.visibility = View.GONE
                is_update_tag = false
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "Exception==" + e.message)
            is_update_tag = true
            iv_right_redDot.visibility = View.VISIBLE
        }
    }

    /**
     * 设置开关显示
     */
    fun setOpenClose() {
        // Only the header icon changes; the actual state lives in isOpenClose.
        headView.tv_select_type.setImageResource(if (isOpenClose) R.drawable.open else R.drawable.close_setting)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_heating_pad_control
    }

    /**
     * 从云端获取控制面板温度规则
     */
    fun get_temperature_rule() {
        try {
            //第一步：组装json数据
            val params = JSONObject()
            // Body sent: {"get_temperature_rule": {apertureId, userId, accessToken}}.
            params.put("apertureId", apertureId)
            params.put("userId", AccountManager.getInstance().userId)
            params.put("accessToken", AccountManager.getInstance().token)
            val jsonObject = JSONObject()
            jsonObject.put("get_temperature_rule", params)
            CallHttpManager.initInstance(mContext).postData(mContext, "get_temperature_rule", jsonObject.toString(), object : RequestListener {
                override fun onComplete(result: JSONObject) {
                    runOnUiThread {
                        if (mSwipeRefreshLayout != null)
                            this@HeatingPadControlActivity.mSwipeRefreshLayout.finishRefresh()
                        // The whole response is parsed into NewDeviceSettingBean, replacing any
                        // earlier bean; a null result leaves the current list untouched.
                        newDeviceSettingBean = JSON.parseObject(result.toString(), NewDeviceSettingBean::class.java)
                        /**增加空判断处理**/
                        if (newDeviceSettingBean == null) {
                            return@runOnUiThread
                        }
                        sortBeans()
                    }
                }

                override fun onFailure(result: String?) {
                    runOnUiThread {
                        if (mSwipeRefreshLayout != null)
                            this@HeatingPadControlActivity.mSwipeRefreshLayout.finishRefresh()
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            runOnUiThread {
                if (mSwipeRefreshLayout != null)
                    this@HeatingPadControlActivity.mSwipeRefreshLayout.finishRefresh()
                // Errors while building the request end the refresh and show the
                // connection-failure toast.
                ToastUtil.showShort(mContext, getString(R.string.internet_connect_fail))
            }
        }
    }

    /***
     * 根据温湿度时间进行一次比较进行排序展示
     */
    fun sortBeans() {
        // Merges enabled temperature rules (en == 1, tagged true) and enabled timers (enable == 1,
        // tagged false, zero thresholds) into one list; e.g. rules [en 1, en 0] plus timers
        // [enable 1] give two rows. Both lists must be present, since the !! throws if either is
        // null.
        listBeans.clear()
        /**处理温度数据*/
        for (getTemperatureRuleJSONBean in newDeviceSettingBean?.getGetTemperatureRuleJSON()!!) {
            if (getTemperatureRuleJSONBean.en == 1) {
                listBeans.add(NewDeviceSettingSortBean(true, getTemperatureRuleJSONBean.timerS, getTemperatureRuleJSONBean.timerE, getTemperatureRuleJSONBean.ton,
                        getTemperatureRuleJSONBean.toff, getTemperatureRuleJSONBean.hon, getTemperatureRuleJSONBean.hoff))
            }
        }
        /**处理时间数据*/
        for (timingListJSONBean in newDeviceSettingBean?.getTimingListJSON()!!) {
            if (timingListJSONBean.enable == 1) {
                listBeans.add(NewDeviceSettingSortBean(false, timingListJSONBean.timerStart, timingListJSONBean.timerEnd, 0, 0, 0, 0))
            }
        }
        // Ordering comes from NewDeviceSettingSortBean's own compareTo, applied across both kinds
        // of row.
        Collections.sort(listBeans)
        LogUtils.e(TAG, "定时--获取到的listBeans==" + listBeans.toString())
        mAdapter.setNewData(listBeans)
    }

    /**
     * 展开添加菜单
     */
    private fun openView() {
        // Rotates 0 → -155 → -135 degrees over 500 ms for a small overshoot, shows the backdrop
        // and greys the button; closeView plays the reverse with a 20-degree overshoot.
        ObjectAnimator.ofFloat(mfloatingAction, "rotation", 0f, -155f, -135f).setDuration(500).start()
        dialog_bg.setVisibility(View.VISIBLE)
        mfloatingAction.setBackgroundTintList(getColorStateListTest(R.color.color_DBDBDB))
        isAdd = true
    }

    /**
     * 收起添加菜单
     */
    private fun closeView() {
        ObjectAnimator.ofFloat(mfloatingAction, "rotation", -135f, 20f, 0f).setDuration(500).start()
        dialog_bg.setVisibility(View.GONE)
        mfloatingAction.setBackgroundTintList(getColorStateListTest(R.color.theme_color))
        isAdd = false
    }

    //生成各状态下颜色相同的ColorStateList
    private fun getColorStateListTest(colorId: Int): ColorStateList? {
        // The enabled and not-enabled entries between them match every state, so all four colors
        // being equal makes the tint constant whatever the button's state.
        val states = arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_pressed))
        val colors = intArrayOf(ContextCompat.getColor(mContext, colorId), ContextCompat.getColor(mContext, colorId), ContextCompat.getColor(mContext, colorId), ContextCompat.getColor(mContext, colorId))
        return ColorStateList(states, colors)
    }

    /**
     * Null messages and a missing socket manager are both ignored silently; the send happens on
     * the caller's thread.
     */
    private fun sendMessage(msg: String?) {
        if (msg == null) {
            return
        }
        val mSocketManager = TCPsocket.instance.getSocketManager()
        if (mSocketManager != null) {
            mSocketManager.send(CommonEntity(msg))
        }
    }

    /****
     *Ap接受返回
     *
     * @param event
     */
    fun onEvent(event: ApMsgEvent?) {
        // The progress dialog is dismissed for every event, even a null or empty one, before
        // dispatching on the message type.
        dismissProgressDialog()
        if (event == null) {
            return
        }
        val msg = event.msg
        if (TextUtils.isEmpty(msg)) {
            return
        }
        when (event.type) {
            ApMsgType.GetCurTempAck -> {
                // A null parse result ends handling; otherwise the reply's seq entry is removed
                // from TCPsocket's msgCach before the header is redrawn.
                val jsonObject = SocketJsonUtils.setCurTemp(msg) ?: return
                val json = jsonObject.optJSONObject("getCurTempAck")
                if (json != null) {
                    temperature = json.optString("temp")
                }
                val seq = jsonObject.optString("seq")
                TCPsocket.instance.msgCach.remove(seq)
                runOnUiThread { setHeaderDatas() }
            }
            ApMsgType.CurPara -> runOnUiThread {
                this@HeatingPadControlActivity.findViewById<SmartRefreshLayout>(R.id.mSwipeRefreshLayout).finishRefresh()
                // The switch state is read from ControlManager's first entry rather than from msg,
                // so this relies on that list already holding current data.
                val controlPanelInfos = ControlManager.getmInstance().list
                if (controlPanelInfos != null && controlPanelInfos.size > 0) {
                    isOpenClose = "1" == controlPanelInfos[0].relayStae//是否开启
                    setOpenClose()
                }
            }
            ApMsgType.SwitchStateAck -> {
                val code = SocketJsonUtils.setSwitchState(msg)
                runOnUiThread {
                    dismissProgressDialog()
                    // Code 0 is the only success; the other codes map to the same messages as
                    // setWarning's err_msg handling.
                    if (0 == code) {
                        //操作成功
                        isOpenClose = !isOpenClose
                        setOpenClose()
                    } else if (code == 3) {
                        //功能需在环控模式下使用
                        ToastUtil.showShort(mContext, getString(R.string.switch_tips))
                    } else if (code == 4) {
                        //电机正在运行
                        ToastUtil.showShort(mContext, getString(R.string.PDGJ0398))
                    } else if (code == 8) {
                        //ip申请失败，请重新申请
                        ToastUtil.showShort(mContext, R.string.PDHT9013)
                    } else if (code == 9) {
                        //网络未连接
                        ToastUtil.showShort(mContext, R.string.PDHT9014)
                    } else if (code == 6 || code == 7 || code == 10 || code == 11) {
                        //协议版本不兼容
                        ToastUtil.showShort(mContext, R.string.PDGJ0710)
                    } else {
                        ToastUtil.showShort(mContext, R.string.other_errors)
                    }
                }
            }
            ApMsgType.DefaultParaAck -> {
                //AP模式下重置
                runOnUiThread {
                    dismissProgressDialog()
                    val flag = SocketJsonUtils.setDefaultPara(msg)
                    //恢复出厂设置
                    ToastUtil.showShort(mContext, getString(if (flag) R.string.reset_success_ap else R.string.reset_fail))
                }
            }

            ApMsgType.GetCurTimerControl -> {//获取当前的温湿度控制
                runOnUiThread {
                    this@HeatingPadControlActivity.mSwipeRefreshLayout?.finishRefresh()
                }
                // A fresh bean replaces the old one on every reply, so stale timing entries are
                // dropped until the GetCurTimerOnoff reply refills them.
                newDeviceSettingBean = NewDeviceSettingBean()
                try {
                    // Rules are read from the "valuse" field under this message type's name; if
                    // parsing fails the timing query is never sent and the list is not rebuilt.
                    val getTemperatureRuleJSONBeans = JSON.parseArray(SocketJsonUtils.getJsonObject(msg).getJSONObject(ApMsgType.GetCurTimerControl.getName()).getString("valuse"), GetTemperatureRuleJSONBean::class.java)
                    LogUtils.e(TAG, "温湿度数据：$getTemperatureRuleJSONBeans")
                    newDeviceSettingBean!!.setGetTemperatureRuleJSON(getTemperatureRuleJSONBeans)
                    sendMessage(SocketJsonUtils.getCurTimerOnoff(relayId))//发送定时控制
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }

            ApMsgType.GetCurTimerOnoff -> {//获取当前的定时控制
                runOnUiThread {
                    this@HeatingPadControlActivity.mSwipeRefreshLayout?.finishRefresh()
                }
                /******增加空处理******/
                if (newDeviceSettingBean == null) {
                    // A timing reply that arrives before any rule reply is ignored, because
                    // sortBeans needs both lists.
                    return
                }
                try {
                    val timingListJSONBeans = JSON.parseArray(SocketJsonUtils.getJsonObject(msg).getJSONObject(ApMsgType.GetCurTimerOnoff.getName()).getString("valuse"), TimingListJSONBean::class.java)
                    newDeviceSettingBean!!.setTimingListJSON(timingListJSONBeans)
                    runOnUiThread {
                        this@HeatingPadControlActivity.mSwipeRefreshLayout?.finishRefresh()
                        if (newDeviceSettingBean == null) {
                            return@runOnUiThread
                        }
                        sortBeans()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            ApMsgType.SetSwitchTimerAck -> {//设置温湿度开关返回
                val setSwitchTimerAck = SocketJsonUtils.getJsonObject(msg).optInt(ApMsgType.SetSwitchTimerAck.getName())
                // Both set acknowledgements only show a result toast; the third argument is 3 here
                // and 1 for the timing acknowledgement below.
                AppUtils.showSetT_H_TimeToast(this, setSwitchTimerAck, 3)
            }

            ApMsgType.SetSwitchTimerControyAck -> {//设置定时控制返回
                val setSwitchTimerAck = SocketJsonUtils.getJsonObject(msg).optInt(ApMsgType.SetSwitchTimerControyAck.getName())
                AppUtils.showSetT_H_TimeToast(this, setSwitchTimerAck, 1)
            }
        }
    }

    fun onEvent(event: NewDeviceSettingRefreshEvent) {
        // An external refresh event reloads through the same mode-dependent path as a pull-down.
        getData()
    }

    /*****
     * 界面的点击事件
     *
     * @param adapter
     * @param view
     * @param position
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val bean = adapter.getItem(position) as NewDeviceSettingSortBean
        when (view.id) {
            // A tap on the row body opens the matching editor with the row's bean, so it edits
            // that entry instead of adding a new one.
            R.id.constraintlayout -> if (bean.isTag_time_or_tem) {
                UILuancher.startAddTemperatureActivity(mContext, sensor_class, apertureId, category.toString(), ssid, relayId, newDeviceSettingBean, bean, equipmentId, apertureAttr)
            } else {
                UILuancher.startAddTimeActivity(mContext, apertureId, ssid, relayId, newDeviceSettingBean, bean)
            }

            R.id.right -> {

                // The confirmation text names temperature or humidity control depending on
                // sensor_class, and uses the timer wording for timing rows.
                StyledDialog.buildIosAlert("", if (bean.isTag_time_or_tem) getString(R.string.is_delectable) + getString(if ("1" == sensor_class) R.string.temperature_control_s else R.string.humidity_control_s) + "?" else getString(R.string.is_delectable_time), object : MyDialogListener() {

                    override fun onFirst() {
                        if (bean.isTag_time_or_tem) {
                            // Builds the delete command for this rule from the current rule list;
                            // the returned string is sent over the socket only in AP mode.
                            val data = AppUtils.parse_T_H_Datas(false, true, this@HeatingPadControlActivity, category.toString(), apertureId, 3, newDeviceSettingBean!!.getGetTemperatureRuleJSON(), bean, "", "", relayId, ssid, 0, 0, 0, 0)
                            if (MyApp.getInstance().apMode) {
                                sendMessage(data)
                            }
                        } else {
                            // Same as above for timers, built from the timing list and the
                            // selected row.
                            val data = AppUtils.parseTimeDatas(true, true, this@HeatingPadControlActivity, apertureId, 3, newDeviceSettingBean!!.getTimingListJSON(), bean, "", "", relayId, ssid)
                            if (MyApp.getInstance().apMode) {
                                sendMessage(data)
                            }
                        }
                    }

                    override fun onSecond() {
                        // Only the second button dismisses explicitly; the first just runs the
                        // delete.
                        StyledDialog.dismiss()
                    }
                }).setBtnText(getString(R.string.yes), getString(R.string.no))
                        .setMsgColor(R.color.color_5C5C5C).setMsgSize(15).setBtnSize(13)
                        .setBtnColor(R.color.color_412210, R.color.color_412210, 0).show()
            }
        }
    }
}
