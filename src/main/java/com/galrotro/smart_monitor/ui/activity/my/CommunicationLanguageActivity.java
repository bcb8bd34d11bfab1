/*
 * Fetches a list of languages from a server and shows it so the user can toggle any number of
 * entries, then sends the checked names and codes back through EventBus. initView reads the
 * previously chosen codes from the intent, installs the refresh listener, builds the adapter and
 * then starts a refresh. That refresh calls getLanguageList, whose reply refills languageArr and
 * pre-marks matching entries. The adapter, the item click listener and the two result builders all
 * read or mutate that one list, and the selection state lives on its items. The title bar's right
 * button turns the selection into an event, or shows a hint when nothing is checked.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.entity.LanguagesInfo;
import com.galrotro.smart_monitor.event.SelectLanguagesEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.ViewHolderUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONObject;

public class CommunicationLanguageActivity extends BaseActivity {

    /**
     * These fields are package-visible so the generated binder in the same package can assign them
     * before initView runs.
     */
    SmartRefreshLayout springview;
    ListView mListView;
    TextView tv_prompt;

    private LazyAdapter mAdapter;
    /**
     * The adapter's backing list. Each server reply clears and refills it, and the selection flags
     * are stored on its items.
     */
    private ArrayList<LanguagesInfo> languageArr = new ArrayList<>();

    /**
     * The intent extra holds a comma-separated list of language codes that were already chosen.
     */
    public static final String INTENT_KEY = "languages";
    private int isNoData = 0;
    private int currPager = 1;
    /**
     * Comma-separated codes from the intent. It stays empty when the activity was started without
     * extras.
     */
    private String languages = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_communication_language;
    }

    @Override
    public void initView() {
        setTitleAndRightText(getStrForResources(R.string.communication_language), getStrForResources(R.string.confirm), true);

        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                languages = bundle.getString(INTENT_KEY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only pull-down refresh loads data. Load-more simply stops both animations because the
        // list is not paged.
        springview.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                springview.finishRefresh();
                springview.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉刷新
                getLanguageList(true);
            }
        });

        // The adapter must exist before autoRefresh, because the reply callback calls
        // mAdapter.notifyDataSetChanged.
        initAdapter();
        // This triggers onRefresh, which performs the first load.
        springview.autoRefresh();
    }

    @Override
    public void rightOnClick(View v) {
        super.rightOnClick(v);

        // Names are joined with "、" and codes with ",", in list order.
        String selectResultName = getSelectResultName();
        String selectResultId = getSelectResultId();

        // A non-empty name string means at least one item is selected.
        if (!TextUtils.isEmpty(selectResultName)) {
            // The event is posted before finish, so subscribers receive both strings while this
            // screen closes.
            EventBus.getDefault().post(new SelectLanguagesEvent(selectResultName, selectResultId));
            finish();
        } else {
            ToastUtil.showShort(mContext, R.string.communication_language_hint);
        }

    }

    private void getLanguageList(boolean isShowDialog) {
        try {
            // The request body is {"search_dict":{"table":"language","local":<app language
            // code>}}, posted to the "search_dict" endpoint.
            JSONObject info = new JSONObject();
            info.put("table", "language");
            info.put("local", PublicMethod.getLanguageCode(mContext));

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("search_dict", info);

            CallHttpManager.initInstance(mContext).postData(mContext, "search_dict", jsonObject.toString(), new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    // Runs on the UI thread because this work mutates the adapter's list and
                    // touches views.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String rows = result.getJSONArray("rows").toString();
                                // The list is cleared before parsing, so a reply that cannot be
                                // parsed leaves an empty list and shows the prompt.
                                languageArr.clear();
                                ArrayList<LanguagesInfo> infoArr = (ArrayList<LanguagesInfo>) JSON.parseArray(rows, LanguagesInfo.class);
                                languageArr.addAll(infoArr);

                                // Each item is marked if its code equals one of the intent's
                                // codes. For example, with "en,fr", the items coded en and fr get
                                // their select flag set.
                                if (!TextUtils.isEmpty(languages)) {
                                    String[] arrStr = languages.split(",");
                                    for (int i = 0; i < languageArr.size(); i++) {
                                        for (int j = 0; j < arrStr.length; j++) {
                                            if (languageArr.get(i).getCode().equals(arrStr[j])) {
                                                languageArr.get(i).setSelect(true);
                                                break;
                                            }
                                        }
                                    }
                                }

                                // The empty-state prompt is visible only when the list has no
                                // items.
                                tv_prompt.setVisibility(languageArr.size() > 0 ? View.GONE : View.VISIBLE);
                                mAdapter.notifyDataSetChanged();

                                springview.finishRefresh();
                                springview.finishLoadMore();
                            } catch (Exception e) {
                                // The error path still redraws and stops the refresh animations,
                                // so the spinner does not keep running after a bad reply.
                                e.printStackTrace();
                                tv_prompt.setVisibility(languageArr.size() > 0 ? View.GONE : View.VISIBLE);
                                mAdapter.notifyDataSetChanged();
                                springview.finishRefresh();
                                springview.finishLoadMore();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String strMsg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure the previous list and selections are kept, and only the
                            // animations are stopped.
                            springview.finishRefresh();
                            springview.finishLoadMore();
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAdapter() {
        try {
            mAdapter = new LazyAdapter<LanguagesInfo>(this, languageArr) {
                @Override
                public View layoutView(ArrayList mData, final int position, View view, ArrayList mGroups) {
                    if (view == null) {
                        // A new row is inflated only when no recycled view is passed in.
                        view = getLayoutInflater().inflate(R.layout.item_good_species, null);
                    }
                    TextView tv_name = ViewHolderUtils.get(view, R.id.tv_name);
                    ImageView iv_check = ViewHolderUtils.get(view, R.id.iv_check);

                    LanguagesInfo info = languageArr.get(position);
                    tv_name.setText(info.getName());
                    // The check icon mirrors the item's select flag.
                    iv_check.setVisibility(info.isSelect() ? View.VISIBLE : View.GONE);

                    return view;
                }
            };
            mListView.setAdapter(mAdapter);

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping an item toggles only that item, so several languages can be checked
                    // at once. The redraw refreshes the check icons.
                    LanguagesInfo info = languageArr.get(position);
                    if (info.isSelect()) {
                        info.setSelect(false);
                    } else {
                        info.setSelect(true);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取已选的语言名字
     *
     * @return
     */
    private String getSelectResultName() {
        // Example: if English and French are selected, the builder holds "English、French、", and
        // dropping the last character gives "English、French". With nothing selected, the result is
        // "".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < languageArr.size(); i++) {
            LanguagesInfo info = languageArr.get(i);
            if (info.isSelect()) {
                sb.append(info.getName() + "、");
            }
        }

        if (sb.toString().length() > 0) {
            return sb.toString().substring(0, sb.toString().length() - 1);
        } else {
            return sb.toString();
        }
    }

    /**
     * 获取已选的语言ID
     *
     * @return
     */
    private String getSelectResultId() {
        // Uses the same pattern with codes. For example, selected en and fr give "en,fr,", which
        // is trimmed to "en,fr". With nothing selected, the result is "".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < languageArr.size(); i++) {
            LanguagesInfo info = languageArr.get(i);
            if (info.isSelect()) {
                sb.append(info.getCode() + ",");
            }
        }

        if (sb.toString().length() > 0) {
            return sb.toString().substring(0, sb.toString().length() - 1);
        } else {
            return sb.toString();
        }
    }

}
