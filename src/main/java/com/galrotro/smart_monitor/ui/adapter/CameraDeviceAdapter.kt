/*
 * Binds each camera Contact to a list row, showing its online state and a snapshot, and wires the
 * row's play, playback, settings, edit and delete taps. A row takes its state straight from the
 * Contact when its ys_id is empty or while isJWnotify is set. Any other row starts a background
 * thread that asks EZOpenSDK for device info and a capture, then posts messages 10000 and 10001 to
 * change_handler, which repaints that row's saved view. Click handlers read the row position
 * stored in a view's tag and look the Contact up in FList, not in the adapter's own data.
 * setdDeviceNewFragment must be called before any delete or password request, because those show
 * and dismiss deviceNewFragment's progress dialog.
 */
package com.galrotro.smart_monitor.ui.adapter

import android.Manifest
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.UILuancher
import com.galrotro.smart_monitor.bean.Equipmentlist
import com.galrotro.smart_monitor.entity.CameraPassword
import com.galrotro.smart_monitor.http.CallHttpManager
import com.galrotro.smart_monitor.http.RequestListener
import com.galrotro.smart_monitor.manager.AccountManager
import com.galrotro.smart_monitor.manager.ImageManager
import com.galrotro.smart_monitor.ui.activity.home.CameraYSConnectActivity
import com.galrotro.smart_monitor.ui.activity.home.MainActivity
import com.galrotro.smart_monitor.ui.dialog.DialogListener
import com.galrotro.smart_monitor.ui.dialog.DialogUtils
import com.galrotro.smart_monitor.ui.new_device.DeviceNewFragment
import com.galrotro.smart_monitor.util.AppUtils
import com.galrotro.smart_monitor.util.RxPermissionsUtlis
import com.galrotro.smart_monitor.util.SPUtils
import com.galrotro.smart_monitor.util.TextUtils
import com.galrotro.smart_monitor.util.ToastUtil
import com.galrotro.smart_monitor.util.ViewHolderUtils
import com.galrotro.smart_monitor.util.clickDelay
import com.galrotro.smart_monitor.util.getColors
import com.galrotro.smart_monitor.util.getString
import com.google.gson.Gson
import com.landalia.data.Contact
import com.landalia.global.FList
import com.landalia.global.NpcCommon
import com.landalia.widget.HeaderView
import com.p2p.core.P2PHandler
import com.videogo.exception.BaseException
import com.videogo.openapi.EZOpenSDK
import org.json.JSONObject
import java.io.File

/**
 * mDatas is the row list handed to BaseQuickAdapter. equipmentlist is indexed by the same row
 * position as FList, both for scene lookups and when an entry is removed. deviceGroupAdapter is
 * refreshed only after the last device has been deleted.
 */
class CameraDeviceAdapter(mDatas: MutableList<Contact>?,
                                      var deviceGroupAdapter: DeviceGroupAdapter,
                                      var equipmentlist: MutableList<Equipmentlist>?
):BaseQuickAdapter<Contact, BaseViewHolder>(R.layout.fragment_device_new_item3_item,mDatas) {
    /**
     * Created on the first startGO call and then reused; it is cleared before each launch, so no
     * keys are left over from an earlier camera.
     */
    private var bundle: Bundle? = null
    /**
     * Reading this before setdDeviceNewFragment has run throws
     * UninitializedPropertyAccessException, and getSmartPwd, deleteDevice and deleteDevice2 all
     * read it.
     */
    internal lateinit var deviceNewFragment:DeviceNewFragment
    /**
     * Written by the background query threads. The play path passes contact.cameraNo to startGO,
     * not this field.
     */
    internal var cameraNo = 0
    /**
     * One-shot flag: the first convert that sees it set clears it again.
     */
    private var isJWnotify = false
    internal val TAG = "CameraDeviceAdapter"
    /**
     * Shared by every bind and background thread, so it holds whichever state was written last.
     * Every check in this class treats only 1 as online.
     */
    internal var onLineState = 2

   protected override fun convert(helper: BaseViewHolder, item: Contact?) {
        // Together with the recycled-pool limit of zero for this view type, this keeps rows out of
        // reuse. As a result, the itemView handed to the background thread is not rebound to
        // another Contact while that thread runs.
        helper.setIsRecyclable(false)
        recyclerView.recycledViewPool.setMaxRecycledViews(helper.getItemViewType(),0)
        item?.let {
            helper.itemView.findViewById<TextView>(R.id.textView68).text = item.contactName

            // Example: ys_id "" takes this branch. A non-empty ys_id takes the thread branch,
            // unless isJWnotify was set, in which case this row is painted from the stored state
            // and the flag is cleared.
            if (StringUtils.isEmpty(it.ys_id) || isJWnotify) {
                if (isJWnotify) {
                    isJWnotify = false
                }
                // Example: onLineState 1 gives myplay, online, playback_default, dark text and the
                // first background. Any other value, such as 2, gives the grey variants.
                onLineState = it.onLineState
                LogUtils.e(TAG, "获取camera是否在线=onLineState=" + it.onLineState)
                helper.itemView.findViewById<ImageView>(R.id.imageView36)
                    .setImageResource(if (onLineState == 1) R.drawable.myplay else R.drawable.no_play)
                helper.itemView.findViewById<ImageView>(R.id.imageView39)
                    .setImageResource(if (onLineState == 1) R.drawable.online else R.drawable.offline)
                helper.itemView.findViewById<ImageView>(R.id.imageView38)
                    .setImageResource(if (onLineState == 1) R.drawable.playback_default else R.drawable.no_playback)
                helper.itemView.findViewById<TextView>(R.id.textView69).setTextColor(getColors(if (onLineState == 1) R.color.color_242424 else R.color.color_b1b1b1))
                helper.itemView.findViewById<ConstraintLayout>(R.id.constraintLayout_1)
                    .setBackgroundResource(if (onLineState == 1) R.drawable.color_white_to_gray_left else R.drawable.color_white_to_gray_left_2)
                (helper.itemView.findViewById<HeaderView>(R.id.imageView35)).updateImage(
                    it.contactId,
                    onLineState == 1
                )
            } else {
                val itemView = helper.itemView
                // Each bind of a row with a ys_id starts a new thread. Its results reach the views
                // only through change_handler messages, never by touching the views here.
                object : Thread() {
                    override fun run() {
                        val message = Message()
                        message.what = 10000
                        message.obj = itemView
                        // The position is read when the thread runs, and change_handler passes it
                        // to getItem to find the bean whose state it paints.
                        message.arg1 = helper.adapterPosition
                        // The state is reset to 2 before the query. If getDeviceInfo throws, the
                        // item therefore stays non-online instead of keeping an old value of 1.
                        item.onLineState = 2
                        onLineState = item.onLineState
                        try {
                            val deviceInfo = EZOpenSDK.getInstance().getDeviceInfo(item.ys_id)
                            item.onLineState = deviceInfo.status
                            onLineState = item.onLineState
                            LogUtils.e(TAG, "获取到的在线状态" + item.onLineState)
                            // Only the first camera's number is kept. It goes into the
                            // item's cameraNo, which captureCamera below then reads.
                            val cameraInfo = deviceInfo.cameraInfoList?.firstOrNull()
                            if (cameraInfo != null) {
                                item.cameraNo = cameraInfo.cameraNo
                                cameraNo = item.cameraNo
                            }
                        } catch (e: BaseException) {
                            LogUtils.e("错误码：===" + e.errorInfo.errorCode)
                            LogUtils.e("错误码：===" + e.errorCode)
                            // Either of the two codes, found on either error field, triggers
                            // AppUtils.chackYSaccessToken. Any other code is only logged.
                            if (e.errorCode == 400902 || e.errorCode == 110002 || e.errorInfo.errorCode == 400902 || e.errorInfo.errorCode == 110002) {
                                AppUtils.chackYSaccessToken(mContext)
                            }
                            e.printStackTrace()
                        }

                        // Sent whether or not the query succeeded, so after a failure the row
                        // repaints with state 2.
                        change_handler.sendMessage(message)

                        val snapshotMessage = Message()
                        snapshotMessage.what = 10001
                        snapshotMessage.obj = itemView
                        snapshotMessage.arg1 = helper.adapterPosition
                        var f: String? = null
                        try {
                            // Uses item.cameraNo, which is either the number set just above or
                            // whatever the item already held when cameraInfoList was null or
                            // empty. If captureCamera throws, f stays null.
                            f = EZOpenSDK.getInstance().captureCamera(item.ys_id, item.cameraNo)
                        } catch (e: BaseException) {
                            e.printStackTrace()
                        }

                        // A null or empty ys_url makes the 10001 handler skip loading, so the
                        // snapshot image is left as it was.
                        item.ys_url = f
                        change_handler.sendMessage(snapshotMessage)
                    }
                }.start()
            }
            // The position is stored at bind time; each click handler reads it back from the tag
            // rather than from the holder.
            helper.itemView.findViewById<ImageView>(R.id.imageView36).tag =
                helper.adapterPosition
            // The play tap first asks for storage-write and audio-record permissions. Denial does
            // nothing, and the playback logic runs only once both are granted.
            helper.itemView.findViewById<ImageView>(R.id.imageView36).clickDelay {
                var permissionCallbacks: RxPermissionsUtlis.PermissionCallbacks =
                    object : RxPermissionsUtlis.PermissionCallbacks {

                        override fun onPermissionsGranted() {
                            val pos =
                                helper.itemView.findViewById<ImageView>(R.id.imageView36).tag as Int
                            LogUtils.e(TAG, "pos==" + pos)
                            val contact = FList.getInstance().get(pos)
                            LogUtils.e(TAG, "点击播放时是否在线" + contact.onLineState)
                            // Offline devices ignore the tap. A device with a ys_id needs a
                            // matching password before startGO runs. A device without one goes
                            // through getSmartPwd, which fetches the password and then opens the
                            // connect screen.
                            if (contact.onLineState == 1) {
                                if (!StringUtils.isEmpty(contact.ys_id)) {
                                    if (isOkPassword(contact)) {
                                        startGO(
                                            contact.ys_id,
                                            contact.pwd_user,
                                            contact.cameraNo, contact.contactName
                                        )
                                    }
                                } else {
                                    getSmartPwd(contact)
                                }
                            }
                        }

                        override fun onPermissionsDenied() {

                        }
                    }

                val permissions = arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO
                )

                // The adapter's context is cast to MainActivity, so the adapter must be created
                // with that activity as its context.
                RxPermissionsUtlis(mContext as MainActivity, getString(
                    R.string.permissions6),permissionCallbacks,*permissions
                )
            }
            helper.itemView.findViewById<ConstraintLayout>(R.id.cl_del).tag =
                helper.adapterPosition
            helper.itemView.findViewById<ConstraintLayout>(R.id.cl_del).clickDelay {
                val pos = helper.itemView.findViewById<ConstraintLayout>(R.id.cl_del).tag as Int
                val contact = FList.getInstance().get(pos)
                // The confirm dialog's onComplete chooses the unbind path by ys_id. The ys_id path
                // passes the holder's current position, while the other path passes the tag
                // position.
                DialogUtils.showIsOkDialog(
                    mContext,
                    getString(R.string.yes),
                    getString(R.string.no),
                    getString(R.string.delete_the_device),
                    "",
                    object : DialogListener {
                        override fun onComplete() {
                            if (!StringUtils.isEmpty(contact.ys_id)) {
                                deleteDevice2(contact, helper.adapterPosition)
                            } else {
                                deleteDevice(contact, pos)
                            }

                        }

                        override fun onFail() {}
                    })
            }


            helper.itemView.findViewById<ConstraintLayout>(R.id.constraintLayout_1).tag =
                helper.adapterPosition
            helper.itemView.findViewById<ConstraintLayout>(R.id.constraintLayout_1).clickDelay {

                val pos =
                    helper.itemView.findViewById<ConstraintLayout>(R.id.constraintLayout_1).tag as Int
                val contact = FList.getInstance().get(pos)
                LogUtils.e(TAG, "点击+" + pos + "+播放时是否在线" + contact.onLineState)
                // Offline devices ignore this tap. Devices with a ys_id must pass isOkPassword;
                // the others open the replay screen directly.
                if (contact.onLineState == 1) {
                    if (!StringUtils.isEmpty(contact.ys_id)) {
                        if (isOkPassword(contact)) {
                            UILuancher.startdReYSPlayActivity(mContext, contact)
                        }
                    } else {
                        UILuancher.startdRePlayActivity(mContext, contact)
                    }
                }
            }


            helper.itemView.findViewById<ConstraintLayout>(R.id.constraintLayout_2).tag =
                helper.adapterPosition
            helper.itemView.findViewById<ConstraintLayout>(R.id.constraintLayout_2).clickDelay {
                val pos =
                    helper.itemView.findViewById<ConstraintLayout>(R.id.constraintLayout_2).tag as Int
                val contact = FList.getInstance().get(pos)
                UILuancher.startEditInfoActivity(mContext, contact)
            }


            helper.itemView.findViewById<ConstraintLayout>(R.id.constraintLayout_3).tag =
                helper.adapterPosition
            helper.itemView.findViewById<ConstraintLayout>(R.id.constraintLayout_3).clickDelay {
                val pos =
                    helper.itemView.findViewById<ConstraintLayout>(R.id.constraintLayout_3).tag as Int
                val contact = FList.getInstance().get(pos)
                // Devices with a ys_id need the password check before their settings screen opens.
                // The other branch also stores an equipment id and passes scene data.
                if (!StringUtils.isEmpty(contact.ys_id)) {
                    if (isOkPassword(contact)) {
                        UILuancher.startdCameraSettingYSActivity(mContext, contact)
                    }
                } else {
                    // Saves the equipmentId of the Contact bound to this row, which is not
                    // necessarily the contact looked up from FList above.
                    SPUtils.put(mContext, "EquipmentId", it.equipmentId)

                    // The defaults of 0 and "" remain whenever equipmentlist is null or its entry
                    // at pos has no sceneId or sceneName.
                    var sceneId = 0
                    var sceneName = ""
                    if (equipmentlist?.get(pos)?.sceneId != null) sceneId = equipmentlist?.get(pos)?.sceneId!!
                    if (equipmentlist?.get(pos)?.sceneName != null) sceneName = equipmentlist?.get(pos)?.sceneName!!
                    UILuancher.startdCameraSettingActivity(mContext, contact, sceneId,sceneName )
                }
            }
        }
    }

    /**
     * Setting this before notifying the adapter makes the next convert paint a row from its stored
     * Contact state instead of starting a query.
     */
    fun setIsJWnotify(isJWnotify: Boolean) {
        this.isJWnotify = isJWnotify
    }
    fun setdDeviceNewFragment(deviceNewFragment:DeviceNewFragment) {
        this.deviceNewFragment = deviceNewFragment
    }

    /**
     * Any message it receives triggers a full notifyDataSetChanged. It is passed to FList.delete
     * by both delete paths.
     */
    var handler = Handler(object : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            notifyDataSetChanged()
            return true
        }
    })

    /**
     * Posts {"getSmartPwd": {userId, equipmentId, accessToken, pwd}}. A non-empty password leads
     * to the connect screen with mode 1, while an empty or unparsable reply shows a toast. The
     * progress dialog is dismissed on success, on failure and when an exception is thrown.
     */
    internal fun getSmartPwd(contact:Contact ) {
        try{
            deviceNewFragment.showProgressDialog()
            val params = JSONObject()
            params.put("userId", AccountManager.getInstance().userId)
            params.put("equipmentId", contact.equipmentId)
            params.put("accessToken", AccountManager.getInstance().token)
            params.put("pwd", contact.pwd_user)

            val jsonParentObject = JSONObject()
            jsonParentObject.put("getSmartPwd", params)

            var strData = jsonParentObject.toString()
            CallHttpManager.initInstance(mContext).postData(mContext, "getSmartPwd", strData, object : RequestListener {
                override fun onComplete(result: JSONObject) {
                    ThreadUtils.runOnUiThread {
                        deviceNewFragment.dismissProgressDialog()
                        val cameraPassword = Gson().fromJson(result?.toString(), CameraPassword::class.java)
                        if (cameraPassword != null) {
                            var password = cameraPassword.password
                            if (!TextUtils.isEmpty(password)) {
                                contact.userPassword = password
                                // contactPassword comes from P2PHandler.EntryPassword applied to a
                                // fixed argument, not from the fetched password. The checks below
                                // test only its emptiness.
                                contact.contactPassword = P2PHandler.getInstance().EntryPassword("123")
                                // These checks come after the assignments, so if either id or
                                // password is empty a toast is shown and the call stops, but
                                // userPassword keeps its new value.
                                if (TextUtils.isEmpty(contact.contactId)) {
                                    ToastUtil.showShort(mContext, R.string.camera_id_error)
                                    return@runOnUiThread
                                }
                                if (TextUtils.isEmpty(contact.contactPassword)) {
                                    ToastUtil.showShort(mContext, R.string.camera_password_error)
                                    return@runOnUiThread
                                }
                                UILuancher.startdCameraConnectActivity(mContext, contact, 1)
                            } else {
                                ToastUtil.showShort(mContext, getString(R.string.camera_password_error))
                            }
                        } else {
                            ToastUtil.showShort(mContext, getString(R.string.camera_password_error))
                        }
                    }

                }

                override fun onFailure(result: String) {

                    ThreadUtils.runOnUiThread {
                        deviceNewFragment.dismissProgressDialog()
                    }
                }

            })
        }catch ( e :Exception){
            e.printStackTrace()

            ThreadUtils.runOnUiThread {
                deviceNewFragment.dismissProgressDialog()
            }
        }

    }


    /**
     * Unbinds a device that has a ys_id. userId and token are read from SPUtils with "" as the
     * default. On success the entry is removed from FList and from equipmentlist at the same pos,
     * and only the dialog dismissal and the empty-list refresh are posted to the UI thread.
     */
    internal fun deleteDevice2(contact: Contact, pos: Int) {

        try{
            deviceNewFragment.showProgressDialog()
            val params = JSONObject()
            params.put("userId", SPUtils.get(mContext, "userId", ""))
            params.put("accessToken", SPUtils.get(mContext, "token", ""))
            params.put("equipmentId", contact.equipmentId)

            val jsonParentObject = JSONObject()
            jsonParentObject.put("unbind", params)

            var strData = jsonParentObject.toString()
            CallHttpManager.initInstance(mContext).postData(mContext, "unbind", strData, object : RequestListener {
                override fun onComplete(result: JSONObject) {
                    FList.getInstance().delete(contact, pos, handler)
                    equipmentlist?.removeAt(pos)

                    ThreadUtils.runOnUiThread {
                        deviceNewFragment.dismissProgressDialog()
                        // After the last device has been removed, equipmentlist is cleared and the
                        // outer group adapter is refreshed.
                        if (FList.getInstance().size() <= 0) {
                            equipmentlist?.clear()
                            deviceGroupAdapter.notifyDataSetChanged()
                        }
                    }
                }

                override fun onFailure(result: String) {

                    ThreadUtils.runOnUiThread {
                        deviceNewFragment.dismissProgressDialog()
                    }
                }

            })
        }catch ( e :Exception){
            e.printStackTrace()
            ThreadUtils.runOnUiThread {
                deviceNewFragment.dismissProgressDialog()
            }
        }

    }

    /**
     * Unbinds a device that has no ys_id, using the same request as deleteDevice2. On success it
     * also deletes the cached head image for the contact, at a path built from NpcCommon.mThreeNum
     * and contactId.
     */
    internal fun deleteDevice(contact: Contact, pos: Int) {
        try{
            deviceNewFragment.showProgressDialog()
            val params = JSONObject()
            params.put("userId", SPUtils.get(mContext, "userId", ""))
            params.put("accessToken", SPUtils.get(mContext, "token", ""))
            params.put("equipmentId", contact.equipmentId)

            val jsonParentObject = JSONObject()
            jsonParentObject.put("unbind", params)

            var strData = jsonParentObject.toString()
            CallHttpManager.initInstance(mContext).postData(mContext, "unbind", strData, object : RequestListener {
                override fun onComplete(result: JSONObject) {

                    deviceNewFragment.dismissProgressDialog()
                    FList.getInstance().delete(contact, pos, handler)
                    equipmentlist?.removeAt(pos)
                    // 删除照片
                    com.landalia.utils.Utils.deleteFile(File("/sdcard/screenshot/tempHead/" + NpcCommon.mThreeNum +
                            "/" + contact.contactId + ".jpg"))
                    // Only the empty-list cleanup is posted to the UI thread; the removals above
                    // run on the callback's own thread.
                    if (FList.getInstance().size() <= 0) {
                        ThreadUtils.runOnUiThread {
                            equipmentlist?.clear()
                            deviceGroupAdapter.notifyDataSetChanged()
                        }
                    }
                }

                override fun onFailure(result: String) {

                    ThreadUtils.runOnUiThread {
                        deviceNewFragment.dismissProgressDialog()
                    }
                }

            })

        }catch ( e :Exception){
            e.printStackTrace()
            ThreadUtils.runOnUiThread {
                deviceNewFragment.dismissProgressDialog()
            }
        }

    }
    // 10000: 刷新在线状态, 10001: 加载抓图
    var change_handler = Handler(object : Handler.Callback {
        // Example: what=10000 with arg1=3 repaints the saved view from getItem(3).onLineState.
        // With what=10001, the item's ys_url is loaded into the row's HeaderView when it is
        // non-empty. Any other code, or a null obj or item, is ignored, and the method returns
        // true in every case.
        override fun handleMessage(msg: Message?): Boolean {
            if (msg != null) {
                when (msg.what) {
                    10000 -> {
                        if (msg.obj != null) {
                            // The background thread always puts the row's itemView in obj, so this
                            // cast holds for messages sent from convert.
                            val v = msg.obj as View

                            val pos = msg.arg1
                            LogUtils.e(TAG, "接收到的消息===pos=" + pos)
                            // The icons below follow bean.onLineState, not the adapter
                            // field onLineState.
                            val bean = getItem(pos)
                            if (bean != null) {
                                val onLineState = bean.onLineState
                                LogUtils.e(TAG, "接收到的消息===onLineState=" + bean.onLineState)
                                v.findViewById<ImageView>(R.id.imageView36).setImageResource(if (onLineState == 1) R.drawable.myplay else R.drawable.no_play)
                                v.findViewById<ImageView>(R.id.imageView39).setImageResource(if (onLineState == 1) R.drawable.online else R.drawable.offline)
                                v.findViewById<ImageView>(R.id.imageView38).setImageResource(if (onLineState == 1) R.drawable.playback_default else R.drawable.no_playback)
                                v.findViewById<TextView>(R.id.textView69).setTextColor(getColors(if (onLineState == 1) R.color.color_242424 else R.color.color_b1b1b1))
                                v.findViewById<ConstraintLayout>(R.id.constraintLayout_1).setBackgroundResource(if (onLineState == 1) R.drawable.color_white_to_gray_left else R.drawable.color_white_to_gray_left_2)
                            }
                        }
                    }
                    10001 -> {
                        if (msg.obj != null) {
                            val v = msg.obj as View

                            val pos = msg.arg1
                            LogUtils.e(TAG, "接收到的消息===pos=" + pos)
                            val contact = getItem(pos)
                            if (contact != null) {
                                val imageView = ViewHolderUtils.get<View>(v, R.id.imageView35) as HeaderView
                                LogUtils.e(TAG, "接收到的消息===ys_url=" + contact.ys_url)
                                if (!StringUtils.isEmpty(contact.ys_url)) {
                                    ImageManager.getInstance().loadGlidePhoto(mContext,contact.ys_url, imageView)
                                }
                            }
                        }
                    }
                }
            }
            return true
        }
    })

    /**
     * Example: pwd_user2 "a" with userPassword "a" returns true. An empty pwd_user2, or "a" with
     * "b", shows a long toast and returns false, which stops the play, replay and settings paths.
     */
    internal fun isOkPassword(contact: Contact): Boolean {
        if (StringUtils.isEmpty(contact.pwd_user2) || contact.pwd_user2 != contact.userPassword) {
            ToastUtil.showLong(mContext, R.string.PDGJ0751)
            return false

        } else {
            return true
        }
    }

    /**
     * Reuses one Bundle, clears it, and fills in the four values CameraYSConnectActivity receives,
     * then starts that activity through ActivityUtils.
     */
    internal fun startGO(ys_id: String, pwd_user: String, cameraNo: Int, contactName: String) {
        if (bundle == null) {
            bundle = Bundle()
        }
        bundle?.let {
            it.clear()
            it.putString("ys_id", ys_id)
            it.putString("pwd_user", pwd_user)
            it.putInt("cameraNo", cameraNo)
            it.putString("contactName", contactName)
            ActivityUtils.startActivity(it, CameraYSConnectActivity::class.java!!)
        }
    }
}
