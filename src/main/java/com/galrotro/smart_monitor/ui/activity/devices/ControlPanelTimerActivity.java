/*
 * Lists and toggles the timers of one control panel, in one of two modes chosen by
 * isApMode(false). In AP mode it talks to the device over the socket: it asks for current timers,
 * gets them back as an ApMsgEvent, turns TimerManager's TimerEntity list into TimerInfo rows, and
 * on a toggle sends the whole manager list back. Otherwise it posts JSON to the "aperture_time"
 * endpoint to load rows and to "setWarning" to toggle one. The onEvent handlers react to delete,
 * edit, panel-update and close events. currPosition and the manager's add position record which
 * slot the editor works on, so later events can find that row.
 */
package com.galrotro.smart_monitor.ui.activity.devices;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.TableEntity;
import com.galrotro.smart_monitor.entity.TimerEntity;
import com.galrotro.smart_monitor.entity.TimerInfo;
import com.galrotro.smart_monitor.event.ApMsgEvent;
import com.galrotro.smart_monitor.event.CloseBreakEvent;
import com.galrotro.smart_monitor.event.ControlPanelEvent;
import com.galrotro.smart_monitor.event.ControlPanelInfo;
import com.galrotro.smart_monitor.event.TimerInfoDelEvent;
import com.galrotro.smart_monitor.event.TimerInfoEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.TimerManager;
import com.galrotro.smart_monitor.socket.ApMsgType;
import com.galrotro.smart_monitor.socket.SocketJsonUtils;
import com.galrotro.smart_monitor.ui.activity.base.BaseApActivity;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.ui.widget.CustomListView;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.ViewHolderUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlPanelTimerActivity extends BaseApActivity implements OnClickListener{

	/**
	 * Comes from the launching intent and is replaced by ControlPanelEvent; gives the code,
	 * apertureId and equipmentId used in every request.
	 */
	private ControlPanelInfo info;
	//计时器设置布局
	private LinearLayout llyt_timer_setting;
	
	private LazyAdapter mAdpter;
	private CustomListView timerListView;
	/**
	 * Rows read by layoutView by index; the HTTP load swaps in a new list object and hands it to
	 * the adapter with updateList.
	 */
	private ArrayList<TimerInfo> timerArr = new ArrayList<TimerInfo>();
	
	/**
	 * Index of the row last opened for editing; TimerInfoDelEvent removes the row at this index.
	 */
	private int currPosition = 0;
	
	/**
	 * Puts info in the extras under "ControlPanelInfo", the key initView reads back.
	 */
	public static void startControlPanelTimerActivity(Context ctx, ControlPanelInfo info) {
		Intent intent = new Intent(ctx, ControlPanelTimerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("ControlPanelInfo", info);
		intent.putExtras(bundle);
		ctx.startActivity(intent);
	}

	
	private TimerManager mTimerManager;
	
	@Override
	public void initData() {
		super.initData();
		// Shared singleton that holds the AP-mode timer entities and the add position used by the
		// editor screen.
		mTimerManager = TimerManager.getmInstance();
	}

	private TableEntity entity ;

	@Override
	public int getLayoutId() {
		return R.layout.control_panel_timer;
	}

	@Override
	public void initView() {
		// With no extras, info stays as it was and the requests below use it as is.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			info = (ControlPanelInfo) bundle.getSerializable("ControlPanelInfo");
		}	
		setTitleAndBack(mContext.getString(R.string.timer_text), true);
		llyt_timer_setting = findViewById(R.id.llyt_timer_setting);
		timerListView = findViewById(R.id.timerListView);
		llyt_timer_setting.setOnClickListener(this);

		// The adapter must exist before either load starts, because both reply paths call
		// mAdpter.updateList.
		initAdapter();
		if(isApMode(false)){
			sendMessage(SocketJsonUtils.getCurtimer(info.getCode()));
		}else{
			queryTimeingList(info.getApertureId());
		}
	}

	private void initAdapter() {
		try {
			mAdpter = new LazyAdapter<TimerInfo>(ControlPanelTimerActivity.this, timerArr) {

				@Override
				public View layoutView(ArrayList list, final int position, View cv, ArrayList arrayList) {
					if (cv == null) {
						cv = getLayoutInflater().inflate(R.layout.item_device_setting, null);
					}
					final LinearLayout llyt = ViewHolderUtils.get(cv, R.id.llyt_timer);
					final TextView tv_open_time = ViewHolderUtils.get(cv, R.id.tv_open_time);
					final TextView tv_close_time = ViewHolderUtils.get(cv, R.id.tv_close_time);
					final ImageView stateView = ViewHolderUtils.get(cv, R.id.iv_timer_state);
					final TimerInfo timerInfo = timerArr.get(position);
					final String state = timerInfo.getOptTag();
					cv.setVisibility(View.VISIBLE);
					if ("1".equals(state)) {
						tv_open_time.setTextColor(getResources().getColor(R.color.brown_text));
						tv_close_time.setTextColor(getResources().getColor(R.color.brown_text));
						stateView.setBackgroundResource(R.drawable.open);
						llyt.setBackgroundResource(R.drawable.fillet_color_white_to_gray);
					} else {
						tv_open_time.setTextColor(Color.parseColor("#b1b1b1"));
						tv_close_time.setTextColor(Color.parseColor("#b1b1b1"));
						stateView.setBackgroundResource(R.drawable.close_setting);
						llyt.setBackgroundResource(R.drawable.frame_white_timer);
					}
					if(timerInfo != null && !TextUtils.isEmpty(timerInfo.getOpenTime())){
						tv_open_time.setText(isApMode(false)? com.galrotro.smart_monitor.util.DataUtils.utc2Local(timerInfo.getOpenTime()) : com.galrotro.smart_monitor.util.DataUtils.formatTime(timerInfo.getOpenTime()));
					}else{
						tv_open_time.setText("");
					}
					if(timerInfo != null && !TextUtils.isEmpty(timerInfo.getCloseTime())){
						tv_close_time.setText(isApMode(false)? com.galrotro.smart_monitor.util.DataUtils.utc2Local(timerInfo.getCloseTime()) : com.galrotro.smart_monitor.util.DataUtils.formatTime(timerInfo.getCloseTime()));
					}else{
						tv_close_time.setText("");
					}
					// state was captured when the row was bound, so the toggle flips from the
					// value shown at that time.
					stateView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(isApMode(false)){
								showProgressDialog();
								// Flips the entity's switch in the manager, then sends the full
								// list; the reply comes back as SetSwitchTimerAck.
								mTimerManager.switchEntity(position, "1".equals(state)? "0" : "1");
								sendMessage(SocketJsonUtils.getSwitchTimer(info.getCode(), mTimerManager.getList()));
							}else{
								// An enabled row (optTag "1") sends "2" to turn it off; any other
								// state sends "1" to turn it on.
								if("1".equals(state))
									setWarning(info.getEquipmentId(),info.getApertureId(),timerInfo.getTimingId(),"2",position);
								else 
									setWarning(info.getEquipmentId(),info.getApertureId(),timerInfo.getTimingId(),"1",position);
							}
						}
					});
					cv.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// The editor uses the manager's add position in AP mode to know which
							// entity it edits.
							if(isApMode(false))
								mTimerManager.setAddPosition(position);
							currPosition = position;
							// Mode 2 opens the editor on an existing timer; the add button passes
							// mode 1.
							UILuancher.startdTimerSettingOrEditorActivity(mContext, timerInfo,info,2);							
						}
					});
					return cv;
				}

			};
			timerListView.setAdapter(mAdpter);


		}
		catch(Exception e){
			e.printStackTrace();

		}
	}
	/**
	 * 定时开关接口
	 *{
        "setWarning":{
          "userId": "用户的ID",
          "accessToken": "登陆返回的token",
          "equipmentId": "ID",
          "apertureId": "ID",
          "timingId": "ID",
          "warningStatu": "1开 2关"
           }
        }
	 * @param warningStatu 1开 2关
	 */
	private void setWarning(String equipmentId,String apertureId, String timingId, final String warningStatu,final int position) {
		// Every path (success, failure, exception) dismisses the progress dialog it opens here.
		try {
			showProgressDialog();
			JSONObject jobj = new JSONObject();
			jobj.put("userId", AccountManager.getInstance().getUserId());
			jobj.put("accessToken", AccountManager.getInstance().getToken());
			jobj.put("equipmentId", equipmentId);
			jobj.put("apertureId", apertureId);
			jobj.put("timingId", timingId);
			jobj.put("warningStatu", warningStatu);
			JSONObject params = new JSONObject();
			// The body is wrapped under the endpoint name, the same name passed to postData as the
			// action.
			params.put("setWarning", jobj);
			String data = params.toString();
			CallHttpManager.initInstance(mContext).postData(mContext, "setWarning", data, new RequestListener() {			
				@Override
				public void onComplete(JSONObject result) {
					// The listener's UI changes are posted to the UI thread.
					runOnUiThread(new Runnable() {
						@Override public void run() {
							dismissProgressDialog();
							// Stores the sent status as the row's optTag; "2" fails the "1" check
							// in layoutView, so an off row renders grey after
							// notifyDataSetChanged.
							timerArr.get(position).setOptTag(warningStatu);
							mAdpter.notifyDataSetChanged();
						}
					});
				}	
				@Override
				public void onFailure(final String error) {
					runOnUiThread(new Runnable() {
						@Override public void run() {
							dismissProgressDialog();
						}
					});									
				}
			});
		}catch (Exception e) {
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
	 * Posts {"aperture_time":{userId, accessToken, apertureId}} and expects the reply's "rows"
	 * field to hold a JSON array of TimerInfo.
	 */
	private void queryTimeingList(String apertureId) {
		try {
			showProgressDialog();
			JSONObject jobj = new JSONObject();
			jobj.put("userId", AccountManager.getInstance().getUserId());
			jobj.put("accessToken", AccountManager.getInstance().getToken());
			jobj.put("apertureId", apertureId);
			JSONObject params = new JSONObject();
			params.put("aperture_time", jobj);
			final String data = params.toString();
			CallHttpManager.initInstance(mContext).postData(mContext, "aperture_time", data, new  RequestListener() {
				public void onComplete(final JSONObject result) {
					runOnUiThread(new Runnable() {
						public void run() {
							try {
								dismissProgressDialog();
								String resultData = result.getString("rows");
								timerArr.clear();
								Type t = new TypeToken<ArrayList<TimerInfo>>(){}.getType();
								// Gson builds a typed ArrayList<TimerInfo> from the "rows" text
								// using the TypeToken.
								ArrayList<TimerInfo> parsed = new Gson().fromJson(resultData, t);
								if(parsed == null) return;
								// The field now points at the parsed list, and updateList gives
								// the adapter that same list, so row clicks and toggles index into
								// what is shown.
								timerArr = parsed;
								sort(timerArr);
								mAdpter.updateList(timerArr);
							}
							catch(JSONException je) {
								// Raised when the reply has no "rows" field; its message is shown
								// in a dialog.
								DialogUtils.showDialog(mContext, je.getMessage().toString(), false);
							}
						}
					});
				}
				public void onFailure(final String error) {
					runOnUiThread(new Runnable() {
						public void run() {
							dismissProgressDialog();
						}
					});		
				}
			});

		}
		catch(Exception e) {
			e.printStackTrace();
			runOnUiThread(new Runnable() {
				public void run() {
					dismissProgressDialog();
				}
			});
		}
	}
	
	/**
	 * Only acts when isDelete() is true; it relies on currPosition still matching the row the
	 * editor opened.
	 */
	public void onEvent(TimerInfoDelEvent event) {
		if(event ==null)return;
		if(event.isDelete()){
			timerArr.remove(currPosition);
			mAdpter.notifyDataSetChanged();
		}
	}
	
	public void onEvent(ApMsgEvent event) {
		if(event == null) return;
		final String msg =  event.getMsg();
		if(TextUtils.isEmpty(msg)) return;
		// The manager parses the reply; rows are built in order until the first entry with
		// duration "00000" and time "12:00" or "00:00", whose index becomes the add position, and
		// the loop stops there. Example: [08:00/00030, 12:00/00000, 09:00/00010] gives one row,
		// and the add position is 1.
		if(event.getType() == ApMsgType.CurTimerAck){
			mTimerManager.updateList(msg);		
			mTimerEntites = mTimerManager.getList();
			// An empty list returns without touching the adapter, so rows already shown stay on
			// screen.
			if(mTimerEntites==null || mTimerEntites.size()<=0)
				return;
			final List<TimerInfo> timerList = new ArrayList<TimerInfo>();
			for(int i=0;i<mTimerEntites.size();i++){			
				TimerEntity timerEntity = mTimerEntites.get(i);
				if(timerEntity.getDuration().equals("00000") && timerEntity.getTime().equals("12:00")){
					mTimerManager.setAddPosition(i);
					break;
				}else if(timerEntity.getDuration().equals("00000") && (timerEntity.getTime().equals("00:00"))){
					mTimerManager.setAddPosition(i);
					break;
				}else{
					// Close time is the start time plus the duration, worked out by getSumTime.
					String endTime = DataUtils.getSumTime(timerEntity.getTime(), timerEntity.getDuration());
					TimerInfo timerInfo = new TimerInfo(timerEntity, endTime);
					timerList.add(timerInfo);
				}
			}
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The adapter is updated on the UI thread because this handler builds the list
					// first.
					mAdpter.updateList(timerList);
				}
			});			
		}else if(event.getType() == ApMsgType.SetSwitchTimerAck){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					dismissProgressDialog();
					// Result 0 means the switch was accepted and the timers are asked for again;
					// 1, 3 and 4 show specific toasts; any other value shows the general error.
					int result = SocketJsonUtils.setSwitchTimer(msg);
					if(result == 0){
						sendMessage(SocketJsonUtils.getCurtimer(info.getCode()));
					}else if(result ==1){
						ToastUtil.showLong(mContext, R.string.set_timer_mix_repeat);
					}else if(result ==3){
						ToastUtil.showLong(mContext, R.string.set_timer_mix_tips);
					}else if(result ==4){
						ToastUtil.showLong(mContext, R.string.set_timer_it_15);
					}else{
						ToastUtil.showLong(mContext, R.string.timer_set_error);
					}
				}
			});
		}
	}
	private List<TimerEntity> mTimerEntites;
	
	/**
	 * Flag 1 reloads over HTTP in either mode; in AP mode the device is also asked for its current
	 * timers.
	 */
	public void onEvent(final TimerInfoEvent event ) {
		if(event == null)
			return;
		runOnUiThread(new Runnable() {
			@Override public void run() {
				if(event.getFlag() == 1 ){
					queryTimeingList(info.getApertureId());
					mAdpter.notifyDataSetChanged();
				}
				if(isApMode(false))
					sendMessage(SocketJsonUtils.getCurtimer(info.getCode()));
			}
		});
	}
	
	/**
	 * Rows with an empty open time go last; the others are compared as strings of the converted
	 * time, so the order is the text order of what utc2Local or formatTime returns.
	 */
	private void sort(ArrayList<TimerInfo> list) {
		Collections.sort(list, new Comparator<TimerInfo>() {
			public int compare(TimerInfo lhs, TimerInfo rhs) {
				if(TextUtils.isEmpty(rhs.getOpenTime()) && TextUtils.isEmpty(lhs.getOpenTime()))
					return 0;
				if(TextUtils.isEmpty(rhs.getOpenTime()) && !TextUtils.isEmpty(lhs.getOpenTime())){
					return -1;
				}
				if(!TextUtils.isEmpty(rhs.getOpenTime()) && TextUtils.isEmpty(lhs.getOpenTime())){
					return 1;
				}
				return (isApMode(false)? com.galrotro.smart_monitor.util.DataUtils.utc2Local(lhs.getOpenTime()) : com.galrotro.smart_monitor.util.DataUtils.formatTime(lhs.getOpenTime())).compareTo((isApMode(false)? com.galrotro.smart_monitor.util.DataUtils.utc2Local(rhs.getOpenTime()) : com.galrotro.smart_monitor.util.DataUtils.formatTime(rhs.getOpenTime())));
			}
		});
	}
	
	/**
	 * Empty rows are detected by open time, as in sort, but filled rows are compared by their
	 * formatTime close time.
	 */
	private void sortByCloseTime(ArrayList<TimerInfo> list) {
		Collections.sort(list, new Comparator<TimerInfo>() {
			public int compare(TimerInfo lhs, TimerInfo rhs) {
				if(TextUtils.isEmpty(rhs.getOpenTime()) && TextUtils.isEmpty(lhs.getOpenTime()))
					return 0;
				if(TextUtils.isEmpty(rhs.getOpenTime()) && !TextUtils.isEmpty(lhs.getOpenTime())){
					return -1;
				}
				if(!TextUtils.isEmpty(rhs.getOpenTime()) && TextUtils.isEmpty(lhs.getOpenTime())){
					return 1;
				}
				return (com.galrotro.smart_monitor.util.DataUtils.formatTime(lhs.getCloseTime())).compareTo(com.galrotro.smart_monitor.util.DataUtils.formatTime(rhs.getCloseTime()));
			}
		});
	}
	
	public void onEvent(ControlPanelEvent event) {
		if(event == null) return;
		// Later requests use the new panel's code and ids; the list shown is not reloaded here.
		info = event.getEntity();		
	}
	
	public void onEvent(CloseBreakEvent event) {
		if(event == null) return;
		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llyt_timer_setting:
			// No more than 12 timers; at that count adding is refused with a toast.
			if(mAdpter.getCount()>=12){
				ToastUtil.showLong(mContext, getString(R.string.set_timer_mix_tips));
				return ;
			}
			// The new timer's slot is the next index after the current rows; mode 1 opens the
			// editor to add.
			mTimerManager.setAddPosition(mAdpter.getCount());
			UILuancher.startdTimerSettingOrEditorActivity(mContext,info,1);
			break;
		}
	}
}
