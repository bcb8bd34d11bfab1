/*
 * Shows the user's saved search history and starts new product searches from it. Typed, tapped or
 * clicked terms are stored with greenDAO and then passed on to GoodsSearchActivity, which gets
 * them as an event if it is already open or as a start extra if it is not. After passing the term
 * on, this screen finishes. Long-pressing one history item or tapping the delete control asks for
 * confirmation before removing history.
 */
package com.galrotro.smart_monitor.ui.activity.mall.shop

import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.greendao_Entity.dbManager.DaoManager
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity
import com.galrotro.smart_monitor.ui.activity.mall.adapter.SearchAdapter
import com.galrotro.smart_monitor.ui.activity.mall.entity.HistoricalSearchEntity
import com.galrotro.smart_monitor.ui.activity.mall.event.SearchShopGoodsEvent
import com.galrotro.smart_monitor.ui.widget.FlowLayoutManager
import com.galrotro.smart_monitor.util.ToastUtil
import com.galrotro.smart_monitor.util.clickDelay
import com.hss01248.dialog.StyledDialog
import com.hss01248.dialog.interfaces.MyDialogListener
import kotlinx.android.synthetic.main.activity_search.*

/**
 * 商品历史搜索
 */
class SearchActivity : BaseActivity() {

    // Starts empty and backs the adapter until getSearchDatas swaps in the stored history.
    private val data = ArrayList<HistoricalSearchEntity>()

    private lateinit var mAdapter: SearchAdapter

    private var bundle: Bundle? = null

    override fun initView() {
        initAdapter()
        // initAdapter has to run first, because getSearchDatas uses the lateinit mAdapter.
        getSearchDatas(true)
        initEvent()
    }

    /**
     * tag true显示10个搜索 false显示全部
     */
    private fun getSearchDatas(tag: Boolean) {
        val daoSession = DaoManager.getInstance().daoSession
        // The query result is reversed before display, so the last rows returned by the DAO come
        // first.
        var datas = daoSession.historicalSearchEntityDao.queryBuilder().list().reversed()
        // With 15 stored terms and tag true, the 10 first after reversal are kept and one blank
        // entity is added, giving 11 items. With 10 or fewer, or with tag false, every stored term
        // is shown.
        if (datas.size > 10 && tag) {
            datas = datas.take(10) as ArrayList<HistoricalSearchEntity>
            datas.add(HistoricalSearchEntity())
        }
        mAdapter.replaceData(datas)
    }

    private fun initEvent() {
        activity_search_cl_name.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, p1: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action starts a search, using the trimmed field text.
                if (p1 == EditorInfo.IME_ACTION_SEARCH) {
                    val search = view!!.text.toString().trim()
                    goSearch(search)
                }
                // Returning false reports the action as not consumed, so the editor's default
                // handling still runs.
                return false
            }
        })

        imageView32.clickDelay {
            val search = activity_search_cl_name.text.toString().trim()
            goSearch(search)
        }

        activity_search_back.clickDelay {
            finish()
        }

        activity_search_end_rl.clickDelay {
            finish()
        }

        activity_search_delete.clickDelay {
            // Tag 1 tells showDiaolg to clear the whole history, so no entity is passed.
            showDiaolg(getString(R.string.sure_delete_all_history), 1, null)
        }

        //长按事件设置
        mAdapter.setOnItemLongClickListener { adapter, view, position ->
            val entity = adapter.getItem(position) as HistoricalSearchEntity
            showDiaolg(getString(R.string.sure_delete_one_history), 2, entity)
            // The long press is reported as consumed.
            true
        }


        mAdapter.setOnItemClickListener { adapter, view, position ->
            val entity = adapter.getItem(position) as HistoricalSearchEntity
            goBackDatas(entity.name)
        }

        // A child click reloads the history with tag false, which lifts the 10-item limit.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            getSearchDatas(false)
        }
    }

    private fun showDiaolg(msg: String, tag: Int, entity: HistoricalSearchEntity?) {
        StyledDialog.buildIosAlert("", msg, object : MyDialogListener() {
            override fun onFirst() {
                // Only the confirm button deletes anything. Tag 1 empties the table and the
                // adapter, and tag 2 deletes the given entity and removes it at the index where
                // the adapter finds it.
                when (tag) {
                    1 -> {
                        val daoSession = DaoManager.getInstance().daoSession
                        daoSession.historicalSearchEntityDao.deleteAll()
                        mAdapter.data.clear()
                        mAdapter.notifyDataSetChanged()
                    }
                    2 -> {
                        if (entity != null) {
                            val daoSession = DaoManager.getInstance().daoSession
                            daoSession.historicalSearchEntityDao.delete(entity)
                            mAdapter.remove(mAdapter.data.indexOf(entity))
                        }
                    }
                }
            }

            override fun onSecond() {
                StyledDialog.dismiss()
            }
        })
            .setBtnText(
                getString(R.string.select_ok),
                getString(R.string.select_no)
            )
            .setMsgColor(R.color.color_5C5C5C)
            .setMsgSize(15)
            .setTitleColor(R.color.color_E26523)
            .setTitleSize(17)
            .setBtnSize(13)
            .setBtnColor(R.color.color_412210, R.color.color_412210, 0)
            .show()
    }

    private fun goSearch(search: String) {
        // A blank or whitespace-only term shows a toast and is neither saved nor sent.
        if (search.isEmpty()) {
            ToastUtil.showShort(getString(R.string.search_error))
        } else {
            val entity = HistoricalSearchEntity()
            entity.name = search
            val daoSession = DaoManager.getInstance().daoSession
            // insertOrReplace overwrites any stored row with the same key instead of adding a
            // second one.
            daoSession.historicalSearchEntityDao.insertOrReplace(entity)
            goBackDatas(entity.name)
        }
    }

    private fun goBackDatas(name: String) {
        // If a GoodsSearchActivity already exists, it gets the name through the event bus and this
        // screen closes back to it. This avoids stacking a second copy of that screen.
        if (ActivityUtils.isActivityExistsInStack(GoodsSearchActivity::class.java)) {
            val goodsSearchEvent = SearchShopGoodsEvent()
            goodsSearchEvent.goodsName = name
            eventBus.post(goodsSearchEvent)
            finish()
        } else {
            if (bundle == null)
                bundle = Bundle()
            // The bundle field is reused between calls, so it is cleared to leave only the current
            // "shopName" extra.
            bundle?.clear()
            bundle?.putString("shopName", name)
            ActivityUtils.startActivity(bundle!!, this, GoodsSearchActivity::class.java)
            finish()
        }
    }


    private fun initAdapter() {
        activity_search_rv.layoutManager =
            FlowLayoutManager()
        mAdapter = SearchAdapter(data)
        // bindToRecyclerView attaches the adapter to the RecyclerView before the item listeners
        // above are used.
        mAdapter.bindToRecyclerView(activity_search_rv)
        activity_search_rv.setHasFixedSize(true)
        activity_search_rv.adapter = mAdapter
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }
}
