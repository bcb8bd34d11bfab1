/*
 * Mutable holder for one review being written; score defaults to 5.
 */
package com.galrotro.smart_monitor.ui.activity.mall.entity

class GoodsEvaluation {
    var goodsId = 0
    var orderItemId = 0
    var image = ""
    var score = 5f
    var comment_content = ""
    var imgStr = ""
}
