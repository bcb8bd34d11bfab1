/*
 * Shows the detail of a consultation record whose status comes from the "state" Intent extra.
 * initView binds the views from the layout and then switches on that status to set the title and
 * reveal the controls for it: 1 shows the bottom bar with an auto-confirm notice and a button that
 * opens EvaluationActivity, 2 shows the again button and the finde_img image, and 3 shows only
 * that image. Any other value leaves the layout's default title and visibility.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.widget.RatingBar;

public class OnLineRecordDeActivity extends BaseActivity {
    private TextView tvTitle;
    private LinearLayout btnBack;
    private RelativeLayout rootLayout;
    private LinearLayout firstInfoLayout;
    private TextView name;
    private TextView nickName;
    private LinearLayout secondInfoLayout;
    private TextView tagName;
    private RatingBar level;
    private ImageView ivRightImage;
    private TextView age;
    private TextView yuyan;
    private TextView pictures;
    private TextView no;
    private TextView time;
    private TextView endTime;
    private TextView timeLong;
    private TextView count;
    private TextView money;
    private Button again;
    private TextView tvLeftTitle;
    private TextView btnRightText;
    private RelativeLayout btnRightImage;
    private LinearLayout belowLl;
    private TextView tip;
    private Button payment;
    private Button rebate;
    /**
     * Record status; only 1, 2 and 3 change the screen.
     */
    private int state;
    private ImageView findeImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_on_line_record_de;
    }

    @Override
    public void initView() {
        // With no extra the default 2 renders the completed view.
        state = getIntent().getIntExtra("state", 2);
        tvLeftTitle = findViewById(R.id.tv_left_title);
        // Title view id taken from the io.rong.imkit resource class rather than the app's R.
        tvTitle = findViewById(io.rong.imkit.R.id.tv_title);
        btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnRightText = findViewById(R.id.btn_right_text);
        btnRightImage = findViewById(R.id.btn_right_image);
        ivRightImage = findViewById(R.id.iv_right_image);
        rootLayout = findViewById(R.id.c0);
        firstInfoLayout = findViewById(R.id.c1);
        name = findViewById(R.id.name);
        nickName = findViewById(R.id.nickName);
        secondInfoLayout = findViewById(R.id.c2);
        tagName = findViewById(R.id.tagName);
        level = findViewById(R.id.level);
        age = findViewById(R.id.age);
        yuyan = findViewById(R.id.yuyan);
        pictures = findViewById(R.id.pictures);
        no = findViewById(R.id.no);
        time = findViewById(R.id.time);
        endTime = findViewById(R.id.endTime);
        timeLong = findViewById(R.id.timeLong);
        count = findViewById(R.id.count);
        money = findViewById(R.id.money);
        tip = findViewById(R.id.tip);
        again = findViewById(R.id.again);
        belowLl = findViewById(R.id.below_ll);
        payment = findViewById(R.id.payment);
        rebate = findViewById(R.id.rebate);
        findeImg = findViewById(R.id.finde_img);
        // No case resets views set by another case; each relies on the inflated defaults, e.g.
        // state 3 leaves again and belowLl as the layout declares them.
        switch (state) {
            case 1:
                tvTitle.setText("待确认");
                belowLl.setVisibility(View.VISIBLE);
                tip.setText("若一小时未确认，系统将自动确认");
                // Opens EvaluationActivity with no extras and without finishing, so Back returns
                // here.
                payment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OnLineRecordDeActivity.this, EvaluationActivity.class);
                        startActivity(intent);
                    }
                });
                // The image is hidden while pending and shown for the completed and closed states.
                findeImg.setVisibility(View.GONE);
                break;
            case 2:
                tvTitle.setText("已完成");
                again.setVisibility(View.VISIBLE);
                findeImg.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvTitle.setText("已关闭");
                findeImg.setVisibility(View.VISIBLE);
                break;
        }
    }
}
