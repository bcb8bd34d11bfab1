/*
 * Bottom popup where the user picks a product specification and a quantity, then passes a stock
 * id, the quantity, the shown price text and a stock mode to a listener. setData fills the image,
 * price range, stock and attribute list from an AddCommodityEntity. For products with attributes,
 * it first marks values that occur only in out-of-stock combinations as unselectable, then hands
 * the list to the adapter. Selection changes arrive as CommodityFormatDialogEvent over greenrobot
 * EventBus and update price, stock, stockID and the OK button. The quantity field is held between
 * 1 and the current stock by a TextWatcher, and the plus and minus buttons stay in the same range.
 * The dialog registers with EventBus when its content is built and on each show, and unregisters
 * on dismiss.
 */
package com.galrotro.smart_monitor.ui.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.manager.ImageManager
import com.galrotro.smart_monitor.ui.activity.mall.adapter.CommodityFormatDialogAdapter
import com.galrotro.smart_monitor.ui.activity.mall.entity.AddCommodityEntity
import com.galrotro.smart_monitor.ui.activity.mall.entity.Attr
import com.galrotro.smart_monitor.ui.activity.mall.entity.StockShopp
import com.galrotro.smart_monitor.ui.activity.mall.event.CommodityFormatDialogEvent
import com.galrotro.smart_monitor.ui.dialog.listener.OnComFormatSelectListener
import com.galrotro.smart_monitor.ui.widget.ObserverButton
import com.galrotro.smart_monitor.util.clickDelay
import com.galrotro.smart_monitor.util.getString
import com.lxj.xpopup.core.BottomPopupView
import de.greenrobot.event.EventBus
import java.util.ArrayList

/**
 * 商品规格弹窗
 */

class CommodityFormatDialog(private val mContext: Context) : BottomPopupView(mContext) {
    /**
     * Adapter for the attribute rows; it starts with an empty list and is filled by replaceData in
     * setData.
     */
    private lateinit var shopsShipDialogAdapter: CommodityFormatDialogAdapter
    private var onComFormatSelectListener: OnComFormatSelectListener? = null
    /**
     * Upper bound used by the plus button; set from bean.nums in setData and from the event's
     * stock in onEvent.
     */
    private var maxStock: Int = 0
    /**
     * Bound read by the quantity TextWatcher when text changes, so each setNoMore call also moves
     * the limit for watchers added earlier.
     */
    private var myStock = 0
    /**
     * Id sent to the listener on OK: goodsId for a product without attributes, otherwise the
     * stockId of the last selection event.
     */
    private var stockID = 0
    /**
     * Mode sent to the listener; it stays 1 unless setData finds no attributes, which sets it to
     * 2.
     */
    private var isStock = 1
    private var bean: AddCommodityEntity? = null
    private lateinit var eventBus: EventBus

    /**
     * Builds the list and click handlers, then registers with the default EventBus so onEvent
     * receives selection changes.
     */
    override fun initPopupContent() {
        super.initPopupContent()
        initAdapter()
        initEvent()
        eventBus = EventBus.getDefault()
        eventBus.register(this)
    }

    /**
     * onDismiss unregisters, so a popup shown again must register anew; the isRegistered check
     * prevents a second registration on the first show, because initPopupContent has already
     * registered.
     */
    override fun onShow() {
        super.onShow()
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this)
        }
    }

    /**
     * EventBus 2 delivers to methods named onEvent. With isTag set, a full specification is
     * chosen: its exact price, stock and stockId are used, and OK is enabled only when that stock
     * is nonzero. Otherwise the display falls back to product-level listPrice and nums from bean,
     * and OK is disabled.
     */
    fun onEvent(event: CommodityFormatDialogEvent?) {
        if (event != null) {
            var str: String
            var isTag: Boolean
            if (event.isTag) {
                findViewById<TextView>(R.id.dialog_commodity_format_money).text =
                    String.format(getString(R.string.price2), event.price.toString())
                maxStock = event.stock
                stockID = event.stockId
                findViewById<TextView>(R.id.dialog_commodity_format_kc).text =
                    String.format(getString(R.string.stock_num), maxStock)
                str = String.format(getString(R.string.selected_stock), event.formatStr)
                // For example, a chosen specification with stock 0 shows its price but leaves OK
                // disabled.
                isTag = maxStock != 0
                LogUtils.e("库存长度", "stock==$maxStock")
                setNoMore(maxStock)
            } else {
                findViewById<TextView>(R.id.dialog_commodity_format_money).text =
                    String.format(getString(R.string.price2), bean?.listPrice.toString())
                // With no bean this becomes 0, which disables the quantity field in setNoMore.
                maxStock = bean?.nums ?: 0
                findViewById<TextView>(R.id.dialog_commodity_format_kc).text =
                    String.format(getString(R.string.stock_num), maxStock)
                str = getString(R.string.select_time)
                LogUtils.e("库存长度", "stock==$maxStock")
                setNoMore(maxStock)
                isTag = false
            }
            findViewById<TextView>(R.id.dialog_commodity_format_select_tv).text = str
            findViewById<ObserverButton>(R.id.dialog_commodity_format_ok).setTags(isTag)
        }
    }

    /**
     * 根据库存限制购买数量输入
     */
    private fun setNoMore(stocks: Int) {
        // Zero stock disables the field. Otherwise, a value already above the new stock is cut
        // back before the watcher is attached: with "7" in the field and stocks 3, the text
        // becomes "3" and the cursor moves to its end.
        myStock = stocks
        LogUtils.e("库存长度", "stock==$myStock")
        val et_commodity_format_number =
            findViewById<EditText>(R.id.dialog_commodity_format_number)

        if (myStock == 0) {
            et_commodity_format_number.isEnabled = false
            et_commodity_format_number.isFocusable = false

        } else {
            val number = et_commodity_format_number.text.toString().trim()
            if (number.isNotEmpty()) {
                val numberDou = number.toDouble()
                if (numberDou > myStock) {
                    et_commodity_format_number.setText("$myStock")
                    et_commodity_format_number.setSelection("$myStock".length)
                }
            }
            et_commodity_format_number.isEnabled = true
            et_commodity_format_number.isFocusable = true
            // Applied on each edit: a value above myStock becomes myStock, empty text becomes "1",
            // and a lone "0" becomes "1". With stock 10, typing "15" yields "10", and clearing the
            // field yields "1".
            et_commodity_format_number.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // A stock of -1 or 0 skips the upper clamp. The setText calls below run this
                    // method again, but the replacement text passes every check, so it stops after
                    // one pass.
                    if (myStock != -1 && myStock != 0 && s.toString()
                            .isNotEmpty() && s.toString().toDouble() > myStock
                    ) {
                        LogUtils.e("库存长度", "stock==$myStock")
                        LogUtils.e("库存长度", "stock.toString().length==${myStock.toString().length}")
                        et_commodity_format_number.setText("$myStock")
                        et_commodity_format_number.setSelection("$myStock".length)
                    }
                    if (s.toString().trim().isEmpty()) {
                        et_commodity_format_number.setText("1")
                        et_commodity_format_number.setSelection("1".length)
                    }
                    // Only a single "0" is replaced; longer text with a leading zero, such as
                    // "05", is left as typed.
                    if (s.toString().startsWith("0") && s.toString().trim().length == 1) {
                        et_commodity_format_number.setText("1")
                        et_commodity_format_number.setSelection("1".length)
                    }
                }

                override fun afterTextChanged(s: Editable) {
                }

            })
        }
    }

    private fun initAdapter() {
        findViewById<RecyclerView>(R.id.dialog_commodity_format_rv).layoutManager =
            LinearLayoutManager(mContext)
        shopsShipDialogAdapter = CommodityFormatDialogAdapter(ArrayList<Attr>())
        findViewById<RecyclerView>(R.id.dialog_commodity_format_rv).adapter =
            shopsShipDialogAdapter
    }

    private fun initEvent() {
        clickDelay(findViewById<ImageView>(R.id.dialog_commodity_format_close)) {
            dismiss()
        }
        // Parses the field as Int and increments only while it is below maxStock: 4 with maxStock
        // 5 becomes 5, and later taps do nothing. Hiding the cursor keeps the stepped value free
        // of a caret until the field is touched again.
        findViewById<TextView>(R.id.dialog_commodity_format_add).setOnClickListener {
            val et_commodity_format_number =
                findViewById<EditText>(R.id.dialog_commodity_format_number)
            var number = et_commodity_format_number.text.toString().toInt()
            if (number < maxStock) {
                number++

                findViewById<EditText>(R.id.dialog_commodity_format_number).setText(number.toString())
                findViewById<EditText>(R.id.dialog_commodity_format_number).isCursorVisible = false
            }
        }

        // Decrements only while above 1, so the minus button never goes below the same minimum the
        // watcher enforces.
        findViewById<TextView>(R.id.dialog_commodity_format_less).setOnClickListener {
            val et_commodity_format_number =
                findViewById<EditText>(R.id.dialog_commodity_format_number)
            var number = et_commodity_format_number.text.toString().toInt()
            if (number > 1) {
                number--
                findViewById<EditText>(R.id.dialog_commodity_format_number).setText(number.toString())
                findViewById<EditText>(R.id.dialog_commodity_format_number).isCursorVisible = false
            }
        }
        // Shows the cursor again on touch; returning false leaves the touch to the EditText's own
        // handling, so focus and text entry still work.
        findViewById<EditText>(R.id.dialog_commodity_format_number).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                findViewById<EditText>(R.id.dialog_commodity_format_number).isCursorVisible = true
            }
            false
        }
        // Sends stockID, the quantity parsed as Int, the whole formatted price label text and
        // isStock, then dismisses whether or not a listener is set.
        clickDelay(findViewById<ObserverButton>(R.id.dialog_commodity_format_ok)) {
            if (onComFormatSelectListener != null) {
                onComFormatSelectListener?.onSelect(
                    stockID,
                    findViewById<EditText>(R.id.dialog_commodity_format_number).text.toString()
                        .toInt(),
                    findViewById<TextView>(R.id.dialog_commodity_format_money).text.toString(),
                    isStock
                )
            }
            dismiss()
        }
    }

    /**
     * Keeps bean so onEvent can fall back to its listPrice and nums. The image is the first
     * comma-separated entry of goodsIntro, and the price shows priceRange until a selection event
     * writes an exact price.
     */
    fun setData(bean: AddCommodityEntity?) {
        this.bean = bean
        if (bean != null) {
            maxStock = bean.nums
            setNoMore(maxStock)
            val img = bean.goodsIntro
            if (img != null) {
                val imgArray = img.split(",")
                if (imgArray.isNotEmpty())
                    ImageManager.getInstance().loadGlidePhoto(
                        mContext,
                        imgArray[0], findViewById<ImageView>(R.id.dialog_commodity_format_iv)
                    )
            }
            findViewById<TextView>(R.id.dialog_commodity_format_money).text =
                String.format(mContext.getString(R.string.price2), bean.priceRange)
            findViewById<TextView>(R.id.dialog_commodity_format_kc).text =
                String.format(mContext.getString(R.string.stock_num), bean.nums)
            // A product without attributes is bought by goodsId with isStock 2, and OK is enabled
            // at once when it has stock. Otherwise stockID and the OK state come from
            // CommodityFormatDialogEvent.
            if (bean.attr == null || bean.attr?.isEmpty() == true) {
                stockID = bean.goodsId
                isStock = 2
                findViewById<ObserverButton>(R.id.dialog_commodity_format_ok).setTags(bean.nums != 0)
            } else {
                // Marking runs before replaceData, so the adapter receives attribute values whose
                // isSelectTag is already set; the stock list is handed over as a new mutable list.
                getAllConstitute(bean)
                shopsShipDialogAdapter.replaceData(bean.attr!!)
                val stockShoppList = bean.stockShoppList
                if (stockShoppList != null) {
                    shopsShipDialogAdapter.setStockShoppList(stockShoppList.toMutableList())
                }
            }
        }
    }

    /**
     * 遍历所有组成 判断哪些是没有库存的
     */
    private fun getAllConstitute(bean: AddCommodityEntity?) {
        // Splits the SKUs into in-stock and out-of-stock groups. Each out-of-stock codeName is
        // split on "+", and a part found in no in-stock codeName gets isSelectTag 3. Example:
        // "Red+S" stock 0, "Red+M" stock 2, "Blue+S" stock 0; Red occurs in Red+M and stays
        // selectable, while S and Blue are marked.
        val stockShoppList = bean?.stockShoppList
        if (stockShoppList != null) {
            // Only the keys true and false are ever used; a missing key means no SKU of that kind.
            val map = linkedMapOf<Boolean, ArrayList<StockShopp>>()
            for (shopp in stockShoppList) {
                var entityArray: ArrayList<StockShopp>?
                if (shopp.stock == 0) {
                    val isStock = false
                    entityArray = map[isStock]
                    if (entityArray == null) {
                        entityArray = arrayListOf()
                        map[isStock] = entityArray
                    }
                } else {
                    val isStock = true
                    entityArray = map[isStock]
                    if (entityArray == null) {
                        entityArray = arrayListOf()
                        map[isStock] = entityArray
                    }
                }
                entityArray.add(shopp)
            }
            val isStockArray = map[true]
            val noStockArray = map[false]
            noStockArray?.forEach { shopp ->
                val codeName = shopp.codeName
                if (codeName != null && codeName.isNotEmpty()) {
                    val codeNameArray = codeName.split("+")
                    if (codeNameArray.isNotEmpty()) {
                        codeNameArray.forEach { code ->
                            var flag: Boolean? = null
                            if (isStockArray != null) {
                                // A value counts as available if any in-stock codeName has it as
                                // one of its parts. If no SKU has stock, flag stays null and
                                // nothing is marked.
                                flag = isStockArray.any { it.codeName?.split("+")?.contains(code) == true }
                            }
                            // Matching is by value name across every attribute, so the same name
                            // under two attributes is marked in both.
                            if (flag == false) {
                                bean?.attr?.forEach { attr ->
                                    attr.catagoryAttrValues?.forEach { catagoryAttrValue ->
                                        if (catagoryAttrValue.catagoryAttrValueName == code) {
                                            //只出现在无库存组合中的属性值 设为不可点击状态
                                            catagoryAttrValue.isSelectTag = 3
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * BottomPopupView inflates this layout before initPopupContent runs.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_commodity_format
    }

    /**
     * Optional; without a listener, OK only dismisses the popup.
     */
    fun setOnSelectListener(onComFormatSelectListener: OnComFormatSelectListener) {
        this.onComFormatSelectListener = onComFormatSelectListener
    }
}
