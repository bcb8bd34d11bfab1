/*
 * Shows one mall product as a single scrolling RecyclerView: three inflated header views hold the
 * image banner with price and shipping, the shop rating with the newest review, and the detail
 * text, and the list rows below them are detail image URLs. initView builds the adapter and
 * headers, wires the refresh, scroll and click handlers, and then requests the goods data and the
 * first comment. setDatas and the EvaluationEntity overload of setheader2Datas fill the headers
 * from that data. Each scroll turns the first visible item into an estimated pixel offset, which
 * fades the title bar and picks one of three title tabs. The add-to-cart and buy-now buttons share
 * one spec popup, and isMyTag decides which request the chosen spec feeds.
 */
package com.galrotro.smart_monitor.ui.activity.mall.product

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.convenientbanner.ConvenientBanner
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.http.CallHttpManager
import com.galrotro.smart_monitor.http.RequestListener
import com.galrotro.smart_monitor.manager.AccountManager
import com.galrotro.smart_monitor.manager.ImageManager
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity
import com.galrotro.smart_monitor.ui.activity.mall.adapter.ProductDetailsAdapter
import com.galrotro.smart_monitor.ui.activity.mall.commodity.AllEvaluationActivity
import com.galrotro.smart_monitor.ui.activity.mall.entity.AddCommodityEntity
import com.galrotro.smart_monitor.ui.activity.mall.entity.EvaluationEntity
import com.galrotro.smart_monitor.ui.activity.mall.entity.Row
import com.galrotro.smart_monitor.ui.activity.mall.shop.ShopActivity
import com.galrotro.smart_monitor.ui.dialog.CommodityFormatDialog
import com.galrotro.smart_monitor.ui.dialog.DialogUtils
import com.galrotro.smart_monitor.ui.dialog.listener.OnComFormatSelectListener
import com.galrotro.smart_monitor.ui.new_homes.activity.preview.PreviewActivity
import com.galrotro.smart_monitor.ui.widget.scroll.util.StatusBarUtil
import com.galrotro.smart_monitor.util.ToastUtil
import com.galrotro.smart_monitor.util.add
import com.galrotro.smart_monitor.util.bindExtra
import com.galrotro.smart_monitor.util.clickDelay
import com.galrotro.smart_monitor.util.div
import com.hss01248.dialog.StyledDialog
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.willy.ratingbar.ScaleRatingBar
import kotlinx.android.synthetic.main.activity_product_details.*
import org.json.JSONArray
import org.json.JSONObject

class ProductDetailsActivity : BaseActivity() {

    /**
     * One Bundle is reused for every screen this page opens: it is created on first use and
     * cleared before each fill. The buy-now path fills it before placeOrderInfo, and that
     * request's completion callback reads it.
     */
    var bundle: Bundle? = null

    /**
     * Measured pixel heights of the three headers, set by the post runnables in initView; each
     * stays 0 until its view has been laid out.
     */
    var headerView1Height: Int = 0
    var headerView2Height: Int = 0
    var headerView3Height: Int = 0

    /**
     * rv 的滑动距离
     */
    private var iposition: Int = 0
    private var itemH: Int = 0
    /**
     * Scroll offsets in pixels at which the evaluation tab and then the details tab become
     * selected. setSlideSelect recomputes them while either one is still 0 or less.
     */
    var slideEvaluationHeight: Int = 0
    var slideDetailsHeight: Int = 0

    /**
     * Taken from the goods response in setheader2Datas and null until it arrives, so the shop
     * buttons open ShopActivity with no shopId before then.
     */
    internal var shopId: Int? = null
    internal var merchantId: Int? = null
    private var shopName: String = ""

    var isFavorite: Boolean = false
    /**
     * The same list object is handed to the banner in initBanner, so setheader1Datas refills it in
     * place and notifies the banner instead of assigning a new list.
     */
    private var mBannerDatas: MutableList<String> = ArrayList()
    /**
     * Mean of the shop's three scores; setheader2Datas replaces 0 with 5.
     */
    private var allScore: Float = 0f

    /**
     * 选择规格
     */
    private var show: BasePopupView? = null
    /**
     * 1 加入购物车 0 立即购买
     */
    private var isMyTag: Int = 0

    /**
     * Read from the launching intent's "goodsId" extra. It is sent as-is, even when null, in the
     * goods, comment, share, favourite and buy-now requests.
     */
    private val goodsId: Int? by bindExtra("goodsId")
    internal var bean: AddCommodityEntity? = null


    override fun getLayoutId(): Int = R.layout.activity_product_details

    /**
     * The call order matters. mAdapter must exist before addHeaderView, and the three headers must
     * be inflated before initBanner and initEvent look up views inside them. The two requests come
     * last so that their responses find every view ready.
     */
    override fun initView() {
        initAdapter()
        addHeaderView()
        initBanner()
        finishEvent()
        // The height is read inside post, after layout, because it is still 0 while initView runs.
        headerView1.post(Runnable {
            headerView1Height = headerView1.height
            LogUtils.e(TAG, "onScrolled\u5a4a\u621d\u59e9\u9359\u509b\u669f\u951b\u6b68eaderView1Height==$headerView1Height")
        })
        headerView2.post(Runnable {
            headerView2Height = headerView2.height
            LogUtils.e(TAG, "onScrolled\u5a4a\u621d\u59e9\u9359\u509b\u669f\u951b\u6b68eaderView2Height==$headerView2Height")
        })
        headerView3.post(Runnable {
            headerView3Height = headerView3.height
            LogUtils.e(TAG, "onScrolled\u5a4a\u621d\u59e9\u9359\u509b\u669f\u951b\u6b68eaderView3Height==$headerView3Height")
        })
        slideEvent()
        initEvent()
        getGoods(goodsId)
        getCommentList(goodsId)
    }


    lateinit var mLayoutManager: LinearLayoutManager

    /**
     * Maps an adapter position to the height that item had the first time it was the first visible
     * item. getRecyclerViewLastPosition sums these heights to estimate the scroll offset.
     */
    private val mMapList = HashMap<Int, Int>()
    lateinit var mAdapter: ProductDetailsAdapter

    /**
     * The adapter starts with an empty list of image URL strings that setDatas fills.
     * setHeaderAndEmpty(true) keeps the headers showing while the list is still empty.
     */
    private fun initAdapter() {
        mLayoutManager = LinearLayoutManager(mContext)
        activity_product_details_rv.layoutManager = mLayoutManager
        val mList: MutableList<String> = ArrayList()
        mAdapter = ProductDetailsAdapter(mList)
        activity_product_details_rv.adapter = mAdapter
        mAdapter.setHeaderAndEmpty(true)
    }

    private lateinit var headerView1: View
    private lateinit var headerView2: View
    private lateinit var headerView3: View


    /**
     * The page list is empty at this point and is filled later by setheader1Datas. Tapping page p
     * opens the preview at index p of the full URL list.
     */
    private fun initBanner() {

        headerView1.findViewById<ConvenientBanner<String>>(R.id.activity_product_details_item_header1_banner)
            .setPages(BannerHolderCreator(), mBannerDatas)
            .setOnItemClickListener { p -> previewPhoto(p, mBannerDatas) }
            .setPageIndicator(intArrayOf(R.drawable.hollow_dots, R.drawable.solid_dots))
    }

    /**
     * Hands the start index and the URL list to PreviewActivity through the shared bundle. The
     * cast expects an ArrayList, which is what mBannerDatas is.
     */
    private fun previewPhoto(position: Int, models: MutableList<String>) {
        if (bundle == null)
            bundle = Bundle()
        bundle?.clear()
        bundle?.putInt("position", position)
        bundle?.putStringArrayList("urls", models as ArrayList<String>)
        ActivityUtils.startActivity(bundle!!, PreviewActivity::class.java)
    }

    /**
     * Load-more is turned off, and pulling down to refresh sends both the goods request and the
     * comment request again.
     */
    private fun finishEvent() {
        //关闭上拉加载
        activity_product_details_srl.setEnableLoadMore(false)
        activity_product_details_srl.setRefreshHeader(ClassicsHeader(this));
        activity_product_details_srl.setOnRefreshListener {
            getGoods(goodsId)
            getCommentList(goodsId)
        }
    }


    /**
     * 监听列表数据滚动
     */
    private fun slideEvent() {
        activity_product_details_rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val mPosition = getRecyclerViewLastPosition()
                LogUtils.e(TAG, "\u5a4a\u621d\u59e9\u9359\u509b\u669f\u951b\u6b73ecyclerViewLastPosition==" + mPosition)
                setTitleBgAlpha(mPosition)
                setSlideSelect(mPosition)
            }
        })
    }

    /**
     * Example: headerView1Height 1200, headerView2Height 800, 50dp as 150px and a 75px status bar
     * give evaluation 975 and details 1775, so an offset of 1000 selects the evaluation tab. The
     * thresholds are the offsets at which a header's top reaches the bottom of the title bar.
     */
    private fun setSlideSelect(mPosition: Int) {
        if (slideEvaluationHeight <= 0 || slideDetailsHeight <= 0) {
            slideEvaluationHeight =
                (headerView1Height - SizeUtils.dp2px(50f) - StatusBarUtil.getStatusBarHeight(this))
            slideDetailsHeight =
                (headerView1Height + headerView2Height - SizeUtils.dp2px(50f) - StatusBarUtil.getStatusBarHeight(this))
        }
        LogUtils.e(TAG, "\u5a4a\u621d\u59e9\u9359\u509b\u669f\u951b\u6b73ecyclerViewLastPosition==" + mPosition)

        LogUtils.e(TAG, "\u5a4a\u621d\u59e9\u9359\u509b\u669f\u951b\u6b74lideEvaluationHeight==" + slideEvaluationHeight)
        LogUtils.e(TAG, "\u5a4a\u621d\u59e9\u9359\u509b\u669f\u951b\u6b74lideDetailsHeight==" + slideDetailsHeight)
        // Because slideDetailsHeight is never below slideEvaluationHeight, the three ranges below
        // split every offset, so exactly one tab is selected.
        product_details_title_commodity.isSelected = mPosition < slideEvaluationHeight - 0
        product_details_title_evaluation.isSelected = mPosition >= slideEvaluationHeight - 0 && mPosition < slideDetailsHeight
        product_details_title_details.isSelected = mPosition >= slideDetailsHeight - 0
    }

    private fun setTitleBgAlpha(mPosition: Int) {
        var i = 0f
        if (mPosition <= 0) i = 0f
        else {
            // Scroll progress relative to 310dp minus the status bar. For example, 840px in that
            // span and an offset of 420 give 0.5: the title background shows at half alpha and the
            // round icon backgrounds at 0.5.
            i = mPosition.toFloat() / (SizeUtils.dp2px(310f) - StatusBarUtil.getStatusBarHeight(this))
            LogUtils.e(TAG, "\u5a4a\u621d\u59e9\u9359\u509b\u669f\u951b\u6b60l==" + i)
        }
        // The tabs only take clicks once the ratio passes 0.2, which is an offset over 168px in
        // the example above.
        product_details_title_commodity.isEnabled = i > 0.2
        product_details_title_evaluation.isEnabled = i > 0.2
        product_details_title_details.isEnabled = i > 0.2
        product_details_title_bg.alpha = i
        product_details_title_cl.alpha = i
        toolbar_back_bg.alpha = 1 - i
        product_details_title_cart_bg.alpha = 1 - i
        product_details_title_share_bg.alpha = 1 - i
    }


    /**
     * Returns an estimated vertical scroll offset, not a position. It adds the cached heights of
     * every item above the first visible one and subtracts that item's top, which is negative once
     * part of it has scrolled away. Example: cached heights 1200 and 800 with item 2 first visible
     * at top -300 give 2300. Positions that were never recorded add 0.
     */
    fun getRecyclerViewLastPosition(): Int {
        //獲取可見的第一個view
        val itemView = mLayoutManager.findViewByPosition(mLayoutManager.findFirstVisibleItemPosition())

        itemH = itemView?.height ?: 0

        //得到該View的高度
        val itemHeight: Int = itemView?.height ?: 0

        // Both branches store the height only for a position not yet in the map, so the first
        // height seen for a position is kept even if that item later changes size.
        if (mMapList.size == 0) {
            mMapList[mLayoutManager.findFirstVisibleItemPosition()] = itemHeight
        } else if (!mMapList.containsKey(mLayoutManager.findFirstVisibleItemPosition())) {
            mMapList[mLayoutManager.findFirstVisibleItemPosition()] = itemHeight
        }

        //得到該View的top值(滑动时消失的那一部分)
        val top = itemView?.top ?: 0

        // iposition is only a running sum, and it is reset to 0 below so that the next call starts
        // fresh.
        for (i in 0 until mLayoutManager.findFirstVisibleItemPosition()) {
            iposition += mMapList[i] ?: 0
        }

        // - top是加上該條目滑動消失的部分Item的高
        val result = iposition - top
        iposition = 0
        return result
    }

    /**
     * 事件
     */
    private fun initEvent() {

        toolbar_back.clickDelay {
            finish()
        }
        product_details_title_commodity.clickDelay {
            mLayoutManager.scrollToPositionWithOffset(0, 0)
        }
        product_details_title_evaluation.clickDelay {
            // Item 1 is placed so that the heights of header2, header3, the 50dp bar and the
            // status bar show above it, which puts header2's top just under the title bar.
            mLayoutManager.scrollToPositionWithOffset(1, headerView2Height + headerView3Height + SizeUtils.dp2px(50f) + StatusBarUtil.getStatusBarHeight(this))
            // A 5px smooth scroll follows the jump so that the scroll listener runs and updates
            // the tab selection and the title fade.
            activity_product_details_rv.smoothScrollBy(0, 5)
        }
        product_details_title_details.clickDelay {
            // Same as above but leaves only header3 above item 1, so the detail text starts under
            // the title bar.
            mLayoutManager.scrollToPositionWithOffset(1, headerView3Height + SizeUtils.dp2px(50f) + StatusBarUtil.getStatusBarHeight(this))
            activity_product_details_rv.smoothScrollBy(0, 5)
        }
        // Opens the full review list, passing goodsId only when it is known.
        headerView2.findViewById<ConstraintLayout>(R.id.activity_product_details_item_header2_all_evaluation).clickDelay {
            if (bundle == null)
                bundle = Bundle()
            bundle?.clear()
            goodsId?.let {
                bundle?.putInt("goodsId", it)
            }
            ActivityUtils.startActivity(bundle!!, this, AllEvaluationActivity::class.java)
        }
        // A tap on a row or on a child view of a row both open the preview at that index of the
        // adapter's URL list.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            previewPhoto(position, mAdapter.data)
        }

        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            previewPhoto(position, mAdapter.data)
        }
        /**
         * 进入店铺
         */
        headerView2.findViewById<ConstraintLayout>(R.id.activity_product_details_item_header2_shop).clickDelay {
            if (bundle == null)
                bundle = Bundle()
            bundle?.clear()
            shopId?.let {
                bundle?.putInt("shopId", it)
            }
            ActivityUtils.startActivity(bundle!!, this, ShopActivity::class.java)
        }
        // The coupon, contact, favourite, add-to-cart and buy-now handlers are separate action
        // objects that receive this activity.
        headerView2.findViewById<TextView>(R.id.activity_product_details_item_header2_shop_coupon)
            .clickDelay(ShopCouponAction(this))
        product_details_product_shop.clickDelay {
            if (bundle == null)
                bundle = Bundle()
            bundle?.clear()
            shopId?.let {
                bundle?.putInt("shopId", it)
            }
            ActivityUtils.startActivity(bundle!!, this, ShopActivity::class.java)
        }
        product_details_product_msg.clickDelay(ContactShopAction(this))
        product_details_product_shop_coll.clickDelay(CollectAction(this))

        product_details_add_shopping_cart.clickDelay(AddToCartAction(this))
        product_details_buy_now.clickDelay(BuyNowAction(this))

        product_details_title_cart.clickDelay {
            // Opening the cart goes through the login-check dialog, with GoToCartDialogListener as
            // its callback.
            DialogUtils.showIsLoginDialog(mContext, GoToCartDialogListener())
        }
        product_details_title_share.clickDelay {
            generateToken()
        }
    }

    /**
     * 生成分享token
     */
    private fun generateToken() {
        /*
 * 拼接要推送的数据
 */
        showProgressDialog()
        // Like every request here, the body is one outer object whose key matches the action name
        // given to postData_p. Here it holds the token, goodsId and flag 1. The progress dialog is
        // opened just before.
        val dataJson = JSONObject()
        val generateToken = JSONObject()
        generateToken.put("accessToken", AccountManager.getInstance().token)
        generateToken.put("goodsId", goodsId)
        generateToken.put("flag", 1)

        dataJson.put("generateToken", generateToken)
        val JSONString = dataJson.toString()

        CallHttpManager.initInstance(mContext).postData_p(mContext, "generateToken",  JSONString,GenerateTokenRequestListener(this))
    }

    internal fun showCopyDialog(generate: String) {
        // iOS-style alert with an empty title, the generated text as its message and a single copy
        // button. It can be closed neither by the back key nor by an outside touch.
        StyledDialog.buildIosAlert(
            "", generate,
            ProductDetailsCopyDialogListener(generate)
        ).setBtnText(getString(R.string.copy))
            .setBtnColor(R.color.color_242424, R.color.color_242424, 0)
            .setCancelable(false, false).show()
    }


    /**
     * 选规格
     * isTag   1--加入购物车，0--立即购买
     */
    internal fun showSelectFormat(isTag: Int) {
        isMyTag = isTag


        // The popup is built once per loaded goods data and later calls only reshow it. The listener is attached once
        // too, which is why the current choice is stored in isMyTag instead of being captured.
        if (show == null) {
            val shopsShipDialog = CommodityFormatDialog(mContext)
            // setData is posted to run later, on the popup view's queue, rather than during
            // construction.
            shopsShipDialog.post {
                shopsShipDialog.setData(bean)
            }
            shopsShipDialog.setOnSelectListener(object : OnComFormatSelectListener {

                override fun onSelect(stockId: Int, stock: Int, stockPrice: String, isStock: Int) {
                    LogUtils.e("onSelect", "\u95ab\u590b\u5ae8\u9428\u52ed\u7ca8\u93cb\ufffd--isMyTag==" + isMyTag + "--stockId=" + stockId + "--stock=" + stock + "--stockPrice=" + stockPrice)

                    // isMyTag is read at the moment of selection, so the same listener serves both
                    // buttons: 1 adds to the cart and any other value places an order.
                    if (isMyTag == 1) {
                        addToCart(stockId, stock, isStock)
                    }else{
                        // The order payload is an array holding one [id, quantity, isStock]
                        // triple, where id is stockId when isStock is 1 and goodsId otherwise.
                        // Example: stockId 42, stock 2 and isStock 1 give [[42,2,1]].
                        val furnishings = JSONArray()
                        val furnishing = JSONArray()
                        if(isStock == 1){
                            furnishing.put(stockId)
                            furnishing.put(stock)
                            furnishing.put(isStock)
                        }else{
                            furnishing.put(goodsId)
                            furnishing.put(stock)
                            furnishing.put(isStock)
                        }
                        furnishings.put(furnishing)
                        // The bundle is filled with stocks and entryType 2 before the request,
                        // because the completion callback opens WaitSubmitOrderActivity with it.
                        if (bundle == null)
                            bundle = Bundle()
                        bundle?.clear()
                        bundle?.putString("stocks", furnishings.toString())
                        bundle?.putInt("entryType", 2)
                        placeOrderInfo(furnishings)
                    }
                }
            })
            show = XPopup.Builder(mContext).autoFocusEditText(false)
                .asCustom(shopsShipDialog)
                .show()
        } else
            show!!.show()
    }
    /**
     * Sends the token, userId and stocks array under placeOrderInfo. On completion it opens
     * WaitSubmitOrderActivity with the bundle, and onFailure leaves the page as it is.
     */
    private fun placeOrderInfo(stocks: JSONArray) {
        val inputs_ = stocks.toString()
        if (inputs_.isEmpty()) {
            ToastUtil.showShort(getString(R.string.wait_order_erro))
            return
        }
        var dataJson = JSONObject()
        var data_ = JSONObject()
        data_.put("accessToken", AccountManager.getInstance().token)
        data_.put("userId", AccountManager.getInstance().userId)
        data_.put("stocks", stocks)
        dataJson.put("placeOrderInfo", data_)
        val JSONString = dataJson.toString()
        CallHttpManager.initInstance(mContext).postData_p(mContext,"placeOrderInfo",  JSONString, object : RequestListener {
            override fun onFailure(result: String?) {
            }
            override fun onComplete(result: JSONObject) {
                ActivityUtils.startActivity(bundle!!, this@ProductDetailsActivity, WaitSubmitOrderActivity::class.java)
            }
        })
    }

    private fun addToCart(stockId: Int, stock: Int, isStock: Int) {
        showProgressDialog()

        /*
             * 拼接要推送的数据
             */
        var dataJson = JSONObject()
        var data_ = JSONObject()
        data_.put("accessToken", AccountManager.getInstance().token)
        data_.put("userId", AccountManager.getInstance().userId)

        // The selected stock count is sent as num.
        data_.put("stockId", stockId)
        data_.put("num", stock)
        data_.put("isStock", isStock)

        dataJson.put("addToCart", data_)
        val JSONString = dataJson.toString()
        CallHttpManager.initInstance(mContext).postData_p(mContext,"addToCart",JSONString, AddToCartRequestListener(this))
    }


    /**
     * 添加header
     */
    private fun addHeaderView() {
        // The order in which the headers are added fixes their vertical order: banner, then shop
        // and review, then detail text. The scroll thresholds and tab offsets depend on this
        // order.
        headerView1 = View.inflate(this, R.layout.activity_product_details_item_header1, null)
        headerView2 = View.inflate(this, R.layout.activity_product_details_item_header2, null)
        headerView3 = View.inflate(this, R.layout.activity_product_details_item_header3, null)
        mAdapter.addHeaderView(headerView1)
        mAdapter.addHeaderView(headerView2)
        mAdapter.addHeaderView(headerView3)
    }


    /**
     * 获取商品详情
     */
    private fun getGoods(goodsId: Int?) {
        /*
     * 拼接要推送的数据
     */
        val dataJson = JSONObject()
        val data_ = JSONObject()
        data_.put("goodsId", goodsId)
        data_.put("userId", AccountManager.getInstance().userId)
        data_.put("flag", 2)
        LogUtils.e(TAG, "DeviceUtils.getAndroidID()==" + DeviceUtils.getAndroidID())
        LogUtils.e(TAG, " DeviceUtils.getUniqueDeviceId()==" + DeviceUtils.getUniqueDeviceId())
        // phoneKey joins the Android ID and the unique device ID; the leading "" makes the
        // expression string concatenation.
        data_.put("phoneKey", ("" + DeviceUtils.getAndroidID() + DeviceUtils.getUniqueDeviceId()))

        dataJson.put("getGoods", data_)
        val JSONString = dataJson.toString()
        CallHttpManager.initInstance(mContext).postData_p(mContext,"getGoods",JSONString, GoodsRequestListener(this))

    }

    /**
     * 获取商品评论列表
     */
    fun getCommentList(goodsId: Int?) {
        /*
     * 拼接要推送的数据
     */
        val dataJson = JSONObject()
        val data_ = JSONObject()
        // Asks for page 1 with size 1, so only one review comes back, enough for the single review
        // slot in header2. goodsId is sent under the key skuId.
        data_.put("skuId", goodsId)
        data_.put("currentPage", 1)
        data_.put("pageSize", 1)
        dataJson.put("getCommentList", data_)
        val JSONString = dataJson.toString()
        CallHttpManager.initInstance(mContext).postData_p(mContext,"getCommentList", JSONString, CommentListRequestListener(this))
    }

    /**
     * Stores the bean for the spec popup and clears the cached popup so that it is rebuilt with
     * this data.
     */
    internal fun setDatas(bean: AddCommodityEntity) {

        this.bean = bean
        show = null
        //商品介绍
        setheader1Datas(bean)
        //店铺信息
        setheader2Datas(bean)

        //商品详情,多张图片之间用逗号隔开
        setheader3Datas(bean)

        // Replaces the list rows with the comma-separated detail images; for example "a.jpg,b.jpg"
        // gives two rows. A null or empty value leaves the existing rows in place.
        bean.goodsFntroImage?.let{
            if ( it.isNotEmpty()) {
                val listPhoto: List<String> = it.split(",")
                mAdapter.data.clear()
                mAdapter.notifyDataSetChanged()
                listPhoto.forEach { str ->
                    mAdapter.addData(str)
                }
            }
        }
        setBomClick(bean)

    }

    private fun setBomClick(bean: AddCommodityEntity?) {
        if (bean != null) {
            // Only the value 1 counts as favourited; any other value shows the item as not
            // favourited.
            isFavorite = bean.isFavorite == 1
            setIsColl()
        }
    }
    internal fun setIsColl() {
        iv3.setImageResource(if (isFavorite) R.drawable.product_shop_coll2 else R.drawable.product_shop_coll)
        iv3_tv.text=getString(if (isFavorite) R.string.success_collection else R.string.collection)
    }
    internal fun postCollected() {
        /*
        * 拼接要推送的数据
        */
        showProgressDialog()
        // The current state picks the action: when favourited, setShopFavoriteClose; otherwise
        // setShopFavorite. The same name is used as the JSON key and as the request name, with
        // favoriteType 2 and goodsId as objectId.
        val setShopFavoriteClose = if (isFavorite) "setShopFavoriteClose" else "setShopFavorite"

        val dataJson = JSONObject()
        val data_ = JSONObject()
        data_.put("accessToken", AccountManager.getInstance().token)
        data_.put("objectId", goodsId)   //商品id
        data_.put("userId", AccountManager.getInstance().userId)
        data_.put("favoriteType", 2) //2--商品

        dataJson.put(setShopFavoriteClose, data_)
        val JSONString = dataJson.toString()
        CallHttpManager.initInstance(mContext).postData_p(mContext,setShopFavoriteClose,JSONString,ProductDetailsPostCollectedListener(this))

    }

    private fun setheader1Datas(bean: AddCommodityEntity) {
        //商品介绍 多张图片用逗号隔开
        if (bean.goodsIntro != null) {
            // The banner pages come from the comma-separated goodsIntro, and the shared banner
            // list is refilled only when goodsIntro is non-null.
            val listPhoto: List<String> = bean.goodsIntro.split(",")
            mBannerDatas.clear()
            listPhoto.forEach { str ->
                mBannerDatas.add(str)
            }
            headerView1.findViewById<ConvenientBanner<String>>(R.id.activity_product_details_item_header1_banner)
                .notifyDataSetChanged()
        }

        //商品金额
        headerView1.findViewById<TextView>(R.id.activity_product_details_item_header1_money).text = String.format(getString(R.string.price2),bean.priceRange)

        //已销售
        headerView1.findViewById<TextView>(R.id.activity_product_details_item_header1_play_number).text = String.format(getString(R.string.play_number), bean.salesNums)

        //商品名称
        headerView1.findViewById<TextView>(R.id.activity_product_details_item_header1_product_name).text = bean.goodsName

        //配送地址
        headerView1.findViewById<TextView>(R.id.activity_product_details_item_header1_address).text = String.format(getString(R.string.place_of_delivery),bean.goodsAddress)

        LogUtils.dTag("isFreight ","isFreight:"+bean.isFreight)

        // Only an isFreight value of 1 shows the freight label. Any other value hides both the
        // label and the view8 divider.
        if (bean.isFreight==1){
            headerView1.findViewById<TextView>(R.id.activity_product_details_item_header1_freight).visibility=View.VISIBLE
        }else{
            headerView1.findViewById<TextView>(R.id.activity_product_details_item_header1_freight).visibility=View.GONE
            headerView1.findViewById<View>(R.id.activity_product_details_item_header1_view8).visibility=View.GONE
        }

        //运费
        headerView1.findViewById<TextView>(R.id.activity_product_details_item_header1_fare).text =
            when {
                // A fee of exactly 0f uses the product_freight2 text; any other fee is formatted
                // into product_freight.
                bean.expressFee == 0f -> getString(R.string.product_freight2)
                else -> String.format(getString(R.string.product_freight), bean.expressFee)
            }
    }

    private fun setheader2Datas(bean: AddCommodityEntity) {
        // merchantId, shopId and shopName are kept in fields for the shop and contact actions.
        merchantId = bean.shop.merchantId
        shopId = bean.shop.shopId
        shopName=bean.shop.shopName
        // 头像
        ImageManager.getInstance().loadGlidePhoto(
            mContext,
            bean.shop.shopImage,
            headerView2.findViewById(R.id.activity_product_details_item_header2_shop_iv),
            R.drawable.bg_grid,
            true
        )
        // 店铺名称
        headerView2.findViewById<TextView>(R.id.activity_product_details_item_header2_shop_name).text =
            bean.shop.shopName
        //星星评级
        //商品描述 + 物流服务 + 卖家服务
        allScore = div(add(add(bean.shop.productSocre, bean.shop.logisticsScore), bean.shop.serviceSocre), 3f,1)
        // A 0 average becomes 5, so a shop with all three scores at 0 shows 5.0 and full stars.
        allScore = if (allScore == 0f) 5f else allScore
        headerView2.findViewById<ScaleRatingBar>(R.id.activity_product_details_item_header2_shop_srb).rating =
            allScore!!
        //评级分数
        headerView2.findViewById<TextView>(R.id.activity_product_details_item_header2_shop_srb_num).text =
            allScore.toString()
        //商品描述
        headerView2.findViewById<TextView>(R.id.activity_product_details_item_header2_shop_info_num).text =
            String.format(getString(R.string.shop_info_num), bean.shop.productSocre)
        //服务
        headerView2.findViewById<TextView>(R.id.activity_product_details_item_header2_shop_fw_num).text =
            String.format(getString(R.string.shop_fw_num), bean.shop.serviceSocre)
        //物流
        headerView2.findViewById<TextView>(R.id.activity_product_details_item_header2_shop_logistics_num).text =
            String.format(getString(R.string.shop_logistics_num), bean.shop.logisticsScore)

    }
    /**
     * Fills the review part of header2 from the comment response: the total count, plus the
     * avatar, name and text of the first row.
     */
    internal fun setheader2Datas(bean: EvaluationEntity) {
        val rows = bean.rows

        if (rows!=null&& rows.isNotEmpty() ) {
            // The row is nullable, so its fields are read with safe calls.
            val row: Row? = rows[0]
            //全部评论（xxxx）
            headerView2.findViewById<TextView>(R.id.activity_product_details_item_header2_all_evaluation_number).text =
                String.format(getString(R.string.product_reviews),bean.total)
            //评价人头像
            ImageManager.getInstance().loadGlidePhoto(
                mContext,
                row?.headImg,
                headerView2.findViewById(R.id.activity_product_details_item_header2_evaluation_iv),
                R.drawable.bg_grid,
                true
            )
            //评价人名称
            headerView2.findViewById<TextView>(R.id.activity_product_details_item_header2_evaluation_name).text =
                row?.nickName
            //评论内容
            headerView2.findViewById<TextView>(R.id.activity_product_details_item_header2_evaluation_count).text =
                row?.commentContent
            headerView2.findViewById<TextView>(R.id.textview).visibility =
                View.GONE

        } else {
            //全部评论（xxxx）
            headerView2.findViewById<TextView>(R.id.activity_product_details_item_header2_all_evaluation_number).text =
                String.format(getString(R.string.product_reviews),0)
            // With no rows, the count shows 0 and the "textview" view is shown in place of the
            // review.
            headerView2.findViewById<TextView>(R.id.textview).visibility =
                View.VISIBLE
        }

    }


    /**
     * Fills header3's text view with goodsFntroText.
     */
    private fun setheader3Datas(bean: AddCommodityEntity) {
        //商品详情
        headerView3.findViewById<TextView>(R.id.activity_product_details_item_header3_tv).text =
            bean.goodsFntroText
    }


}
