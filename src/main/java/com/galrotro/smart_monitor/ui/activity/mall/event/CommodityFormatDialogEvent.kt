/*
 * Holds a chosen spec's price, stock, stock ID and text, defaulting empty.
 */
package com.galrotro.smart_monitor.ui.activity.mall.event

class CommodityFormatDialogEvent {

  var isTag = false
 /**金额*/
  var price: Float = 0.toFloat()
/**库存*/
  var stock: Int = 0
 /**库存详情ID*/
  var stockId: Int = 0
 /**规格*/
  var formatStr: String = ""
}
