/*
 * Binds each PostInfo into an item_search_post row of search results, filling the level badge,
 * avatar, tag, nickname, highlighted title and body, time, counters, badge, like icon and picture
 * grid. The host should call setGoodsName before binding so that the keyword is highlighted in red
 * in the title and body. It should call setWatcher so that tapping a thumbnail opens the image
 * viewer. imageList is one buffer shared by all rows: it is cleared and refilled on each bind, and
 * a copy is handed to the picture layout.
 */
package com.galrotro.smart_monitor.ui.activity.mall.adapter

import android.graphics.Color
import android.net.Uri
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.UILuancher
import com.galrotro.smart_monitor.entity.PostInfo
import com.galrotro.smart_monitor.manager.ImageManager
import com.galrotro.smart_monitor.ui.widget.CircleImageView
import com.galrotro.smart_monitor.ui.widget.MessagePicturesLayout
import com.galrotro.smart_monitor.ui.widget.emoji.emojicon.EmojiconTextView
import com.galrotro.smart_monitor.util.DataUtils
import com.galrotro.smart_monitor.util.TextUtils
import com.galrotro.smart_monitor.util.ViewHolderUtils
import com.github.ielse.imagewatcher.ImageWatcher

/**
 * 搜索关键词查询贴子适配器
 */
class SearchPostAdapter(mDatas: List<PostInfo>) : BaseQuickAdapter<PostInfo,BaseViewHolder>(R.layout.item_search_post,mDatas) {

    /**
     * Keyword to highlight. It stays empty until setGoodsName is called, and null input is also
     * stored as empty.
     */
    private var goodsName: String = ""
    /**
     * Null until setWatcher is called. The safe call in the thumbnail callback means taps do
     * nothing while it is null.
     */
    private var vImageWatcher: ImageWatcher? = null
    /**
     * Scratch list reused across binds. Rows never keep a reference to it, because they get their
     * own copies.
     */
    private val imageList = ArrayList<String>()

    /**
     * A null item binds nothing.
     */
    override fun convert(helper: BaseViewHolder, item: PostInfo?) {
        if (item != null) {
            val tvCreamPost: TextView = ViewHolderUtils.get(helper.itemView, R.id.tv_cream_post)
            //头像
            val ivHead = ViewHolderUtils.get(helper.itemView, R.id.iv_head) as CircleImageView
            //昵称
            val tvNickName = ViewHolderUtils.get(helper.itemView, R.id.tv_nick_name) as TextView
            //日期和时间
            val tvDateAndTime = ViewHolderUtils.get(helper.itemView, R.id.tv_dateAndTime) as TextView
            //贴子内容
            val tvContent = ViewHolderUtils.get(helper.itemView, R.id.tv_content) as EmojiconTextView
            val tvContentJay = ViewHolderUtils.get(helper.itemView, R.id.tv_content_jay) as TextView
            //浏览数
            val tvWatchNumber: TextView = ViewHolderUtils.get(helper.itemView, R.id.tv_watch_number)
            //评论数
            val tvCommentNum: TextView = ViewHolderUtils.get(helper.itemView, R.id.tv_comment_num)
            //点赞数
            val giveTheThumbsUpNum: TextView = ViewHolderUtils.get(helper.itemView, R.id.give_the_thumbs_up_num)
            //点赞按钮
            val giveTheThumbsUpNumIv = ViewHolderUtils.get(helper.itemView, R.id.give_the_thumbs_up_num_iv) as ImageView
            //精华
            val tvCream = ViewHolderUtils.get(helper.itemView, R.id.tv_cream) as TextView
            //贴子图片
            val picturesLayout = ViewHolderUtils.get(helper.itemView, R.id.l_pictures) as MessagePicturesLayout
            //等级图片
            val gradeImage = ViewHolderUtils.get(helper.itemView, R.id.pers_deta_head_grade_image) as ImageView
            // Level badge uses post_lev_bg as its placeholder.
            ImageManager.getInstance().loadAvatarImage(mContext, item.getGradeUrl(), gradeImage, R.drawable.post_lev_bg)
            // The listener is set again on every bind and captures the current item, so a recycled
            // row opens the profile of the user it now shows.
            ivHead!!.setOnClickListener{ UILuancher.startPersonalDetailsActivity(mContext,item.getUserId()) }

            var tagName = item.getTagName()
            if (!TextUtils.isEmpty(tagName)) {
                tvCreamPost.setText(tagName)
            } else {
                // A missing tag shows the placeholder text instead of leaving the old row's tag.
                tvCreamPost.setText("无数据")
            }
            ImageManager.getInstance().loadAvatarImage(mContext, item.getHeadImage(), ivHead, R.drawable.morentouxiang, true)

            var nickName = item.getNickName()
            if (!TextUtils.isEmpty(nickName)) {
                tvNickName.setText(nickName)
            } else {
                tvNickName.setText("")
            }

            var title = item.getTitle()
            if (!TextUtils.isEmpty(title)) {
                var color = Color.RED
                // The title goes through getHighLightKeyWord with the keyword from setGoodsName,
                // using red as the highlight colour.
                tvContent.setText(com.galrotro.smart_monitor.util.TextUtils.getHighLightKeyWord(color, title, goodsName))
            } else {
                tvContent.setText("")
            }

            var content = item.getContent()
            if (!TextUtils.isEmpty(content)) {

                // HTML tags are stripped first. Then U+FFFC, the object replacement character left
                // where embedded objects stood, is removed so it does not show in the preview.
                var string = com.galrotro.smart_monitor.util.TextUtils.delHTMLTag(content)
                if (string.contains("" + "\uFFFC")) {
                    string = string.replace("" + "\uFFFC", "")
                }

                var color = Color.RED
                var timeResult = com.galrotro.smart_monitor.util.TextUtils.getHighLightKeyWord(color, string, goodsName)
                tvContentJay.setText(timeResult)
            } else {
                tvContentJay.setText("")
            }

            var createTime = item.getCreateTime()
            if (!TextUtils.isEmpty(createTime))
                // createTime is formatted by DataUtils.formatDateAndTime2. An empty value clears
                // the field so a recycled row shows no stale time.
                tvDateAndTime.setText(DataUtils.formatDateAndTime2(createTime))
            else
                tvDateAndTime.setText("")

            // View and reply counts are formatted by getTextTo_K before display.
            tvWatchNumber.setText(com.galrotro.smart_monitor.util.TextUtils.getTextTo_K(item.getPageView()))
            tvCommentNum.setText(com.galrotro.smart_monitor.util.TextUtils.getTextTo_K(item.getReplyCount()))

//            是否精华 0:否 1:是
            val cream = item.getCream()
//            是否置顶 0:否 1:是
            val pushTop = item.getPushTop()
            // 精华 takes precedence over 置顶. The badge is hidden unless 精华 or 置顶 is "1".
            tvCream!!.visibility = View.GONE
            // The badge is reset to GONE first, because rows are recycled. For example, cream "0"
            // with pushTop "1" shows 置顶, cream "1" shows 精华 whatever pushTop is, and cream empty
            // with pushTop "0" skips the block and stays hidden.
            if (!TextUtils.isEmpty(cream) || "1".equals(pushTop)){
                if ("1".equals(cream)) {
                    tvCream!!.visibility = View.VISIBLE
                    tvCream!!.setText("精华")
                } else{
                    if(!TextUtils.isEmpty(pushTop)){
                        if ("1".equals(pushTop)) {
                            tvCream!!.visibility = View.VISIBLE
                            tvCream!!.setText("置顶")
                        } else{
                            tvCream!!.visibility = View.GONE
                        }
                    }
                }
            }

            //点赞数
            giveTheThumbsUpNum.setText(com.galrotro.smart_monitor.util.TextUtils.getTextTo_K(item.getLikesCount()))
            //是否点赞 0:否 1:是
            if ("1".equals(item.isLikes)) {
                // The like icon is chosen by isLikes, and only "1" counts as liked.
                giveTheThumbsUpNumIv.setBackgroundResource(R.drawable.likes1)
            } else{
                giveTheThumbsUpNumIv.setBackgroundResource(R.drawable.give_the_thumbs_up)
            }
            var data = item.getImgUrl()
            // A null imgUrl is treated as empty, so the picture layout is hidden.
            if (data == null) {
                data = ""
            }
            //贴子图片
            if (!TextUtils.isEmpty(data) ) {
                imageList.clear()
                picturesLayout!!.visibility = View.VISIBLE
                // URLs are split on commas. dropLastWhile drops only trailing empty entries:
                // "a.jpg,b.jpg," gives two URLs, while "a,,b" keeps an empty middle entry.
                val hotelPictures = data.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                for (str in hotelPictures) {
                    imageList!!.add(str)
                }
                // Both arguments get a fresh copy of the same URL list. Clearing imageList on the
                // next bind therefore cannot change what this row shows.
                picturesLayout!!.set(ArrayList(imageList), ArrayList(imageList))
                // vImageWatcher is read when the tap happens, not when the row is bound, so a
                // watcher set after binding still works.
                picturesLayout!!.setCallback(object : MessagePicturesLayout.Callback {
                    override fun onThumbPictureClick(i: ImageView, imageViews: SparseArray<ImageView>, urls: List<Uri>) {
                        vImageWatcher?.show(i, imageViews, urls)
                    }
                })
            } else {
                picturesLayout!!.visibility = View.GONE
            }
        }
    }

    fun setGoodsName(goodsName: String?) {
        // Both null and empty input are stored as an empty string.
        this.goodsName = if (goodsName.isNullOrEmpty()) "" else goodsName
    }

    /**
     * Passing null turns off thumbnail viewing for rows bound later.
     */
    fun setWatcher(vImageWatcher: ImageWatcher?) {
        this.vImageWatcher = vImageWatcher
    }
}
