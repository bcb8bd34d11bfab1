/*
 * Binds one evaluation row per purchased item: it loads the item image, shows the score, fills the
 * comment box and hands the row's photo grid to the shared delegate. Edits flow back into mDatas.
 * Text changes store the trimmed comment, and rating changes store the score and refresh the score
 * label. The rating listener is cleared before the bar is set to the stored score, so restoring a
 * recycled row cannot fire a listener attached for an earlier row.
 */
package com.galrotro.smart_monitor.ui.activity.mall.adapter

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.manager.ImageManager
import com.galrotro.smart_monitor.ui.activity.mall.entity.GoodsEvaluation
import com.galrotro.smart_monitor.ui.widget.photopicker.BGASortableNinePhotoLayout
import com.galrotro.smart_monitor.util.round
import com.willy.ratingbar.BaseRatingBar
import com.willy.ratingbar.ScaleRatingBar

class GoodsEvaluationAdapter(val mDatas: List<GoodsEvaluation>, val delegate: BGASortableNinePhotoLayout.Delegate2)
    : BaseQuickAdapter<GoodsEvaluation, BaseViewHolder>(R.layout.activity_goods_evaluation_item, mDatas) {
    override fun convert(helper: BaseViewHolder, item: GoodsEvaluation?) {
        if (item != null) {
            ImageManager.getInstance().loadGlidePhoto(mContext, item.image, helper.itemView.findViewById<ImageView>(R.id.ac_goods_evaluation_item_iv), R.drawable.bg_grid)
            // The label shows the score passed through round with one decimal place, and the
            // rating listener below rewrites it the same way.
            helper.itemView.findViewById<TextView>(R.id.ac_goods_evaluation_item_srb_num)
                    .text = "${round(item.score.toDouble(), 1)}"
            helper.itemView.findViewById<EditText>(R.id.ac_goods_evaluation_item_et)
                    .setText(item.comment_content)
            helper.itemView.findViewById<ScaleRatingBar>(R.id.ac_goods_evaluation_item_srb)
                    .setOnRatingChangeListener(null)
            helper.itemView.findViewById<ScaleRatingBar>(R.id.ac_goods_evaluation_item_srb)
                    .rating = item.score
            helper.itemView.findViewById<EditText>(R.id.ac_goods_evaluation_item_et)
                    .addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                        }
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                            // An adapterPosition of -1 means the holder is not bound to a list
                            // position, so the edit is dropped instead of indexing mDatas with -1.
                            if (helper.adapterPosition != -1) mDatas[helper.adapterPosition].comment_content = "$s".trim()
                        }
                    })
            helper.itemView.findViewById<ScaleRatingBar>(R.id.ac_goods_evaluation_item_srb)
                    .setOnRatingChangeListener(object : BaseRatingBar.OnRatingChangeListener {
                        override fun onRatingChange(ratingBar: BaseRatingBar?, rating: Float, fromUser: Boolean) {
                            // The new rating is stored on the entry at the holder's current
                            // position, then the score label of that row is looked up through
                            // getViewByPosition and rewritten.
                            mDatas[helper.adapterPosition].score = rating
                            (getViewByPosition(helper.adapterPosition, R.id.ac_goods_evaluation_item_srb_num) as TextView).text = "${round(item.score.toDouble(), 1)}"
                        }
                    })
            // The position is taken at bind time, so the delegate can tell which row's photo grid
            // raised an event.
            helper.itemView.findViewById<BGASortableNinePhotoLayout>(R.id.ac_goods_evaluation_item_et_rv)
                    .setDelegate(delegate, helper.adapterPosition)
        }
    }

}
