/*
 * Binds each evaluation row into one list item: the first product image, name, price, quantity,
 * attributes, a one-decimal star score, the date and the comment text. Below that comes a
 * reply/append section whose layout depends on two flags, then a nested three-column grid of
 * comment media. Tapping a media cell opens a preview screen with the tapped position and the full
 * URL list. The base adapter calls convert for each row it binds, and the only state shared
 * between rows is the one Bundle field reused by every tap handler. Because views are recycled,
 * each branch explicitly sets the visibility of both sections and of the second button.
 */
package com.galrotro.smart_monitor.ui.activity.mall.adapter

import android.os.Bundle
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils.startActivity
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils.millis2String
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.manager.ImageManager
import com.galrotro.smart_monitor.ui.activity.mall.entity.EvaluationDetailsRow
import com.galrotro.smart_monitor.ui.new_homes.activity.preview.PreviewActivity
import com.galrotro.smart_monitor.ui.widget.GridDividerItemDecoration
import com.galrotro.smart_monitor.util.getString
import com.galrotro.smart_monitor.util.round
import com.willy.ratingbar.ScaleRatingBar
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The rows list is handed straight to the base adapter, which inflates the item layout for each
 * row and calls convert with it.
 */
class EvaluationDetailsAdapter(mDatas: MutableList<EvaluationDetailsRow>) :
    BaseQuickAdapter<EvaluationDetailsRow, BaseViewHolder>(R.layout.activity_evaluation_details_item, mDatas) {
    override fun convert(helper: BaseViewHolder, item: EvaluationDetailsRow?) {
        if (item != null) {
            // goodsIntro is treated as a comma-separated list of image URLs, and only the first
            // one is shown; a null goodsIntro skips the load entirely.
            val urls = item.goodsIntro?.split(",")
            if (urls?.isNotEmpty() == true) {
                ImageManager.getInstance().loadGlidePhoto(
                    mContext,
                    urls[0],
                    helper.itemView
                        .findViewById<ImageView>(R.id.activity_evaluation_details_item_1_iv)
                )
            }
            // Registering but1 as a child click makes its taps reach the adapter's item-child
            // click listener instead of being handled here.
            helper.setText(R.id.activity_evaluation_details_item_1_title, item.itemName)
                .setText(
                    R.id.activity_evaluation_details_item_1_money,
                    String.format(getString(R.string.price2), item.price)
                )
                .setText(R.id.activity_evaluation_details_item_1_number, "x${item.nums}")
                .setText(R.id.activity_evaluation_details_item_1_format, item.itemAttrStr)
                .addOnClickListener(R.id.fragment_order_status_item_1_but1)
            // The same rounded value drives both the star bar and the number beside it, so the two
            // always agree.
            val round = item.productScore.round(1)
            val srb = helper.itemView.findViewById<ScaleRatingBar>(R.id.activity_evaluation_details_item_1_iv_srb)
            srb.rating = round
            val tvNum = helper.itemView.findViewById<TextView>(R.id.activity_evaluation_details_item_1_iv_num)
            tvNum.text = "$round"
            val evaluationTime =
                helper.itemView.findViewById<TextView>(R.id.activity_evaluation_details_item_time)
            evaluationTime.text =
                millis2String(item.createTime, SimpleDateFormat("yyyy-MM-dd", Locale.CHINA))
            val evaluationContent =
                helper.itemView.findViewById<TextView>(R.id.activity_evaluation_details_item_content)
            evaluationContent.text = item.commentContent
            // When both a reply and an appended comment exist, both sections are shown in time
            // order, with the earlier entry in cl1 and the later one in cl2.
            if (item.isReply == 1 && item.isAppendComment == 1) {
                helper.itemView.findViewById<ConstraintLayout>(R.id.cl1).visibility = VISIBLE
                helper.itemView.findViewById<ConstraintLayout>(R.id.cl2).visibility = VISIBLE
                // A positive difference means the reply came after the append, so the append goes
                // on top; for example, appendTime 1000 and replyTime 2000 give 1000 > 0. Equal
                // times fall to the else branch and put the reply on top.
                if ((item.replyTime - item.appendTime) > 0) {
                    helper.itemView.findViewById<TextView>(R.id.textView29).text =
                        getString(R.string.additional_evaluation)
                    helper.itemView.findViewById<TextView>(R.id.textView31).text = item.appendComment
                    helper.itemView.findViewById<TextView>(R.id.textView34).text =
                        millis2String(item.appendTime, SimpleDateFormat("yyyy-MM-dd", Locale.CHINA))
                    helper.itemView.findViewById<TextView>(R.id.textView32).text =
                        getString(R.string.manager_reply2)
                    helper.itemView.findViewById<TextView>(R.id.textView33).text = item.replyContent
                    helper.itemView.findViewById<TextView>(R.id.textView35).text =
                        millis2String(item.replyTime, SimpleDateFormat("yyyy-MM-dd", Locale.CHINA))
                } else {
                    helper.itemView.findViewById<TextView>(R.id.textView29).text =
                        getString(R.string.manager_reply2)
                    helper.itemView.findViewById<TextView>(R.id.textView31).text = item.replyContent
                    helper.itemView.findViewById<TextView>(R.id.textView34).text =
                        millis2String(item.replyTime, SimpleDateFormat("yyyy-MM-dd", Locale.CHINA))
                    helper.itemView.findViewById<TextView>(R.id.textView32).text =
                        getString(R.string.additional_evaluation)
                    helper.itemView.findViewById<TextView>(R.id.textView33).text = item.appendComment
                    helper.itemView.findViewById<TextView>(R.id.textView35).text =
                        millis2String(item.appendTime, SimpleDateFormat("yyyy-MM-dd", Locale.CHINA))
                }
                // Across all four branches, but2 is visible exactly when isAppendComment is not 1.
                helper.itemView.findViewById<TextView>(R.id.fragment_order_status_item_1_but2).visibility =
                    GONE
            } else if (item.isReply == 1) {
                // With a reply only, cl1 carries the reply and cl2 is hidden, since it may still
                // be visible from a previously bound row.
                helper.itemView.findViewById<ConstraintLayout>(R.id.cl1).visibility = VISIBLE
                helper.itemView.findViewById<ConstraintLayout>(R.id.cl2).visibility = GONE
                helper.itemView.findViewById<TextView>(R.id.textView29).text =
                    getString(R.string.manager_reply2)
                helper.itemView.findViewById<TextView>(R.id.textView31).text = item.replyContent
                helper.itemView.findViewById<TextView>(R.id.textView34).text =
                    millis2String(item.replyTime, SimpleDateFormat("yyyy-MM-dd", Locale.CHINA))
                helper.itemView.findViewById<TextView>(R.id.fragment_order_status_item_1_but2).visibility =
                    VISIBLE
            } else if (item.isAppendComment == 1) {
                // With an append only, the same top section is reused, now labelled as the
                // additional evaluation.
                helper.itemView.findViewById<ConstraintLayout>(R.id.cl1).visibility = VISIBLE
                helper.itemView.findViewById<ConstraintLayout>(R.id.cl2).visibility = GONE
                helper.itemView.findViewById<TextView>(R.id.textView29).text =
                    getString(R.string.additional_evaluation)
                helper.itemView.findViewById<TextView>(R.id.textView31).text = item.appendComment
                helper.itemView.findViewById<TextView>(R.id.textView34).text =
                    millis2String(item.appendTime, SimpleDateFormat("yyyy-MM-dd", Locale.CHINA))
                helper.itemView.findViewById<TextView>(R.id.fragment_order_status_item_1_but2).visibility =
                    GONE
            } else {
                // With neither a reply nor an append, both sections are hidden so that nothing
                // from a recycled row remains.
                helper.itemView.findViewById<ConstraintLayout>(R.id.cl1).visibility = GONE
                helper.itemView.findViewById<ConstraintLayout>(R.id.cl2).visibility = GONE
                helper.itemView.findViewById<TextView>(R.id.fragment_order_status_item_1_but2)
                    .visibility = VISIBLE
            }

            //评价图片
            val images = item.commentImg
            // A null or empty commentImg hides the grid, which skips building the nested adapter.
            if (!images.isNullOrEmpty()) {
                helper.itemView.findViewById<RecyclerView>(R.id.recyclerView2).visibility = VISIBLE
                // A fresh inner adapter is created on every bind, so images never carry over from
                // a recycled row.
                val imgAdapter = GridImageVideoAdapter(mutableListOf())
                helper.itemView.findViewById<RecyclerView>(R.id.recyclerView2).layoutManager =
                    GridLayoutManager(mContext, 3)
                val gridDecoration = GridDividerItemDecoration(
                    mContext,
                    SizeUtils.dp2px(12f),
                    SizeUtils.dp2px(13f),
                    true
                )
                val recyclerView2 = helper.itemView.findViewById<RecyclerView>(R.id.recyclerView2)
                // Old decorations are removed before the new one is added; otherwise each rebind
                // would stack another divider and widen the gaps.
                while (recyclerView2.itemDecorationCount > 0) recyclerView2.removeItemDecorationAt(0)
                helper.itemView.findViewById<RecyclerView>(R.id.recyclerView2)
                    .addItemDecoration(gridDecoration)
                helper.itemView.findViewById<RecyclerView>(R.id.recyclerView2).adapter = imgAdapter
                val datas: MutableList<String> = mutableListOf()
                // Entries are split on commas and then on the ppcw_video marker, and empty pieces
                // are dropped. For example, "a.jpg,ppcw_videob.mp4" becomes a.jpg and then "" plus
                // b.mp4, so datas ends up as [a.jpg, b.mp4].
                val images2 = images.split(",")
                LogUtils.e(TAG, "images===$images2")
                for (image2 in images2) {
                    val images3 = image2.split("ppcw_video")
                    LogUtils.e(TAG, "images===$images3")
                    for (image3 in images3) {
                        if (image3.isNotEmpty()) {
                            datas.add(image3)
                        }
                    }
                }
                LogUtils.e(TAG, "images===$datas")
                imgAdapter.addData(datas)
                // The cast of adapter.data relies on the inner list being an ArrayList, which is
                // what the mutableListOf passed in above creates.
                imgAdapter.setOnItemClickListener { adapter, view, position ->
                    if (bundle == null) bundle = Bundle()
                    // Clearing the bundle removes the keys left by the previous tap, because one
                    // bundle serves every row.
                    bundle?.clear()
                    bundle?.putInt("position", position)
                    bundle?.putStringArrayList("urls", adapter.data as ArrayList<String>)
                    // ActivityUtils starts PreviewActivity with the bundle as its extras, so the
                    // preview receives "position" and "urls".
                    startActivity(bundle!!, PreviewActivity::class.java)
                }
            } else {
                helper.itemView.findViewById<RecyclerView>(R.id.recyclerView2).visibility = GONE
            }
        }
    }

    /**
     * Created on the first media tap and reused afterwards, so all rows' click handlers share this
     * one instance.
     */
    private var bundle: Bundle? = null
}
