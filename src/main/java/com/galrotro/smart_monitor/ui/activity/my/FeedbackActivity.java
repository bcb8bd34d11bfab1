/*
 * Collects a feedback report and posts it: a problem type picked from a list fetched from the
 * server, free-text content, and a phone number or email. initView wires the views and then calls
 * getProblemType, which fills feedbackInfos with a placeholder prompt at index 0 followed by the
 * server's types. onClick builds the drop-down rows from feedbackInfos each time the panel opens
 * and stores the picked row index in tag. On submit it checks the fields in order, and
 * submitFeedback then sends feedbackInfos.get(tag).getCode(). Every path that opens or closes the
 * panel updates isUp, the panel visibility and the arrow icon together.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.entity.FeedbackInfo;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.HttpUrl;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：意见反馈
 */

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    private Button btn_submit;
    private RelativeLayout rlyt_choose_problem;//问题类型选择
    private ImageView img_arr;//问题类型箭头
    private TextView text_length;//反馈内容字数统计
    private LinearLayout feedback_item_layout;
    private LinearLayout feedback_layout, layout;
    private LinearLayout btn_layout;
    /**
     * Index 0 holds the placeholder prompt and indices 1 onward hold server types in response
     * order, so a row's position in the drop-down is also its index here. Entries are only ever
     * appended, never cleared.
     */
    private ArrayList<FeedbackInfo> feedbackInfos = new ArrayList<>();
    private EditText et_phone;
    private EditText et_content;
    private TextView tv_problem;
    /**
     * True while the drop-down panel feedback_layout is shown. It tells the type row's click
     * whether to open or close the panel.
     */
    private boolean isUp = false;
    /**
     * Index into feedbackInfos of the selected row, or -1 until a row is picked. It is read when
     * the rows are rebuilt, to place the check mark, and at submit, to pick the code.
     */
    int tag = -1;

    @Override
    public void initView() {
        setTitleAndBack(getStrForResources(R.string.feedback), true);
        feedback_item_layout = findViewById(R.id.feedback_item_layout);
        feedback_layout = findViewById(R.id.feedback_layout);
        rlyt_choose_problem = findViewById(R.id.rlyt_choose_problem);
        img_arr = findViewById(R.id.img_arr);
        text_length = findViewById(R.id.text_length);
        layout = findViewById(R.id.layout);
        btn_layout = findViewById(R.id.btn_layout);

        btn_submit = findViewById(R.id.btn_submit);

        et_phone = findViewById(R.id.et_phone);
        et_content = findViewById(R.id.et_content);

        tv_problem = findViewById(R.id.tv_problem);
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit and shows the length of the whole current text, so typing
                // "abc" shows 3 and clearing the field shows 0.
                text_length.setText(String.valueOf(s.toString().length()));
            }
        });
        rlyt_choose_problem.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        btn_layout.setOnClickListener(this);
        et_phone.setHint(R.string.inpput_phone_email_hint);
        //获取投诉类型
        getProblemType();
    }

    /**
     * Loads the problem types for the picker. The progress dialog is shown before the request and
     * dismissed in every completion, failure and exception path below.
     */
    private void getProblemType() {
        showProgressDialog();
        // isLocal chooses between the debug and release endpoint constants for the same request.
        String url = MyApp.getInstance().isLocal() ? HttpUrl.DEBUG_GET_PROBLEM_TYPE : HttpUrl.RELEASE_GET_PROBLEM_TYPE;

        CallHttpManager.initInstance(mContext).getData(mContext,
                url, true,
                new RequestListener() {
                    @Override
                    public void onComplete(final JSONObject result) {
                        // The handling is posted to the UI thread because it changes view
                        // visibility and the list that the click handlers read.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    dismissProgressDialog();
                                    if (result != null) {
                                        // getJSONArray throws JSONException when "feedback" is
                                        // missing or is not an array, which sends control to the
                                        // catch below with the list left unchanged.
                                        JSONArray jsonArray = result.getJSONArray("feedback");
                                        System.out.println("请求==" + result.toString());
                                        // The picker container is made visible and the placeholder
                                        // is added only for a non-empty array. With an empty array
                                        // feedbackInfos stays empty and opening the panel shows no
                                        // rows.
                                        if (jsonArray != null && jsonArray.length() > 0) {
                                            layout.setVisibility(View.VISIBLE);
                                            // The placeholder's text is the same prompt string
                                            // that the submit check compares tv_problem against.
                                            FeedbackInfo headerInfo = new FeedbackInfo();
                                            headerInfo.setProbleType(getStrForResources(R.string.selector_feedback_type));
                                            feedbackInfos.add(headerInfo);
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                System.out.println("请求==" + jsonArray.getJSONObject(i).getString("probleType"));
                                                // Each element is converted to FeedbackInfo by
                                                // fastjson from its own JSON text.
                                                FeedbackInfo feedbackInfo = JSON.parseObject(jsonArray.getJSONObject(i).toString(),
                                                        FeedbackInfo.class);
                                                feedbackInfos.add(feedbackInfo);
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissProgressDialog();
                                        }
                                    });
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(String message) {
                        // A failure only closes the dialog, so no types are loaded and the list
                        // stays empty.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                            }
                        });
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void onClick(View v) {

        // The type row toggles the panel. Opening rebuilds every row from the current
        // feedbackInfos; closing just hides the panel and flips the arrow.
        if (v == rlyt_choose_problem) {
            if (!isUp) {
                isUp = true;
                img_arr.setBackgroundResource(R.drawable.feedback_up_arrow);
                feedback_layout.setVisibility(View.VISIBLE);
                // Clearing first stops repeated openings from stacking duplicate rows.
                feedback_item_layout.removeAllViews();
                for (int i = 0; i < feedbackInfos.size(); i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.item_feedback, null);
                    // Code 0 shows the type text from the server, codes 1 and 2 use local strings,
                    // and any other code leaves tv_text unchanged from the inflated layout.
                    switch (feedbackInfos.get(i).getCode()) {
                        case 0:
                            ((TextView) view.findViewById(R.id.tv_text)).setText(feedbackInfos.get(i).getProbleType());
                            break;
                        case 1:
                            ((TextView) view.findViewById(R.id.tv_text)).setText(getResources().getString(R.string.safe_question));
                            break;
                        case 2:
                            ((TextView) view.findViewById(R.id.tv_text)).setText(getResources().getString(R.string.equipment_problem));
                            break;
                    }
                    // The divider is hidden only on the last row. For example, with three entries
                    // rows 0 and 1 show it and row 2 does not.
                    view.findViewById(R.id.line).setVisibility(i == feedbackInfos.size() - 1 ? View.GONE : View.VISIBLE);
                    // Row 0 is the prompt. It gets a listener with an empty body, so tapping it
                    // neither selects a type nor closes the panel.
                    if (i == 0) {
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    } else {
                        // Shows the check mark on the row picked last time, so the selection is
                        // visible when the panel reopens.
                        if (tag == i) {
                            view.findViewById(R.id.iv_check_true).setVisibility(View.VISIBLE);
                        }
                        // The listener needs an effectively final copy of the loop index.
                        final int finalI = i;
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The panel closes here and isUp is reset, so the next tap on
                                // the type row reopens the list.
                                tag = finalI;
                                isUp = false;
                                feedback_layout.setVisibility(View.GONE);
                                img_arr.setBackgroundResource(R.drawable.feedback_down_arrow);
                                // tv_problem takes the row's displayed text, and that text is what
                                // the submit check compares with the prompt.
                                tv_problem.setText(((TextView) v.findViewById(R.id.tv_text)).getText().toString());
                            }
                        });
                    }
                    feedback_item_layout.addView(view);
                }

            } else {
                // Closing without a pick keeps the previous tag and tv_problem text.
                isUp = false;
                feedback_layout.setVisibility(View.GONE);
                img_arr.setBackgroundResource(R.drawable.feedback_down_arrow);
            }
        } else if (v == btn_layout) {
            // btn_layout is a second way to close the panel without changing the selection.
            isUp = false;
            feedback_layout.setVisibility(View.GONE);
            img_arr.setBackgroundResource(R.drawable.feedback_down_arrow);
        } else if (v == btn_submit) {
            // Checks run in order: a type is chosen (tv_problem no longer shows the prompt), the
            // content is non-empty, a contact is present, then the contact format. The first
            // failing check shows its toast and nothing is sent.
            if (tv_problem.getText().toString().equals(getStrForResources(R.string.selector_feedback_type))) {
                ToastUtil.showShort(this, getStrForResources(R.string.selector_feedback_type));
            } else if (et_content.getText().toString().length() == 0) {
                ToastUtil.showShort(this, getStrForResources(R.string.input_opinion_hint));
            } else if (TextUtils.isEmpty(et_phone.getText().toString())) {
                ToastUtil.showShort(this, getStrForResources(R.string.inpput_phone_email_hint));
            } else if (!AppUtils.isMobileNO(et_phone.getText().toString().trim())
                    && !AppUtils.isEmail(et_phone.getText().toString().trim())) {
                ToastUtil.showShort(this, R.string.input_right_phone_or_email);
            } else {
                submitFeedback();
            }
        }

    }

    /**
     * Posts {"feedback": {userId, accessToken, problem_type, content, contact}} under the
     * "feedback" action. On success it shows a toast and finishes the activity; on failure it only
     * closes the dialog.
     */
    private void submitFeedback() {
        try {
            showProgressDialog();
            JSONObject params = new JSONObject();
            JSONObject data = new JSONObject();

            data.put("userId", AccountManager.getInstance().getUserId());
            data.put("accessToken", AccountManager.getInstance().getToken());
            // The server receives the chosen type's code, found by its row index, rather than the
            // text shown in tv_problem.
            data.put("problem_type", feedbackInfos.get(tag).getCode());
            data.put("content", et_content.getText().toString());
            data.put("contact", et_phone.getText().toString());

            params.put("feedback", data);

            // The response body is not read. Any completion counts as a successful submission.
            CallHttpManager.initInstance(mContext).postData(mContext, "feedback", params.toString(),
                    new RequestListener() {
                        @Override
                        public void onComplete(final JSONObject result) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                    ToastUtil.showShort(mContext, R.string.submit_success);
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void onFailure(String message) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                }
                            });
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }
    }
}
