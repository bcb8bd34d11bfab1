/*
 * Shows a paged list of intermediary orders under an optional label header, and puts a password
 * dialog in front of encrypted orders before their details open. initView starts an auto refresh
 * and hooks refresh and load-more to getData. It also sets up the list and adds the header built
 * from the Intent's "petLabelInfoChildren" extra. getData posts an IntermediaryOrderList request
 * for currentPage, then on the UI thread replaces or appends the adapter data and advances the
 * page. Item clicks open details directly or go through showDiaolg, which reuses one dialog and
 * checks the typed password against the order held in the bean field.
 */
package com.galrotro.smart_monitor.ui.activity.my.intermediarytype;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.bean.TwoFragmentBean;
import com.galrotro.smart_monitor.entity.PetLabelInfoChildren;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.activity.my.mediation_adminis.adapter.TwoFragmentAdapter;
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.ui.widget.RoundedImageView;
import com.galrotro.smart_monitor.util.RecycleViewDivider;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.json.JSONObject;

/*中介类型*/
public class IntermediaryTypeActivity extends BaseActivity implements  BaseQuickAdapter.OnItemClickListener{
    /**
     * These four fields are filled by the ViewBinder from the layout ids and set back to null on
     * unbind.
     */
    RecyclerView mRecyclerView;
    TextView tv_prompt;
    SmartRefreshLayout mSmartRefreshLayout;
    CircleImageView ac_intermediary_type_post;


    /**
     * Holds whichever real-name alert was shown last, so its button listeners can dismiss it by
     * reference.
     */
    private Dialog real_name_dialog;
    private TwoFragmentAdapter mAdapter;
    /**
     * Next page to ask the server for: reset to 1 on pull-to-refresh and raised only after a page
     * comes back non-empty.
     */
    private int currentPage=1;
    private EditText input_customview_et;//密码
    /**
     * The password dialog, built on first use and then reshown rather than rebuilt.
     */
    private Dialog show;
    private TwoFragmentBean bean; // the locked trade the password dialog opens


    @Override
    public int getLayoutId() {
        return R.layout.activity_intermediary_type;
    }

    @Override
    public void initView() {
        setTitleAndBack("中介",true);
        mSmartRefreshLayout.autoRefresh();
        initEvent();
        // The post button is hidden when getIsMedium() is 1 and visible for any other value.
        ac_intermediary_type_post.setVisibility(AccountManager.getInstance().getIsMedium()==1?View.GONE:View.VISIBLE);
    }

    //初始化事件
    private void initEvent() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData();
            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page 1 so the response replaces the list instead of
                // appending; load-more keeps the current page number.
                currentPage=1;
                getData();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setHasFixedSize(true);
        //设置分割线
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, ConvertUtils.dp2px(8),0,0,
                getResources().getColor(R.color.base_color)));
        mAdapter=new TwoFragmentAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setType(6);
        mAdapter.setOnItemClickListener(this);
        // Runs after the adapter is created because the header is attached to it.
        addHeaderView();
    }

    private void addHeaderView() {
        View inflate = getLayoutInflater().inflate(R.layout.activity_intermediary_type_adver, null);

        // Without extras the header is still added with its layout defaults; with extras but no
        // petLabelInfoChildren it is added but hidden.
        Bundle extras = getIntent().getExtras();
        if(extras!=null){
            PetLabelInfoChildren petLabelInfoChildren = (PetLabelInfoChildren)extras.getSerializable("petLabelInfoChildren");
            if(petLabelInfoChildren!=null){
                RoundedImageView mIv_image = inflate.findViewById(R.id.iv_pet_image);
                TextView mTv_petTypeName = inflate.findViewById(R.id.tv_petTypeName);
                TextView tv_total_posts = inflate.findViewById(R.id.tv_total_posts);
                TextView tv_today_posts = inflate.findViewById(R.id.tv_today_posts);
                if(!TextUtils.isEmpty(petLabelInfoChildren.getIcon())){
                    ImageManager.getInstance().loadAvatarImage(mContext, petLabelInfoChildren.getIcon(), mIv_image, R.drawable.morentouxiang, true);
                }
                mTv_petTypeName.setText(petLabelInfoChildren.getTagName());

                // Empty or null counts are shown as "0".
                String invitationCount = petLabelInfoChildren.getInvitationCount();
                tv_total_posts.setText(TextUtils.isEmpty(invitationCount)?"0":invitationCount);

                String postCount = petLabelInfoChildren.getPostCount();
                tv_today_posts.setText(TextUtils.isEmpty(postCount)?"0":postCount);
            }else{
                inflate.setVisibility(View.GONE);
            }
        }
        mAdapter.addHeaderView(inflate);
    }

    //更新数据
    private void getData() {
        try {
            JSONObject contentParams = new JSONObject();
            // Token and user id are sent only when a token is stored; otherwise the request
            // carries just the paging and filter fields.
            if( !TextUtils.isEmpty(AccountManager.getInstance().getToken())){
                contentParams.put("accessToken", AccountManager.getInstance().getToken());
                contentParams.put("userId", AccountManager.getInstance().getUserId());
            }
            contentParams.put("currentPage", currentPage);
            contentParams.put("pageSize", 10);
            contentParams.put("examineType", 1);
            contentParams.put("flag", 2);
            JSONObject params = new JSONObject();
            // The body wraps the parameters under the same name that postData receives as the
            // request method.
            params.put("IntermediaryOrderList", contentParams);
            CallHttpManager.initInstance(mContext).postData(mContext, "IntermediaryOrderList", params.toString(), new RequestListener() {
                @Override
                public void onComplete(JSONObject response) {
                    // The response is handled on the UI thread since it touches views and the
                    // adapter; the null check guards against the fields having been cleared by
                    // unbind.
                    runOnUiThread(() -> {
                        if (mSmartRefreshLayout != null) {
                            // Both finishers are called because one callback serves both refresh
                            // and load-more and cannot tell which one triggered it.
                            mSmartRefreshLayout.finishRefresh();
                            mSmartRefreshLayout.finishLoadMore();
                        }
                        try {
                            String rows = response.getString("rows");
                            ArrayList<TwoFragmentBean> list = (ArrayList<TwoFragmentBean>) JSON.parseArray(rows, TwoFragmentBean.class);
                            LogUtils.e(TAG,"list.size()=="+list.size());
                            // Example: page 1 with 10 rows replaces the list, hides the prompt and
                            // sets currentPage to 2; page 1 with 0 rows shows the prompt, clears
                            // the list and leaves currentPage at 1.
                            if (currentPage == 1) {
                                if (list.size() == 0) {
                                    tv_prompt.setVisibility(View.VISIBLE);
                                    mAdapter.setNewData(list);
                                    return;
                                } else {
                                    tv_prompt.setVisibility(View.GONE);
                                }
                                mAdapter.setNewData(list);
                            } else {
                                // An empty later page changes nothing and does not advance
                                // currentPage, so the next load-more asks for the same page again.
                                if (list.size() == 0) {
                                    return;
                                } else {
                                    mAdapter.addData(list);
                                }
                            }
                            if (list.size() != 0) {
                                currentPage++;
                            }
                        } catch (Exception e) {
                            // A missing "rows" key or unparsable JSON ends here, leaving the list
                            // as it was with the indicators already stopped.
                            e.printStackTrace();
                        }
                    });
                }

                @Override
                public void onFailure(String error) {
                    // Failure only stops the indicators; the list and currentPage stay unchanged.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mSmartRefreshLayout != null) {
                                mSmartRefreshLayout.finishRefresh();
                                mSmartRefreshLayout.finishLoadMore();
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TwoFragmentBean bean = (TwoFragmentBean) adapter.getItem(position);
        if(bean!=null){
            String userId = AccountManager.getInstance().getUserId();
            // An empty user id counts as 0 so the id comparisons below still run.
            int userid =0;
            if(!TextUtils.isEmpty(userId)){
                userid = Integer.parseInt(userId);
            }
            // A password is asked only when isMedium is not 1, the user is neither intermediary
            // party, and isEncryption is 1. For example, with isMedium 0, parties 7 and 9 and an
            // encrypted order, user 15 gets the dialog while user 7 opens the details directly.
            if(AccountManager.getInstance().getIsMedium()!=1&&userid!=bean.getIntermediaryUserid()
                    &&userid!=bean.getIntermediaryOtherUserid()&&bean.getIsEncryption()==1){
                showDiaolg(bean);
            }else{
                // The order's stored password is passed along, so the details screen receives it
                // here just as it does after a correct entry.
                UILuancher.startAgencyDetailsActivity(mContext,bean.getIntermediaryId(),bean.getPassword(),2);
            }
        }
    }

    private void showDiaolg(TwoFragmentBean bean) {
        // The OK listener is created once with the first dialog, so it reads this field rather
        // than the parameter. Storing the clicked order here first makes a reused dialog check the
        // current order's password.
        this.bean = bean;
        if(show==null){
            ViewGroup viewGroup = (ViewGroup) View.inflate(mContext, R.layout.input_customview2, null);
            input_customview_et = viewGroup.findViewById(R.id.input_customview_et);
            viewGroup.findViewById(R.id.input_customview_ok).setOnClickListener(v -> {
                StyledDialog.dismiss(show);
                // The input is trimmed and then compared exactly; the dialog closes whether or not
                // it matches.
                if(input_customview_et.getText().toString().trim().equals(this.bean.getPassword())){
                    UILuancher.startAgencyDetailsActivity(mContext,this.bean.getIntermediaryId(),this.bean.getPassword(),2);
                }else{
                    ToastUtil.showShort(mContext,mContext.getString(R.string.password_error));
                }
            });
            show = StyledDialog.buildCustom(viewGroup, Gravity.CENTER).setCancelable(true,true).show();
        }else {
            // Clearing the field keeps an earlier attempt's text out of the reused dialog.
            if(input_customview_et!=null){
                input_customview_et.setText("");
            }
            if(show!=null){
                show.show();
            }
        }
    }

    public void onViewClicked() {
        // The listener's onComplete opens the intermediary selection screen; onFail does nothing.
        DialogUtils.showIsLoginDialog(mContext, new DialogListener() {
            @Override
            public void onComplete() {
                UILuancher.startSeleteIntermediaryActivity(mContext);
            }

            @Override
            public void onFail() {
            }
        });
    }

    /*未实名制 是否去实名制*/
    private void showIsNotRealName() {
        // A two-button alert with an empty title: the first button only closes it, and the second
        // closes it and opens the real-name screen. Both cancel flags are false.
        real_name_dialog = StyledDialog.buildIosAlert("", getString(R.string.is_not_real_name), new MyDialogListener() {
            @Override
            public void onFirst() {
                StyledDialog.dismiss(real_name_dialog);
            }

            @Override
            public void onSecond() {
                StyledDialog.dismiss(real_name_dialog);
                //跳转到实名制页面
                UILuancher.startRealIntermediaryActivity(mContext);
            }
        }).setBtnText(getString(R.string.cancel), getString(R.string.select_ok))
                .setBtnColor(R.color.lcColorGray, R.color.theme_color, 0)
                .setCancelable(false, false).show();
    }

    //正在实名制 无法去实名制
    private void showIsNotRealNameing() {
        // A notice with a single OK button: onFirst closes it and onSecond does nothing.
        real_name_dialog = StyledDialog.buildIosAlert("", getString(R.string.is_not_real_nameing), new MyDialogListener() {
            @Override
            public void onFirst() {
                StyledDialog.dismiss(real_name_dialog);
            }

            @Override
            public void onSecond() {

            }
        }).setBtnText(getString(R.string.select_ok))
                .setBtnColor(R.color.theme_color, 0, 0)
                .setCancelable(false, false).show();
    }

}
