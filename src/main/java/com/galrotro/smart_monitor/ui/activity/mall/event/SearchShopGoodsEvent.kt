/*
 * Holds one nullable goods name; null means no name was set.
 */
package com.galrotro.smart_monitor.ui.activity.mall.event

class SearchShopGoodsEvent {

    var goodsName: String? = null

}
