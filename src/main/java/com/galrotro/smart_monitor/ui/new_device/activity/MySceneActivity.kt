/*
 * Shows the user's scenes in a pull-to-refresh list, opens the scene editor to add or edit one,
 * and deletes a scene after a confirmation dialog. initView builds the adapter, wires listeners
 * and calls autoRefresh, which reaches get_Newscenes through the refresh listener; onResume and an
 * OK activity result trigger the same reload. A refresh replaces the list and relabels its first
 * entry as the default scene, while a delete removes the row locally and posts
 * RefreshDeviceMainEvent. One Bundle field is reused for every editor launch and cleared each
 * time.
 */
package com.galrotro.smart_monitor.ui.new_device.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.bean.SelectSceneEntity
import com.galrotro.smart_monitor.event.RefreshDeviceMainEvent
import com.galrotro.smart_monitor.http.CallHttpManager
import com.galrotro.smart_monitor.http.RequestListener
import com.galrotro.smart_monitor.manager.AccountManager
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity
import com.galrotro.smart_monitor.ui.adapter.MySceneAdapter
import com.galrotro.smart_monitor.ui.dialog.DialogListener
import com.galrotro.smart_monitor.ui.dialog.DialogUtils
import com.galrotro.smart_monitor.util.RecycleViewDivider
import com.galrotro.smart_monitor.util.SPUtils
import com.galrotro.smart_monitor.util.ToastUtil
import com.galrotro.smart_monitor.util.getColors
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import de.greenrobot.event.EventBus
import kotlinx.android.synthetic.main.activity_my_scenne.*
import org.json.JSONObject

/**
 * 我的场景
 */
class MySceneActivity : BaseActivity() {

    /**
     * Set back to 1 on every refresh and incremented after each non-null response.
     */
    private var mPageIndex = 1
    private lateinit var mySceneAdapter: MySceneAdapter

    /**
     * Created on first use and reused, so each launch must clear it before filling it.
     */
    private var bundle: Bundle? = null

    /**
     * initAdapter must run before initEvent, because initEvent registers a listener on the
     * lateinit adapter and would throw if it were unassigned; autoRefresh then fires onRefresh,
     * which loads the first data.
     */
    override fun initView() {
        val add = getString(R.string.add_scene_text)
        setTitleAndRightText(getString(R.string.my_scene), add, true)

        initAdapter()
        initEvent()
        my_scenne_sr.autoRefresh()
    }

    private fun initEvent() {
        //上拉取消
        my_scenne_sr.setEnableLoadMore(false)
        //下拉刷新
        my_scenne_sr.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Pull-down reloads from page 1 and replaces the list.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                get_Newscenes(true)
            }

            // Appends rows, but it only fires if load-more is enabled, and initEvent disables it.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                get_Newscenes(false)
            }
        })

        // Clicks on any child view other than the two ids handled below are ignored, as are
        // positions with no item.
        mySceneAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as SelectSceneEntity?
            if (item != null) {
                when (view.id) {
                    R.id.constraintlayout -> {//点击
                        if (bundle == null) {
                            bundle = Bundle()
                        }

                        bundle?.run {
                            clear()
                            // Tag 2 opens the editor for an existing scene, while rightOnClick
                            // uses 1 for a new one.
                            putInt("tag", 2)
                            putString("sceneName", item.sceneName)
                            // sceneId is left out of the extras when the entity has none.
                            item.sceneId?.let { putInt("sceneId", it) }
                            // Row 0 is the one get_Newscenes relabels as the default scene, so the
                            // editor is told the same thing here.
                            putBoolean("isDefaultScene", position == 0)
                            // Inside run, this is the bundle, so it is passed as the extras of the
                            // new activity.
                            ActivityUtils.startActivity(
                                this,
                                AddSceneNewActivity::class.java
                            )
                        }
                    }

                    R.id.right -> {//删除
                        DialogUtils.showDelDialog(mContext,
                            getString(R.string.is_del_scene),
                            getString(R.string.is_delete_scene_tip),
                            object : DialogListener {
                                override fun onComplete() {
                                    // The delete request is sent only after the dialog confirms,
                                    // and only when the scene has an id.
                                    item.sceneId?.let {
                                        delScenes(it, position)
                                    }
                                }

                                override fun onFail() {
                                }
                            })
                    }
                }
            }
        }
    }

    /**
     * The right-hand title text starts the editor in add mode with tag 1 and no other extras.
     */
    override fun rightOnClick(v: View?) {
        if (bundle == null) {
            bundle = Bundle()
        }

        bundle?.run {
            clear()
            putInt("tag", 1)
            ActivityUtils.startActivity(this, AddSceneNewActivity::class.java)
        }
    }

    private fun get_Newscenes(isFresh: Boolean) {
        if (isFresh) {
            mPageIndex = 1
        }

        val jsonObject = JSONObject()
        jsonObject.put("accessToken", AccountManager.getInstance().token)
        jsonObject.put("userId", AccountManager.getInstance().userId)

        val jsonObjectAll = JSONObject()
        // The body is shaped like {"get_Newscenes":{"accessToken":…,"userId":…}}, so the inner
        // object is wrapped under the method name.
        jsonObjectAll.put("get_Newscenes", jsonObject)

        val param = jsonObjectAll.toString()
        CallHttpManager.initInstance(mContext)
            .postData_p(mContext, "get_Newscenes", param, object : RequestListener {
                override fun onComplete(result: JSONObject?) {
                    // The callback is moved to the UI thread because it touches the refresh layout
                    // and adapter.
                    runOnUiThread {
                        if (isFresh) {
                            finishRefresh(true)
                        } else {
                            finishLoadMore(true)
                        }
                        // A null result stops the spinner but leaves the current list unchanged.
                        if (result != null) {
                            mPageIndex++
                            val jsonArray = result.getJSONArray("rows").toString()

                            val type = object : TypeToken<List<SelectSceneEntity?>?>() {}.type
                            val entity = Gson().fromJson<List<SelectSceneEntity?>>(jsonArray, type)
                            if (isFresh) {
                                if (entity != null) {
                                    // Only the display name of the first row changes: server rows
                                    // [A, B] appear as [default label, B].
                                    entity.firstOrNull()?.sceneName = getString(R.string.input_device_default_scene)
                                    mySceneAdapter.replaceData(entity)
                                }
                            } else {
                                if (entity != null) {
                                    mySceneAdapter.addData(entity)
                                }
                            }

                            //没数据了
                            if (entity != null && entity.size < 10) {
                                // A page with fewer than 10 rows marks the end; for example 7 rows
                                // ends it, while 10 leaves loading open.
                                finishLoadMoreWithNoMoreData()
                            }

                            if (isFresh) {
                                if (entity == null || entity.isEmpty()) {
                                    // The empty view is set only on a refresh that returns null or
                                    // no rows.
                                    mySceneAdapter.setEmptyView(
                                        R.layout.empty_view,
                                        my_scenne_rv
                                    )
                                }
                            }
                        }
                    }
                }

                override fun onFailure(result: String?) {
                    runOnUiThread {
                        if (isFresh) {
                            finishRefresh(false)
                        } else {
                            finishLoadMore(false)
                        }
                        // Failure also closes any progress dialog, and the list stays as it was.
                        dismissProgressDialog()
                    }
                }

            })
    }

    /**
     * Credentials come from SPUtils with "" as the fallback, not from AccountManager as in
     * get_Newscenes.
     */
    private fun delScenes(sceneId: Int, position: Int) {
        try {
            showProgressDialog()
            val personalMsg = JSONObject()
            personalMsg.put("userId", SPUtils.get(mContext, "userId", ""))
            personalMsg.put("accessToken", SPUtils.get(mContext, "token", ""))
            personalMsg.put("sceneId", sceneId)
            val postOBJ = JSONObject()
            postOBJ.put("del_scenes", personalMsg)
            val param = postOBJ.toString()
            CallHttpManager.initInstance(mContext)
                .postData(mContext, "del_scenes", param, object : RequestListener {
                    override fun onComplete(result: JSONObject) {
                        runOnUiThread {
                            dismissProgressDialog()
                            ToastUtil.showLong(mContext, R.string.del_success)
                            // The row is removed locally by the position captured at click time,
                            // so the list is not reloaded from the server.
                            mySceneAdapter.remove(position)

                            // Notifies EventBus subscribers that device data changed.
                            EventBus.getDefault().post(RefreshDeviceMainEvent())
                        }
                    }

                    override fun onFailure(result: String?) {
                        runOnUiThread {
                            dismissProgressDialog()
                        }
                    }
                })
        } catch (e: Exception) {
            // This covers JSON building and request start-up errors, and the dialog is closed on
            // the UI thread as in the callbacks.
            e.printStackTrace()
            runOnUiThread {
                dismissProgressDialog()
            }
        }
    }

    private fun initAdapter() {
        my_scenne_rv.layoutManager = LinearLayoutManager(mContext)
        // The divider is 1dp high, with zero for both integer arguments, drawn in base_color.
        val itemDecoration = RecycleViewDivider(
            mContext,
            LinearLayoutManager.VERTICAL,
            ConvertUtils.dp2px(1f),
            0,
            0,
            getColors(R.color.base_color)
        )
        my_scenne_rv.addItemDecoration(itemDecoration)
        // The adapter starts with no data, which the first refresh fills.
        mySceneAdapter = MySceneAdapter(null)
        my_scenne_rv.adapter = mySceneAdapter
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_scenne
    }

    override fun onResume() {
        super.onResume()
        // The list reloads each time the screen resumes, which picks up changes made in
        // AddSceneNewActivity; ?. skips the call if the view is not available.
        my_scenne_sr?.autoRefresh()
    }

    /**
     * 返回结果为成功时，自动刷新
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result code leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            my_scenne_sr?.autoRefresh()
        }
    }

    private fun finishLoadMore(success: Boolean) {
        // Each helper calls through ?. so it does nothing when the layout view is absent.
        my_scenne_sr?.finishLoadMore(success)
    }

    private fun finishLoadMoreWithNoMoreData() {
        // This keeps the layout from offering further load-more.
        my_scenne_sr?.finishLoadMoreWithNoMoreData()
    }

    private fun finishRefresh(success: Boolean) {
        // success tells the layout whether the refresh ended normally.
        my_scenne_sr?.finishRefresh(success)
    }
}
