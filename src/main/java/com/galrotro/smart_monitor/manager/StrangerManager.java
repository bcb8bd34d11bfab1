/*
 * Caches stranger records in a local greenDAO table, keyed by the FriendId column. One shared
 * instance holds the DAO taken from DaoManager's session. Callers check for or look up a record
 * with isFriends and queryFriend, and save with saveFriend, which merges into an existing row when
 * one is found.
 */
package com.galrotro.smart_monitor.manager;

import com.galrotro.smart_monitor.bean.StrangerEntity;
import com.galrotro.smart_monitor.database.greenDao.db.StrangerEntityDao;
import com.galrotro.smart_monitor.greendao_Entity.dbManager.DaoManager;
import com.galrotro.smart_monitor.util.TextUtils;

import java.util.List;

public class StrangerManager {

	private final StrangerEntityDao strangerEntityDao;
	private static StrangerManager manager;

	public static StrangerManager getInstance() {
		if (manager == null) {
			initInstance();
		}
		return manager;
	}

	/**
	 * Replaces any existing instance, so calling it again picks up a fresh DAO from DaoManager.
	 */
	public static void initInstance() {
		manager = new StrangerManager();
	}

	public StrangerManager() {
		super();
		this.strangerEntityDao = DaoManager.getInstance().getDaoSession().getStrangerEntityDao();
	}

	public boolean isFriends(String accountId) {
		if (TextUtils.isEmpty(accountId)) {
			return false;
		}
		// True when at least one row has this FriendId.
		return queryFriendList(accountId).size() > 0;
	}

	public List<StrangerEntity> queryFriendList(String accountId) {
		return strangerEntityDao.queryBuilder().where(StrangerEntityDao.Properties.FriendId.eq(accountId)).list();
	}

	public StrangerEntity queryFriend(String accountId) {
		if (TextUtils.isEmpty(accountId)) {
			return null;
		}
		List<StrangerEntity> result = queryFriendList(accountId);
		if (result.size() > 0) {
			return result.get(0);
		} else {
			return null;
		}
	}

	public List<StrangerEntity> queryAllFriend() {
		return strangerEntityDao.loadAll();
	}

	public boolean isExisTable() {
		return queryAllFriend().size() > 0;
	}

	/**
	 * 保存一个朋友信息
	 *
	 */
	public void saveFriend(StrangerEntity friend) {
		// Existing rows are updated through setFriendEntity and written back, so duplicates for
		// the same FriendId are not added here.
		StrangerEntity entity = queryFriend(friend.getFriendId());
		if (entity == null) {
			strangerEntityDao.insertOrReplace(friend);
		} else {
			entity.setFriendEntity(friend);
			strangerEntityDao.insertOrReplace(entity);
		}
	}



}
