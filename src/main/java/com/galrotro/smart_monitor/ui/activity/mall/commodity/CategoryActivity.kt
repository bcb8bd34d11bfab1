/*
 * Lets the user pick a goods category from two lists: level-1 categories on the left and
 * sub-categories of the selected one on the right. searchFoodsType serves both sides and uses -1
 * to mean "load level 1". On first open it fetches level 1, marks the first entry selected and at
 * once requests that entry's sub-categories, so two requests run one after the other. After that,
 * each tap on the left list, handled in onItemClick, moves the selection flag and requests the
 * tapped category's children, which replace the right list.
 */
package com.galrotro.smart_monitor.ui.activity.mall.commodity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.http.CallHttpManager
import com.galrotro.smart_monitor.http.RequestListener
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity
import com.galrotro.smart_monitor.ui.activity.mall.adapter.CategoryAdapterL
import com.galrotro.smart_monitor.ui.activity.mall.adapter.CategoryAdapterR
import com.galrotro.smart_monitor.ui.activity.mall.entity.CategoryEntity
import com.galrotro.smart_monitor.util.RecycleViewDivider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_category.*
import org.json.JSONObject


class CategoryActivity : BaseActivity(), BaseQuickAdapter.OnItemClickListener {

    override fun getLayoutId(): Int = R.layout.activity_category

    /**
     * Holds the level-1 entries; the isSelect flag on its items records which one is chosen.
     */
    lateinit var mAdapterL: CategoryAdapterL
    /**
     * Holds the sub-categories of the selected level-1 entry and is also given that entry's name
     * through setCatagoryName.
     */
    lateinit var mAdapterR: CategoryAdapterR

    override fun initView() {
        setTitleAndBack(getString(R.string.add_commodity_select_category), true)
        initRecyclerView()

        //第一次请求一级分类
        searchFoodsType(-1)
        // Only the left list gets a click listener; taps on the right list are not handled here.
        initEvent()
    }

    /**
     * @param catagoryId 为-1时获取一级分类并默认查询左边一级第一条分类下的内容，不为-1则查询有一级，下面的二级
     */
    fun searchFoodsType(catagoryId: Int) {
        // The progress dialog is shown only for sub-category requests, yet it is dismissed on
        // every response, including level-1 ones.
        if (catagoryId != -1) {
            showProgressDialog()
        }

        val body = JSONObject().apply {
            // Level-1 requests send only level=1, and sub-category requests send only catagoryId.
            if (catagoryId == -1) { //一级
                put("level", 1)
            } else { //多级
                put("catagoryId", catagoryId)
            }
        }
        val json = JSONObject().apply {
            put("searchFoodsType", body)
        }.toString()
        // The payload is nested under the key "searchFoodsType", the same name passed as the
        // action.
        CallHttpManager.initInstance(mContext).postData_p(
            mContext,
            "searchFoodsType",
            json,
            object : RequestListener {
                override fun onComplete(result: JSONObject) {
                    runOnUiThread {
                        dismissProgressDialog()

                        val string = result.getJSONArray("rows").toString()
                        val type = object : TypeToken<ArrayList<CategoryEntity>>() {

                        }.type

                        //通过当前id是否为默认-1值，判断当前请求，1.请求一级分类，2.请求一级某分类下的多级分类
                        if (catagoryId == -1) {
                            val entities = Gson().fromJson<ArrayList<CategoryEntity>>(string, type)
                            // A null or empty level-1 result leaves both lists untouched and
                            // starts no follow-up request.
                            if (entities != null && entities.isNotEmpty()) {
                                //默认第一条数据为选中状态
                                entities[0].isSelect = true
                                // addData appends rather than replaces, so every level-1 response
                                // adds to the left list.
                                mAdapterL.addData(entities)

                                mAdapterR.setCatagoryName(entities[0].catagoryName)

                                //默认点击左边获取第一条分类，并获取对应多级分类
                                searchFoodsType(entities[0].catagoryId)
                            }
                        } else {
                            //请求1级分类下的多级分类结果
                            val entities = Gson().fromJson<ArrayList<CategoryEntity>>(string, type)
                            // A null parse keeps the previous right-hand list, while any non-null
                            // list, even an empty one, replaces it.
                            if (entities != null) {
                                mAdapterR.replaceData(entities)
                            }
                        }
                    }
                }

                override fun onFailure(result: String?) {
                    runOnUiThread {
                        // On failure only the dialog is closed; neither list changes.
                        dismissProgressDialog()
                    }
                }
            })
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        //左边1级分类recyclerview
        category_rv1.layoutManager = LinearLayoutManager(this)
        category_rv1.setHasFixedSize(true)

        mAdapterL = CategoryAdapterL(ArrayList())
        category_rv1.adapter = mAdapterL

        //右边多级分类recyclerview
        category_rv2.layoutManager = LinearLayoutManager(this)
        category_rv2.setHasFixedSize(true)
        category_rv2.addItemDecoration(
            RecycleViewDivider(
                this,
                LinearLayoutManager.VERTICAL,
                1,
                0,
                0,
                resources.getColor(R.color.base_color)
            )
        )
        mAdapterR = CategoryAdapterR(ArrayList())
        category_rv2.adapter = mAdapterR
    }


    private fun initEvent() {
        //点击了左边1级列表，需要后台查询对应分类关联的多级分类列表
        mAdapterL.onItemClickListener = this
    }

    /**
     * Example: with item 0 selected, tapping item 3 clears item 0 in the loop and refreshes that
     * row, then sets item 3 and refreshes it. Tapping the item that is already selected clears it,
     * sets it again and repeats its request.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The only adapter this listener is attached to is the left one, so its data is cast back
        // to CategoryEntity items.
        val list = adapter?.data as MutableList<*>
        val entity = list[position] as CategoryEntity
        //查询所选分类下的多级分类
        searchFoodsType(entity.catagoryId)
        for (i in 0 until list.size) {
            val entityAll = list[i] as CategoryEntity
            if (entityAll.isSelect) {
                entityAll.isSelect = false
                adapter.notifyItemChanged(i)
            }
        }
        //设置选中状态
        entity.isSelect = true
        // The header name changes at once, but the right list changes only when the sub-category
        // response arrives.
        mAdapterR.setCatagoryName(entity.catagoryName)
        adapter.notifyItemChanged(position)
    }
}
