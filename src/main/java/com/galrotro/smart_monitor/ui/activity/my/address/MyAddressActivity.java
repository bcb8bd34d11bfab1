/*
 * Lists the signed-in user's saved addresses and either opens one for editing or hands it back to
 * the caller. Each onResume re-fetches them with a "selUserAddress" request and replaces the
 * adapter's data with the parsed "rows", so changes made in AddAdressActivity appear on return.
 * The "tag" intent extra picks what a tap does: 2 returns the address fields as the result and
 * finishes, and any other value, 0 by default, opens the edit screen for that item. The title
 * bar's right button always opens an empty add screen.
 */
package com.galrotro.smart_monitor.ui.activity.my.address;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.util.RecycleViewDivider;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyAddressActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * This field is filled by MyAddressActivity$$ViewBinder.
     */
    RecyclerView acMyAddressRv;

    private MyAddressAdapter mAdapter;
    /**
     * Read once in initView; 2 means the screen was opened to pick an address.
     */
    private int tag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_address;
    }


    @Override
    public void initView() {
        setTitleAndRightText(getStrForResources(R.string.address_str), getStrForResources(R.string.add_new_address), true);
        tag = getIntent().getIntExtra("tag", 0);
        initAdapter();
    }



    @Override
    protected void onResume() {
        LogUtils.e(TAG, "onResume()");
        super.onResume();
        // The fetch sits in onResume rather than initView, so it runs on the first show and again
        // after returning from the add or edit screen.
        getDatas();
    }


    /**
     * Posts {"selUserAddress": {userId, accessToken}} and, on success, replaces the whole list on
     * the UI thread.
     */
    private void getDatas() {
        showProgressDialog();
        try {
            JSONObject params = new JSONObject();
            params.put("userId", AccountManager.getInstance().getUserId());
            params.put("accessToken", AccountManager.getInstance().getToken());
            JSONObject object = new JSONObject();
            object.put("selUserAddress", params);
            String postData = object.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "selUserAddress", postData, new RequestListener() {
                @Override
                public void onComplete(final JSONObject jsonObject) {
                    runOnUiThread(() ->
                            {
                                dismissProgressDialog();
                                try {
                                    // If "rows" is missing or does not parse, the exception is
                                    // caught and the adapter keeps its previous items.
                                    ArrayList<MyAddressBean> datas = (ArrayList<MyAddressBean>) JSON.parseArray(jsonObject.getString("rows"), MyAddressBean.class);
                                    mAdapter.setNewData(datas);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                    );
                }

                @Override
                public void onFailure(String msg) {
                    runOnUiThread(() ->
                            dismissProgressDialog()
                    );
                }
            });
        } catch (Exception e) {
            dismissProgressDialog();
            e.printStackTrace();
        }
    }

    private void initAdapter() {
        acMyAddressRv.setLayoutManager(new LinearLayoutManager(mContext));
        acMyAddressRv.setHasFixedSize(true);
        // The divider puts an 8dp gap in base_color between the vertical rows.
        acMyAddressRv.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, ConvertUtils.dp2px(8), 0, 0, getResources().getColor(R.color.base_color)));
        mAdapter = new MyAddressAdapter();
        acMyAddressRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void rightOnClick(View view) {
        super.rightOnClick(view);
        //添加地址
        UILuancher.startAddAdressActivity(mContext);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MyAddressBean item = (MyAddressBean) adapter.getItem(position);
        if (item != null) {
            // The caller receives addressId, name, phone, region and address as extras under those
            // same keys, with RESULT_OK.
            if (tag == 2) {//选择地址并返回结果
                Intent intent = new Intent();
                intent.putExtra("addressId", item.getAddressId());
                intent.putExtra("name", item.getName());
                intent.putExtra("phone", item.getPhone());
                intent.putExtra("region", item.getRegion());
                intent.putExtra("address", item.getAddress());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                //跳转到添加地址界面
                UILuancher.startAddAdressActivity(mContext, item);
            }
        }
    }

}
