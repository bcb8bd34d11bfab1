/*
 * Shows a paged list of leave-message inquiries for one pet, whose ID arrives in the PET_ID extra,
 * with pull-to-refresh and load-more. The refresh layout's listener calls getMessageInquisition,
 * whose response handler fills doctorList, updates currPagerNum and isNoData, and notifies the
 * LazyAdapter built in initAdapter. The adapter renders each row with avatar, reply status, counts
 * and thumbnail images, and tapping a thumbnail opens the shared ImageWatcher. onStart triggers a
 * refresh every time the screen becomes visible, so the list reloads from page one after returning
 * from a detail screen. The back key first lets ImageWatcher close an open preview before
 * finishing the activity.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.net.Uri;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.MessageInquisitionBean;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.HttpUrl;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.ui.widget.MessagePicturesLayout;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.GlideSimpleLoader;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ViewHolderUtils;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 宠物的留言问询页面
 */
public class PetInquiringMessageActivity extends BaseActivity {
    /**
     * Intent extra key read in initView into petId, which is sent with every page request.
     */
    public static final String PET_ID="pet_id";
    /**
     * 返回按钮
     */
    private LinearLayout btnBack;

    /**
     * Scratch buffer reused by every row bind. It is cleared and refilled per row, and copies are
     * handed to the pictures layout so later binds do not change rows already shown.
     */
    private ArrayList<String> imageList=new ArrayList<>();
    /**
     * Backs the adapter and is read by position in layoutView and the click listeners. A page-1
     * response clears it and later pages append to it.
     */
    private ArrayList<MessageInquisitionBean> doctorList=new ArrayList<>();

    private SmartRefreshLayout springview;
    private LinearLayout llyt_prompt;
    public ImageWatcher imageWatcher;
    private LazyAdapter mAdapter;
    /**
     * Page number of the next request. It is reset to 1 on refresh and incremented only after a
     * response parses successfully.
     */
    private int currPagerNum = 1;
    /**
     * Set from the size of the last page received; load-more checks it before sending a request.
     */
    private int isNoData = 0; // 是否没有数据 0是有数据，1是没有数据
    ListView mListView;
    String postUrl;
    private String petId;
    @Override
    public void initView() {
        // Prefix joined to each image path from the server to build full image URLs, chosen by
        // whether the app runs in local mode.
        postUrl = MyApp.getInstance().isLocal() ? HttpUrl.DEBUG_IMAGE_URL : HttpUrl.RELEASE_IMAGE_URL;
        petId=getIntent().getStringExtra(PET_ID);
        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Applies the stored "language_code" (default "ZH") before the title and list are set up.
        PublicMethod.setLanguage(this, SPUtils.get(this, "language_code","ZH").toString());
        setTitleAndBack("它的留言问询",true);
        springview = findViewById(R.id.refresh_view);
        imageWatcher =findViewById(R.id.image_watcher);
        imageWatcher.setErrorImageRes(R.drawable.bg_grid);
        imageWatcher.setLoader(new GlideSimpleLoader());
        mListView = findViewById(R.id.mListView);
        llyt_prompt = findViewById(R.id.llyt_prompt);

        // The adapter must exist before the refresh listener is attached, because every response
        // handler calls mAdapter.notifyDataSetChanged.
        initAdapter();
        springview.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // After a short page, load-more sends no request and only stops the animations.
                if(isNoData==0){
                    // 调上拉加载接口
                    getMessageInquisition(false);
                }else{
                    springview.finishRefresh();
                    springview.finishLoadMore();
                }

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // 调下拉刷新接口
                currPagerNum = 1;
                // currPagerNum was just reset to 1, so the response clears doctorList instead of
                // appending.
                getMessageInquisition(true);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // autoRefresh starts a programmatic pull-down that fires onRefresh, reloading page 1 each
        // time the activity starts.
        springview.autoRefresh();
    }

    /**
     * 获取宠物的留言问询列表
     */
    private void getMessageInquisition(boolean isRefresh) {
        try {
            // Request body is {"getMessageInquisition":{currentPage, pageSize 10, type 3, petId}}.
            // The page size of 10 must stay equal to the 10 used in the isNoData check below.
            JSONObject json = new JSONObject();
            json.put("currentPage", currPagerNum);
            json.put("pageSize",10);
            json.put("type",3);
            json.put("petId",petId);
            JSONObject req = new JSONObject();
            req.put("getMessageInquisition", json);

            CallHttpManager.initInstance(mContext).postData(mContext, "getMessageInquisition", req.toString(), new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Log.e("宠物的留言问询数据", result.toString() + "");
                                String rows = result.getJSONArray("rows").toString();
                                // The TypeToken keeps the generic element type so Gson builds
                                // MessageInquisitionBean objects instead of maps.
                                Type type = new TypeToken<ArrayList<MessageInquisitionBean>>() {}.getType();
                                ArrayList<MessageInquisitionBean> list = new Gson().fromJson(rows, type);

                                // Worked example: page 1 returns 10 rows, so isNoData is 0 and the
                                // next page is 2. Page 2 returns 4 rows, so the list holds 14,
                                // isNoData becomes 1 and further load-more sends nothing. If the
                                // last page holds exactly 10 rows, one more request returns 0 rows
                                // before loading stops.
                                if (currPagerNum == 1) {
                                    doctorList.clear();
                                }
                                doctorList.addAll(list);
                                isNoData = list.size() < 10 ? 1 : 0;
                                currPagerNum++;
                                // The empty-state prompt appears only when the whole list is
                                // empty, not when one page is empty.
                                llyt_prompt.setVisibility(doctorList.size() > 0 ? View.GONE : View.VISIBLE);
                                mAdapter.notifyDataSetChanged();
                                springview.finishRefresh();
                                springview.finishLoadMore();
                            } catch (Exception e) {
                                // A response without a "rows" array, or one that fails to parse,
                                // leaves the list and page number unchanged and only stops the
                                // animations.
                                e.printStackTrace();
                                springview.finishRefresh();
                                springview.finishLoadMore();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String errMsg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On network failure the page number is not advanced, so the next pull
                            // retries the same page.
                            springview.finishRefresh();
                            springview.finishLoadMore();
                        }
                    });
                }
            });
        } catch (final Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });

        }
    }


    /**
     * 初始化listview，adapter
     *
     */
    public void initAdapter(){
        try {
            // layoutView is called for every visible row and fills a reused view from doctorList.
            mAdapter = new LazyAdapter<MessageInquisitionBean>(this, doctorList) {
                @Override
                public View layoutView(ArrayList<?> data, int position,
                                       View convertView, ArrayList<MessageInquisitionBean> alldata) {
                    // A row is inflated only when convertView is null; ViewHolderUtils.get looks
                    // up child views within the reused row.
                    if (convertView == null) {
                        convertView = LayoutInflater.from(mContext)
                                .inflate(R.layout.item_leave_work, null);
                    }
                    final MessageInquisitionBean bean = doctorList.get(position);
                    CircleImageView headImage=ViewHolderUtils.get(convertView, R.id.headImage);
                    TextView nickName=ViewHolderUtils.get(convertView, R.id.nickName);
                    TextView reply=ViewHolderUtils.get(convertView, R.id.reply);
                    TextView createTime=ViewHolderUtils.get(convertView, R.id.createTime);
                    TextView content=ViewHolderUtils.get(convertView, R.id.content);
                    TextView viewsCount=ViewHolderUtils.get(convertView, R.id.viewsCount);
                    TextView likesCount=ViewHolderUtils.get(convertView, R.id.likesCount);
                    ImageView likesImage=ViewHolderUtils.get(convertView, R.id.likesImage);
                    MessagePicturesLayout pictures=ViewHolderUtils.get(convertView, R.id.pictures);

                    ImageManager.getInstance().loadAvatarImage(mContext, bean.getHeadImage(),
                            headImage,R.drawable.morentouxiang);
                    nickName.setText(bean.getNickName());
                    createTime.setText(DataUtils.formatDateAndTime(new Date(bean.getCreateTime())));
                    content.setText(bean.getContent());

                    // Counts are turned into strings and shortened by getTextTo_K; only the views
                    // count gets the "次围观" suffix.
                    viewsCount.setText(TextUtils.getTextTo_K(bean.getViewsCount()+"")+"次围观");
                    likesCount.setText(TextUtils.getTextTo_K(bean.getLikesCount()+""));
                    // An isLikes value of 1 shows the likes1 drawable; any other value shows
                    // likes.
                    if(bean.getIsLikes()==1){
                        likesImage.setImageDrawable(getResources().getDrawable(R.drawable.likes1));
                    }else{
                        likesImage.setImageDrawable(getResources().getDrawable(R.drawable.likes));
                    }

                    // The reply label and colour are chosen from getIsRefund: 0 not replied, 1
                    // replied, 2 ended, 3 refunded.
                    switch (bean.getIsRefund()){//0 未回复,1 已回复,2 已结束， 3 已退款
                        case 0:
                            reply.setText("未回复");
                            reply.setTextColor(getResources().getColor(R.color.select_emoji_click));
                            break;
                        case 1:
                            reply.setText("已回复");
                            reply.setTextColor(getResources().getColor(R.color.theme_color));
                            break;
                        case 2:
                            reply.setText("已结束");
                            reply.setTextColor(getResources().getColor(R.color.red_text));

                            break;
                        case 3:
                            reply.setText("已退款");
                            reply.setTextColor(getResources().getColor(R.color.red_text));

                            break;
                    }
                    //显示图片附带的方法
                    if (bean.getImg()==null || bean.getImg().size()==0) {//判断是否有图片，没有隐藏布局
                        pictures.setVisibility(View.GONE);
                    } else {
                        imageList.clear();
                        for (int i = 0; i < bean.getImg().size(); i++) {//从数组中拿图片，添加存图片的数组
                            imageList.add(postUrl + bean.getImg().get(i));
                        }
                        // The same URLs are passed twice, as separate copies, as the two lists the
                        // pictures layout takes.
                        pictures.set(new ArrayList<>(imageList), new ArrayList<>(imageList));
                        pictures.setVisibility(View.VISIBLE);
                        // The callback is set on every bind, so tapping a thumbnail opens
                        // ImageWatcher over the images of the row currently shown.
                        pictures.setCallback(new MessagePicturesLayout.Callback() {
                            @Override
                            public void onThumbPictureClick(ImageView i, SparseArray<ImageView> imageMap, List<Uri> uriList) {
                                imageWatcher.show(i, imageMap, uriList);
                            }
                        });
                    }
                    return convertView;
                }
            };
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Log.e(" ==是空的吗=============>>", doctorList.get(position).getLeaveOrderId()+"");
                    // Opens the consultation detail with type 3 and this row's leave order ID;
                    // onStart reloads the list on return.
                    UILuancher.startMessageConsultationDetails(mContext, 3, doctorList.get(position).getLeaveOrderId());
                }
            });
            mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    PublicMethod.showReportDialog(mContext);

                    // Returning true consumes the long press, so the item click does not also open
                    // the detail.
                    return true;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // handleBackPressed returns true when ImageWatcher used the key to close its preview.
            // Only otherwise does the activity finish, and the back key is always consumed here.
            if (!imageWatcher.handleBackPressed()) {
                exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        finish();
    }

    @Override
    public int getLayoutId() {
        // Layout must contain refresh_view, image_watcher, mListView, llyt_prompt and btnBack,
        // which initView looks up.
        return R.layout.activity_message_inquisition;
    }

}
