/*
 * Shows a goods filter screen with lowest and highest price fields and a two-level province/city
 * picker drawn inside the page layout. The province and city lists are read from the city.json
 * asset, and an "unlimited" entry is put at index 0 of both. Tapping the OK button makes the
 * picker report its current selection. Its listener then reads both price fields and posts a
 * FilterShopGoodsEvent on the event bus, with an empty address when "unlimited" was chosen, and
 * then closes the screen.
 */
package com.galrotro.smart_monitor.ui.activity.mall.shop

import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ResourceUtils
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity
import com.galrotro.smart_monitor.ui.activity.mall.entity.Children
import com.galrotro.smart_monitor.ui.activity.mall.entity.ChildrenX
import com.galrotro.smart_monitor.ui.activity.mall.entity.CityJsonBean
import com.galrotro.smart_monitor.ui.activity.mall.event.FilterShopGoodsEvent
import com.galrotro.smart_monitor.util.AppUtils
import com.galrotro.smart_monitor.util.clickDelay
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_filter_shop_goods.*
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class FilterShopGoodsActivity : BaseActivity() {
    //选择地址实体
    private lateinit var options1Items: ArrayList<CityJsonBean>
    /**
     * Entry i holds the city names of options1Items[i]; both lists must stay index-aligned because
     * the select listener reads options2Items[options1][option2].
     */
    private lateinit var options2Items: ArrayList<ArrayList<String>>

    /**
     * Stays null until the first showPickerView call builds it; that null check keeps the picker
     * and its lists from being built twice.
     */
    private var pvOptions: OptionsPickerView<Any>? = null
    override fun initView() {
        setTitleAndBack(getString(R.string.screen), true)
        showPickerView()
        initEvent()
        AppUtils.setPoint(ac_filter_shop_goods_lowest_price_et, 2, 10000000)
        AppUtils.setPoint(ac_filter_shop_goods_highest_price_et, 2, 10000000)
    }

    private fun initEvent() {
        ac_filter_shop_goods_ok.clickDelay {
            // Asks the picker to report its current selection, which runs the
            // OnOptionsSelectListener built in showPickerView.
            pvOptions?.returnData()
        }
    }


    private fun showPickerView() {// 弹出选择器
        // join inside runBlocking waits for the launched block, so the picker is built and shown
        // before showPickerView returns.
        runBlocking {
            //一级选项
            launch {
                if (pvOptions == null) {
                    initJsonData()
                    val children = java.util.ArrayList<Children>()
                    children.add(Children(arrayListOf(), "0", getString(R.string.unlimited)))
                    // Puts an "unlimited" province with a single "unlimited" child at index 0, so
                    // the first picker row means no address filter.
                    options1Items.add(0, CityJsonBean(children, "0", getString(R.string.unlimited)))
                    //二级选项
                    val options2ChildItems = ArrayList<String>()
                    options2ChildItems.add(getString(R.string.unlimited))
                    // Adds the matching second-level list at index 0, keeping it aligned with the
                    // province inserted just above.
                    options2Items.add(0, options2ChildItems)
                    LogUtils.e(TAG, "options1Items==" + options1Items)
                    LogUtils.e(TAG, "options2Items==" + options2Items)
                    pvOptions = OptionsPickerBuilder(mContext, OnOptionsSelectListener { options1, option2, options3, v ->
                        //返回的分别是三个级别的选中位置
                        val tx = options1Items[options1].pickerViewText + options2Items[options1][option2]
                        val minPrice = ac_filter_shop_goods_lowest_price_et.text.toString().trim()
                        val maxPrice = ac_filter_shop_goods_highest_price_et.text.toString().trim()
                        LogUtils.e("选择的地址", "$tx   minPrice==$minPrice   maxPrice=$maxPrice ")
                        val event = FilterShopGoodsEvent()
                        event.minPrice = minPrice
                        event.maxPrice = maxPrice
                        // Any selected text containing the "unlimited" string becomes an empty
                        // address, so row 0 sends no address filter.
                        event.goodsAddress = if (tx.contains(getString(R.string.unlimited))) "" else tx
                        eventBus.post(event)
                        finish()
                    })
                            .setLayoutRes(R.layout.pickerview_custom_city, PickerLayoutListener)
                            .setContentTextSize(18)
                            .setDecorView(ac_filter_shop_goods_selsect_address)
                            .setBackgroundId(0)
                            .setOutSideCancelable(false)
                            .build<Any>()
                    // The casts match the picker's Any type parameter.
                    pvOptions?.setPicker(options1Items as List<Any>, options2Items as List<List<Any>>)//二级选择器
                }
                //设置不可按返回键取消
                pvOptions?.setKeyBackCancelable(false)
                pvOptions?.show()
            }.join()
        }
    }

    /**
     * Leaves the custom picker layout exactly as it is inflated.
     */
    private object PickerLayoutListener : CustomListener {
        override fun customLayout(v: View?) {

        }
    }

    /**
     * Must run before either options list is read, because both are lateinit and are first
     * assigned here.
     */
    fun initJsonData() {
        //用gson 直接转成bean
        val gson = Gson()//创建 默认的Gson对象
        val cityData = ResourceUtils.readAssets2String("city.json")
        val cityInfoBean = gson.fromJson<ArrayList<CityJsonBean>>(cityData, object : TypeToken<List<CityJsonBean>>() {

        }.type)
        options1Items = cityInfoBean
        //遍历省份
        options2Items = ArrayList<ArrayList<String>>()
        run {
            var i = 0
            val size = options1Items.size
            while (i < size) {
                //遍历该省份的所有城市
                val cityList = ArrayList<String>()    //该省的城市列表（第二级）
                run {
                    var c = 0
                    val size1 = options1Items[i].children.size
                    while (c < size1) {
                        cityList.add(options1Items[i].children[c].name)//添加城市
                        val areaList = ArrayList<ChildrenX>()//该城市的所有地区列表
                        areaList.addAll(options1Items[i].children[c].children)
                        c++
                    }
                }

                // Adds one list for every province, even an empty one for a province with no
                // children, so that index i still lines up with options1Items.
                options2Items.add(cityList)

                i++
            }
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_filter_shop_goods
    }

}
