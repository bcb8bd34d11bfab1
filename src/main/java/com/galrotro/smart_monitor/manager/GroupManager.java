/*
 * Caches groups in a greenDAO table, with lookups by groupId and by type. queryGroupList(Context,
 * type) posts a listGroupInfo request built by JsonUtils for one type. The rows that come back
 * then replace the entire table.
 */
package com.galrotro.smart_monitor.manager;

import android.content.Context;

import com.galrotro.smart_monitor.bean.GroupEntity;
import com.galrotro.smart_monitor.database.greenDao.db.GroupEntityDao;
import com.galrotro.smart_monitor.greendao_Entity.dbManager.DaoManager;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.JsonUtils;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.util.TextUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupManager {

    private static GroupManager manager = null;

    private final GroupEntityDao groupEntityDao = DaoManager.getInstance().getDaoSession().getGroupEntityDao();

    public static GroupManager getInstance() {

        if (manager == null) {
            GroupManager.initInstance();
        }
        return manager;
    }

    public static void initInstance() {
        manager = new GroupManager();
    }

    public GroupEntity queryGroupList(String groupId) {
        // unique() returns null when no group matches and throws if several rows share the
        // groupId.
        return groupEntityDao.queryBuilder().where(GroupEntityDao.Properties.GroupId.eq(groupId)).unique();
    }

    public GroupEntity queryGroup(String groupId) {

        return queryGroupList(groupId);
    }

    public boolean isGroup(String groupId) {
        if (TextUtils.isEmpty(groupId))
            return false;
        // An empty id returns false without querying the database.
        return queryGroupList(groupId) != null;
    }

    public List<GroupEntity> queryAllGroup() {
        return groupEntityDao.loadAll();
    }

    public List<GroupEntity> queryTypeGroupList(String type) {
        return groupEntityDao.queryBuilder().where(GroupEntityDao.Properties.Type.eq(type)).list();
    }

    //判断当前表是否存在
    public boolean isExisTable() {
        // True only when the table holds rows.
        return queryAllGroup().size() > 0;
    }

    public void queryGroupList(Context context, String type) {
        CallHttpManager.getInstance(context).postData(context, "listGroupInfo", JsonUtils.parseGroupList("listGroupInfo", type), new RequestListener() {
            @Override
            public void onComplete(JSONObject json) {
                try {
                    // If "rows" is missing, a JSONException is caught and the table is left
                    // untouched.
                    String rows = json.getString("rows");
                    Gson gson = new Gson();
                    Type collectionType = new TypeToken<List<GroupEntity>>() {
                    }.getType();

                    List<GroupEntity> tempList = gson.fromJson(rows, collectionType);

                    // Clears every group of every type, so after fetching one type, rows of other
                    // types are gone until fetched again.
                    groupEntityDao.deleteAll();

                    groupEntityDao.insertOrReplaceInTx(tempList);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });

    }


}
