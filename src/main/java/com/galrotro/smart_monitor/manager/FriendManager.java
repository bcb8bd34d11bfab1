/*
 * Caches the user's friends in a greenDAO table and syncs that table from the server. Lookups go
 * by friendId. saveFriend inserts a new friend or merges into the row already stored.
 * queryFriend(Context) posts a listFriendInfo request built from AccountManager's user id and
 * token, then replaces the whole table with the returned rows. The listener overload passes the
 * raw response to the caller and leaves the table alone.
 */
package com.galrotro.smart_monitor.manager;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.galrotro.smart_monitor.bean.FriendEntity;
import com.galrotro.smart_monitor.database.greenDao.db.FriendEntityDao;
import com.galrotro.smart_monitor.greendao_Entity.dbManager.DaoManager;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.util.TextUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendManager {

	private static FriendManager manager = null;

	/**
	 * The DAO is resolved when the instance is built, so DaoManager must be usable before the
	 * first getInstance call.
	 */
	private final FriendEntityDao friendEntityDao = DaoManager.getInstance().getDaoSession().getFriendEntityDao();

	public static FriendManager getInstance() {
		if (manager == null) {
			FriendManager.initInstance();
		}
		return manager;
	}

	public static void initInstance() {
		manager = new FriendManager();
	}

	//判断是否为好友
	public boolean isFriends(String friendId) {
		if (TextUtils.isEmpty(friendId))
			return false;

		return queryFriendList(friendId).size() > 0;
	}

	public List<FriendEntity> queryFriendList(String friendId) {
		return friendEntityDao.queryBuilder().where(FriendEntityDao.Properties.FriendId.eq(friendId)).list();
	}

	public FriendEntity queryFriend(String friendId) {
		if (TextUtils.isEmpty(friendId))
			return null;

		List<FriendEntity> list = queryFriendList(friendId);
		if (list.size() > 0) {
			return list.get(0);
		} else {
			return null;
		}
	}

	public List<FriendEntity> queryAllFriend() {
		return friendEntityDao.loadAll();
	}

	//判断当前表是否存在
	public boolean isExisTable() {
		// True only when the table holds at least one row, not merely when the table exists.
		return queryAllFriend().size() > 0;
	}

	public void saveFriend(FriendEntity entity) {

		// The entity must be non-null. If a row with that friendId exists, its object takes the
		// new values and is written back. Otherwise the new entity is inserted.
		FriendEntity friendEntity = queryFriend(entity.getFriendId());
		LogUtils.e("entity.getFriendId()===" + entity.getFriendId());
		LogUtils.e("friendEntity===" + friendEntity);
		if (friendEntity == null) {
			friendEntityDao.insertOrReplace(entity);
			LogUtils.e("friendEntity==save=" + friendEntity);
		} else {
			friendEntity.setFriendEntity(entity);
			friendEntityDao.insertOrReplace(friendEntity);
		}

	}


	private String getFriendListRequest() {
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("userId", AccountManager.getInstance().getUserId());
		paramsMap.put("accessToken", AccountManager.getInstance().getToken());

		Map<String, Object> info = new HashMap<>();
		// Nests the parameters under the action name, for example
		// {"listFriendInfo":{"userId":"-1",...}} when no profile is loaded.
		info.put("listFriendInfo", paramsMap);

		return new Gson().toJson(info);
	}

	//查询好友并保存到数据表，先清除数据表再重新存放
	public void queryFriend(Context context) {

		CallHttpManager.getInstance(context).postData(context, "listFriendInfo", getFriendListRequest(), new RequestListener() {
			@Override
			public void onComplete(JSONObject json) {

				try {
					// If the response has no "rows", a JSONException is caught and the table stays
					// unchanged.
					String rows = json.getString("rows");
					Gson gson = new Gson();
					Type collectionType = new TypeToken<List<FriendEntity>>() {
					}.getType();

					List<FriendEntity> tempList = gson.fromJson(rows, collectionType);
					// Deletes all rows before a transactional bulk insert, so friends missing from
					// the response are dropped.
					friendEntityDao.deleteAll();
					friendEntityDao.insertOrReplaceInTx(tempList);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String error) {

			}
		});

	}

	public void queryFriend(Context context, RequestListener listener) {

		CallHttpManager.getInstance(context).postData(context, "listFriendInfo", getFriendListRequest(), listener);
	}

}
