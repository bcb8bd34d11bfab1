/*
 * Runs a post editor whose body is an ordered list of items, each holding text plus photos and
 * videos, publishes it as an HTML document, and saves an unsent draft to shared preferences. Two
 * lists must stay index-aligned: the adapter's ReleaseNewPostEntity items, which hold the strings
 * the grid shows, and inItiaImageVideoUrlBeans, one list of media beans per item. The position
 * field chooses which item the media picker, upload and insert steps write to. Images are shown as
 * "placeholder" entries until setImage swaps in their uploaded paths. On destroy, removed media
 * are reported to the delete endpoints and the draft is saved unless the post was sent.
 */
package com.galrotro.smart_monitor.ui.activity.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.bean.InItiaImageVideoUrlBean
import com.galrotro.smart_monitor.entity.PetLabelInfoChildren
import com.galrotro.smart_monitor.entity.ReleaseNewPostEntity
import com.galrotro.smart_monitor.event.RefreshPetSpeciesDetailEvent
import com.galrotro.smart_monitor.http.CallHttpManager
import com.galrotro.smart_monitor.http.HttpUrl
import com.galrotro.smart_monitor.http.RequestListener
import com.galrotro.smart_monitor.manager.AccountManager
import com.galrotro.smart_monitor.manager.ImageManager
import com.galrotro.smart_monitor.ui.MyApp
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity
import com.galrotro.smart_monitor.ui.adapter.ReleaseNewPostAdapter
import com.galrotro.smart_monitor.ui.dialog.PictureVideoDialog
import com.galrotro.smart_monitor.ui.new_homes.activity.ChoosingCommunityActivity
import com.galrotro.smart_monitor.ui.new_homes.activity.preview.PreviewActivity
import com.galrotro.smart_monitor.ui.new_homes.activity.videos.VideoCropActivity
import com.galrotro.smart_monitor.ui.widget.photopicker.BGASortableNinePhotoLayout
import com.galrotro.smart_monitor.util.RecycleViewDivider
import com.galrotro.smart_monitor.util.RxPermissionsUtlis
import com.galrotro.smart_monitor.util.SPUtils
import com.galrotro.smart_monitor.util.ToastUtil
import com.galrotro.smart_monitor.util.clickDelay
import com.galrotro.smart_monitor.util.upLoad.UpImage
import com.galrotro.smart_monitor.util.upLoad.UpImageItemListent
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import de.greenrobot.event.EventBus
import kotlinx.android.synthetic.main.activity_release_net_new.*
import org.json.JSONException
import org.json.JSONObject

/*** 发布新帖 */
class ReleaseNewPostActivity : BaseActivity(), BGASortableNinePhotoLayout.Delegate2 {
    /** 是否 是发布过的内容  */
    var isReleasePost = false
    /**
     * Set back to true on each failed publish attempt.
     */
    var isPublishTag = true
    private lateinit var mAdapter: ReleaseNewPostAdapter
    /**
     * Index of the item that picker results, uploads and inserted media are written into, set by
     * the nine-photo grid callbacks before each action.
     */
    private var position: Int = 0
    /**
     * Reused and cleared for each launch of the preview screen.
     */
    private var bundle: Bundle? = null
    /**
     * Request code for the video crop screen, handled in onActivityResult.
     */
    val REQUEST_CROP = 2002
    /**
     * Request code for a recorded video: the result is either sent through processPhoto or
     * inserted directly as a video.
     */
    val VIDEO_RECORD = 5000
    /**
     * Request code for the community picker, whose result replaces children.
     */
    private val CHOOSING_NUBER = 2
    /**
     * The chosen community tag, needed by isOk. Its tagId is sent with the post.
     */
    private var children: PetLabelInfoChildren? = null
    /**
     * Sent with the post only when it is not empty.
     */
    private var invitationId: String? = null
    /**
     * When true, the community row can't be clicked and onDestroy saves no draft.
     */
    private var tag: Boolean = false
    private var html: String? = null
    private val video_cache_list = ArrayList<String>()
    /**
     * Filled in onDestroy by deleteCacheUrl as comma-joined image paths with the server prefix
     * removed.
     */
    private var image_cache_urls: StringBuffer? = null // 要删除的 文件名拼接
    /**
     * Filled in onDestroy by deleteCacheUrl as comma-joined video ids.
     */
    private var video_cache_urls: StringBuffer? = null // 要删除的 文件名拼接
    /** 要删除的数据  */
    private var inItiaImageVideoUrlBeans_delete = ArrayList<ArrayList<InItiaImageVideoUrlBean>>()
    /**
     * Holds, per item index, the beans removed from that item's grid. A deleted item's whole list
     * is appended at the end.
     */
    private var viewByPosition: View? = null
    /**
     * Latest picker selection, read by processPhoto.
     */
    private var selectList: MutableList<LocalMedia>? = null
    /**
     * Scratch list, created once and cleared on each call to getImagesOrVideos.
     */
    private var imageMessageList: MutableList<String>? = null

    /** 原始 item的图片和视频数据  */
    private var inItiaImageVideoUrlBeans = ArrayList<ArrayList<InItiaImageVideoUrlBean>>()

    /**
     * Created on the first addPhoto; its photo and video limits are reset before each show.
     */
    private var pictureDialog2: PictureVideoDialog? = null

    override fun getLayoutId(): Int = R.layout.activity_release_net_new

    /**
     * Order matters: initAdapter must run first because initEvent and getAndSetSPdata both use the
     * lateinit mAdapter. initEvent adds one empty item before any saved draft replaces it.
     */
    override fun initView() {
        intent.extras?.let {
            // The cast throws if the extras exist but lack this key.
            children = (it.getSerializable("PetLabelInfoChildren") as PetLabelInfoChildren)
            invitationId = it.getString("invitationId")
            tag = it.getBoolean("tag")
            // 页面名称
            title = it.getString("title")
            html = it.getString("html")
        }
        setTitleAndRightText(
                getString(R.string.release_post),
                getString(R.string.send),
                true
        )

        initAdapter()
        initEvent()
        getAndSetSPdata()
    }

    /**
     * Restores the draft written by onDestroy. Saved adapter items replace the empty starting
     * item, and saved beans replace the starting bean list, so both lists come from the same save.
     */
    private fun getAndSetSPdata() {
        if (tag) {
            activity_release_net_new_cl1.isClickable = false
            activity_release_net_new_cl1.isFocusable = false
        }
        // An empty string is used when no title was saved.
        et_new_title.setText(SPUtils[mContext, "release_post_title", ""] as String)
        val sp_adapter_data = SPUtils.readObject(mContext, "release_post_adapter_data")
        LogUtils.e(TAG, "sp_adapter_data==$sp_adapter_data")
        if (sp_adapter_data != null) {
            // Unchecked cast of the deserialized object. It must be the same list type onDestroy
            // wrote.
            mAdapter.replaceData((sp_adapter_data as MutableList<ReleaseNewPostEntity>?)!!)
        }
        val spBean = SPUtils.readObject(mContext, "inItiaImageVideoUrlBeans")
        LogUtils.e(TAG, "spBean==$spBean")
        if (spBean != null) {
            // A null cast result falls back to an empty list.
            inItiaImageVideoUrlBeans =
                    spBean as ArrayList<ArrayList<InItiaImageVideoUrlBean>>? ?: ArrayList()
            // Appends one empty delete list per restored item, after the one initEvent already
            // added.
            inItiaImageVideoUrlBeans.forEach {
                inItiaImageVideoUrlBeans_delete.add(ArrayList())
            }
        }
    }

    private fun initAdapter() {
        activity_release_net_new_rv.layoutManager = LinearLayoutManager(mContext)
        // Vertical divider 0.5dp high between items.
        activity_release_net_new_rv.addItemDecoration(
                RecycleViewDivider(
                        mContext,
                        LinearLayoutManager.VERTICAL,
                        ConvertUtils.dp2px(0.5f),
                        0,
                        0,
                        resources.getColor(R.color.color_DCDDDD)
                )
        )
        // The activity is passed as the adapter's second argument, so grid events come back
        // through the Delegate2 overrides below.
        mAdapter = ReleaseNewPostAdapter(ArrayList(), this)
        mAdapter.bindToRecyclerView(activity_release_net_new_rv)
        activity_release_net_new_rv.adapter = mAdapter
    }

    private fun initEvent() {
        // Clicks on send within 1000ms of each other count once; publishing starts only after isOk
        // passes every check.
        btn_right_text.clickDelay(1000L) {
            if (isOk()) publishInvitation()
        }
        activity_release_net_new_cl1.clickDelay {
            val intent = Intent(this, ChoosingCommunityActivity::class.java)
            startActivityForResult(intent, CHOOSING_NUBER)
        }
        // Seeds the editor with one empty item, adding to both lists together so index i in each
        // refers to the same item.
        inItiaImageVideoUrlBeans.add(ArrayList())
        inItiaImageVideoUrlBeans_delete.add(ArrayList())
        mAdapter.addData(ReleaseNewPostEntity())
        // 添加 item
        activity_release_net_new_add.clickDelay {
            // New items are appended to both lists at the same time to keep them aligned.
            inItiaImageVideoUrlBeans.add(ArrayList())
            inItiaImageVideoUrlBeans_delete.add(ArrayList())
            mAdapter.addData(ReleaseNewPostEntity())
            mAdapter.notifyDataSetChanged()
        }

        // 删除 item
        mAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                if (view.id == R.id.activity_release_net_new_item_del) {
                    // Takes the media strings of item i and of every item after it.
                    val photoDatas = mAdapter.mDatas.drop(i).flatMap { it.photoDatas }

                    // "placeholder" entries are uploads still running, in this item or a later one.
                    // Removing the item now would shift the indexes that setImage later writes into.
                    if (photoDatas.any { it.contains("placeholder") }) {
                        ToastUtil.showShort(R.string.uping_file_tip)

                    } else {
                        // The removed bean list goes to the end of the delete list so its media
                        // are still reported in onDestroy.
                        inItiaImageVideoUrlBeans_delete.add(inItiaImageVideoUrlBeans[i]) // 存临时要删除的数据
                        // Removes index i from both lists in the same step, so later items shift
                        // down together.
                        inItiaImageVideoUrlBeans.removeAt(i)
                        mAdapter.remove(i)
                        mAdapter.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    /** 发布 帖子信息  */
    private fun publishInvitation() {
        try {
            val publishInvitation = JSONObject()
            publishInvitation.put("userId", SPUtils.get(mContext, "userId", "") as String)
            // children is non-null here because isOk has already checked it.
            publishInvitation.put("tagId", children!!.tagId)
            publishInvitation.put("accessToken", AccountManager.getInstance().token)
            publishInvitation.put("title", et_new_title.text.toString().trim())
            // The content field is the HTML built from every item, in order.
            publishInvitation.put("content", combiningHtmlData())
            if (!TextUtils.isEmpty(invitationId)) {
                publishInvitation.put("invitationId", invitationId)
            }
            // Comma-joined media list, with videos ahead of images.
            publishInvitation.put("imgUrl", getAdapterImagesOrVideos())
            val wrapper = JSONObject()
            wrapper.put("publishInvitation", publishInvitation)
            val body = wrapper.toString()
            val callHttpManager = CallHttpManager.initInstance(mContext)
            callHttpManager.postData_p(
                mContext,
                "publishInvitation",
                body,
                object : RequestListener {
                    override fun onComplete(result: JSONObject) {
                        // Set once the server accepts the post (rsp_code 1 is the only reply that
                        // reaches onComplete), so onDestroy no longer saves this draft.
                        isReleasePost = true // 设置 true 已经点击发布新帖
                        this@ReleaseNewPostActivity.runOnUiThread {
                            LogUtils.e("返回》==$result")
                            dismissProgressDialog()
                            try {
                                // 成功后删除软件内缓存
                                if ("1" == result.getString("rsp_code")) {
                                    SPUtils.remove(mContext, "release_post_title")
                                    SPUtils.remove(mContext, "release_post_adapter_data")
                                    SPUtils.remove(mContext, "inItiaImageVideoUrlBeans")
                                    EventBus.getDefault().post(RefreshPetSpeciesDetailEvent(true))
                                    finish()
                                }
                                ToastUtil.showShort(mContext, result.getString("data"))
                            } catch (e: JSONException) {
                                // A reply missing rsp_code or data lands here.
                                isPublishTag = true
                                e.printStackTrace()
                            }
                        }
                    }

                    override fun onFailure(result: String?) {
                        isPublishTag = true
                        this@ReleaseNewPostActivity.runOnUiThread { dismissProgressDialog() }
                    }
                }
            )
        } catch (e: Exception) {
            isPublishTag = true
            e.printStackTrace()
            runOnUiThread { dismissProgressDialog() }
        }

    }

    /**
     * 拼接要提交的 html代码
     *
     */
    private fun combiningHtmlData(): String {
        val sbParent = StringBuilder()
        sbParent.append("<html>")
        sbParent.append("<head>")
        sbParent.append("</head>")
        sbParent.append("<body>")

        val split = mAdapter.data

        for ((i, abc) in split.withIndex()) {
            val textContent = abc.content
            // html 文本
            if (!textContent.isNullOrEmpty()) {
                sbParent.append(textContent)
                sbParent.append("<br>")
            }
            // 如果有图片或者视频路径
            for (photo in inItiaImageVideoUrlBeans[i]) {
                val imageUrl: String
                // For an image, an absolute http or https URL is kept and a relative path gets
                // postUrl in front. For a video, the bean's imageUrl property is used.
                imageUrl = if (photo.video_url.isNullOrEmpty()) {
                    if (photo.image_url.startsWith("http:")) {
                        photo.image_url
                    } else if (photo.image_url.startsWith("https:")) {
                        photo.image_url
                    } else {
                        ImageManager.getInstance().postUrl + photo.image_url
                    }
                } else {
                    photo.imageUrl
                }
                // 去掉 图片路径的不必要前缀
                val url = photo.image_url
                // The server image prefix depends on whether the app runs with isLocal.
                val IMAGE_URL = MyApp.getInstance().run {
                    if (isLocal) HttpUrl.DEBUG_IMAGE_URL else HttpUrl.RELEASE_IMAGE_URL
                }
                // Empty when image_url doesn't contain the server prefix. Such an image then gets
                // no <img> tag at all.
                val imgsrc = if (url.contains(IMAGE_URL)) url.replace(IMAGE_URL, "") else ""
                LogUtils.e(TAG, "点击保存去掉头部url后的src：" + photo.image_url)
                LogUtils.e(TAG, "点击保存去掉头部url后的src：$imgsrc")
                // 如果有视频 添加videoId 如果没有视频加上postSrc固定字段
                if (!photo.video_url.isNullOrEmpty() || imgsrc.isNotEmpty()) {
                    val sbChild = StringBuilder()
                    sbChild.append("<img")
                    sbChild.append(" src=\"")
                    sbChild.append(imageUrl).append("\"")
                    sbChild.append(" videoId=\"")
                    sbChild.append(if (photo.video_url.isNullOrEmpty()) "postSrc" else photo.video_id).append("\"")
                    sbChild.append(" alt=\"")
                    sbChild.append(photo.video_url).append("\"")

                    sbChild.append(" videoUrlImg=\"")
                    var vCoverUrl = photo.video_cover_url
                    // Like the image path, the cover URL gets postUrl in front unless it already
                    // starts with http: or https:.
                    if (!vCoverUrl.startsWith("http:")) {
                        if (!vCoverUrl.startsWith("https:")) {
                            vCoverUrl = ImageManager.getInstance().postUrl + vCoverUrl
                        }
                    }
                    sbChild.append(vCoverUrl).append("\"")

                    sbChild.append(" />")
                    sbChild.append("<br>")
                    sbParent.append(sbChild)
                }
            }
        }
        sbParent.append("</body>")
        sbParent.append("</html>")
        return sbParent.toString()
    }

    // 获取  图片和视频url用逗号拼接成字符串
    private fun getAdapterImagesOrVideos(): String {
        val mImages = StringBuffer()
        val mVideos = StringBuffer()
        // 如果有视频
        for (photo in inItiaImageVideoUrlBeans) {
            for (bean in photo) {
                val abc = bean.image_url
                val video = bean.video_url
                val videoTwoPic = bean.video_cover_url
                // 去掉 图片路径的不必要前缀
                val IMAGE_URL = MyApp.getInstance().run {
                    if (isLocal) HttpUrl.DEBUG_IMAGE_URL else HttpUrl.RELEASE_IMAGE_URL
                }
                // Unlike combiningHtmlData, a path without the server prefix is kept whole here.
                val imgSrc = if (abc.contains(IMAGE_URL)) abc.replace(IMAGE_URL, "") else abc

                LogUtils.e(TAG, "点击保存去掉头部url后的src：$imgSrc")
                // 如果有图片或者视频路径
                val imageUrl = if (!StringUtils.isEmpty(video) && video.endsWith(".mp4")) {
                    videoTwoPic + "ppcw_video" + video
                } else {
                    // Beans whose image path is empty (for example a placeholder blanked by
                    // onDestroy) add nothing.
                    if (imgSrc.isNullOrEmpty()) "" else imgSrc + "ppcw_video"
                }

                if (imageUrl.isNotEmpty()) {
                    // Sorts by suffix: only the video form ends in ".mp4", because the image form
                    // ends with the appended marker.
                    if (imageUrl.endsWith(".mp4")) {
                        mVideos.append(imageUrl)
                        mVideos.append(",")
                    } else {
                        mImages.append(imageUrl)
                        mImages.append(",")
                    }
                }
            }
        }

        if (mVideos.isNotEmpty()) {
            // All videos, each followed by a comma, are placed ahead of the images.
            mImages.insert(0, mVideos)
        }
        var images = mImages.toString()
        if (images.endsWith(",")) {
            val s = images.length - 1
            images = images.substring(0, s)
        }

        return images
    }

    // 检查所有字段  是否有空的 并且所有图片上传成功
    private fun isOk(): Boolean {
        if (children == null) {
            ToastUtil.showShort(R.string.to_which_community)
            return false
        }

        if (et_new_title.text.toString().trim().isEmpty()) {
            ToastUtil.showShort(R.string.plse_input_title)
            return false
        }

        val data = mAdapter.data
        if (data.any {
                    it.content.isNullOrEmpty() && it.photoDatas.isNullOrEmpty()
                }) {
            ToastUtil.showShort(R.string.please_enter_or_add_picture)
            return false
        }
        if (data.any { bean ->
                    bean.photoDatas.any { it.contains("placeholder") }
                }) {
            ToastUtil.showShort(R.string.uping_file_tip)
            return false
        }

        return true
    }

    // 上传图片
    private fun processPhoto() {
        // Only the first selected entry decides between the video path and the image path.
        selectList ?: return
        if (PictureMimeType.isHasVideo(selectList!![0].mimeType)) {
            // 视频截取
            val intent = Intent(mContext, VideoCropActivity::class.java)
            intent.putExtra("video_path", selectList!![0].path)
            ActivityUtils.startActivityForResult(this, intent, REQUEST_CROP)
        } else {
            // 多选图片
            val previewImgs = ArrayList<String>()
            for (media in selectList!!) {
                // Picks the file to upload. A cropped-only image uses cutPath, any compressed
                // image uses compressPath, and anything else uses the original path.
                val imgPath = when {
                    media.isCut && !media.isCompressed -> { // 裁剪过
                        LogUtils.e("---裁剪过", media.cutPath)
                        media.cutPath
                    }
                    media.isCompressed || (media.isCut && media.isCompressed) -> { // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                        LogUtils.e("---压缩过", media.compressPath)
                        media.compressPath
                    }
                    else -> { // 原图
                        LogUtils.e("---原图", media.path)
                        media.path
                    }
                }
                LogUtils.e("---", imgPath)
                previewImgs.add(imgPath)
            }

            // 文件上传
            UpImage().UPImgItems(
                position,
                mAdapter.data[position].photoDatas.size,
                previewImgs,
                object : UpImageItemListent {
                    // Adds one "placeholder" per selected image to the current item, so the grid
                    // shows the slots while files upload.
                    override fun onStart() {
                        val list = ArrayList<String>()
                        previewImgs.forEach {
                            list.add("placeholder")
                        }
                        insertImage(list)

                    }

                    override fun onFinally(
                        positionItem: Int,
                        position: Int,
                        size: Int,
                        imagePath: String?,
                        sizeItem: Int
                    ) {
                        // Results arriving after the activity starts finishing are dropped.
                        if (!this@ReleaseNewPostActivity.isFinishing) {
                            setImage(positionItem, position, size, imagePath, sizeItem)
                        }

                    }

                    override fun onError() {}

                }
            )
        }
    }

    // 赋予 url
    private fun setImage(positionItem: Int, position: Int, size: Int, imagePath: String?, sizeItem: Int) {
        val positionNew = position + size - (sizeItem - mAdapter.data[positionItem].photoDatas.size)
        LogUtils.e(
                TAG, "上传完单张返回\n" +
                "positionItem=" + positionItem + "\n" +
                "position=" + position + "\n" +
                "positionNew=" + positionNew + "\n" +
                "imagePath=" + imagePath + "\n"
        )
        if (imagePath != null) {
            // A relative result gets postUrl in front, the same rule getImagesOrVideos uses.
            val path = if (imagePath.startsWith("http:") || imagePath.startsWith("https:")) {
                imagePath
            } else {
                ImageManager.getInstance().postUrl + imagePath
            }
            inItiaImageVideoUrlBeans[positionItem][positionNew].image_url = path
            mAdapter.data[positionItem].photoDatas[positionNew] = (path)
            mAdapter.notifyDataSetChanged()
        }
    }

    // 将传过来的 单个list 直接添加进去
    private fun insertImage(imageList: List<String>) {
        for (url in imageList) {
            val initMessageBean = InItiaImageVideoUrlBean(url)
            inItiaImageVideoUrlBeans[position].add(initMessageBean)
        }
        getImagesOrVideos()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                CHOOSING_NUBER -> {
                    // Throws if an OK result comes without an Intent.
                    val bundle = data!!.extras
                    if (bundle != null) {
                        // A result without extras keeps the previous children.
                        children = bundle.getSerializable("PetLabelInfoChildren") as PetLabelInfoChildren?
                    }
                    tv_select_typeface.text = children?.tagName // 宠物名称
                }
                PictureConfig.CHOOSE_REQUEST -> {
                    // 图片、视频、音频选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data)
                    // 视频处理
                    processPhoto()
                }
                REQUEST_CROP -> {
                    // 视频剪切  返回的数据
                    if (data != null) {

                        val videoId = data.getStringExtra("videoId")
                        val playURL = data.getStringExtra("playURL")
                        val imageUrl = data.getStringExtra("imageUrl")
                        val serverImagePath = data.getStringExtra("serverImagePath") // 封面图片地址
                        LogUtils.e(TAG, "裁剪结果videoId==$videoId")
                        LogUtils.e(TAG, "裁剪结果playURL==$playURL")
                        LogUtils.e(TAG, "裁剪结果imageUrl==$imageUrl")
                        LogUtils.e(TAG, "裁剪结果serverImagePath==$serverImagePath")
                        insertVideo(videoId, playURL, imageUrl, serverImagePath)
                    }
                }
                VIDEO_RECORD -> {
                    // 录像视频返回
                    if (data != null) {
                        // 判断录制好的视频是否要 跳转铭刻
                        val outputPath = data.getStringExtra("outputPath")
                        val isTag = data.getBooleanExtra("isTag", false)
                        LogUtils.e(TAG, "拍摄返回的路径为 $outputPath")
                        LogUtils.e(TAG, "拍摄返回的标记状态为 $isTag")

                        // isTag true sends the recorded file through processPhoto as a single
                        // original-path LocalMedia. Otherwise the video fields returned in the
                        // Intent are inserted directly.
                        if (isTag) {
                            // 铭刻视频（跳转图片处理）
                            if (!StringUtils.isEmpty(outputPath)) {
                                selectList = ArrayList()
                                val bean = LocalMedia()
                                bean.path = outputPath
                                bean.isCut = false
                                bean.isCompressed = false
                                (selectList as ArrayList<LocalMedia>).add(bean)
                                processPhoto()
                            }
                        } else {
                            // 上传视频
                            val videoId = data.getStringExtra("videoId")
                            val playURL = data.getStringExtra("playURL")
                            val imageUrl = data.getStringExtra("imageUrl")
                            val serverImagePath = data.getStringExtra("serverImagePath") // 封面图片地址
                            LogUtils.e(TAG, "裁剪结果videoId==$videoId")
                            LogUtils.e(TAG, "裁剪结果playURL==$playURL")
                            LogUtils.e(TAG, "裁剪结果imageUrl==$imageUrl")
                            LogUtils.e(TAG, "裁剪结果serverImagePath==$serverImagePath")
                            insertVideo(videoId, playURL, imageUrl, serverImagePath)
                        }
                    }
                }
            }
        }
    }

    // 将传过来的 视频添加进去
    private fun insertVideo(videoId: String?, playURL: String?, imageUrl: String?, serverImagePath: String?) {
        var videoCount = 0 //视频数量
        for (video in inItiaImageVideoUrlBeans[position].map { it.video_url }) {
            if (!StringUtils.isEmpty(video)) {
                if (video.endsWith(".mp4")) videoCount++
            }
        }
        // The new video is rejected once the item already holds three or more ".mp4" entries.
        if (videoCount > 2) {
            ToastUtil.showShort(mContext, "视频最多只能添加3个")
            return
        }
        // Builds the bean from play URL, image URL, video id and cover path, then refreshes the
        // grid.
        inItiaImageVideoUrlBeans[position].add(
                InItiaImageVideoUrlBean(playURL, imageUrl, videoId, serverImagePath)
        )

        getImagesOrVideos()
    }

    // 将数据填充进 适配器里
    private fun getImagesOrVideos() {
        imageMessageList = imageMessageList ?: ArrayList()

        imageMessageList!!.clear()
        for (i in 0 until inItiaImageVideoUrlBeans[position].size) {
            val photo = inItiaImageVideoUrlBeans[position][i]
            val videoUrl = photo.video_url
            if (videoUrl.endsWith(".mp4")) {
                imageMessageList!!.add(videoUrl)
            } else {
                val shortPath = photo.image_url
                val imageUrl = if (photo.image_url.startsWith("http:")) {
                    shortPath
                } else if (photo.image_url.startsWith("https:")) {
                    shortPath
                } else {
                    ImageManager.getInstance().postUrl + shortPath
                }
                imageMessageList!!.add(imageUrl)
            }
        }
        mAdapter.data[position].photoDatas.clear()
        mAdapter.data[position].photoDatas.addAll(imageMessageList!!)
        mAdapter.notifyDataSetChanged()
    }

    /** 添加照片  */
    private fun addPhoto() {
        RxPermissionsUtlis(
                this, getString(R.string.permissions12),
                object : RxPermissionsUtlis.PermissionCallbacks {
                    override fun onPermissionsGranted() {
                        // Remaining room in this item out of nine slots. Example: 4 entries here
                        // and 2 videos across all items allow 5 photos and 1 video.
                        val photoNum = 9 - mAdapter.mDatas[position].photoDatas.size
                        var videoNum = 0
                        for (bean in mAdapter.mDatas) {
                            // Videos are counted over every item, from grid strings ending in
                            // ".mp4".
                            videoNum += bean.photoDatas.filter { it.endsWith(".mp4") }.size
                        }
                        videoNum = 3 - videoNum
                        if (pictureDialog2 == null) {
                            pictureDialog2 = PictureVideoDialog(
                                mContext,
                                true,
                                photoNum,
                                videoNum
                            )
                        }
                        // The limits are reset on every show because the dialog is reused.
                        pictureDialog2!!.setNumberPhoto(photoNum)
                        pictureDialog2!!.setNumberVideo(videoNum)
                        pictureDialog2!!.show()
                    }

                    override fun onPermissionsDenied() {}
                },
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        )
    }

    /**
     * myPosition is the item index, and position is the slot inside that item's grid.
     */
    override fun onClickAddNinePhotoItem(
        sortableNinePhotoLayout: BGASortableNinePhotoLayout,
        view: View,
        position: Int,
        models: ArrayList<String>,
        myPosition: Int
    ) {
        // Sets the target item before the picker opens, so every later result step writes into
        // this item.
        this.position = myPosition
        addPhoto()
    }

    override fun onClickNinePhotoItem(
        sortableNinePhotoLayout: BGASortableNinePhotoLayout,
        view: View,
        position: Int,
        model: String,
        models: ArrayList<String>,
        myPosition: Int
    ) {
        this.position = myPosition
        bundle = bundle ?: Bundle()
        bundle!!.clear()
        // The preview opens at the tapped slot and shows all of this item's URLs.
        bundle!!.putInt("position", position)
        bundle!!.putStringArrayList("urls", models)
        ActivityUtils.startActivity(bundle, PreviewActivity::class.java)

    }

    override fun onClickDeleteNinePhotoItem(
        sortableNinePhotoLayout: BGASortableNinePhotoLayout,
        view: View,
        position: Int,
        model: String,
        models: ArrayList<String>,
        myPosition: Int
    ) {
        // A slot still uploading can't be removed, because setImage would later write to a shifted
        // index.
        if (mAdapter.data[myPosition].photoDatas[position].contains("placeholder")) {
            ToastUtil.showShort(R.string.uping_file_tip)

        } else {
            this.position = myPosition
            // Removes the same slot from photoDatas and from the beans, which relies on both lists
            // being in the same order.
            mAdapter.data[myPosition].photoDatas.removeAt(position)
            mAdapter.notifyDataSetChanged()
            LogUtils.e(TAG, "删除的数据==" + inItiaImageVideoUrlBeans[myPosition].toString())
            // Stores the removed bean under its item index so deleteCacheUrl reports it.
            inItiaImageVideoUrlBeans_delete[myPosition].add(inItiaImageVideoUrlBeans[myPosition][position])
            inItiaImageVideoUrlBeans[myPosition].removeAt(position)
        }
    }

    override fun onNinePhotoItemExchanged(
        sortableNinePhotoLayout: BGASortableNinePhotoLayout,
        fromPosition: Int,
        toPosition: Int,
        models: ArrayList<String>,
        myPosition: Int
    ) {

    }

    /**
     * Removed media are reported first. The draft is then saved or cleared, unless the post was
     * published or tag is set.
     */
    override fun onDestroy() {
        image_cache_urls = StringBuffer()
        video_cache_urls = StringBuffer()
        deleteCacheUrl()
        super.onDestroy()
        // 保存数据到软件缓存内
        if (!isReleasePost && !tag) {
            // isData is true when any item has text or media.
            val isData = mAdapter.data.any { !it.content.isNullOrEmpty() || !it.photoDatas.isNullOrEmpty() }
            // 保存数据
            if (StringUtils.isEmpty(et_new_title.text.toString()) && !isData) {
                // With no title and no content, the saved draft is cleared.
                SPUtils.remove(mContext, "release_post_title")
                SPUtils.remove(mContext, "release_post_adapter_data")
                SPUtils.remove(mContext, "inItiaImageVideoUrlBeans")
            } else {
                SPUtils.put(mContext, "release_post_title", et_new_title.text.toString())
                // 去除 占位字符
                mAdapter.data.forEach { bean ->
                    for (i in bean.photoDatas.indices) {
                        if (bean.photoDatas[i].contains("placeholder")) {
                            bean.photoDatas[i] = ""
                        }
                    }
                }
                SPUtils.writeObject(mContext, "release_post_adapter_data", mAdapter.data)
                inItiaImageVideoUrlBeans.forEach {
                    it.forEach {itt ->
                        if (itt.image_url.contains("placeholder")) {
                            itt.image_url = ""
                        }
                    }
                }
                // Both lists are written together so they are restored with matching lengths.
                SPUtils.writeObject(mContext, "inItiaImageVideoUrlBeans", inItiaImageVideoUrlBeans)
                ToastUtil.showShort(mContext, "已自动保存")
            }
        }
    }

    // 删除已移除的图片和视频
    private fun deleteCacheUrl() {
        LogUtils.e(TAG, "inItiaImageVideoUrlBeans_delete==$inItiaImageVideoUrlBeans_delete")
        for (i in inItiaImageVideoUrlBeans_delete.indices) {
            if (inItiaImageVideoUrlBeans_delete[i].size > 0) {
                for (i1 in inItiaImageVideoUrlBeans_delete[i].indices) {
                    val inItiaImageVideoUrlBean_delete = inItiaImageVideoUrlBeans_delete[i][i1]
                    LogUtils.e(TAG, "inItiaImageVideoUrlBean_delete==$inItiaImageVideoUrlBean_delete")
                    var image_url = inItiaImageVideoUrlBean_delete.image_url
                    val video_url = inItiaImageVideoUrlBean_delete.video_url
                    val video_id = inItiaImageVideoUrlBean_delete.video_id
                    val video_cover_url = inItiaImageVideoUrlBean_delete.video_cover_url
                    // 去掉 图片路径的不必要前缀
                    val IMAGE_URL = MyApp.getInstance().run {
                        if (isLocal) HttpUrl.DEBUG_IMAGE_URL else HttpUrl.RELEASE_IMAGE_URL
                    }
                    // Paths without the server prefix are kept unchanged.
                    image_url = if (image_url.contains(IMAGE_URL)) image_url.replace(IMAGE_URL, "") else image_url
                    if (!TextUtils.isEmpty(image_url)) {
                        // 需要删除的url拼接上
                        if (!StringUtils.isEmpty(image_cache_urls)) {
                            image_cache_urls!!.append(",")
                        }
                        image_cache_urls!!.append(image_url)
                    }
                    // Video beans are reported only when they have a video_id.
                    if (!TextUtils.isEmpty(video_id)) {
                        // 视频
                        if (!StringUtils.isEmpty(video_cache_urls)) {
                            video_cache_urls!!.append(",")
                        }
                        video_cache_urls!!.append(video_id)
                    }
                }

                // Requests go out once per non-empty item list, images first and then videos.
                if (!StringUtils.isEmpty(image_cache_urls)) delete_images_videos(0)
                if (!StringUtils.isEmpty(video_cache_urls)) delete_images_videos(1)
            }
        }
    }

    /**
     * tag 0 posts {"delImage":{"image":"a,b"}} and any other value posts
     * {"delVoide":{"videoId":"…"}}. The wrapper key also serves as the request name. The reply is
     * only logged, and failures are ignored.
     */
    private fun delete_images_videos(tag: Int) {
        try {
            val delImage: String
            val json: String
            val jsonObject = JSONObject()
            if (tag == 0) {
                delImage = "delImage"
                jsonObject.put("image", image_cache_urls.toString())

            } else {
                delImage = "delVoide"
                jsonObject.put("videoId", video_cache_urls.toString())

            }
            val wrapper = JSONObject()
            wrapper.put(delImage, jsonObject)
            json = wrapper.toString()
            val instance = CallHttpManager.initInstance(mContext)
            instance.postData_p(mContext, delImage, json, object : RequestListener {
                override fun onComplete(result: JSONObject) {
                    this@ReleaseNewPostActivity.runOnUiThread { LogUtils.e("删除无用图片和视频返回》==$result") }
                }

                override fun onFailure(result: String?) {}
            })


        } catch (e: Exception) {
            e.printStackTrace()

        }

    }

}
