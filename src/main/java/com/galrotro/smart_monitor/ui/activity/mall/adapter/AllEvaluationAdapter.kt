/*
 * Binds each review Row into a list item: the avatar, the nickname, the creation time as a
 * yyyy-MM-dd date, the review text, an optional block of one or two slots for the manager reply
 * and the appended review, and a three-column grid of the review's images. The image string is
 * split into URLs and handed to a new GridImageVideoAdapter on each bind. Tapping a grid cell
 * fills the one shared Bundle with the tapped position and that row's URL list and starts
 * PreviewActivity. Rows without images clear the grid's adapter so a recycled view drops the
 * previous row's images.
 */
package com.galrotro.smart_monitor.ui.activity.mall.adapter

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.manager.ImageManager
import com.galrotro.smart_monitor.ui.activity.mall.entity.Row
import com.galrotro.smart_monitor.ui.new_homes.activity.preview.PreviewActivity

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class AllEvaluationAdapter(mDatas: MutableList<Row>) : BaseQuickAdapter<Row, BaseViewHolder>(R.layout.activity_all_evaluation_item, mDatas) {

    /**
     * Shared by every row and created on the first tap; it is cleared before each use so keys from
     * an earlier tap do not carry over.
     */
    private var bundle: Bundle? = null


    /**
     * A null item binds nothing, so the recycled view keeps whatever it last showed.
     */
    override fun convert(helper: BaseViewHolder, item: Row?) {
        item?.let {
            //头像
            ImageManager.getInstance().loadGlidePhoto(mContext, it.headImg, helper.itemView.findViewById(R.id.activity_all_evaluation_item_iv), R.drawable.bg_grid, true)
            //昵称
            helper.itemView.findViewById<TextView>(R.id.activity_all_evaluation_item_name).text = it.nickName
            //时间
            helper.itemView.findViewById<TextView>(R.id.activity_all_evaluation_item_time).text = TimeUtils.millis2String(it.createTime, SimpleDateFormat("yyyy-MM-dd", Locale.CHINA))
            //评价
            helper.itemView.findViewById<TextView>(R.id.activity_all_evaluation_item_content).text = it.commentContent
            //回复
            if (it.isReply == 1 && it.isAppendComment == 1) {
                // Both a reply and an appended review exist, so both slots are shown. Visibility
                // is set in every branch because the item views are recycled.
                helper.itemView.findViewById<ConstraintLayout>(R.id.activity_all_evaluation_item_reply1_cl).visibility = View.VISIBLE
                helper.itemView.findViewById<ConstraintLayout>(R.id.activity_all_evaluation_item_reply1_c2).visibility = View.VISIBLE
                // The earlier entry goes in slot one. For example, appendTime 1000 and replyTime
                // 5000 give 4000 > 0, so the appended review comes first and the reply second.
                // Equal times put the reply first.
                if (it.replyTime - it.appendTime > 0) {
                    helper.itemView.findViewById<TextView>(R.id.activity_all_evaluation_item_reply1).text = mContext.getString(R.string.additional_evaluation)
                    helper.itemView.findViewById<TextView>(R.id.activity_all_evaluation_item_reply1_content).text = it.appendComment
                    helper.itemView.findViewById<TextView>(R.id.activity_all_evaluation_item_reply2).text = mContext.getString(R.string.manager_reply2)
                    helper.itemView.findViewById<TextView>(R.id.activity_all_evaluation_item_reply2_content).text = it.replyContent
                } else {
                    helper.itemView.findViewById<TextView>(R.id.activity_all_evaluation_item_reply1).text = mContext.getString(R.string.manager_reply2)
                    helper.itemView.findViewById<TextView>(R.id.activity_all_evaluation_item_reply1_content).text = it.replyContent
                    helper.itemView.findViewById<TextView>(R.id.activity_all_evaluation_item_reply2).text = mContext.getString(R.string.additional_evaluation)
                    helper.itemView.findViewById<TextView>(R.id.activity_all_evaluation_item_reply2_content).text = it.appendComment
                }
            } else if (it.isReply == 1) {
                // Only a reply exists: slot two is hidden and slot one carries the reply.
                helper.itemView.findViewById<ConstraintLayout>(R.id.activity_all_evaluation_item_reply1_cl).visibility = View.VISIBLE
                helper.itemView.findViewById<ConstraintLayout>(R.id.activity_all_evaluation_item_reply1_c2).visibility = View.GONE
                helper.itemView.findViewById<TextView>(R.id.activity_all_evaluation_item_reply1).text = mContext.getString(R.string.manager_reply2)
                helper.itemView.findViewById<TextView>(R.id.activity_all_evaluation_item_reply1_content).text = it.replyContent
            } else if (it.isAppendComment == 1) {
                // Only an appended review exists: slot two is hidden and slot one carries it.
                helper.itemView.findViewById<ConstraintLayout>(R.id.activity_all_evaluation_item_reply1_cl).visibility = View.VISIBLE
                helper.itemView.findViewById<ConstraintLayout>(R.id.activity_all_evaluation_item_reply1_c2).visibility = View.GONE
                helper.itemView.findViewById<TextView>(R.id.activity_all_evaluation_item_reply1).text = mContext.getString(R.string.additional_evaluation)
                helper.itemView.findViewById<TextView>(R.id.activity_all_evaluation_item_reply1_content).text = it.appendComment
            } else {
                // Neither exists, so the whole reply block is hidden.
                helper.itemView.findViewById<ConstraintLayout>(R.id.activity_all_evaluation_item_reply1_cl).visibility = View.GONE
                helper.itemView.findViewById<ConstraintLayout>(R.id.activity_all_evaluation_item_reply1_c2).visibility = View.GONE
            }
            //图片
            if (!it.commentImg.isNullOrEmpty()) {
                //1.创建RecyclerView的Adapter
                val data: MutableList<String> = ArrayList()
                // A fresh adapter and layout manager are built on each bind, so no row's grid
                // shares data with another.
                val adapter = GridImageVideoAdapter(data)
                //2.设置RecyclerView的布局管理器
                //参数二：每一行的列数
                helper.itemView.findViewById<RecyclerView>(R.id.activity_all_evaluation_item_rv).layoutManager = GridLayoutManager(mContext, 3)
                //是否具有固定的大小
                helper.itemView.findViewById<RecyclerView>(R.id.activity_all_evaluation_item_rv).setHasFixedSize(true)
                //3.将Adapter设置给RecyclerView
                helper.itemView.findViewById<RecyclerView>(R.id.activity_all_evaluation_item_rv).adapter = adapter

                //准备数据
                val dataList: MutableList<String> = ArrayList()
                // Each comma-separated entry is split again on the ppcw_video marker and empty
                // pieces are dropped. For example, "a.jpg,ppcw_videob.mp4" becomes [a.jpg, b.mp4].
                val images: List<String> = it.commentImg.split(",")
                LogUtils.e(TAG, "images===$images")
                for (image in images) {
                    val img: List<String> = image.split("ppcw_video")
                    LogUtils.e(TAG, "images===$img")
                    for (s in img) {
                        if (s.isNotEmpty()) {
                            dataList.add(s)
                        }
                    }
                }
                LogUtils.e(TAG, "images===$dataList")
                //设置适配器的数据
                adapter.addData(dataList)
                // The listener reads adapter.data when tapped, so the preview gets this row's full
                // URL list and the tapped index. The cast relies on that data being the ArrayList
                // built above.
                adapter.setOnItemClickListener { _, _, position ->
                    if (bundle == null) {
                        bundle = Bundle()
                    }
                    bundle?.run {
                        clear()
                        putInt("position", position)
                        putStringArrayList("urls", adapter.data as ArrayList<String>)
                        // The bundle goes to PreviewActivity as its extras.
                        ActivityUtils.startActivity(this, PreviewActivity::class.java)
                    }
                }
            } else {
                // 复用的条目不保留上一条的图片
                helper.itemView.findViewById<RecyclerView>(R.id.activity_all_evaluation_item_rv).adapter = null
            }

        }

    }
}
