/*
 * Serializable holder for one relay channel's settings, all kept as strings: code, switch type,
 * bound sensor id, relay state, fan on/off temperature and humidity thresholds, safety
 * temperatures and the forced-off flag. ControlPanelInfo's converting constructor reads these
 * getters to build its own object and filters the thresholds there. The two type methods map
 * switchType to a label and an icon.
 */
package com.galrotro.smart_monitor.event;

import android.content.Context;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.util.TextUtils;

import java.io.Serializable;

public class APControlPanelInfo implements Serializable {

	private String code;//继电器代码
	private String switchType;//开关类型  1:普通开关 2:风扇开关 3:照明开关
	private String sensorId; //绑定探头id
	private String relayState; //asMqtt-通道relay状态，0表示路断开，1表示通路
	private String offTemp; 	//关闭风扇温度
	private String safeTempOff; //安全关闭温度
	private String enable; //asMqtt-是否强制关 0：否，1：是
	private String offhumi;//asMqtt-关闭风扇湿度
	private String onTemp;//asMqtt-打开风扇温度
	private String onhumi;//asMqtt-打开风扇湿度
	private String safeTempOn;//安全打开温度

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getSwitchType() {
		return switchType;
	}
	public void setSwitchType(String switchType) {
		this.switchType = switchType;
	}
	public String getSensorId() {
		return sensorId;
	}
	public void setSensorId(String sensorId) {
		this.sensorId = sensorId;
	}
	/**
	 * The accessor names are spelled relayStae while the field is relayState, so the bean property
	 * name is relayStae; ControlPanelInfo calls getRelayStae.
	 */
	public String getRelayStae() {
		return relayState;
	}
	public void setRelayStae(String relayStae) {
		this.relayState = relayStae;
	}
	public String getOffTemp() {
		return offTemp;
	}
	public void setOffTemp(String offTemp) {
		this.offTemp = offTemp;
	}
	public String getOnTemp() {
		return onTemp;
	}
	public void setOnTemp(String onTemp) {
		this.onTemp = onTemp;
	}
	public String getOffhumi() {
		return offhumi;
	}
	public void setOffhumi(String offhumi) {
		this.offhumi = offhumi;
	}
	public String getOnhumi() {
		return onhumi;
	}
	public void setOnhumi(String onhumi) {
		this.onhumi = onhumi;
	}
	public String getSafeTempOn() {
		return safeTempOn;
	}
	public void setSafeTempOn(String safeTempOn) {
		this.safeTempOn = safeTempOn;
	}
	public String getSafeTempOff() {
		return safeTempOff;
	}
	public void setSafeTempOff(String safeTempOff) {
		this.safeTempOff = safeTempOff;
	}
	public String getEnable() {
		return enable;
	}
	public void setEnable(String enable) {
		this.enable = enable;
	}
	/**
	 * An empty switchType, "1" and any unrecognised value all give the normal label; only "2"
	 * gives fan and "3" gives lamp, so "4" reads as normal. equals runs only after the emptiness
	 * check.
	 */
	public String getTypeName(Context context) {

		if (TextUtils.isEmpty(switchType)) {
			return context.getString(R.string.panel_type_normal);
		}

		if (switchType.equals("1")) {
			return context.getString(R.string.panel_type_normal);
		} else if (switchType.equals("2")) {
			return context.getString(R.string.panel_type_fan);
		} else if (switchType.equals("3")) {
			return context.getString(R.string.panel_type_Lamp);
		}
		return context.getString(R.string.panel_type_normal);
	}

	/**
	 * There is no branch for "1": it falls through to the default icon, as do empty and unknown
	 * values.
	 */
	public int getTypeImage() {
		if (TextUtils.isEmpty(switchType)) {
			return R.drawable.type;
		}

		if (switchType.equals("2")) {
			return R.drawable.ventilating_fan;
		} else if (switchType.equals("3")) {
			return R.drawable.lamp;
		}
		return R.drawable.type;
	}

}
