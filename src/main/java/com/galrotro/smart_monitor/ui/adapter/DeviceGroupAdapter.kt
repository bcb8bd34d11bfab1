/*
 * Shows a list of device groups, each row holding its own nested list: climbing-shield alarm hosts
 * (type 1), cameras (type 2) and heating pads (type 3). convert picks the row type, sets the
 * header text and builds or reuses the matching inner adapter. It also wires that adapter's child
 * clicks to password checks, shared preferences writes and activity launches. Camera rows fill the
 * shared FList contact store from the row's equipment list. A broadcast receiver, registered on
 * the first camera bind and removed in onDestroy, pushes FList changes back into the single camera
 * adapter.
 */
package com.galrotro.smart_monitor.ui.adapter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.UILuancher
import com.galrotro.smart_monitor.bean.Equipmentlist
import com.galrotro.smart_monitor.bean.Row
import com.galrotro.smart_monitor.ui.activity.my.AlertInfoActivity
import com.galrotro.smart_monitor.ui.new_device.DeviceNewFragment
import com.galrotro.smart_monitor.ui.new_device.activity.HeatingPadControlActivity
import com.galrotro.smart_monitor.ui.widget.MyNoPaddingTextView
import com.galrotro.smart_monitor.util.CheckPasswordListener
import com.galrotro.smart_monitor.util.PublicMethod
import com.galrotro.smart_monitor.util.SPUtils
import com.galrotro.smart_monitor.util.getString
import com.landalia.data.Contact
import com.landalia.global.FList
import com.landalia.global.NpcCommon
import com.p2p.core.P2PHandler
import kotlinx.android.synthetic.main.fragment_device_new_item2.view.*
import kotlinx.android.synthetic.main.fragment_device_new_item3.view.*
import kotlinx.android.synthetic.main.fragment_device_new_item4.view.*

class DeviceGroupAdapter(mDatas: MutableList<Row>?) : BaseMultiItemQuickAdapter<Row, BaseViewHolder>(mDatas) {

    private val TAG = "DeviceGroupAdapter"
    // Created on the first camera-row bind and reused after that, so every camera row shares one
    // adapter and its data.
    private var cameraDeviceAdapter: CameraDeviceAdapter? = null
    private lateinit var deviceNewFragment: DeviceNewFragment
    // Ensures regFilter runs only on the first camera-row bind, so the receiver is registered once
    // per adapter.
    private var isFrist = true
    // When false, camera rows reattach the existing adapter without rebuilding FList from the
    // row's equipment list; set through setTag.
    private var tag = true

    // The numbers here are the item-type keys that convert switches on; a row's type must match
    // one of them to get a layout.
    init {
        addItemType(1, R.layout.fragment_device_new_item2) //爬界报警主机
        addItemType(2, R.layout.fragment_device_new_item3) //摄像头
        addItemType(3, R.layout.fragment_device_new_item4) //控温毯
    }


    override fun convert(helper: BaseViewHolder, item: Row?) {
        // With recycling disabled and a pool limit of 0 for this view type, finished holders are
        // never reused, so each bind inflates fresh views and attaches a new inner adapter.
        helper.setIsRecyclable(false)
        recyclerView.recycledViewPool.setMaxRecycledViews(helper.itemViewType, 0)
        if (item == null) return
        when (helper.itemViewType) {
            1 //爬界报警主机
            -> {
                // The identificaton value chooses the header text: 6, 3 and 1 map to the six-,
                // three- and one-hole labels, and any other value, such as 2, shows the
                // unknown-device text.
                helper.itemView.fragment_device_new_item2_name.text =
                        when (item.identificaton) {
                            6 -> getString(R.string.climbing_shield_six_holes)
                            3 -> getString(R.string.climbing_shield_three_holes)
                            1 -> getString(R.string.climbing_shield_one_hole)
                            else -> getString(R.string.unknown_device)
                        }
                // A missing RecyclerView makes each init method do nothing; a null equipment list
                // is passed through to the inner adapter.
                initAlarmHostAdapter(helper.itemView.item2_rv, item.equipmentlist)
            }
            2 //摄像头
            -> {
                helper.itemView.fragment_device_new_item3_name.text = getString(R.string.camera)
                initCameraAdapter(helper.itemView.item3_rv, item.equipmentlist)
            }
            3 //控温毯
            -> {
                helper.itemView.fragment_device_new_item4_name.text = getString(R.string.heating_pad_control)
                initHeatingPadAdapter(helper.itemView.item4_rv, item.equipmentlist)
            }
        }


    }

    /**
     * 爬界报警主机
     */
    private fun initAlarmHostAdapter(item2_rv: RecyclerView?, equipmentlist: MutableList<Equipmentlist>?) {
        if (item2_rv != null) {
            // The alarm-host list gets a new layout manager and a new adapter on every bind;
            // nothing is kept in this class between binds.
            item2_rv.layoutManager = LinearLayoutManager(mContext)

            val alarmHostAdapter = AlarmHostAdapter(equipmentlist)

            alarmHostAdapter.bindToRecyclerView(item2_rv)
            item2_rv.adapter = alarmHostAdapter
            alarmHostAdapter.onItemClickListener =
                    object : BaseQuickAdapter.OnItemClickListener {
                        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                        }
                    }




            // Only child views inside an inner item react to taps; the whole-item click listener
            // above is left empty.
            alarmHostAdapter.onItemChildClickListener =
                    object : BaseQuickAdapter.OnItemChildClickListener {
                        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                            // A safe cast, so a position whose item is not an Equipmentlist is
                            // ignored.
                            val item = adapter.getItem(position) as? Equipmentlist
                            item?.run {
                                // Stores the tapped device's id and password before dispatching,
                                // so any screen opened below reads the device that was tapped
                                // last.
                                SPUtils.put(mContext, "EquipmentId", equipmentId)
                                SPUtils.put(mContext, "equipment_pwd", pwd)

                                when (view.id) {

                                    R.id.imageView35A,
                                    R.id.fragment_device_new_item2_tv_humA -> { //A点湿度
                                        // Each sensor tap stores its own code first: A humidity
                                        // "3", B humidity "4", A temperature "1", B temperature
                                        // "2". The icon and the value text share a branch, so
                                        // tapping either has the same effect.
                                        SPUtils.put(mContext, "sensor_a_humid_code", "3")
                                        // The moisture screen opens only from OnPasswordRight. The
                                        // reading passed to it is the text currently shown in that
                                        // row, not a value taken from the Equipmentlist.
                                        PublicMethod.checkCotrolPanelPwd(mContext,


                                                object : CheckPasswordListener {
                                                    override fun OnPasswordRight() {

                                                        UILuancher.startMoistMeterActivity(

                                                                mContext,
                                                                "A",
                                                                (adapter.getViewByPosition(position, R.id.fragment_device_new_item2_tv_humA) as TextView).text.toString()
                                                        )
                                                    }

                                                })


                                    }

                                    R.id.imageView35B,
                                    R.id.fragment_device_new_item2_tv_humB -> {//B点湿度
                                        SPUtils.put(mContext, "sensor_b_humid_code", "4")
                                        PublicMethod.checkCotrolPanelPwd(mContext,


                                                object : CheckPasswordListener {
                                                    override fun OnPasswordRight() {

                                                        UILuancher.startMoistMeterActivity(
                                                                mContext,
                                                                "B",
                                                                (adapter.getViewByPosition(position, R.id.fragment_device_new_item2_tv_humB) as TextView).text.toString()
                                                        )
                                                    }

                                                })


                                    }

                                    R.id.imageView34A,
                                    R.id.fragment_device_new_item2_tv_temA -> { //A点气温
                                        SPUtils.put(mContext, "sensor_a_temp_code", "1")

                                        PublicMethod.checkCotrolPanelPwd(mContext,


                                                object : CheckPasswordListener {
                                                    override fun OnPasswordRight() {

                                                        // The temperature argument joins the reading text
                                                        // with the text of the next view with no separator;
                                                        // for example, "25" followed by "°C" becomes "25°C".
                                                        UILuancher.startThermometerActivity(
                                                                mContext,
                                                                "A",
                                                                (adapter.getViewByPosition(position, R.id.fragment_device_new_item2_tv_temA) as TextView).text.toString() + (adapter.getViewByPosition(position, R.id.textView66) as TextView).text.toString()
                                                        )
                                                    }

                                                })

                                    }
                                    R.id.imageView34B,
                                    R.id.fragment_device_new_item2_tv_temB -> { //B点气温
                                        SPUtils.put(mContext, "sensor_b_temp_code", "2")

                                        PublicMethod.checkCotrolPanelPwd(mContext,


                                                object : CheckPasswordListener {
                                                    override fun OnPasswordRight() {

                                                        UILuancher.startThermometerActivity(
                                                                mContext,
                                                                "B",
                                                                (adapter.getViewByPosition(position, R.id.fragment_device_new_item2_tv_temB) as TextView).text.toString() + (adapter.getViewByPosition(position, R.id.textView68) as TextView).text.toString()
                                                        )
                                                    }

                                                })

                                    }
                                    // Opens the control panel with "00" directly, with no password
                                    // check, unlike the sensor branches.
                                    R.id.imageView1 -> { //控制面板
                                        SPUtils.put(mContext, "EquipmentId", equipmentId)
                                        SPUtils.put(mContext, "equipment_pwd", pwd)
                                        UILuancher.startControlPanelActivity(mContext, "00")

                                    }

                                    R.id.item2_img -> {
                                        // The bundle is a shared field, created lazily on first
                                        // use and reused by every launch in this adapter.
                                        if (bundle == null) {
                                            bundle = Bundle()
                                        }
                                        bundle?.run {
                                            // Clearing first removes extras left by an earlier
                                            // launch, such as the heating-pad ssid or sceneId, so
                                            // AlertInfoActivity gets only equipmentId.
                                            clear()
                                            putString("equipmentId", equipmentId)
                                            ActivityUtils.startActivity(bundle, AlertInfoActivity::class.java)
                                        }
                                    }

                                    else -> {

                                    }

                                }
                            }

                        }
                    }

        }
    }

    // Read by the heating-pad settings tap to choose between the default-scene text and the
    // device's own scene name; set through setIsDefaultSceneId.
    private var isDefaultSceneId = false
    /**
     * 控温毯
     */
    private fun initHeatingPadAdapter(item4_rv: RecyclerView?, equipmentlist: MutableList<Equipmentlist>?) {
        if (item4_rv != null) {

            item4_rv.layoutManager = LinearLayoutManager(mContext)
            // Like the alarm hosts, the heating-pad list gets a new adapter on every bind.
            val heatingPadAdapter = HeatingPadAdapter(equipmentlist)

            heatingPadAdapter.bindToRecyclerView(item4_rv)
            item4_rv.adapter = heatingPadAdapter
            heatingPadAdapter.onItemClickListener =
                    object : BaseQuickAdapter.OnItemClickListener {
                        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

                        }
                    }
            heatingPadAdapter.onItemChildClickListener =
                    object : BaseQuickAdapter.OnItemChildClickListener {

                        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                            val item = adapter.getItem(position) as? Equipmentlist
                            item?.apply {
                                // Same as for alarm hosts: the tapped device's id and password are
                                // stored before any branch runs.
                                SPUtils.put(mContext, "EquipmentId", equipmentId)
                                SPUtils.put(mContext, "equipment_pwd", pwd)

                                when (view.id) {

                                    R.id.imageViewA -> { //A点气温
                                        SPUtils.put(mContext, "sensor_a_temp_code", "1")
                                        // The A-temperature tap reads views by the same ids as the
                                        // alarm-host layout, casting the reading to
                                        // MyNoPaddingTextView. The trailing true is the extra flag
                                        // passed only from heating-pad rows.
                                        PublicMethod.checkCotrolPanelPwd(mContext,


                                                object : CheckPasswordListener {
                                                    override fun OnPasswordRight() {

                                                        UILuancher.startThermometerActivity(
                                                                mContext,
                                                                "A",
                                                                (adapter.getViewByPosition(position, R.id.fragment_device_new_item2_tv_temA) as MyNoPaddingTextView).text.toString() + (adapter.getViewByPosition(position, R.id.textView66) as TextView).text.toString(),
                                                                true
                                                        )
                                                    }

                                                })


                                    }

                                    R.id.imageViewB -> {//控温毯设置
                                        // Opens settings with no password check. A null sceneId is
                                        // passed as 0, and the scene name is swapped for the
                                        // default-scene string when isDefaultSceneId is true.
                                        UILuancher.startControlPanelSettingActivity(mContext, true, SSID, false, 1, sceneId ?: 0, if (isDefaultSceneId) getString(R.string.input_device_default_scene) else sceneName, "3", "1")

                                    }

                                    R.id.imageView1 -> { //控温毯主页
                                        // Builds the extras for the heating-pad home screen: ssid,
                                        // equipmentId, an optional temperature, an optional
                                        // sceneId and sceneName.
                                        if (bundle == null) {
                                            bundle = Bundle()
                                        }
                                        bundle?.run {
                                            clear()
                                            putString("ssid", SSID)
                                            putString("equipmentId", equipmentId)
                                            if (!tempHumi.isNullOrEmpty()) {
                                                // The "temperature" extra takes the temperature field
                                                // of the first tempHumi entry, and is omitted when
                                                // the list is null or empty.
                                                putString("temperature", tempHumi!![0]?.temperature)
                                            }
                                            // sceneId is put only when non-null, so the receiving
                                            // screen gets no sceneId key rather than a
                                            // placeholder.
                                            sceneId?.run {
                                                putInt("sceneId", this)
                                            }
                                            putString("sceneName", sceneName)


                                            ActivityUtils.startActivity(bundle, HeatingPadControlActivity::class.java)
                                        }

                                    }

                                    R.id.item2_img -> {
                                        if (bundle == null) {
                                            bundle = Bundle()
                                        }
                                        bundle?.run {
                                            clear()
                                            putString("equipmentId", equipmentId)
                                            ActivityUtils.startActivity(bundle, AlertInfoActivity::class.java)
                                        }
                                    }

                                    else -> {

                                    }

                                }
                            }

                        }
                    }


        }
    }

    /**
     * 直播设备
     * [item3_rv]
     */
    private fun initCameraAdapter(item3_rv: RecyclerView?, equipmentlist: MutableList<Equipmentlist>?) {
        if (item3_rv != null) {

            // Registration waits for the first camera row, so an adapter that never shows a camera
            // never registers the receiver.
            if (isFrist) {
                regFilter()
                isFrist = false
            }
            // This runs only once. The adapter starts from FList's current list and keeps the
            // first bind's equipment list and view, and deviceNewFragment must already be set
            // through setDeviceNewFragment. Otherwise the lateinit read throws
            // UninitializedPropertyAccessException.
            if (cameraDeviceAdapter == null) {

                val list = FList.getInstance().list()

                cameraDeviceAdapter = CameraDeviceAdapter(list, this, equipmentlist)

                cameraDeviceAdapter?.bindToRecyclerView(item3_rv)
                cameraDeviceAdapter?.setdDeviceNewFragment(deviceNewFragment)
            }
            // The shared adapter is set again on whichever RecyclerView the current bind supplies.
            item3_rv.layoutManager = LinearLayoutManager(mContext)
            item3_rv.adapter = cameraDeviceAdapter

            // Reloading clears and refills FList. The adapter's list is updated later, when the
            // GET_FRIENDS_STATE broadcast arrives.
            if (tag) {
                loadCameraData(equipmentlist)
            }
        }
    }

    // Reacts to FList-related broadcasts by updating the one shared camera adapter, or by starting
    // a password check.
    var mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            LogUtils.e(TAG, "mReceiver收到广播==" + intent.action)

            // Sent after online states are queried. The loop only logs each contact; the adapter
            // then takes the whole FList list as its new data.
            if (intent.action == "com.yoosee.GET_FRIENDS_STATE") {

                val fList = FList.getInstance()

                val size = fList.size()

                for (i in 0 until size) {
                    LogUtils.e("查询后的contactId==" + fList[i].contactId)
                    LogUtils.e("查询后的onLineState==" + fList[i].onLineState)
                }
                // Set before replaceData so the camera adapter knows the refresh came from this
                // broadcast.
                cameraDeviceAdapter?.setIsJWnotify(true)
                LogUtils.e(TAG, "fList.size()===" + fList.size())
                LogUtils.e(TAG, "cameraDeviceAdapter===" + cameraDeviceAdapter.toString())
                cameraDeviceAdapter?.replaceData(fList.list())

                LogUtils.e(TAG, "cameraDeviceAdapter=size==" + cameraDeviceAdapter?.data?.size)
            }

            // Only clears the contact's click flag; the state extra is read and defaults to -1
            // when absent.
            if (intent.action == "com.yoosee.RET_GET_REMOTE_DEFENCE") {
                val state = intent.getIntExtra("state", -1)
                val contactId = intent.getStringExtra("contactId")
                val contact = FList.getInstance().isContact(contactId)

                // isContact may return null for an unknown id, so the == true comparison skips
                // both null and false.
                if (contact?.isClickGetDefenceState == true) {

                    FList.getInstance().setIsClickGetDefenceState(contactId, false)
                }
            }

            if (intent.action == "com.yoosee.ENTER_DEVICE_SETTING") {
                // A hard cast, so an intent without a Contact extra throws here.
                val contact = intent.getSerializableExtra("contact") as Contact
                contact.run {

                    P2PHandler.getInstance().checkPassword(contactId, contactPassword, 0)
                }
            }
        }

    }

    // Registers mReceiver with one filter for all the listed actions. It must run at most once
    // before onDestroy, which guards it through isFrist.
    fun regFilter() {
        val filter = IntentFilter()
        filter.addAction("com.yoosee.refresh.contants")
        filter.addAction("com.yoosee.GET_FRIENDS_STATE")
        filter.addAction("com.yoosee.LOCAL_DEVICE_SEARCH_END")
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        filter.addAction("com.yoosee.RET_GET_REMOTE_DEFENCE")
        filter.addAction("com.yoosee.SETTING_WIFI_SUCCESS")
        filter.addAction("com.yoosee.ADD_CONTACT_SUCCESS")
        filter.addAction("com.yoosee.ACK_RET_CHECK_PASSWORD")
        // RECEIVER_NOT_EXPORTED stops other apps from sending these actions to mReceiver.
        mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
    }

    /**
     * 清空后重新载入摄像头设备
     */
    private fun loadCameraData(equipmentlist: MutableList<Equipmentlist>?) {
        // A null equipment list leaves FList untouched; an empty one still clears its cameras.
        equipmentlist?.let { data ->
            try {

                // Any exception while clearing is printed and ignored, so loading continues into
                // whatever FList still holds.
                if (FList.getInstance().size() > 0) {
                    FList.getInstance().deleteAllCamera()
                }
            } catch (e: Exception) {


                e.printStackTrace()

            }
            var fList = FList.getInstance()

            // Null entries are skipped. Each remaining entry becomes one Contact, inserted and
            // merged with the local device list one at a time.
            for (bean in data) {
                bean?.let {
                    val h_type = it.cameraType

                    val contact = Contact()
                    contact.equipmentId = it.equipmentId
                    // Any cameraType other than 101, including null, uses SSID as contactId. Type
                    // 101 uses the fixed contactId "1" and puts SSID in ys_id instead.
                    if (h_type == null || h_type != 101) {

                        contact.contactId = it.SSID
                        // In this branch pwd goes to pwd_user and password to userPassword. The
                        // 101 branch swaps these two, while userPassword goes to pwd_user2 in
                        // both.
                        contact.pwd_user = it.pwd
                        contact.userPassword = it.password
                        contact.pwd_user2 = it.userPassword
                        contact.contactPassword = P2PHandler.getInstance().EntryPassword("123")
                    } else {

                        contact.contactId = "1"
                        contact.ys_id = it.SSID
                        contact.pwd_user = it.password
                        contact.pwd_user2 = it.userPassword
                        contact.userPassword = it.pwd
                        contact.hashID = it.hashID
                    }
                    // Fields set the same way for both camera kinds: contactType 3, no unread
                    // messages, and the equipment name as the display name.
                    contact.contactType = 3
                    contact.activeUser = NpcCommon.mThreeNum
                    contact.messageCount = 0
                    contact.contactName = it.equipmentName

                    fList.insert(contact)
                    fList.updateLocalDeviceWithLocalFriends()

                }
            }
            // Called once after all inserts, so a single online-state query covers the whole list.
            // Its result comes back as GET_FRIENDS_STATE.
            fList.updateOnlineState()

            LogUtils.e(TAG, "fList.size()===" + fList.size())
        }
    }

    // Unregisters mReceiver. It must follow a registration, meaning at least one camera row was
    // bound, since unregisterReceiver throws IllegalArgumentException for a receiver that is not
    // registered.
    fun onDestroy() {
        if (mReceiver == null) return
        mContext?.unregisterReceiver(mReceiver)
    }

    // Must be called before the first camera row binds, because initCameraAdapter passes this
    // lateinit field to the camera adapter.
    fun setDeviceNewFragment(deviceNewFragment: DeviceNewFragment) {
        this.deviceNewFragment = deviceNewFragment
    }

    // Passing false stops later camera binds from rebuilding FList.
    fun setTag(tag: Boolean) {
        this.tag = tag
    }

    fun setIsDefaultSceneId(isDefaultSceneId: Boolean) {
        this.isDefaultSceneId = isDefaultSceneId
    }

    // The one Bundle shared by every click branch that launches an activity. Each branch clears it
    // before filling it.
    internal var bundle: Bundle? = null
}
