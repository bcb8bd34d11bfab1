/*
 * Binds each ReleaseNewPostEntity in mDatas to one post row with a delete icon, a sortable
 * nine-photo grid and a text field. Photo grid events go to the shared delegate, tagged with the
 * row's position. Delete taps go through the adapter's child click listener. Typing writes trimmed
 * text back into mDatas, so the caller reads the edited posts from that list.
 */
package com.galrotro.smart_monitor.ui.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatEditText

import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.entity.ReleaseNewPostEntity
import com.galrotro.smart_monitor.ui.widget.photopicker.BGASortableNinePhotoLayout

import java.util.ArrayList

class ReleaseNewPostAdapter(val mDatas: MutableList<ReleaseNewPostEntity>,
                            val delegate: BGASortableNinePhotoLayout.Delegate2)
    : BaseQuickAdapter<ReleaseNewPostEntity, BaseViewHolder>(R.layout.activity_release_net_new_item, mDatas) {
    override fun convert(helper: BaseViewHolder, item: ReleaseNewPostEntity?) {
        // Keeps this holder's views tied to one row, so the text watcher added below is not reused
        // for another item's data.
        helper.setIsRecyclable(false)
        item?.let {
            // INVISIBLE rather than GONE keeps the icon's space, so with one post the single row
            // cannot be deleted.
            helper.itemView.findViewById<ImageView>(R.id.activity_release_net_new_item_del).visibility =
                if (data.size == 1) View.INVISIBLE else View.VISIBLE

            LogUtils.e(BaseQuickAdapter.TAG, "helper.adapterPosition==${helper.adapterPosition}\nit.photoDatas==${it.photoDatas}")
            // Copies photoDatas into a new list so the grid is not given the entity's own list.
            val photos = ArrayList<String>()
            for (string in item.photoDatas) {
                photos.add(string)
            }
            helper.itemView.findViewById<BGASortableNinePhotoLayout>(R.id.activity_release_net_new_item_add_photo).data = photos
            helper.itemView.findViewById<BGASortableNinePhotoLayout>(R.id.activity_release_net_new_item_add_photo).setDelegate(
                delegate, helper.adapterPosition
            )
            // Registers the icon so taps reach the adapter's child click listener rather than
            // being handled here.
            helper.addOnClickListener(R.id.activity_release_net_new_item_del)

            // Text is set before the watcher is attached, so this first setText is not written
            // back.
            helper.itemView.findViewById<AppCompatEditText>(R.id.activity_release_net_new_item_et).setText(item.content)
            helper.itemView.findViewById<AppCompatEditText>(R.id.activity_release_net_new_item_et).addTextChangedListener(
                object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Looks up the row by current position at edit time; typing "ab " stores
                        // "ab".
                        mDatas[helper.adapterPosition].content = s.toString().trim()
                    }
                }
            )
        }
    }
}
