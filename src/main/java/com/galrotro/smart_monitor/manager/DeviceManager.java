/*
 * Starts the P2P camera stack when a camera account is stored. verifyLogin loads the active
 * account and copies its three_number into NpcCommon. initDevice then creates APList and FList,
 * initialises P2PHandler with fresh listeners, and starts MainService. This runs on construction
 * and again on reInitDevice, and both skip it on the x86 ABI.
 */
package com.galrotro.smart_monitor.manager;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.LogUtils;
import com.galrotro.smart_monitor.util.AppUtils;
import com.landalia.P2PListener;
import com.landalia.SettingListener;
import com.landalia.entity.Account;
import com.landalia.global.APList;
import com.landalia.global.AccountPersist;
import com.landalia.global.FList;
import com.landalia.global.MainService;
import com.landalia.global.NpcCommon;
import com.p2p.core.P2PHandler;

/**
 * Function: 设备管理类
 */
public class DeviceManager {
	private Context mContext;
	public static DeviceManager mInstance;

	public static DeviceManager getmInstance(Context context) {
		if (null == mInstance) {
			// Keeps the application context, so the singleton does not hold onto the caller's
			// component.
			mInstance = new DeviceManager(context.getApplicationContext());
		}

		return mInstance;
	}

	public void reInitDevice() {

		// 模拟器不用进行链接设备
		if ("x86".equals(AppUtils.getAbi())) {
			return;
		}

		initDevice();
	}

	public DeviceManager(Context context) {
		mContext = context;

		// 模拟器不用进行链接设备
		if ("x86".equals(AppUtils.getAbi())) {
			return;
		}
		initDevice();
	}


	private void initDevice() {
		if (verifyLogin()) {
			LogUtils.e("摄像头已登录");
			new APList(mContext);
			new FList();
			P2PListener p2PListener = new P2PListener();
			SettingListener settingListener = new SettingListener();
			P2PHandler.getInstance().p2pInit(mContext, p2PListener, settingListener);
			connect();
		}
	}

	private boolean verifyLogin() {
		Account account = AccountPersist.getInstance().getActiveAccountInfo(mContext);
		if (account != null) {
			// Set before p2pInit and the service start that follow in initDevice.
			NpcCommon.mThreeNum = account.three_number;
			return true;
		} else {
			return false;
		}
	}

	private void connect() {
		Intent intent = new Intent(mContext, MainService.class);
		mContext.startService(intent);
	}
}
