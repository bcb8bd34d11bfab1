/*
 * Community menu screen: three rows in the layout each open one of the user's collection, post or
 * reply screens through UILuancher.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.view.View;
import android.widget.LinearLayout;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;

/**
 * 我的社区
 */

public class MyCommunityActivity extends BaseActivity implements View.OnClickListener
{
    private LinearLayout llyt_my_collection , llyt_my_post , llyt_my_reply ;

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_my_community;
    }

    @Override
    public void initView()
    {
        setTitleAndBack(getStrForResources(R.string.my_community), true);

        llyt_my_collection = findViewById(R.id.llyt_my_collection);
        llyt_my_post = findViewById(R.id.llyt_my_post);
        llyt_my_reply = findViewById(R.id.llyt_my_reply);

        // The activity itself listens for clicks on all three rows, and onClick picks the target
        // screen by view id.
        llyt_my_collection.setOnClickListener(this);
        llyt_my_post.setOnClickListener(this);
        llyt_my_reply.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click from any other view id matches no case and is ignored.
        switch (v.getId())
        {
            case R.id.llyt_my_collection:
                UILuancher.startMyCollectionActivity(mContext);
                break;
            case R.id.llyt_my_post:
                UILuancher.startMyPostActivity(mContext);
                break;
            case R.id.llyt_my_reply:
                UILuancher.startMyReplyActivity(mContext);
                break;

        }
    }
}
