/*
 * Shows the logged-in user's chat conversation list and keeps the local friend table in step with
 * it. A pull-to-refresh, the first automatic refresh or a MessageListEvent calls queryFriend,
 * which replaces the stored friends with the server list sorted by pinyin and then calls getDate.
 * getDate fetches the conversations on a worker thread and passes them to the handler, using flag
 * as the message code. onHandlerRefresh then starts a MessageLoadTask whose listener fills the
 * adapter. Clicks on rows open private or group chat screens, and the tag field makes the first
 * non-empty load trigger one more full reload.
 */
package com.galrotro.smart_monitor.ui.activity.home.fragment;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.LogUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.bean.FriendEntity;
import com.galrotro.smart_monitor.bean.GroupEntity;
import com.galrotro.smart_monitor.database.greenDao.db.FriendEntityDao;
import com.galrotro.smart_monitor.event.MessageListEvent;
import com.galrotro.smart_monitor.event.MsgTipEvent;
import com.galrotro.smart_monitor.event.NotifyGroupEvent;
import com.galrotro.smart_monitor.greendao_Entity.dbManager.DaoManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.im.MessageManager;
import com.galrotro.smart_monitor.manager.FriendManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.thread.NotDoHandlerMessageNonUIThread;
import com.galrotro.smart_monitor.ui.activity.fragment.BaseFragment;
import com.galrotro.smart_monitor.ui.adapter.MessageListAdapter;
import com.galrotro.smart_monitor.ui.widget.MultipleStatusView;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.chat.MessageListItem;
import com.galrotro.smart_monitor.util.chat.MessageLoadTask;
import com.galrotro.smart_monitor.util.friend.FriendsPinyinComparator;
import com.galrotro.smart_monitor.util.friend.PinyinUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表 Fragment
 * <p/>
 */
public class MessageFragment extends BaseFragment {
	/**
	 * Load-more is turned off in initView, so only pull-to-refresh drives this layout.
	 */
	private SmartRefreshLayout springview;
	private ListView mLvMessage;
	private MessageListAdapter mAdapter;
	private MessageLoadTask mLoadTask;
	private MessageManager mMessageManager;
	/**
	 * Message codes for the handler; handleMessage acts only on FRESH.
	 */
	public static final int FRESH = 0;
	public static final int LOAD = 1;
	private MultipleStatusView root_view;
	/**
	 * Sent as the message code by getDate. It starts at 0, which equals FRESH, and the refresh
	 * listener sets it to FRESH again.
	 */
	private int flag = 0;
	/**
	 * A Handler built without a Looper binds to the thread that creates the fragment.
	 * onHandlerRefresh touches views, so that thread must be the main thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == FRESH) {
				onHandlerRefresh(msg);
			}
		}
	};

	/**
	 * Stops both refresh indicators first. A non-empty list shows the content and builds items on
	 * a worker thread. A null or empty list shows the empty state and clears the adapter.
	 */
	private void onHandlerRefresh(final Message msg) {
		LogUtils.e("来了11111111111");
		springview.finishRefresh();
		springview.finishLoadMore();
		// The object was put there by getDate's success callback, so the unchecked cast matches.
		final List<Conversation> conversations = (List<Conversation>) msg.obj;
		if (conversations!=null){
			LogUtils.e("onSuccess2222=="+conversations.size());
		}
		if (conversations != null && conversations.size() > 0) {
			showEmpty(false);
			new NotDoHandlerMessageNonUIThread() {
				@Override
				public void doRun() {
					super.doRun();
					startQueryMessages(conversations);
				}
			}.start();
		} else {
			showEmpty(true);
			mAdapter.clear();
		}
	}

	private void showEmpty(boolean isEmpty) {
		if (isEmpty) root_view.showEmpty();
		else root_view.showContent();
	}

	/**
	 * 在界面初始化的时候调用
	 */
	@Override
	protected void initDate(Bundle savedInstanceState) {
		mMessageManager = MessageManager.getmIntance(mContext);
		mAdapter = new MessageListAdapter(mContext);
		setEvent();
	}

	/**
	 * 创建layout
	 */
	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_message);
		springview = mContentView.findViewById(R.id.prl_message_list);
		mLvMessage = mContentView.findViewById(R.id.mLvMessage);
		root_view = mContentView.findViewById(R.id.msg_main_view);
		mLvMessage.setAdapter(mAdapter);
		springview.setEnableLoadMore(false);
		mLvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object object = parent.getItemAtPosition(position);
				// Only rows that are MessageListItem.Item forward the click. Other row objects are
				// ignored.
				if (object instanceof MessageListItem.Item) {
					((MessageListItem.Item) object).onClick();
				}
			}
		});
	}

	/**
	 * 设置监听
	 */
	@Override
	protected void setListener() {
		springview.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// Setting flag makes the conversation result from this refresh reach
				// onHandlerRefresh.
				flag = FRESH;
				queryFriend();
			}
		});
	}

	/**
	 * 逻辑操作
	 */
	@Override
	protected void processLogic(Bundle savedInstanceState) {

		// When not logged in, the empty state is shown and no refresh or friend query starts.
		if (!isLogin(false)) {
			root_view.showEmpty();
			return;
		}
		root_view.showContent();
		// autoRefresh fires the OnRefreshListener set in setListener, which starts the same
		// friend-then-conversation chain as a manual pull.
		springview.autoRefresh();
	}

	/**
	 * 监听消息列表选项单击事件
	 */
	private MessageListItem.PrivateChatItemListener privateChatItemListener = new MessageListItem.PrivateChatItemListener() {
		@Override
		public void onClick(MessageListItem.PrivateChatItem item) {
			if (item == null) {
				return;
			}
			String avatarUrl = item.getAvatarUrl();
			// Relative avatar paths get the post URL prepended. For example, "u/1.png" becomes
			// getPostUrl() plus "u/1.png". Absolute http or https URLs and null stay as they are.
			if (avatarUrl != null && !avatarUrl.startsWith("http:") && !avatarUrl.startsWith("https:")) {
				avatarUrl = ImageManager.getInstance().getPostUrl() + avatarUrl;
			}
			// The emptiness check uses the raw avatar value, so an empty avatar gives a null Uri
			// instead of a bare prefix URL.
			UserInfo user = new UserInfo(item.getStringId(), item.getTitle(), TextUtils.isEmpty(item.getAvatarUrl()) ? null : Uri.parse(avatarUrl));
			// The second argument is 0 here for a private chat and 1 for a group chat in the
			// listener below.
			UILuancher.startChatActivity(mContext, 0, user);
		}
	};
	private MessageListItem.GroupChatItemListener groupChatItemListener = new MessageListItem.GroupChatItemListener() {
		@Override
		public void onClick(MessageListItem.GroupChatItem item) {
			if (item == null) {
				return;
			}
			UILuancher.startChatActivity(mContext, 1, new GroupEntity(item.getStringId(), item.getAvatarUrl(), item.getTitle(), item.getCreateUser()));
		}
	};
	/**
	 * System rows have no click action.
	 */
	private MessageListItem.SystemItemListener systemItemListener = new MessageListItem.SystemItemListener() {
		@Override
		public void onClick(MessageListItem.SystemItem item) {

		}
	};

	/**
	 * 消息加载监听器
	 */
	private MessageLoadTask.Listener listener = new MessageLoadTask.Listener() {
		/**
		 * 一次性加载完毕
		 */
		@Override
		public void onLoadDone(List<MessageListItem.Item> result) {
			// A non-empty result replaces the adapter items. Only on the first such load is tag
			// still true, so it triggers exactly one more queryFriend. An empty result shows the
			// empty state but leaves the adapter items in place.
			LogUtils.e("来了22222222");
			springview.finishRefresh();
			springview.finishLoadMore();
			if (result != null && result.size() > 0) {
				mAdapter.updateItems(result);
				if (tag) {
					tag = false;
					queryFriend();
				}
			} else {
				showEmpty(true);
			}
		}

		/**
		 * 一点点加载，可以刷新显示
		 */
		@Override
		public void onAsyncDate(final MessageListItem.Item result) {
			LogUtils.e("来了333333333");
			springview.finishRefresh();
			springview.finishLoadMore();
			// Adapter and status-view changes for each partial item are posted to the main thread
			// with runOnUiThread.
			mContext.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					showEmpty(false);
					mAdapter.updateItems(result);
				}
			});
		}
	};
	/**
	 * Stays true until the first non-empty onLoadDone, and that call clears it.
	 */
	private boolean tag = true;

	/**
	 * On success, the friend table is rebuilt and the conversations are reloaded. On failure, only
	 * the refresh indicators stop and the conversation list is not reloaded.
	 */
	private void queryFriend() {
		FriendManager.getInstance().queryFriend(mContext, new RequestListener() {
			@Override
			public void onComplete(final JSONObject result) {
					mContext.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								// A missing "rows" key throws JSONException; the catch still
								// reloads the conversations.
								String rows = result.getString("rows");
								Type type = new TypeToken<List<FriendEntity>>(){}.getType();
								// "rows" holds a JSON array string, and Gson parses it into
								// FriendEntity objects through the TypeToken.
								List<FriendEntity> friendEntityList = new Gson().fromJson(rows, type);
								FriendEntityDao friendEntityDao = DaoManager.getInstance().getDaoSession().getFriendEntityDao();
								// A null or empty friend list clears the whole table, so a user
								// with no friends keeps no stale rows.
								if (friendEntityList == null || friendEntityList.size() <= 0) {
									friendEntityDao.deleteAll();
								}else {
									List<FriendEntity> friendEntities = getData(friendEntityList);
									Collections.sort(friendEntities, new FriendsPinyinComparator());
									// Deleting before the insert makes the table hold exactly the
									// new list, so friends removed on the server disappear.
									// Sorting first fixes the insertion order.
									friendEntityDao.deleteAll();
									friendEntityDao.insertOrReplaceInTx(friendEntities);
								}
								getDate();
							} catch (JSONException e) {
								e.printStackTrace();
								getDate();
							}
						}
					});
			}

			@Override
			public void onFailure(String errorMsg) {
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (springview != null) {
							springview.finishRefresh();
							springview.finishLoadMore();
						}
					}
				});
			}
		});
	}

	/**
	 * Stops the indicators, then asks MessageManager for the conversation list on a worker thread.
	 * On success, the list goes through the handler. On error, the empty state and a toast are
	 * shown.
	 */
	private void getDate() {
		if (springview != null) {
			springview.finishRefresh();
			springview.finishLoadMore();
		}
		new NotDoHandlerMessageNonUIThread() {
			@Override
			public void doRun() {
				super.doRun();
				mMessageManager.getConversationList(new MessageManager.ResultMsgCallBack<List<Conversation>>() {
					@Override
					public void onSuccess(final List<Conversation> conversations) {
						if (conversations!=null){
							LogUtils.e("onSuccess=="+conversations.size());
						}
						// The message code is flag. If flag is not FRESH, handleMessage drops the
						// result.
						handler.obtainMessage(flag, conversations).sendToTarget();
					}

					@Override
					public void onError(final RongIMClient.ErrorCode errorCode) {
						if (springview != null) {
							springview.finishRefresh();
							springview.finishLoadMore();
						}
						showEmpty(true);
						ToastUtil.showLong(mContext,mContext.getResources().getString(R.string.get_msg_fail));
					}
				});
			}
		}.start();
	}

	/**
	 * Fills in the pinyin fields of each friend in place and returns a new list holding the same
	 * objects in the same order.
	 */
	private List<FriendEntity> getData(List<FriendEntity> friendEntityList) {

		List<FriendEntity> objectFriendInfoList = new ArrayList<FriendEntity>();
		for (int i = 0; i < friendEntityList.size(); i++) {

			FriendEntity friendEntity = friendEntityList.get(i);

			String pinyin = null;
			if (TextUtils.isEmpty(friendEntity.getBakName())&&TextUtils.isEmpty(friendEntity.getNickName())) {
				pinyin = null;
			} else {
				// The remark name wins over the nickname. The nickname is used only when the
				// remark name is empty.
				pinyin = PinyinUtils.converterToFirstSpell(TextUtils.isEmpty(friendEntity.getBakName()) ? friendEntity.getNickName() : friendEntity.getBakName());

			}
			String code;
			if (TextUtils.isEmpty(pinyin)) {
				code = "#";
			} else {
				// pinyin is non-empty here, so taking the first character cannot fail.
				code = pinyin.substring(0, 1).toUpperCase();
			}
			friendEntity.setBakNameEn(pinyin);
			// The index letter must be A to Z, otherwise it is "#". For example, pinyin "zs" gives
			// "Z", while a name starting with a digit gives "#", and so does a friend with neither
			// name.
			friendEntity.setBckNameEnF(code.matches("[A-Z]") ? code : "#");

			objectFriendInfoList.add(friendEntity);
		}
		return objectFriendInfoList;
	}

	private void startQueryMessages(List<Conversation> conversationList) {
		if(conversationList!=null){
			LogUtils.e("onSuccess2222=="+conversationList.size());
		}
		// An unfinished earlier load is cancelled before a new one starts, so its items can't
		// arrive after the newer list.
		if(mLoadTask != null && mLoadTask.getStatus() != AsyncTask.Status.FINISHED){
			mLoadTask.cancel(true);
		}
		FragmentActivity activity = getActivity();
		// getActivity returns null once the fragment is detached, and then no load task is
		// created.
		if(activity != null){
			mLoadTask = new MessageLoadTask(activity, conversationList, listener);
			mLoadTask.setPrivateChatItemListener(privateChatItemListener);
			mLoadTask.setGroupChatItemListener(groupChatItemListener);
			mLoadTask.setmSystemItemListener(systemItemListener);
			mLoadTask.executeInThreadPool();
		}
	}

	/**
	 * 收到消息列表事件后刷新
	 */
	public void onEvent(MessageListEvent messageListEvent) {
		if (messageListEvent != null) {
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					queryFriend();
				}
			});
		}

	}

	/**
	 * 群组通知时移除该群会话
	 */
	public void onEvent(final NotifyGroupEvent event) {
		if (event != null) {
			// Notifications with empty content are ignored.
			if (TextUtils.isEmpty(event.getContent())) {
				return;
			}
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// After the group's conversation is removed, the list reloads and
					// MsgTipEvent(1) is posted. A removal error is ignored.
					mMessageManager.removeConversation(Conversation.ConversationType.GROUP, event.getGroupId(), new MessageManager.ResultMsgCallBack() {
						@Override
						public void onSuccess(Object o) {
							queryFriend();
                            EventBus.getDefault().post(new MsgTipEvent(1));
                        }

						@Override
						public void onError(RongIMClient.ErrorCode errorCode) {

						}
					});
				}
			});

		}
	}
}
