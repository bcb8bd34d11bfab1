/*
 * Shows a shopping cart grouped by shop: one outer row per CartEntity, each with a nested
 * MyCartChildAdapter listing its Cart items. Each bind draws the shop header, reuses or creates
 * the child adapter and wires click handlers on both levels. Every selection toggle and every
 * confirmed quantity change ends in isAllSelect. isAllSelect rederives each group's select-all
 * flag, sums the price of selected items and posts a MyCartEvent over EventBus. Quantity changes
 * go to the server first and update the local Cart only in the reply callback, on the UI thread.
 */
package com.galrotro.smart_monitor.ui.activity.mall.adapter

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.http.CallHttpManager
import com.galrotro.smart_monitor.http.RequestListener
import com.galrotro.smart_monitor.manager.AccountManager
import com.galrotro.smart_monitor.ui.activity.mall.entity.Cart
import com.galrotro.smart_monitor.ui.activity.mall.entity.CartEntity
import com.galrotro.smart_monitor.ui.activity.mall.event.MyCartEvent
import com.galrotro.smart_monitor.ui.activity.mall.product.ProductDetailsActivity
import com.galrotro.smart_monitor.ui.activity.mall.shop.ShopActivity
import com.galrotro.smart_monitor.util.ToastUtil
import com.galrotro.smart_monitor.util.add
import com.galrotro.smart_monitor.util.mul
import com.galrotro.smart_monitor.util.round

import de.greenrobot.event.EventBus

import org.json.JSONObject

class MyCartAdapter(mDatas: List<CartEntity>): BaseQuickAdapter<CartEntity, BaseViewHolder>(R.layout.ac_my_cart_item, mDatas) {

    /**
     * 是否是编辑状态模式
     */
    private var isEditTag = false

    override fun convert(helper: BaseViewHolder, item: CartEntity?) {
        if(item != null) {
            // Rows are not recycled, so each row keeps its own nested RecyclerView and the child
            // adapter cached in that view's tag.
            helper.setIsRecyclable(false)
            val allSelIv = helper.itemView.findViewById<ImageView>(R.id.ac_my_cart_item_all_sel)
            allSelIv.setImageResource(if (item.isAllSelect) R.drawable.cart_select else R.drawable.cart_not_select)
            val titleTv = helper.itemView.findViewById<TextView>(R.id.ac_my_cart_item_title_name)
            titleTv.text = item.shopName
            helper.addOnClickListener(R.id.ac_my_cart_item_all_sel_ll)
            initChildAdapter(helper, item)
            // Listeners are reassigned on every bind, and each call replaces the previous
            // listener, so only one handler of each kind is active.
            setEvent()
        }
    }

    private fun setEvent() {
        // The only child view registered on outer rows is the shop select-all area. Any child
        // click therefore flips the group flag and copies it to every item in the group before
        // totals are recomputed.
        this.setOnItemChildClickListener(OnItemChildClickListener { adapter, view, i ->
            val entity: CartEntity = adapter.getItem(i) as CartEntity
            entity.isAllSelect = !entity.isAllSelect
            for (cart in entity.cartList) {
                cart.isChildSelect = entity.isAllSelect
            }
            notifyItemChanged(i)
            isAllSelect()
        })
        this.setOnItemClickListener(OnItemClickListener { adapter, view, i ->
            val entity: CartEntity = adapter.getItem(i) as CartEntity
            // One Bundle is shared by both navigation handlers and cleared first, so an extra set
            // by the other handler, such as goodsId, is not passed along.
            if (bundle == null) bundle = Bundle()
            bundle!!.clear()
            bundle!!.putInt("shopId", entity.shopId)
            ActivityUtils.startActivity(bundle!!, mContext as Activity, ShopActivity::class.java)
        })
    }

    private fun initChildAdapter(helper: BaseViewHolder, item: CartEntity) {
        val childRV = helper.getView<RecyclerView>(R.id.ac_my_cart_item_rv)
        val mAdapter: MyCartChildAdapter
        // The tag holds the child adapter made on the first bind; later binds give it the new list
        // through replaceData instead of building another adapter. Groups with a null or empty
        // cartList get no child adapter.
        val tag = childRV.tag
        if (!item.cartList.isNullOrEmpty()) {
            if (tag == null) {
                childRV.layoutManager = LinearLayoutManager(mContext)
                mAdapter = MyCartChildAdapter(item.cartList, this)
                childRV.adapter = mAdapter
                childRV.tag = mAdapter
            } else {
                mAdapter = tag as MyCartChildAdapter
                mAdapter.replaceData(item.cartList)
            }
            // The edit flag is pushed down on every bind, so a mode change reaches the item rows
            // once the outer row is rebound.
            mAdapter.setIsEditTag(isEditTag)
            setChildEvent(mAdapter)
        }
    }

    private fun setChildEvent(mAdapter: MyCartChildAdapter) {
        mAdapter.setOnItemChildClickListener(OnItemChildClickListener { adapter, view, position ->
            val cart: Cart = adapter.getItem(position) as Cart
            when (view.id) {
                R.id.ac_my_cart_item_child_add -> {
                    updataCartNum(cart.num + 1, mAdapter, position)
                }
                R.id.ac_my_cart_item_child_less -> {
                    // The less button never requests a count below 1.
                    if(cart.num > 1) updataCartNum(cart.num - 1, mAdapter, position)
                }
                R.id.ac_my_cart_item_child_sel -> {
                    cart.isChildSelect = !cart.isChildSelect
                    mAdapter.notifyItemChanged(position)
                    isAllSelect()
                }
            }
        })
        mAdapter.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
            val cart: Cart = adapter.getItem(position) as Cart
            if (bundle == null) bundle = Bundle()
            bundle!!.clear()
            bundle!!.putInt("goodsId", cart.goodsId)
            ActivityUtils.startActivity(bundle!!, mContext as Activity, ProductDetailsActivity::class.java)
        })
    }

    fun isAllSelect() {
        val data = this.getData()
        for (entity in data) {
            // Outside edit mode, an item counts toward select-all only if it has type 2 and status
            // 1; in edit mode every item counts. none returns true when no counted item is
            // unselected, so a group with an empty list or no counted items is treated as fully
            // selected.
            entity.isAllSelect = entity.cartList.none {
                if (!isEditTag) {
                    if (it.type != 2) false
                    else if (it.status == 1) it.isChildSelect != true
                    else false
                } else {
                    it.isChildSelect != true
                }
            }
        }
        this.notifyDataSetChanged()

        // The page-wide flag is true only if every group's flag is true; with no groups at all,
        // all returns true.
        var isAllSelect = data.all { it.isAllSelect == true }
        val event = MyCartEvent()
        event.isAllSelect = isAllSelect
        //计算总价
        var selectPrice = 0f
        var isCanOK = false
        // The total covers selected items with type 2 and status 1, adding num times listPrice,
        // where a null or empty price counts as 0. Example: num 2 at "3.5" plus num 1 at "10"
        // gives 17.0. isCanOK becomes true only when a selected item has a price above 0.
        for (entity in data) {
            for (cart in entity.cartList) {
                if (cart.type == 2 && cart.status == 1) {
                    if (cart.isChildSelect ?: false) {
                        val p = if (!cart.listPrice.isNullOrEmpty()) cart.listPrice!!.toFloat() else 0f
                        if (p > 0) isCanOK = true
                        selectPrice = add(selectPrice, mul(cart.num, p))
                    }
                }
            }
        }
        event.selectPrice = round(selectPrice, 2)
        if (isEditTag) {
            // In edit mode, the confirm state ignores price, type and status: any selected item
            // enables it.
            isCanOK = data.any { it.cartList.any { it.isChildSelect == true } }
        }
        event.isOK = isCanOK

        EventBus.getDefault().post(event)
    }

    /**
     * This only stores the flag and refreshes nothing; rows and the next isAllSelect result follow
     * it only after later binds or calls.
     */
    fun setIsEditTag(isEditTag: Boolean) {
        this.isEditTag = isEditTag
    }

    /**
     * Sends {"updataCartNum": {accessToken, cartId, num}} through postData_p. The local Cart is
     * left unchanged until the reply arrives.
     */
    private fun updataCartNum(num: Int, mAdapter: MyCartChildAdapter, position: Int) {
        val cart: Cart = mAdapter.getItem(position) as Cart
        val mObject = JSONObject()
        mObject.put("accessToken", AccountManager.getInstance().token)//访问令牌
        mObject.put("cartId", cart.cartId)
        mObject.put("num", num)// 购物车数量
        val _mObject = JSONObject()
        _mObject.put("updataCartNum", mObject)
        val args = _mObject.toString()
        val callHttpManager = CallHttpManager.initInstance(mContext)
        callHttpManager.postData_p(mContext, "updataCartNum", args, object : RequestListener {
            override fun onComplete(result: JSONObject) {
                ThreadUtils.runOnUiThread {
                    val n = result.optInt("num")
                    // A positive num in the reply takes precedence over the requested value, and
                    // its err_msg is shown as a toast; otherwise the requested num is applied.
                    if (n > 0) {
                        cart.num = n
                        ToastUtil.showShort(result.optString("err_msg"))
                    } else {
                        LogUtils.e("修改数量后num==$num")
                        LogUtils.e("修改数量后cart==$cart")
                        cart.num = num
                    }
                    //刷新列表
                    isAllSelect()
                    // Totals were just reposted with the new count by isAllSelect; this call
                    // redraws the changed item row.
                    mAdapter.notifyItemChanged(position)
                }
            }

            override fun onFailure(result: String) {

            }
        })
    }

    /**
     * Created on first use by the click handlers and reused for every later navigation.
     */
    private var bundle: Bundle? = null
}
