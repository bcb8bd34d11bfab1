/*
 * Lets the user build a new scene or edit an existing one by checking devices in a paged list,
 * filtered by a row of device-type tabs, and then posts the choice to the server. initView reads
 * the mode from the intent, sets up the tab bar, the list and the pull-to-refresh listener, and
 * then starts a refresh. Each refresh or load-more goes through getAllScene, whose answer fills
 * the tabs, the adapter and the paging state. Tab taps and the All entry change producType, type
 * and aperture and refresh again, so those fields are shared between the tab callbacks and the
 * request builder. The confirm button collects checked devices from the adapter and sends them
 * through addScenePost or editScenePost, which on success post RefreshDeviceMainEvent, return
 * RESULT_OK and close the screen.
 */
package com.galrotro.smart_monitor.ui.new_device.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.bean.AddSceneEquipmentType
import com.galrotro.smart_monitor.bean.AddSceneNewItemEntity
import com.galrotro.smart_monitor.bean.AddSceneRow
import com.galrotro.smart_monitor.event.RefreshDeviceMainEvent
import com.galrotro.smart_monitor.http.CallHttpManager
import com.galrotro.smart_monitor.http.RequestListener
import com.galrotro.smart_monitor.manager.AccountManager
import com.galrotro.smart_monitor.manager.ImageManager
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity
import com.galrotro.smart_monitor.ui.adapter.AddSceneNewAdapter
import com.galrotro.smart_monitor.ui.widget.MyTriangularPagerIndicator
import com.galrotro.smart_monitor.util.ToastUtil
import com.galrotro.smart_monitor.util.clickDelay
import com.galrotro.smart_monitor.util.getColors
import com.blankj.utilcode.util.SizeUtils
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import de.greenrobot.event.EventBus

import kotlinx.android.synthetic.main.activity_add_scene_new.*
import kotlinx.android.synthetic.main.fragment_device_new_magic_indicator.view.*

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

import org.json.JSONArray
import org.json.JSONObject

class AddSceneNewActivity : BaseActivity() {

    //1新增  2编辑
    private var tag = 0
    //场景原来名字
    private var sceneName_old: String? = null
    //场景编辑名字
    private var sceneName: String? = null
    //是否是默认场景
    private var isDefaultScene = false
    /**
     * Stays -1 in add mode, and getAllScene sends sceneId only when it is not -1; in edit mode it
     * also decides which devices already belong to this scene.
     */
    private var sceneId = -1
    private lateinit var addSceneNewAdapter: AddSceneNewAdapter

    //魔法指示器数据集合
    lateinit var magicIndicatorDatas: MutableList<AddSceneEquipmentType>

    //是否需要全部设备类型
    var isNeedAll = true
    //producType 1全部设备  0一种类型
    var producType: Int? = 1
    /**
     * producType=0时使用的参数
     **/
    var type: String? = "-1" //所选设备类型
    var aperture: String? = "0" //所选设备孔数

    /**
     * Next page to request: reset to 1 on refresh and raised by one for every response that is not
     * dropped, even one that parses to null.
     */
    var mPageIndex: Int = 1

    //每次刷新递增，用于识别过期的加载更多响应
    private var mRefreshSeq: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_add_scene_new
    }

    override fun initView() {

        // A missing extra defaults to 1, so the screen opens in add mode.
        tag = intent.getIntExtra("tag", 1)

        if (tag == 2) {
            sceneName_old = intent.getStringExtra("sceneName")
            sceneId = intent.getIntExtra("sceneId", -1)
            editText.setText(sceneName_old)
            isDefaultScene = intent.getBooleanExtra("isDefaultScene", false)
            // A default scene can have its devices changed, but its name field is locked.
            if (isDefaultScene) {
                editText.isEnabled = false
            }
        }

        // In edit mode the title shows the scene's current name.
        setTitleAndRightText(
            if (tag == 2) sceneName_old else getString(R.string.add_scene_text),
            getString(R.string.select_ok),
            true
        )


        initMagicIndicator()

        initRecyclerView()

        initEvent()


        // Must come after initEvent, because autoRefresh fires the onRefresh callback registered
        // there, which loads page 1 through getAllScene(true).
        add_scene_new_sr.autoRefresh()
    }

    override fun rightOnClick(v: View) {
        super.rightOnClick(v)

        // An all-space name trims to empty and is rejected by the check below.
        sceneName = editText.text.toString().trim().toString()

        if (sceneName.isNullOrEmpty()) {
            ToastUtil.showShort(R.string.please_enter_scene_name)
            return
        }


        //选中且未在本场景的设备
        val array = JSONArray()
        //取消选中的本场景设备
        val cancelList = JSONArray()

        // Edit mode sends only the changes against this scene. array holds checked devices not yet
        // in the scene, and cancelList holds unchecked devices that were in it. In add mode every
        // checked device goes into array and cancelList stays empty.
        addSceneNewAdapter?.data?.forEach { addSceneRow: AddSceneRow? ->
            addSceneRow?.run {
                equipmentlist?.forEach { addSceneRequipment ->
                    addSceneRequipment?.run {
                        if (select) {
                            if (tag == 1) {
                                equipmentId?.let { array.put(it) }
                            } else {
                                // Example: when editing scene 7, a checked device whose sceneId is
                                // already 7 is sent in neither list, since nothing changes for it.
                                if (!(this@AddSceneNewActivity.sceneId == addSceneRequipment.sceneId)) {
                                    equipmentId?.let { array.put(it) }
                                }
                            }
                        } else {
                            if (tag == 2) {
                                if (this@AddSceneNewActivity.sceneId == addSceneRequipment.sceneId) {
                                    equipmentId?.let { cancelList.put(it) }
                                }
                            }
                        }
                    }


                }
            }
        }


        if (tag == 1) {
            addScenePost(array)
        } else {
            editScenePost(array, cancelList)
        }
    }

    private fun initEvent() {
        add_scene_new_sr.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getAllScene(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                getAllScene(true)
            }
        })

    }

    /**
     * pullToRefresh true loads page 1 and replaces the list; false appends the page at mPageIndex.
     */
    fun getAllScene(pullToRefresh: Boolean) {

        if (pullToRefresh) {
            mPageIndex = 1
            // Each refresh starts a new generation, so load-more requests sent before it can be
            // recognised when they answer late.
            mRefreshSeq++
        }
        // Captured at send time so the callback can compare it with the generation current when
        // the answer arrives.
        val requestSeq = mRefreshSeq

        val params = JSONObject()
        params.put("accessToken", AccountManager.getInstance().token)
        params.put("userId", AccountManager.getInstance().userId)
        // The page size of 10 is the same number the callback uses to decide that no more pages
        // exist.
        params.put("pageSize", 10)
        params.put("currentPage", mPageIndex)

        if (sceneId != -1) {
            params.put("sceneId", sceneId)
        }

        params.put("producType", producType)

        // With producType 1 the type and aperture fields are left out, even if a tab set them
        // earlier.
        if (producType == 0) {
            /**
             * producType=0时使用的参数
             **/
            params.put("type", type)
            params.put("aperture", aperture)
        }
        val mmParams = JSONObject()
        // The body is the parameter object nested under the method name, the same shape used by
        // the add and update calls.
        mmParams.put("getAllScene", params)
        val content = mmParams.toString()

        CallHttpManager.initInstance(mContext)
            .postData_p(mContext, "getAllScene", content, object : RequestListener {
                override fun onFailure(result: String?) {
                    runOnUiThread {
                        if (pullToRefresh) {
                            // A failed request only stops the spinner; the list and mPageIndex
                            // stay unchanged, so the next load-more asks for the same page.
                            finishRefresh(true)
                        } else {
                            finishLoadMore(true)
                        }
                    }
                }

                override fun onComplete(result: JSONObject) {
                    runOnUiThread {


                        // The spinner is stopped before the stale check, so a dropped answer still
                        // ends its own load-more animation.
                        if (pullToRefresh) {
                            finishRefresh(true)
                        } else {
                            finishLoadMore(true)
                        }

                        // A load-more answer that belongs to an earlier list is dropped.
                        if (!pullToRefresh && requestSeq != mRefreshSeq) {
                            return@runOnUiThread
                        }

                        var bean: AddSceneNewItemEntity? =
                            null
                        val jsonData = result.toString()
                        bean = Gson().fromJson(
                            jsonData,
                            AddSceneNewItemEntity::class.java
                        )

                        mPageIndex++


                        if (bean != null) {
                            if (pullToRefresh) {
                                if (isNeedAll) {
                                    bean.run {
                                        equipmentType?.run {
                                            magicIndicatorDatas?.clear()
                                            magicIndicatorDatas?.addAll(this)
                                            // Adjust mode is turned on only for fewer than 5 tabs:
                                            // 4 tabs gives true, 5 or more gives false.
                                            magic_indicator.navigator.apply {
                                                (this as CommonNavigator).adjustMode = magicIndicatorDatas.size < 5
                                            }
                                            magic_indicator.navigator.notifyDataSetChanged()
                                        }
                                    }

                                }

                                // A refresh replaces all rows, and the checks the user made on the
                                // old rows go with them.
                                bean?.rows?.let { addSceneNewAdapter?.replaceData(it) }

                            } else {
                                bean?.run {
                                    rows?.run {
                                        addSceneNewAdapter?.addData(this)
                                    }
                                }
                            }

                            bean.rows?.run {
                                // Example: a first page of 10 rows leaves load-more open with
                                // mPageIndex at 2; a next page of 3 rows is appended and ends
                                // paging. When the total is a multiple of 10, one further request
                                // that returns fewer than 10 rows is what ends paging.
                                if (size < 10) {
                                    finishLoadMoreWithNoMoreData()
                                }
                            }

                        }

                        //空页面
                        if (pullToRefresh && (bean == null || bean!!.rows.isNullOrEmpty())) { //数据为空
                            addSceneNewAdapter?.setEmptyView(R.layout.empty_view, add_scene_rv)
                        } else {
                            // Reached by any load-more answer and by a refresh with rows, so an
                            // empty first refresh keeps isNeedAll true and the next refresh
                            // rebuilds the tabs.
                            if (isNeedAll) {
                                isNeedAll = false
                            }
                        }

                    }

                }
            })
    }

    /**
     * On success the scene list elsewhere is told to refresh and the caller gets RESULT_OK; on
     * failure only the progress dialog closes and the screen stays open for another try.
     */
    private fun editScenePost(equipment: JSONArray?, canelList: JSONArray) {

        showProgressDialog()

        val params = JSONObject()
        params.put("accessToken", AccountManager.getInstance().token)
        params.put("userId", AccountManager.getInstance().userId)
        // The name is sent only when it differs from the one the screen opened with.
        if (sceneName_old != sceneName) {
            params.put("sceneName", sceneName)
        }
        params.put("sceneId", sceneId)
        if (canelList.length() > 0) {
            params.put("canelList", canelList)
        }
        // Checked device ids go as one comma-joined string here, while addScenePost sends them as
        // a JSON array under a different key.
        if (equipment!!.length() > 0) {

            //equipment转string
            val sBredar = StringBuilder()

            val leng = equipment.length()
            for (i in 0 until leng) {
                sBredar.append(equipment.get(i)).append(",")
            }
            // Drops the trailing comma: ids 3 and 8 build "3,8," and send "3,8". The length check
            // above keeps this from running on an empty builder.
            params.put("equipmentIdList", sBredar.substring(0, sBredar.length - 1))
        }

        val mmParams = JSONObject()
        mmParams.put("updateSceneInfo", params)
        val content = mmParams.toString()

        CallHttpManager.initInstance(mContext)
            .postData_p(mContext, "updateSceneInfo", content, object : RequestListener {
                override fun onFailure(result: String?) {
                    runOnUiThread {
                        dismissProgressDialog()
                    }
                }

                override fun onComplete(result: JSONObject) {
                    runOnUiThread {
                        dismissProgressDialog()
                        EventBus.getDefault().post(RefreshDeviceMainEvent())
                        val intent = Intent()
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }

            })


    }

    fun finishRefresh(b: Boolean) {
        add_scene_new_sr.finishRefresh(b)
    }

    fun finishLoadMore(b: Boolean) {
        add_scene_new_sr.finishLoadMore(b)
    }

    fun finishLoadMoreWithNoMoreData() {
        add_scene_new_sr.finishLoadMoreWithNoMoreData()
    }

    /**
     * Sends the scene name and, if any were checked, the device id array; the outcome is handled
     * the same way as in editScenePost.
     */
    private fun addScenePost(equipment: JSONArray) {

        showProgressDialog()

        val params = JSONObject()
        params.put("accessToken", AccountManager.getInstance().token)
        params.put("userId", AccountManager.getInstance().userId)
        params.put("sceneName", sceneName)
        if (equipment.length() > 0) {
            params.put("equipmentIdArr", equipment)
        }

        val mmParams = JSONObject()
        mmParams.put("setAddscene", params)
        val content = mmParams.toString()

        CallHttpManager.initInstance(mContext)
            .postData_p(mContext, "setAddscene", content, object : RequestListener {
                override fun onFailure(result: String?) {
                    runOnUiThread {
                        dismissProgressDialog()
                    }
                }

                override fun onComplete(result: JSONObject) {
                    runOnUiThread {
                        dismissProgressDialog()
                        EventBus.getDefault().post(RefreshDeviceMainEvent())
                        val intent = Intent()
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }

            })

    }

    private fun initMagicIndicator() {
        magicIndicatorDatas = mutableListOf()
        val helper = FragmentContainerHelper(magic_indicator)
        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return magicIndicatorDatas.size
            }

            // Each title view gets its own inflated layout, which the selection callbacks below
            // style through rootView.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {

                val commonPagerTitleView = CommonPagerTitleView(context)
                val rootView = LayoutInflater.from(context)
                    .inflate(R.layout.fragment_device_new_magic_indicator, null)
                // The built-in image shows until the Glide load of imgUrl replaces it.
                rootView.fragment_device_new_item1_iv.setImageResource(R.drawable.device_lick)

                magicIndicatorDatas[index]?.apply {
                    ImageManager.getInstance().loadGlidePhoto(mContext, imgUrl, rootView.fragment_device_new_item1_iv)
                    // Type "1" is named by its aperture, for example type "1" with aperture "3"
                    // gives climbing_shield_three_holes; an aperture other than 1, 3 or 6, or a
                    // type other than 1, 2 or 3, falls back to unknown_device.
                    val nameId = when (type) {
                        "1" -> {
                            when (aperture) {
                                "1" -> {
                                    R.string.climbing_shield_one_hole
                                }
                                "3" -> {
                                    R.string.climbing_shield_three_holes
                                }
                                "6" -> {
                                    R.string.climbing_shield_six_holes
                                }
                                else -> {
                                    R.string.unknown_device
                                }
                            }

                        }
                        "2" -> {
                            R.string.camera
                        }
                        "3" -> {
                            R.string.heating_pad_control
                        }
                        else -> {
                            R.string.unknown_device
                        }

                    }
                    rootView.fragment_device_new_item1_tv.text = getString(nameId)
                }

                commonPagerTitleView.setContentView(rootView)
                commonPagerTitleView.onPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                    }

                    override fun onSelected(index: Int, totalCount: Int) {
                        rootView.magic_indicator_line_iv.visibility = View.VISIBLE
                        // The activity-level line and text views belong to the All entry, so
                        // choosing a tab also clears the All entry's highlight.
                        magic_indicator_line_iv.visibility = View.GONE
                        rootView.fragment_device_new_item1_tv.setTextColor(getColors(R.color.white))
                        rootView.fragment_device_new_item1_tv.background = resources.getDrawable(R.drawable.ripple_button_bg_ye2base_50dp)

                        fragment_device_new_item1_tv.setTextColor(getColors(R.color.color_242424))
                        fragment_device_new_item1_tv.background = null

                        // The filter comes from the tapped entry, and producType 0 makes
                        // getAllScene send type and aperture.
                        type = magicIndicatorDatas[index]?.type
                        aperture = magicIndicatorDatas[index]?.aperture
                        producType = 0

                        getAllScene(true)
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        rootView.magic_indicator_line_iv.visibility = View.GONE
                        rootView.fragment_device_new_item1_tv.setTextColor(getColors(R.color.color_242424))
                        rootView.fragment_device_new_item1_tv.background = null
                    }
                }
                // Clicks go through the helper so the navigator calls onSelected on the new tab
                // and onDeselected on the old one.
                commonPagerTitleView.setOnClickListener { helper.handlePageSelected(index) }

                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = MyTriangularPagerIndicator(context)
                indicator.lineColor = getColors(R.color.theme_color)
                indicator.lineHeight = SizeUtils.dp2px(1f).toFloat()
                indicator.triangleHeight = SizeUtils.dp2px(5f).toFloat()
                indicator.triangleWidth = SizeUtils.dp2px(10f).toFloat()
                // The triangle indicator is built but hidden; the selected tab is marked by its
                // own line and background instead.
                indicator.visibility = View.GONE
                return indicator
            }
        }
        magic_indicator.navigator = commonNavigator

        fragment_device_new_item1_tv?.text = getString(R.string.all_text)
        magic_indicator_line_iv.visibility = View.VISIBLE
        // An index of -1 leaves no tab selected, so the All entry starts as the highlighted one.
        helper.handlePageSelected(-1)
        fragment_device_new_item1_tv.setTextColor(getColors(R.color.white))
        fragment_device_new_item1_tv.background = resources.getDrawable(R.drawable.ripple_button_bg_ye2base_50dp)
        one.clickDelay {
            magic_indicator_line_iv.visibility = View.VISIBLE
            helper.handlePageSelected(-1)
            fragment_device_new_item1_tv.setTextColor(getColors(R.color.white))
            fragment_device_new_item1_tv.background = resources.getDrawable(R.drawable.ripple_button_bg_ye2base_50dp)

            // Switching back to all devices drops the tab filter from the request; type and
            // aperture keep their last values but are not sent.
            producType = 1

            getAllScene(true)

        }

    }

    private fun initRecyclerView() {
        add_scene_rv!!.layoutManager = LinearLayoutManager(mContext)
        // The adapter starts with no rows; its data comes from the first refresh.
        addSceneNewAdapter = AddSceneNewAdapter(null)
        // Relies on initView having read sceneId before this call, which its order of steps keeps.
        addSceneNewAdapter!!.setMySceneId(sceneId)
        add_scene_rv!!.adapter = addSceneNewAdapter
    }

}
