/*
 * Binds each cart entry into a child row of the shopping cart list, with image, name, spec, price
 * and an editable quantity, and sends quantity changes to the server. convert decides from type
 * and status whether the row is invalid, on sale or unavailable. Only on-sale rows get quantity
 * listeners, through setNoMore. When the quantity field loses focus with a different value,
 * updataCartNum posts it and, on reply, stores the resulting count in the Cart, calls the parent
 * MyCartAdapter and redraws the row. isEditTag is set from outside through setIsEditTag and
 * switches every row to a selection-only look.
 */
package com.galrotro.smart_monitor.ui.activity.mall.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.http.CallHttpManager
import com.galrotro.smart_monitor.http.RequestListener
import com.galrotro.smart_monitor.manager.AccountManager
import com.galrotro.smart_monitor.manager.ImageManager
import com.galrotro.smart_monitor.ui.activity.mall.entity.Cart
import com.galrotro.smart_monitor.util.ToastUtil
import com.galrotro.smart_monitor.util.getColors
import com.galrotro.smart_monitor.util.getString

import org.json.JSONObject

/**
 * 我的购物车适配器
 */
class MyCartChildAdapter(val mDatas: List<Cart>?, val myCartAdapter: MyCartAdapter)
    : BaseQuickAdapter<Cart, BaseViewHolder>(R.layout.ac_my_cart_item_child, mDatas) {
    //编辑操作
    private var isEditTag = false
    override fun convert(helper: BaseViewHolder, item: Cart?) {
        item?.let {
            // goodsIntro holds comma-separated picture URLs and only the first is loaded, e.g.
            // "a.jpg,b.jpg" shows a.jpg.
            val picURLs = it.goodsIntro?.split(",")
            picURLs?.let {
                if (it.isNotEmpty()) {
                    ImageManager.getInstance().loadGlidePhoto(mContext, it[0], helper.itemView.findViewById<ImageView>(R.id.ac_my_cart_item_child_iv), R.drawable.bg_grid)
                }
            }
            helper.itemView.findViewById<TextView>(R.id.ac_my_cart_item_child_name).text = it.goodsName
            helper.itemView.findViewById<TextView>(R.id.ac_my_cart_item_child_format).text = it.codeName
            helper.itemView.findViewById<TextView>(R.id.ac_my_cart_item_child_price).text = String.format(getString(R.string.price2), it.listPrice)
            helper.itemView.findViewById<EditText>(R.id.ac_my_cart_item_child_number).setText(it.num.toString())
            // The price stays grey unless the row turns out below to be on sale (status 1).
            var color: Int = R.color.color_ADADAD
            // type 1 marks an invalid entry. Every other type starts with no status text, and
            // empty text later means the selector is shown.
            var statusText: String = when (it.type) {
                0 -> ""
                1 -> getString(R.string.invalid)
                else -> ""
            }
            // 失效商品不再区分上架状态
            if (it.type != 1) {
                // Statuses 2 to 4 each get a label, which hides the selector. Status 1 clears the
                // label and is the only case that wires up the quantity buttons and listeners. Any
                // other status leaves the text empty.
                when (it.status) {
                    1 -> {
                        color = R.color.theme_color
                        statusText = ""
                        helper.itemView.findViewById<ImageView>(R.id.ac_my_cart_item_child_sel).setImageResource(if (it.isChildSelect) R.drawable.cart_select else R.drawable.cart_not_select)
                        // The cursor stays hidden until the field is touched; the touch listener
                        // added in setNoMore turns it back on.
                        helper.itemView.findViewById<EditText>(R.id.ac_my_cart_item_child_number).isCursorVisible = false
                        helper.addOnClickListener(R.id.ac_my_cart_item_child_less, R.id.ac_my_cart_item_child_add)
                        setNoMore(helper)
                    }
                    2 -> {
                        statusText = getString(R.string.sold_out)
                    }
                    3 -> {
                        statusText = getString(R.string.obtained)
                    }
                    4 -> {
                        statusText = getString(R.string.banned)
                    }
                }
            }
            // Edit mode overrides status: every row shows its selection mark and no label, so
            // unavailable rows get a visible selector too.
            if (isEditTag) {
                helper.itemView.findViewById<ImageView>(R.id.ac_my_cart_item_child_sel).setImageResource(if (!it.isChildSelect) R.drawable.cart_not_select else R.drawable.cart_select)
                statusText = ""//开启编辑模式时不显示商品状态
            }
            // INVISIBLE rather than GONE keeps the selector's space when a label is shown.
            helper.itemView.findViewById<ImageView>(R.id.ac_my_cart_item_child_sel).visibility = if (statusText.isEmpty()) View.VISIBLE else View.INVISIBLE
            helper.itemView.findViewById<TextView>(R.id.ac_my_cart_item_child_status).text = statusText
            helper.itemView.findViewById<TextView>(R.id.ac_my_cart_item_child_status).visibility = if (statusText.isEmpty()) View.GONE else View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.ac_my_cart_item_child_price).setTextColor(color.getColors())
            // Quantity can only be typed for rows that are on sale and not invalid.
            helper.itemView.findViewById<EditText>(R.id.ac_my_cart_item_child_number).isEnabled = it.status == 1 && it.type != 1
            helper.itemView.findViewById<EditText>(R.id.ac_my_cart_item_child_number).isFocusable = it.status == 1 && it.type != 1
            if (isEditTag || it.status == 1 || it.type != 1)
                helper.addOnClickListener(R.id.ac_my_cart_item_child_sel)
        }
    }

    /**
     * Attaches the quantity field's focus, text and touch listeners. It runs on every bind of an
     * on-sale row, so each call must replace whatever an earlier bind of the recycled view left on
     * the field.
     */
    private fun setNoMore(helper: BaseViewHolder) {
        // Local to this bind and captured by the focus listener. It holds the count seen when the
        // field gained focus, for comparison when focus is lost.
        var cacheNum = 0
        // Assigning replaces any previous focus listener, so a recycled view keeps only the one
        // from its latest bind.
        helper.itemView.findViewById<EditText>(R.id.ac_my_cart_item_child_number).onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    LogUtils.e("setOnFocusChangeListener", "获取光标==" + helper.adapterPosition)
                    //获取到焦点
                    if (mDatas != null) {
                        cacheNum = (v as EditText).text.toString().toInt()
                    }
                    LogUtils.e("setOnFocusChangeListener", "cacheNum==" + cacheNum)
                } else {
                    LogUtils.e("setOnFocusChangeListener", "失去光标==" + helper.adapterPosition)
                    //失去焦点
                    if (mDatas != null) {
                        val mowNum = (v as EditText).text.toString().toInt()
                        LogUtils.e("setOnFocusChangeListener", "cacheNum==" + cacheNum)
                        LogUtils.e("setOnFocusChangeListener", "mowNum==" + mowNum)
                        // Only a changed count sends a request. For example, focusing on 3 and
                        // leaving at 3 sends nothing, while leaving at 5 posts 5 for the row's
                        // current adapter position.
                        if (cacheNum != mowNum) {//数量发生改变
                            LogUtils.e("setOnFocusChangeListener", "数量被修改")
                            updataCartNum(mowNum, this@MyCartChildAdapter, helper.adapterPosition)
                        }
                    }
                }
            }
        }
        val numberEt = helper.itemView.findViewById<EditText>(R.id.ac_my_cart_item_child_number)
        (numberEt.getTag(R.id.ac_my_cart_item_child_number) as? TextWatcher)?.let { numberEt.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // An emptied field is reset to "1" with the cursor after it. The setText re-enters
                // this method with "1", which matches neither check, so the recursion stops there.
                if (s.toString().trim().isEmpty()) {//不能为空
                    helper.itemView.findViewById<EditText>(R.id.ac_my_cart_item_child_number).setText("1")
                    helper.itemView.findViewById<EditText>(R.id.ac_my_cart_item_child_number).setSelection(1)
                }
                // Only a lone "0" is caught: "0" becomes "1", while "05" passes unchanged.
                if (s.toString().trim().length == 1 && s.toString().startsWith("0")) {//不能以0作为开头
                    helper.itemView.findViewById<EditText>(R.id.ac_my_cart_item_child_number).setText("1")
                    helper.itemView.findViewById<EditText>(R.id.ac_my_cart_item_child_number).setSelection(1)
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        }
        numberEt.setTag(R.id.ac_my_cart_item_child_number, watcher)
        numberEt.addTextChangedListener(watcher)
        helper.itemView.findViewById<EditText>(R.id.ac_my_cart_item_child_number).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    helper.itemView.findViewById<EditText>(R.id.ac_my_cart_item_child_number).isCursorVisible = true
                }
                // Returning false lets the EditText handle the touch as usual, so focus and cursor
                // placement still happen.
                return false
            }
        })
    }

    /**
     * The item is looked up by adapter position before the request, and the response updates
     * that same item.
     */
    private fun updataCartNum(num: Int, mAdapter: MyCartChildAdapter?, position: Int) {
        mAdapter?.let {
            // If getItem gives null, the update ends without a request.
            var cart: Cart = mAdapter.getItem(position) ?: return
            val para = JSONObject()
            para.put("accessToken", AccountManager.getInstance().token)
            para.put("cartId", cart.cartId)
            para.put("num", num)
            val jsonObject = JSONObject()
            // The parameters are wrapped under the method name, e.g.
            // {"updataCartNum":{"accessToken":…,"cartId":…,"num":5}}.
            jsonObject.put("updataCartNum", para)
            val data = jsonObject.toString()
            CallHttpManager.initInstance(mContext).postData_p(
                    mContext, "updataCartNum", data, object : RequestListener {
                override fun onFailure(result: String?) {
                    // Callbacks switch to the UI thread before touching the adapter.
                    ThreadUtils.runOnUiThread {
                        // CallHttpManager has shown the server's message; the row is redrawn
                        // with the stored count.
                        val failPos = mAdapter.data.indexOf(cart)
                        if (failPos >= 0) mAdapter.notifyItemChanged(failPos)
                    }
                }

                override fun onComplete(result: JSONObject) {
                    ThreadUtils.runOnUiThread {
                        // optInt gives 0 when "num" is absent. A positive value is the server's
                        // count: it replaces the requested one and its err_msg is shown as a
                        // toast. Otherwise the requested num is stored, e.g. asking for 5 with no
                        // num in the reply stores 5.
                        val num_cart: Int = result.optInt("num")
                        val itemPos = mAdapter.data.indexOf(cart)
                        if (num_cart > 0) {
                            cart.num = num_cart
                            ToastUtil.showShort(result.optString("err_msg"))
                        } else {
                            LogUtils.e("修改数量后num==" + num)
                            cart.num = num
                        }
                        // Runs after cart.num is updated and before the row is redrawn.
                        myCartAdapter.isAllSelect()
                        if (itemPos >= 0) mAdapter.notifyItemChanged(itemPos)
                    }
                }
            }
            )
        }
    }

    /**
     * Only stores the flag. Rows pick it up the next time convert runs, so callers must trigger a
     * rebind for the change to show.
     */
    fun setIsEditTag(isEdit: Boolean) {
        isEditTag = isEdit
    }
}
