/*
 * Holds optional name, address and min/max price filters as nullable strings.
 */
package com.galrotro.smart_monitor.ui.activity.mall.event

class FilterShopGoodsEvent {

    var goodsName: String? = null
    var goodsAddress: String? = null
    var minPrice: String?=null
    var maxPrice: String?=null


}
