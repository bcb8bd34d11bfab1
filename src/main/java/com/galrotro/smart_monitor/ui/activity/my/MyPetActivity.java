/*
 * Lists the signed-in user's pets, ten per page, in a pull-to-refresh list and lets the user edit,
 * delete, select or toggle the public display of each pet. The refresh layout's listener calls
 * getPetListData, which posts a request and then, on the UI thread, replaces or extends
 * petArrayList, advances pageNum and sets isNoData. The adapter renders rows straight from that
 * same list. The operation type in the launching intent fixes the mode: in modify mode rows open
 * the editor and offer delete on long press, while in select mode they post a PetPassEvent and
 * close the activity.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.PetInfo;
import com.galrotro.smart_monitor.event.AddOrEditPetEvent;
import com.galrotro.smart_monitor.event.PetPassEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.ViewHolderUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyPetActivity extends BaseActivity {

    // bound by MyPetActivity$$ViewBinder
    SmartRefreshLayout springview;
    ListView mListView;
    LinearLayout llyt_prompt;

    /**
     * Built in initAdapter over petArrayList itself, so changes to that list reach the screen once
     * the adapter is notified.
     */
    private LazyAdapter mAdapter;
    private ArrayList<PetInfo> petArrayList = new ArrayList<>();

    /**
     * 0 while more pages may exist, and 1 after a page returned fewer than 10 rows; a later
     * successful load recomputes it.
     */
    private int isNoData = 0;
    /**
     * Next page to request, counted from 1; each successful reply sets it to one past the page
     * that reply answered.
     */
    private int pageNum = 1;
    public static final int MODIFY_TYPE = 1;
    public static final int SELECT_TYPE = 2;
    public static final String OPERATION_TYPE = "operation_type";
    /**
     * Screen mode, MODIFY_TYPE or SELECT_TYPE, set once in initData and checked by the row and
     * item click handlers; IsItOpen has a parameter with the same name that shadows it.
     */
    private int type;
    private boolean whether = false;
    private int displayState;
    //记录点击公开的次数(打开关闭)
    private int clickCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_pet;
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            // A launch without the extra gets modify mode.
            type = intent.getIntExtra(OPERATION_TYPE, MODIFY_TYPE);
        }
    }

    @Override
    public void initView() {
        setTitleAndRightText(getStrForResources(R.string.my_pet), getStrForResources(R.string.add_pet), true);
        // Both gestures go through getPetListData; the listener is set before autoRefresh below so
        // the first refresh reaches it.
        springview.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more sends a request only while the last page was full; otherwise it just
                // ends the spinner.
                if (isNoData == 0) {
                    getPetListData(false);
                } else {
                    springview.finishRefresh(); //加载完成
                    springview.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // pageNum is reset because earlier load-mores may have advanced it, and the
                // refresh flag makes the reply replace the list.
                pageNum = 1;
                getPetListData(true);
            }
        });

        // The adapter is created before autoRefresh so mAdapter is set before any response tries
        // to notify it.
        initAdapter();
        springview.autoRefresh();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Modify mode ignores item clicks here; editing is started by the pet_item
                // listener in initAdapter.
                if (type == MODIFY_TYPE) return;
                PetInfo petInfo = (PetInfo) mAdapter.getItem(position);
                if (null == petInfo) return;
                EventBus.getDefault().post(new PetPassEvent(petInfo));
                finish();
            }
        });
    }

    @Override
    public void rightOnClick(View v) {
        super.rightOnClick(v);
        // The header's right text is the add-pet action, which opens the add/edit screen without a
        // pet.
        UILuancher.startAddOrEditorPetActivity(mContext);
    }

    /**
     * Requests page pageNum with a fixed page size of 10, sending the user id both as userId and
     * otherUserId. requestPage captures the page at call time, so the reply sets pageNum from the
     * page it actually answered: a reply for page 2 sets pageNum to 3 even if pageNum changed in
     * the meantime.
     */
    private void getPetListData(boolean isRefresh) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", AccountManager.getInstance().getUserId());
            jsonObject.put("accessToken", AccountManager.getInstance().getToken());
            jsonObject.put("currentPage", pageNum);
            final int requestPage = pageNum;
            jsonObject.put("otherUserId", AccountManager.getInstance().getUserId());
            jsonObject.put("pageSize", 10);

            JSONObject body = new JSONObject();
            body.put("listPetInfo", jsonObject);

            CallHttpManager.initInstance(mContext).postData(mContext, "listPetInfo", body.toString(), new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    // The list, views and adapter are only touched inside runOnUiThread, whatever
                    // thread the callback arrives on.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Log.e("=====物别种类ID>>", result.toString() + "");
                                ArrayList<PetInfo> mList = (ArrayList<PetInfo>) JSON.parseArray(
                                        result.getJSONArray("rows").toString(), PetInfo.class);
                                // Cleared for a refresh or a page-1 response, so a refresh replaces
                                // the list while load-more appends to it.
                                if (isRefresh || requestPage == 1) {
                                    petArrayList.clear();
                                }
                                petArrayList.addAll(mList);
                                pageNum = requestPage + 1;
                                // Only a full page of 10 keeps load-more going: 7 rows on page 2
                                // leave pageNum at 3 and isNoData at 1, so the next pull-up only
                                // stops the spinner.
                                isNoData = mList.size() >= 10 ? 0 : 1;
                                // The empty prompt depends on the whole accumulated list, not just
                                // this page.
                                llyt_prompt.setVisibility(petArrayList.size() > 0 ? View.GONE : View.VISIBLE);
                                mAdapter.notifyDataSetChanged();
                                // Both indicators are finished because the callback cannot tell
                                // whether a refresh or a load-more started it.
                                springview.finishRefresh(); //加载完成
                                springview.finishLoadMore();

                            } catch (Exception e) {
                                e.printStackTrace();
                                // A missing rows array or a parse failure still ends the spinners
                                // and leaves the list and the paging state as they were.
                                springview.finishRefresh(); //加载完成
                                springview.finishLoadMore();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String message) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure pageNum is left as it was, so the next gesture asks for
                            // the same page again.
                            springview.finishRefresh(); //加载完成
                            springview.finishLoadMore();
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除宠物
     *
     * @param petId
     */

    private void delPetInfo(String petId, final int position) {
        try {
            // The progress dialog is dismissed on success, on failure and when building the
            // request throws.
            showProgressDialog();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", AccountManager.getInstance().getUserId());
            jsonObject.put("accessToken", AccountManager.getInstance().getToken());
            jsonObject.put("petId", petId);

            JSONObject body = new JSONObject();
            body.put("delPetInfo", jsonObject);

            CallHttpManager.initInstance(mContext).postData(mContext, "delPetInfo", body.toString(), new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            petArrayList.remove(position);
                            // Deleting the last pet shows the empty prompt again.
                            llyt_prompt.setVisibility(petArrayList.isEmpty() ? View.VISIBLE : View.GONE);
                            mAdapter.notifyDataSetChanged();
                            ToastUtil.showShort(mContext, R.string.del_success);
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
     * Each row is rendered by layoutView from petArrayList at the given position. The row's click
     * handlers capture that row's PetInfo and position.
     */
    private void initAdapter() {
        try {
            mAdapter = new LazyAdapter<PetInfo>(this, petArrayList) {
                @Override
                public View layoutView(ArrayList otherList, final int position, View convertView, ArrayList otherValue) {
                    // Rows are recycled and convertView is inflated only when there is none to
                    // reuse, so every piece of per-row state below has to be set on each call.
                    if (convertView == null)
                        convertView = getLayoutInflater().inflate(R.layout.item_my_pet, null);
                    LinearLayout pet_item = ViewHolderUtils.get(convertView, R.id.pet_item);
                    CircleImageView iv_pet_imag = ViewHolderUtils.get(convertView, R.id.iv_pet_imag);
                    TextView tv_pet_name = ViewHolderUtils.get(convertView, R.id.tv_pet_name);
                    TextView tv_pet_type = ViewHolderUtils.get(convertView, R.id.tv_pet_type);
                    ImageView iv_openOrClose = ViewHolderUtils.get(convertView, R.id.iv_openOrClose);
                    LinearLayout llyt_see_case = ViewHolderUtils.get(convertView, R.id.llyt_see_case);
                    TextView see_the_case = ViewHolderUtils.get(convertView, R.id.see_the_case);
                    TextView message_inquiry = ViewHolderUtils.get(convertView, R.id.message_inquiry);
                    // Select mode hides llyt_see_case; since type never changes after initData,
                    // recycled rows never need it shown again.
                    if (type == SELECT_TYPE) {
                        llyt_see_case.setVisibility(View.GONE);
                    }
                    final ImageView sex_image = ViewHolderUtils.get(convertView, R.id.sex_image);
                    final PetInfo petInfo = petArrayList.get(position);
                    String imgUrl = petInfo.getHeadImage();
                    ImageManager.getInstance().loadAvatarImage(mContext, imgUrl, iv_pet_imag, R.drawable.cong);
                    tv_pet_name.setText(petInfo.getNickname());
                    tv_pet_type.setText(petInfo.getTagName());
                    String sex = petInfo.getSex();
                    // Visibility is reset first because a recycled row may have hidden the icon
                    // for a pet of sex "3". Sex "1" and "2" choose the icon, and "3" hides it.
                    sex_image.setVisibility(View.VISIBLE);
                    switch (sex) {
                        case "1": //雄
                            sex_image.setImageResource(R.drawable.pet_man);
                            break;
                        case "2": //雌
                            sex_image.setImageResource(R.drawable.pet_girl);
                            break;
                        case "3": //未知
                            sex_image.setVisibility(View.GONE);
                            break;
                    }
                    // publicDisplay 1 shows the open icon, and any other value, such as 2, shows
                    // the closed one.
                    iv_openOrClose.setBackgroundResource(1 == petInfo.getPublicDisplay() ? R.drawable.open : R.drawable.close_setting);
                    Log.e("==是否公开===>", petInfo.getPublicDisplay() + "");

                    //打开、关闭宠物
                    iv_openOrClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The flip is optimistic: the new value is sent and also stored on the
                            // PetInfo at once. For example, a public pet (1) sends 2 and becomes
                            // 2, and IsItOpen writes 1 back if the request fails. The icon changes
                            // only when IsItOpen's callbacks redraw the adapter.
                            if (petInfo.getPublicDisplay() != 1) {
                                IsItOpen(petInfo.getPetId(), 1);//公开
                                petInfo.setPublicDisplay(1);
                                clickCount++;
                                displayState = 0;
                            } else {
                                IsItOpen(petInfo.getPetId(), 2);//不公开
                                petInfo.setPublicDisplay(2);
                                clickCount++;
                                displayState = 1;
                            }
                        }
                    });

                    see_the_case.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UILuancher.startCaseActivity(mContext, petInfo.getPetId());
                        }
                    });

                    message_inquiry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UILuancher.startPetInquiringMessageActivity(mContext, petInfo.getPetId());
                        }
                    });
                    pet_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Modify mode opens the editor on this pet; select mode hands the pet
                            // back the same way onItemClick does and closes the screen.
                            if (type == MODIFY_TYPE) {
                                UILuancher.startAddOrEditorPetActivity(mContext, petInfo);
                            }
                            if (type == SELECT_TYPE) {
                                // Re-reads the pet through the adapter by position; this local
                                // petInfo shadows the one the row captured.
                                PetInfo petInfo = (PetInfo) mAdapter.getItem(position);
                                if (null == petInfo) return;
                                EventBus.getDefault().post(new PetPassEvent(petInfo));
                                finish();
                            }
                        }
                    });

                    pet_item.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            if (type == MODIFY_TYPE) {
                                // Confirming deletes the pet at this row's position; cancel does
                                // nothing.
                                DialogUtils.showIsOkDialog(mContext, getStrForResources(R.string.confirm), getStrForResources(R.string.cancel),
                                        getStrForResources(R.string.delete_pet_tips), "", new DialogListener() {
                                            @Override
                                            public void onComplete() {
                                                delPetInfo(petInfo.getPetId(), position);
                                            }

                                            @Override
                                            public void onFail() {

                                            }
                                        });
                            }
                            // The long press is consumed only in modify mode. Otherwise, under
                            // Android rules, the row's click listener also runs when the finger lifts.
                            return type == MODIFY_TYPE;
                        }
                    });
                    return convertView;
                }
            };
            mListView.setAdapter(mAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the pet's new publicDisplay value, where type here is 1 for public or 2 for private,
     * not the screen mode. On success the list is redrawn through updateList with the
     * already-changed petArrayList. On failure the pet is found by id and given the opposite
     * value, so a failed request for 1 restores 2.
     */
    private void IsItOpen(String petId, int type) {
        try {
            showProgressDialog();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", AccountManager.getInstance().getUserId());
            jsonObject.put("accessToken", AccountManager.getInstance().getToken());
            jsonObject.put("petId", petId);
            jsonObject.put("publicDisplay", type);

            JSONObject body = new JSONObject();
            body.put("isDisplayPet", jsonObject);

            CallHttpManager.initInstance(mContext).postData(mContext, "isDisplayPet", body.toString(), new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("==公开请求返回数据===>", result.toString() + "");
                            dismissProgressDialog();
                            mAdapter.updateList(petArrayList);//更新
                        }
                    });
                }

                @Override
                public void onFailure(String message) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            for (PetInfo pet : petArrayList) {
                                if (petId.equals(pet.getPetId())) {
                                    pet.setPublicDisplay(type == 1 ? 2 : 1);
                                }
                            }
                            mAdapter.notifyDataSetChanged();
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
     * Shows a dialog with a fixed message that cannot be cancelled; whether stays true from when
     * it is shown until its confirm button dismisses it.
     */
    private void DialogShow() {
        whether = true;
        View view = LayoutInflater.from(this).inflate(R.layout.dialog, null);
        TextView que_ding = view.findViewById(R.id.que_ding);
        TextView mes = view.findViewById(R.id.mes);
        mes.setText("暂未开放,敬请期待");
        AlertDialog builder = new AlertDialog.Builder(this).
                setView(view).
                setCancelable(false).
                show();
        que_ding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whether = false;
                builder.dismiss();
            }
        });
    }

    /**
     * Named onEvent so EventBus can deliver AddOrEditPetEvent once the activity is registered. A
     * refresh request resets paging and starts the refresh animation, whose onRefresh loads page 1
     * and replaces the list.
     */
    public void onEvent(AddOrEditPetEvent event) {
        if (null != event && event.isRefresh()) {
            pageNum = 1;
            springview.autoRefresh();
        }
    }
}
