/*
 * Loads a two-level tag catalog from the server and shows it as a strip of category tabs above a
 * ViewPager that has one list page per category. Tags whose ids were passed in through the intent
 * are marked as already selected. Tabs and pages stay in step: tapping a tab moves the pager, and
 * a page change highlights the matching tab and scrolls the strip. The selected flag is kept on
 * the PetLabelInfoChildren objects themselves, so the list adapters, the click handlers and
 * getSelectResult all read and write the same state. In label mode tapping a tag toggles it and
 * the title-bar right button posts every selected tag; in species mode a single tap posts that tag
 * and closes the screen.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.entity.PetLabelInfo;
import com.galrotro.smart_monitor.entity.PetLabelInfoChildren;
import com.galrotro.smart_monitor.event.SelectLabelEvent;
import com.galrotro.smart_monitor.event.SelectSpeciesEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.ui.widget.MyHorizontalScrollView;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.ScreenUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.ViewHolderUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @desc 标签
 */
public class LabelActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_label;
    }

    /**
     * Horizontal scroller around the tab strip; onPageSelected shifts it so the current tab stays
     * in view.
     */
    private MyHorizontalScrollView mScrollView;
    /**
     * Tab container: child i matches page i and category i, because showPetLabelTypeList and
     * showViewPager both walk the same list in the same order.
     */
    private LinearLayout llyt_pet_type;
    private ViewPager mViewPager;
    /**
     * One inflated page per category, served by viewPagerAdapter and rebuilt on each showViewPager
     * call.
     */
    private List<View> listPagerView = new ArrayList<>();
    /**
     * Parsed server result; its child tag objects carry the select flags that the UI toggles.
     */
    private ArrayList<PetLabelInfo> petLabelInfoArrayList = new ArrayList<>();

    //页面类型 0：为查看标签 1：为在更换宠物时选择物种
    private int page_type = PAGE_TYPE_CHOOSE_LABEL;
    //系统默认页面
    public static final int PAGE_TYPE_CHOOSE_LABEL = 0;
    //选择宠物
    public static final int PAGE_TYPE_CHOOSE_PET_TYPE = 1;

    //标签id
    public static final String LABEL_ID_LIST = "label_id_list";
    /**
     * Intent extra key for the screen mode; when it is absent the screen runs in label mode.
     */
    public static final String INTENT_KEY = "page_type";
    /**
     * Tag ids already chosen by the caller, matched against getTagId to pre-mark tags once the
     * response arrives.
     */
    private ArrayList<String> labelArrayList = new ArrayList<>();

    /**
     * Reads the mode and the preselected ids from the extras and sets up the title bar: label mode
     * gets right-hand text that triggers rightOnClick, species mode gets only a back button. It
     * then binds the views and starts the request.
     */
    @Override
    public void initView() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            page_type = bundle.getInt(INTENT_KEY, PAGE_TYPE_CHOOSE_LABEL);
            labelArrayList = bundle.getStringArrayList(LABEL_ID_LIST);
            Log.e("请求", labelArrayList.toString());
        }
        if (page_type == PAGE_TYPE_CHOOSE_LABEL) {
            setTitleAndRightText(getStrForResources(R.string.label_text), getStrForResources(R.string.save_text), true);
        } else {
            setTitleAndBack(getStrForResources(R.string.select_species), true);
        }
        mScrollView = findViewById(R.id.mScrollView);
        llyt_pet_type = findViewById(R.id.llyt_pet_type);
        mViewPager = findViewById(R.id.mViewPager);
        // Must run after the views are bound, because the response handler fills llyt_pet_type and
        // mViewPager.
        getListTagInfo();
    }

    /**
     * Gathers the selected tags across all categories. With none selected it shows a hint and
     * stays open; otherwise it posts them all in one SelectLabelEvent and closes.
     */
    @Override
    public void rightOnClick(View v) {
        super.rightOnClick(v);
        ArrayList<PetLabelInfoChildren> list = getSelectResult();
        if (list.size() == 0) {
            ToastUtil.showShort(mContext, R.string.select_label_hint);
            return;
        }
        EventBus.getDefault().post(new SelectLabelEvent(list));
        finish();
    }

    /**
     * 获取电子标签信息
     */
    private void getListTagInfo() {
        // Posts {"listTagInfo":{"queryType":2,"LOCAL":code}} under the tag "listTagInfo". The
        // progress dialog is dismissed on success, on failure, and when building the request
        // throws.
        try {
            showProgressDialog();
            JSONObject listTagInfo = new JSONObject();
            listTagInfo.put("queryType", 2);
            // Uses the language code that LanguageSelectActivity stores, defaulting to "ZH", so
            // the tag names come back in the chosen language.
            listTagInfo.put("LOCAL", SPUtils.get(mContext, "language_code", "ZH").toString());
            JSONObject params = new JSONObject();
            params.put("listTagInfo", listTagInfo);
            String TAG = "listTagInfo";
            CallHttpManager.initInstance(mContext).postData(mContext, TAG, params.toString(), new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    // The handler below touches views, so it is posted to the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                dismissProgressDialog();
                                // getJSONArray throws if "rows" is missing; the catch below then
                                // leaves the screen empty with the dialog already closed.
                                String rows = result.getJSONArray("rows").toString();
                                // Clearing first makes a repeated response replace the catalog
                                // instead of adding to it.
                                petLabelInfoArrayList.clear();
                                petLabelInfoArrayList.addAll(JSON.parseArray(rows, PetLabelInfo.class));
                                //从后台获取到结果后 对已经选择的电子标签id 进行已选择标识
                                for (int i = 0; i < petLabelInfoArrayList.size(); i++) {
                                    // Categories with a null tag list are skipped. For each tag
                                    // the innermost loop stops at the first matching id. Example:
                                    // with ids ["3","7"], a tag with id "7" matches at n=1 and is
                                    // marked selected.
                                    if (petLabelInfoArrayList.get(i).getTagList() != null) {
                                        for (int j = 0; j < petLabelInfoArrayList.get(i).getTagList().size(); j++) {
                                            for (int n = 0; n < labelArrayList.size(); n++) {
                                                if (petLabelInfoArrayList.get(i).getTagList().get(j).getTagId().equals(labelArrayList.get(n))) {
                                                    petLabelInfoArrayList.get(i).getTagList().get(j).setSelect(true);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                // Tab 0 is highlighted, which matches the pager's starting page 0.
                                showPetLabelTypeList(petLabelInfoArrayList, 0);
                                showViewPager(petLabelInfoArrayList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String errorMsg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * 获取已经选择的电子标签列表
     */
    private ArrayList<PetLabelInfoChildren> getSelectResult() {
        // Walks categories in order, and the tags within each, returning the selected ones in that
        // order; the result is empty if nothing has loaded yet.
        ArrayList<PetLabelInfoChildren> list = new ArrayList<>();
        for (int i = 0; i < petLabelInfoArrayList.size(); i++) {
            ArrayList<PetLabelInfoChildren> arrayList = petLabelInfoArrayList.get(i).getTagList();
            if (arrayList != null) {
                for (int j = 0; j < arrayList.size(); j++) {
                    PetLabelInfoChildren petLabelInfo = arrayList.get(j);
                    if (petLabelInfo.isSelect()) {
                        list.add(petLabelInfo);
                    }
                }
            }
        }
        return list;
    }

    /**
     * 嵌入Viewpager
     */
    private void showViewPager(final ArrayList<PetLabelInfo> mlist) {
        try {
            listPagerView.clear();
            // Detaches the adapter while listPagerView is emptied and refilled, then attaches it
            // again below.
            mViewPager.setAdapter(null);
            View view;
            for (int i = 0; i < mlist.size(); i++) {
                view = getLayoutInflater().inflate(R.layout.item_pet_label_page_view, null);
                // A category with no tags still gets a page (its list simply stays empty), which
                // keeps page indexes equal to tab indexes.
                initAdapter(view, mlist.get(i).getTagList());
                listPagerView.add(view);
            }
            mViewPager.setAdapter(viewPagerAdapter);
            // 切换页面时同步选中的类目并滚动类目栏
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Highlights the tab at position and clears the rest, which relies on there
                    // being one tab per category.
                    llyt_pet_type.getChildAt(position).setSelected(true);
                    for (int i = 0; i < mlist.size(); i++) {
                        if (i != position) {
                            llyt_pet_type.getChildAt(i).setSelected(false);
                        }
                    }
                    //滑动
                    int screenWidth = ScreenUtils.getScreenWidth(mContext);
                    // Despite its name, this is the index of the last tab (child count minus one).
                    int tabAllWidth = llyt_pet_type.getChildCount() - 1;
                    // Each tab is a fifth of the screen wide. Moving forward to page 5 or later
                    // scrolls right by a quarter screen; moving back to a page fewer than 5 tabs
                    // from the end scrolls left by a fifth. Example: with 8 tabs the last index is
                    // 7, so going back to page 4 gives 7-4=3<5 and the strip scrolls left.
                    if (lastPageIndex < position) {
                        if (position >= 5) {
                            mScrollView.scrollBy((int) (screenWidth * 0.25), 0);
                        }
                    } else {
                        if (tabAllWidth - position < 5) {
                            mScrollView.scrollBy(-(int) (screenWidth * 0.2), 0);
                        }
                    }
                    // Stored so the next selection can tell forward moves from backward ones.
                    lastPageIndex = position;
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * -1 before any page change, so the first selection always counts as a forward move.
     */
    int lastPageIndex = -1;
    /**
     * 滑动页面
     */
    PagerAdapter viewPagerAdapter = new PagerAdapter() {

        // 显示的个数
        @Override
        public int getCount() {
            try {
                // The page count follows listPagerView, so the adapter is attached only after that
                // list has been filled.
                return listPagerView.size();
            } catch (Exception e) {
                return 0;
            }
        }

        // 滑动切换的时候销毁当前的
        @Override
        public void destroyItem(View container, int position, Object object) {
            // Removes the page view for position; an index past the current list is ignored.
            try {
                ((ViewPager) container).removeView(listPagerView.get(position));
            } catch (IndexOutOfBoundsException e) {
            }
        }

        // 当前的view是否等于 object
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key is its own view, because instantiateItem returns the view.
            return arg0 == arg1;
        }

        // 每次滑动的时候生成的组建
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(listPagerView.get(position), 0);
            // 返回当前view
            return listPagerView.get(position);
        }
    };

    /**
     * 为页面中的列表设置标签适配器
     */
    private void initAdapter(View view, final ArrayList<PetLabelInfoChildren> mList) {
        // Without a tag list no adapter is set, and the page's list stays blank.
        if (mList == null)
            return;
        final LazyAdapter<PetLabelInfoChildren> labelAdapter = new LazyAdapter<PetLabelInfoChildren>(LabelActivity.this, mList) {
            @Override
            public View layoutView(ArrayList<?> mAdapter, int position, View convertView, final ArrayList<PetLabelInfoChildren> dataList) {
                // convertView is reused when the list supplies one, and inflated only when it is
                // null.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.item_pet_label_list, null);
                }
                View view_line = ViewHolderUtils.get(convertView, R.id.line_space);
                TextView tv_petLabelName = ViewHolderUtils.get(convertView, R.id.tv_petLabelName);
                ImageView iv_check = ViewHolderUtils.get(convertView, R.id.iv_check);
                PetLabelInfoChildren petLabelInfo = mList.get(position);
                tv_petLabelName.setText(petLabelInfo.getTagName());
                // The divider line is shown only above the first row.
                view_line.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                // The check mark mirrors the select flag, so notifyDataSetChanged after a toggle
                // redraws it.
                iv_check.setVisibility(petLabelInfo.isSelect() ? View.VISIBLE : View.GONE);
                return convertView;
            }
        };
        final SmartRefreshLayout springview = view.findViewById(R.id.refresh_view);

        final ListView mListView = view.findViewById(R.id.mListView);
        mListView.setAdapter(labelAdapter);
        // The data is loaded once, so both pull-to-refresh and load-more just close their
        // indicators straight away.
        springview.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                springview.finishRefresh();
                springview.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                springview.finishRefresh();
                springview.finishLoadMore();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PetLabelInfoChildren petLabelInfo = mList.get(position);
                // Label mode lets any number of tags be toggled on and off.
                if (page_type == PAGE_TYPE_CHOOSE_LABEL) {
                    petLabelInfo.setSelect(!petLabelInfo.isSelect());
                    labelAdapter.notifyDataSetChanged();
                } else {
                    // Species mode keeps a single selection within this page's list, posts the
                    // tag's name and id, and closes.
                    petLabelInfo.setSelect(true);
                    for (int i = 0; i < mList.size(); i++) {
                        if (i != position) {
                            mList.get(i).setSelect(false);
                        }
                    }
                    labelAdapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new SelectSpeciesEvent(petLabelInfo.getTagName(), petLabelInfo.getTagId()));
                    finish();
                }
            }
        });
    }

    /**
     * 加载菜单类目
     */
    private void showPetLabelTypeList(final ArrayList<PetLabelInfo> mList, final int index) {
        // Rebuilds the tabs, one per category, and selects the one at index.
        llyt_pet_type.removeAllViews();
        for (int i = 0; i < mList.size(); i++) {
            final int position = i;
            final View view = getLayoutInflater().inflate(R.layout.item_pet_label_type, null);
            LinearLayout llyt_pet_type_item = view.findViewById(R.id.llyt_pet_type_item);
            ViewGroup.LayoutParams layoutParams = llyt_pet_type_item.getLayoutParams();
            // A width of a fifth of the screen fits five tabs across, which the scroll thresholds
            // in onPageSelected assume.
            layoutParams.width = ScreenUtils.getScreenWidth(mContext) / 5;
            llyt_pet_type_item.setLayoutParams(layoutParams);
            TextView tv_petlabelType = view.findViewById(R.id.tv_petlabelType);
            tv_petlabelType.setText(mList.get(i).getTagName());
            if (i == index) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves the pager to this tab's page, then updates the highlights here
                    // directly.
                    mViewPager.setCurrentItem(position);
                    view.setSelected(true);
                    for (int i = 0; i < mList.size(); i++) {
                        View child = llyt_pet_type.getChildAt(i);
                        if (position != i) {
                            child.setSelected(false);
                        }
                    }
                }
            });
            // Added in list order, so child i stays paired with category i.
            llyt_pet_type.addView(view);
        }

    }
}
