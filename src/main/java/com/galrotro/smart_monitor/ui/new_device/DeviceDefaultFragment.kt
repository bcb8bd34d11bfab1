/*
 * Shows the device tab's empty state and its add menu, with most actions gated behind a login
 * dialog and an isApMode check. Taps on the title bar and menu entries go through clickDelay. Each
 * one then either toggles the add menu through showAddPopuWindow and hiddenAddPopuWindow, or
 * launches another screen through UILuancher, ActivityUtils or a permission request. The
 * isHide_add flag is the shared state that tells the title buttons whether the menu is open.
 * Separately, a quick run of taps on the title icon opens a dialog that flips a stored server
 * flag, marks the user logged out and relaunches the app.
 */
package com.galrotro.smart_monitor.ui.new_device

import android.Manifest
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.UILuancher
import com.galrotro.smart_monitor.event.RefreshDeviceMainEvent
import com.galrotro.smart_monitor.ui.activity.fragment.BaseTabFragment
import com.galrotro.smart_monitor.ui.dialog.ConnectDialogListener
import com.galrotro.smart_monitor.ui.dialog.DialogListener
import com.galrotro.smart_monitor.ui.dialog.DialogUtils
import com.galrotro.smart_monitor.ui.new_device.activity.AddSceneNewActivity
import com.galrotro.smart_monitor.util.RxPermissionsUtlis
import com.galrotro.smart_monitor.util.SPUtils
import com.galrotro.smart_monitor.util.ToastUtil
import com.galrotro.smart_monitor.util.clickDelay
import com.gyf.immersionbar.ImmersionBar
import com.hss01248.dialog.StyledDialog
import com.hss01248.dialog.interfaces.MyDialogListener
import de.greenrobot.event.EventBus

class DeviceDefaultFragment : BaseTabFragment() {

    /**
     * Scale animations for the add menu: animation_out plays when it is shown and animation_in
     * when it is hidden. Both stay null until initView loads them.
     */
    private var animation_in: Animation? = null
    private var animation_out: Animation? = null
    /**
     * Reused for every scene launch and cleared each time, so only the tag extra is passed.
     */
    private var bundle: Bundle? = null
    /**
     * Time in milliseconds of the previous title-icon tap. It is 0 until the first tap and is not
     * reset after the dialog opens.
     */
    private var old_time: Long = 0
    /**
     * True while the add menu is hidden. Only showAddPopuWindow and hiddenAddPopuWindow change it.
     */
    private var isHide_add = true
    /**
     * Counts title-icon taps in the current quick run. It starts at 1, so the fifth tap finds 5,
     * as traced in changeAppUrl.
     */
    private var change_count = 1

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.fragment_device_new_default)
        super.initView(savedInstanceState)
        showDeviceTabTitle()
        ImmersionBar.with(this).statusBarView(mContentView.findViewById(R.id.bar_view)).keyboardEnable(true).init()
        // Loaded before initEvent wires up the clicks that play these animations.
        animation_out = AnimationUtils.loadAnimation(mContext, R.anim.scale_amplify)
        animation_in = AnimationUtils.loadAnimation(mContext, R.anim.scale_narrow)
        initEvent()
    }

    private fun initEvent() {
        // Empty-state button: once login completes, it posts RefreshDeviceMainEvent to EventBus
        // subscribers.
        clickDelay(mContentView.findViewById(R.id.fragment_device_new_default_tv)) {
            DialogUtils.showIsLoginDialog(mContext, object : DialogListener {
                override fun onComplete() {
                    EventBus.getDefault().post(RefreshDeviceMainEvent())
                }

                override fun onFail() {

                }
            })
        }
        clickDelay(mContentView.findViewById(R.id.tab_title_left)) {
            // When isApMode returns true the click does nothing here. The same check guards most
            // handlers below, but not tv_mobile_connect.
            if (isApMode(true)) {

            } else {
                DialogUtils.showIsLoginDialog(mContext, object : DialogListener {
                    override fun onComplete() {
                        // An open add menu is closed instead of starting the activity, so this
                        // button also works as a dismiss.
                        if (!isHide_add) {
                            hiddenAddPopuWindow()
                        } else {
                            UILuancher.startMyActivity(mContext)
                        }
                    }

                    override fun onFail() {
                    }
                })
            }
        }

        clickDelay(mContentView.findViewById(R.id.tab_title_right)) {
            if (isApMode(false)) {

            } else {
                DialogUtils.showIsLoginDialog(mContext, object : DialogListener {
                    override fun onComplete() {
                        if (isHide_add) showAddPopuWindow() else hiddenAddPopuWindow()
                    }

                    override fun onFail() {

                    }
                })
            }
        }
        clickDelay(mContentView.findViewById(R.id.tv_auto_connect)) {
            if (isApMode(true)) {

            } else {
                hiddenAddPopuWindow()
                // The menu is closed before the connect-type dialog opens. Each choice starts the
                // same activity with different mode arguments.
                DialogUtils.showSmartConnectDialog(mContext, object : ConnectDialogListener {
                    override fun cameraYsConnect() {
                        UILuancher.startIntelligentOnlineActivity(mContext, 0, 2)
                    }

                    override fun cameraConnect() {
                        // On an x86 ABI, camera connection stops at a long toast and never reaches
                        // the activity.
                        if ("x86" == com.galrotro.smart_monitor.util.AppUtils.getAbi()) {
                            ToastUtil.showLong(mContext, getString(R.string.permissions8))
                            return
                        }
                        UILuancher.startIntelligentOnlineActivity(mContext, 0)
                    }

                    override fun contralPenalConnect() {
                        UILuancher.startIntelligentOnlineActivity(mContext, 1)
                    }
                })
            }
        }
        clickDelay(mContentView.findViewById(R.id.tv_mobile_connect)) {
            hiddenAddPopuWindow()
            // Unlike the other menu entries, this one skips both isApMode and the login dialog.
            UILuancher.startIntelligentOnlineActivity(mContext, 2)
        }
        clickDelay(mContentView.findViewById(R.id.tv_manually_add)) {
            if (isApMode(true)) {

            } else {
                hiddenAddPopuWindow()
                UILuancher.startAddDeviceActivity(mContext)
            }
        }

        clickDelay(mContentView.findViewById(R.id.add_scene_text)) {
            if (isApMode(true)) {

            } else {
                hiddenAddPopuWindow()
                // Created on first use, then cleared so that extras from an earlier launch never
                // carry into this one.
                if (bundle == null) bundle = Bundle()
                bundle?.run {
                    clear()
                    putInt("tag", 1)
                    ActivityUtils.startActivity(bundle, AddSceneNewActivity::class.java)
                }
            }
        }

        clickDelay(mContentView.findViewById(R.id.tv_scan)) {
            if (isApMode(true)) {

            } else {
                hiddenAddPopuWindow()
                // Storage and camera are requested together. The scanner opens only when they are
                // granted, and a denial is ignored without feedback.
                RxPermissionsUtlis(activity, getString(R.string.permissions2),
                        object : RxPermissionsUtlis.PermissionCallbacks {
                            override fun onPermissionsGranted() {
                                UILuancher.startCaptureActivity(mContext)
                            }

                            override fun onPermissionsDenied() {}


                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
            }
        }

        // Every tap on the title icon goes straight to changeAppUrl's counter, without clickDelay.
        mContentView.findViewById<ImageView>(R.id.tab_title_ig).setOnClickListener {
            changeAppUrl()
        }
    }

    // Five quick taps on the title icon open a password dialog that toggles between test and production servers
    private fun changeAppUrl() {
        // Trace: the first tap sets old_time and moves the count to 2, and taps within 800 ms
        // raise it to 3, 4 and 5. The fifth tap then lands here. Its own delay is not checked, so
        // once the count is 5, any later tap opens the dialog.
        if (change_count == 5) {
            // The stored flag defaults to true when the key is absent, and the dialog title picks
            // one of two labels from its value.
            val change_tag = SPUtils.get(mContext, "CHANGE_APP_URL", true) as Boolean
            // Reset so the next run needs five taps again. old_time is left as it is.
            change_count = 1
            StyledDialog.buildNormalInput("切换到${if (change_tag) "测试" else "正式"}服务器", "请输入切换密码",
                    null, getString(R.string.confirm),
                    getString(R.string.cancel), object : MyDialogListener() {
                override fun onFirst() {}
                override fun onSecond() {}
                override fun onInputValid(input1: CharSequence?, input2: CharSequence?, editText1: EditText?, editText2: EditText?): Boolean {
                    // input1 is force-unwrapped, so a null input throws here.
                    LogUtils.e("input1==${input1!!}")
                    // On a match, the flag is inverted, isLogin is stored as the string false, and
                    // after an 800 ms pause the app relaunches.
                    if ("ppcw1234" == input1.toString()) {
                        LogUtils.e("!change_tag==${!change_tag}")
                        SPUtils.put(mContext, "CHANGE_APP_URL", !change_tag)
                        SPUtils.put(mContext, "isLogin", "false")
                        try {
                            Thread.sleep(800)
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }
                        AppUtils.relaunchApp(true)
                    } else {
                        ToastUtil.showShort(mContext, "请输入正确的切换密码！")
                        return false//false可以阻止dialog关闭
                    }

                    // The base result is only reached on a match, after the relaunch was
                    // requested.
                    return super.onInputValid(input1, input2, editText1, editText2)
                }

            }).setMsgColor(R.color.color_5C5C5C).setInputSize(15).setMsgSize(15).setTitleColor(R.color.color_E26523)
                    .setTitleSize(17).setBtnSize(13).setBtnColor(R.color.color_412210, R.color.color_412210, 0).show()
        } else {
            if (old_time > 0) {
                // A gap over 800 ms restarts the run with this tap as its first, which is why the
                // count becomes 2.
                if (System.currentTimeMillis() - old_time <= 800) {
                    old_time = System.currentTimeMillis()
                    change_count += 1
                } else {
                    old_time = System.currentTimeMillis()
                    change_count = 2
                }
            } else {
                // The first tap ever does the same step as a quick tap, taking the initial 1 to 2.
                old_time = System.currentTimeMillis()
                change_count += 1
            }
        }
    }

    fun showAddPopuWindow() {
        // Makes the menu visible with the animation_out scale and clears isHide_add, so the title
        // buttons treat it as open.
        mContentView.findViewById<LinearLayout>(R.id.llyt_add_device).visibility = View.VISIBLE
        mContentView.findViewById<LinearLayout>(R.id.llyt_add_device).startAnimation(animation_out)
        isHide_add = false
    }

    fun hiddenAddPopuWindow() {
        // Starts animation_in, sets the menu to GONE right away, and then marks it hidden for the
        // title buttons.
        mContentView.findViewById<LinearLayout>(R.id.llyt_add_device).startAnimation(animation_in)
        mContentView.findViewById<LinearLayout>(R.id.llyt_add_device).visibility = View.GONE
        isHide_add = true
    }
}
