/*
 * Loads a paged doctor list for the current user into a DoctorAdapter. parseEntity or setEntity
 * builds the request entity with the page number, a page size of 20, the user id and the type-code
 * and tag filters, and loadDate posts it as "listDoctorInfo". Each reply's "rows" array is parsed
 * with Gson; on page 1 it replaces the adapter's list, on later pages it is appended, and after
 * either case currentPage moves on by one. bindDate must run before any reply arrives, because the
 * reply handler writes into the adapter it creates.
 */
package com.galrotro.smart_monitor.ui.activity.doctor;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.entity.DoctorEntity;
import com.galrotro.smart_monitor.entity.QueryDoctorListEntity;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.JsonUtils;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.adapter.DoctorAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserIdentity implements BaseIdentity<Object> {
    /**
     * Kept as a string because the request entity takes its page size as text.
     */
    private String pageSize = "20";
    /**
     * Next page to request: it starts at 1, setEntity resets it, and it advances only after a
     * reply has parsed to a non-null list.
     */
    private int currentPage = 1;
    private Activity mContext;
    private LinearLayout llyt_prompt;
    private QueryDoctorListEntity mEntity;
    private DoctorAdapter mDoctorAdapter;

    /**
     * An Activity rather than a plain Context is required because the network callbacks use its
     * runOnUiThread.
     */
    public UserIdentity(Activity context) {
        this.mContext = context;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflating with a null parent means the layout's root layout parameters are not applied
        // to the returned view.
        View view = inflater.inflate(R.layout.identity_user_layout, null);
        llyt_prompt = view.findViewById(R.id.llyt_prompt);
        return view;
    }

    @Override
    public void bindDate(Activity activity, Object configEntity) {
        // A new adapter replaces any earlier one, so rows loaded before this call are lost.
        mDoctorAdapter = new DoctorAdapter(activity);
    }

    @Override
    public void loadDate(Context context) {
        // Sends mEntity exactly as it stands, so its page number is whatever parseEntity or
        // setEntity last set; to fetch the next page, call parseEntity before loadDate.
        queryQueryDoctor(context, mEntity);
    }


    @Override
    public DoctorEnum getType() {
        return DoctorEnum.USER_ENUM;
    }

    /**
     * Reuses the existing entity and updates only its page number, ignoring codes and tagId; for
     * example, after page 1 has loaded, currentPage is 2 and the entity is set to "2". A new
     * entity with these filters is built only when none exists yet.
     */
    public QueryDoctorListEntity parseEntity(ArrayList<String> codes, ArrayList<String> tagId) {
        if (mEntity != null) {
            mEntity.setCurrentPage(currentPage + "");
            return mEntity;
        }
        mEntity = new QueryDoctorListEntity();
        mEntity.setCurrentPage(currentPage + "");
        mEntity.setPageSize(pageSize);
        mEntity.setUserId(AccountManager.getInstance().getUserId());
        mEntity.setDoctorTypeCodeList(codes);
        mEntity.setTagIdList(tagId);
        return mEntity;
    }

    /**
     * Used to change the filters: it discards the old entity and restarts from page 1, so the next
     * reply replaces the adapter's list instead of appending to it.
     */
    public void setEntity(ArrayList<String> codes, ArrayList<String> tagId) {
        currentPage = 1;
        mEntity = new QueryDoctorListEntity();
        mEntity.setCurrentPage(currentPage + "");
        mEntity.setPageSize(pageSize);
        mEntity.setUserId(AccountManager.getInstance().getUserId());
        mEntity.setDoctorTypeCodeList(codes);
        mEntity.setTagIdList(tagId);
    }

    /**
     * 查询医生列表
     */
    private void queryQueryDoctor(Context context, final QueryDoctorListEntity entity) {
        CallHttpManager.getInstance(context).postData(context, "listDoctorInfo",
                JsonUtils.parseQueryDoctor("listDoctorInfo", entity),
                new RequestListener() {
                    @Override
                    public void onComplete(final JSONObject result) {
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Runs before parsing, so it is reached whether or not the rows
                                // parse.
                                closeRefresh();
                                try {
                                    // A reply without "rows" throws JSONException, which is caught
                                    // below and leaves currentPage unchanged.
                                    String json = result.getString("rows");
                                    Type type = new TypeToken<List<DoctorEntity>>() {
                                    }.getType();
                                    List<DoctorEntity> list = new Gson().fromJson(json, type);
                                    // Gson yields null for a null or empty rows value; the page is
                                    // then not advanced.
                                    if (list == null) {
                                        return;
                                    }
                                    // Page 1 replaces the list so that a fresh query does not show
                                    // rows left over from the previous one.
                                    if (currentPage == 1) {
                                        mDoctorAdapter.updateList(list);
                                    } else {
                                        mDoctorAdapter.addList(list);
                                    }
                                    currentPage += 1;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failed request leaves currentPage as it was, so a later load
                                // asks for the same page again.
                                closeRefresh();
                            }
                        });
                    }
                });
    }

    private void closeRefresh() {

    }
}
