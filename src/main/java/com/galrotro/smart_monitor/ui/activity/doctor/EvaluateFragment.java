/*
 * Shows a paged list of evaluations for one user. setUserId supplies the user id, and initView
 * builds the row adapter and starts the first query. The query posts "listEvaluateInfo" with the
 * page size and page number, then parses the "rows" array of the reply into EvaluateEntity objects
 * with Gson. On page 1 the adapter contents are replaced; on later pages they are appended.
 * setUserId has to run before initView, or the first query returns without sending anything.
 */
package com.galrotro.smart_monitor.ui.activity.doctor;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.entity.EvaluateEntity;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.JsonUtils;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.ui.activity.fragment.BaseFragment;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.ui.widget.AlignTextView;
import com.galrotro.smart_monitor.ui.widget.RatingBar;
import com.galrotro.smart_monitor.util.TextUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateFragment extends BaseFragment {

    private ListView list_evaluate;
    private LazyAdapter mAdapter;

    private String userId;

    /**
     * Kept as a string because it goes straight into the JSON request body; each request asks for
     * up to 40 entries.
     */
    private String pageSize = "40";
    /**
     * One-based page index shared by the query and its callback. It moves forward only after a
     * non-empty page arrives, so an empty or failed reply makes the next call ask for the same
     * page again.
     */
    private int currentPage = 1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_evaluate);
        list_evaluate = mContentView.findViewById(R.id.list_evaluate);

        // The adapter has to exist before the query starts, because the completion callback writes
        // into mAdapter.
        initData();
        queryQueryEvaluate();
    }

    private void initData(){
        mAdapter = new LazyAdapter(mContext) {
            @Override
            public View layoutView(ArrayList list, int position, View convertView, ArrayList params) {
                // A recycled row is reused as is; a new row is inflated only when there is none to
                // reuse.
                if (convertView == null)
                    convertView = EvaluateFragment.this.mContext.getLayoutInflater().inflate(R.layout.item_doctor_evaluate,null);

                final EvaluateEntity mMessage = (EvaluateEntity) getItem(position);

                TextView tv_evaluation_account = convertView.findViewById(R.id.tv_evaluation_account);
                AlignTextView tv_evaluation_content = convertView.findViewById(R.id.tv_evaluation_content);
                RatingBar bar_evaluation = convertView.findViewById(R.id.bar_evaluation_level);

                String evaluateMan = mMessage.getEvaluateMan();
                // A phone number or an email is shown through the TextUtils masking helpers. Any
                // other value sets empty text, which also clears text left over from a recycled
                // row.
                if(TextUtils.isCellphone(evaluateMan))
                    tv_evaluation_account.setText(TextUtils.getHideCall(evaluateMan));
                else if(TextUtils.isEmail(evaluateMan))
                    tv_evaluation_account.setText(TextUtils.getHideEmail(evaluateMan));
                else
                    tv_evaluation_account.setText("");

                tv_evaluation_content.setText(mMessage.getContent());

                bar_evaluation.setStar(mMessage.getStarLevel());
                return convertView;
            }
        };
        list_evaluate.setAdapter(mAdapter);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    public void setUserId(String userId){
        this.userId = userId;
    }

    public void queryQueryEvaluate(){
        // With no user id set, nothing is requested and the list stays as it was.
        if(com.galrotro.smart_monitor.util.TextUtils.isEmpty(userId))return;
        CallHttpManager.getInstance(mContext)
                .postData(mContext,
                        "listEvaluateInfo",
                        JsonUtils.parseQueryEvaluate("listEvaluateInfo",
                                pageSize,currentPage + "",
                                userId), new RequestListener() {
                    @Override
                    public void onComplete(final JSONObject result) {
                        // Parsing and adapter changes are posted to the UI thread because the
                        // adapter drives the ListView.
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String jsonTeacher = result.getString("rows");
                                    Type listType = new TypeToken<List<EvaluateEntity>>() {}.getType();
                                    List<EvaluateEntity> evaluateList = new Gson().fromJson(jsonTeacher, listType);
                                    // Example: the first reply holds 40 rows while currentPage is
                                    // 1, so the list is replaced and currentPage becomes 2. The
                                    // next reply with rows is then appended. An empty or null list
                                    // leaves both the adapter and the page number unchanged.
                                    if(evaluateList != null && evaluateList.size() > 0){
                                        if (currentPage == 1) {
                                            mAdapter.updateList(evaluateList);
                                        }else
                                            mAdapter.addList(evaluateList);
                                        currentPage ++;
                                    }
                                }catch (JSONException e){
                                    // A reply without "rows" lands here; the list and the page
                                    // number stay as they were.
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(String errorInfo) {
                        // Failures change nothing on screen and do not reset the page number.
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }
                });
    }
}
