/*
 * Submits a follow-up reply to an order comment and, on success, tells order lists to refresh and
 * closes the screen. The comment id comes from an intent extra. The submit handler reads the
 * trimmed text, rejects empty input, wraps the fields in a JSON envelope and posts it. Both
 * callbacks switch to the UI thread before touching the progress dialog.
 */
package com.galrotro.smart_monitor.ui.activity.mall.order

import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.http.CallHttpManager
import com.galrotro.smart_monitor.http.RequestListener
import com.galrotro.smart_monitor.manager.AccountManager
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity
import com.galrotro.smart_monitor.ui.activity.mall.event.RefreshOrderStatusFragmentEvent
import com.galrotro.smart_monitor.util.bindExtra
import com.galrotro.smart_monitor.util.ToastUtil
import com.galrotro.smart_monitor.util.clickDelay
import kotlinx.android.synthetic.main.activity_go_evaluation.*
import org.json.JSONObject

class GoEvaluationActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_go_evaluation
    private val orderCommentId by bindExtra<Int?>(this, "orderCommentId")
    override fun initView() {
        setTitleAndBack(getString(R.string.additional_comments), true)
        initEvent()
    }

    private fun initEvent() {
        activity_evaluation_submit.observer(activity_evaluation_submit_content)
        activity_evaluation_submit.clickDelay {
            commentReply(orderCommentId,
                activity_evaluation_submit_content.text.toString().trim())
        }
    }

    private fun commentReply(orderCommentId: Int?, replyContent: String) {
        // Trimming happens at the caller, so input of only spaces counts as empty and sends no
        // request.
        if(replyContent.isEmpty()){
            ToastUtil.showShort(getString(R.string.plase_enter_reply_content))
            return
        }
        showProgressDialog()
        val params = JSONObject()
        params.put("accessToken", AccountManager.getInstance().token)
        params.put("userId", AccountManager.getInstance().userId)
        // If the extra is absent the id is null, and org.json's put with a null value leaves the
        // key out of the request.
        params.put("orderCommentId", orderCommentId)
        params.put("replyContent", replyContent)
        params.put("flag", 2)
        val jsonObject = JSONObject()
        // The fields are nested under the same name passed as the action to postData_p.
        jsonObject.put("commentReply", params)
        val jsonObj = jsonObject.toString()
        CallHttpManager.initInstance(mContext)
            .postData_p(mContext, "commentReply", jsonObj, object : RequestListener {
                override fun onComplete(result: JSONObject) {
                    runOnUiThread {
                        dismissProgressDialog()
                        ToastUtil.showShort(getString(R.string.reply_success))
                        // The event is posted before finish so listeners can refresh while this
                        // screen closes.
                        eventBus.post(RefreshOrderStatusFragmentEvent())
                        finish()
                    }
                }

                // Failure only hides the dialog; the screen stays open with the typed text, so the
                // user can submit again.
                override fun onFailure(result: String?) {
                    runOnUiThread {
                        dismissProgressDialog()
                    }
                }
            })
    }

}
