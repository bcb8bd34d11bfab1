/*
 * Builds the JSON command strings sent to the device firmware and parses its JSON replies. Most
 * builder methods put a parameter map under a command key beside a "seq" value from
 * CommandUtil.getSeq(), then serialize it with Gson. Most parser methods parse the reply with
 * getJsonObject and read the matching "...Ack" field. When the text is not valid JSON, each parser
 * returns its own fallback value. getCurTemp and getCurHumi also store their seq against the
 * sensor id in TCPsocket's message cache, and setCurPara writes the parsed settings into
 * ControlManager.
 */
package com.galrotro.smart_monitor.socket;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.galrotro.smart_monitor.entity.SubTimerMsgEntity;
import com.galrotro.smart_monitor.entity.TimerEntity;
import com.galrotro.smart_monitor.entity.TimerMsgEntity;
import com.galrotro.smart_monitor.manager.ControlManager;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.wifi.TCPsocket;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * is description:固件约定的json指令
 */

public class SocketJsonUtils {

    /**
     * 发送（0、1、2、3）四路电器开关状态设置
     */
    public static String getSwitchState(String ip, int relayid, int value) {
        // Builds e.g. {"seq":...,"setSwitchState":{"relayId":2,"value":1}}; the keys come from
        // HashMaps, so their order in the output is not fixed.
        Map tempMap = new HashMap();
        tempMap.put("relayId", relayid);
        tempMap.put("value", value);
        Map<String, Object> mapParent = new HashMap();
        mapParent.put("seq", CommandUtil.getSeq());
        mapParent.put("setSwitchState", tempMap);
        Gson gson = new Gson();
        return gson.toJson(mapParent);
    }

    /**
     * 四路电器开关状态返回
     */

    public static int setSwitchState(String json) {
        // Returns -1 only when the text is not JSON; optInt gives 0 when the ack key is missing or
        // not numeric, so 0 also covers a missing ack.
        JSONObject jsonObject = getJsonObject(json);
        if (jsonObject == null)
            return -1;
        return jsonObject.optInt("setSwitchStateAck");
    }

    /**
     * 发送（0、1、2、3）四路电器开关定时
     */
    public static String getSwitchTimer(String ip, List<TimerEntity> setSwitchTimer) {
        // The rows are nested as setSwitchTimer.rows: the list goes into SubTimerMsgEntity, which
        // sits in TimerMsgEntity beside the seq, and Gson serializes the fields of these objects.
        TimerMsgEntity timerEntity = new TimerMsgEntity();
        SubTimerMsgEntity subTimerMsgEntity = new SubTimerMsgEntity();
        subTimerMsgEntity.setRows(setSwitchTimer);

        timerEntity.setSeq(CommandUtil.getSeq());
        timerEntity.setSetSwitchTimer(subTimerMsgEntity);

        Gson gson = new Gson();
        return gson.toJson(timerEntity);
    }

    /**
     * 返回（0、1、2、3）四路电器开关定时设置状态
     */
    public static int setSwitchTimer(String json) {
        // Text that is not JSON yields 3 here, unlike the -1 used by setSwitchState and
        // setSwitchTemp; a missing ack still yields 0.
        JSONObject jsonObject = getJsonObject(json);
        if (jsonObject == null)
            return 3;
        return jsonObject.optInt("setSwitchTimerAck");
    }

    /**
     * 发送(1、2、3）温度传感器通道开关类型
     */
    public static String getSwitchType(String ip, String relayid, String strType) {
        Map tempMap = new HashMap();
        // An empty relayid falls back to relay 0 and an empty type to 1; any other non-numeric
        // text makes Integer.parseInt throw NumberFormatException.
        tempMap.put("relayId", StringUtils.isEmpty(relayid) ? 0 : Integer.parseInt(relayid));
        tempMap.put("value", StringUtils.isEmpty(strType) ? 1 : Integer.parseInt(strType));
        Map<String, Object> mapParent = new HashMap();
        mapParent.put("seq", CommandUtil.getSeq());
        mapParent.put("setSwitchType", tempMap);
        Gson gson = new Gson();
        return gson.toJson(mapParent);
    }

    /**
     * 发送通道绑定的传感器
     */
    public static String setSwitchSensor(int relayid, String strType) {
        Map tempMap = new HashMap();
        tempMap.put("relayId", relayid);
        // The key is spelled "sensorid" here, while getSwitchTemp sends "sensorId"; an empty id
        // becomes 0.
        tempMap.put("sensorid", StringUtils.isEmpty(strType) ? 0 : Integer.parseInt(strType));
        Map<String, Object> mapParent = new HashMap();
        mapParent.put("seq", CommandUtil.getSeq());
        mapParent.put("setSwitchSensor", tempMap);
        Gson gson = new Gson();
        return gson.toJson(mapParent);
    }

    /**
     * 返回(1、2、3）温度传感器通道开关类型
     */
    public static boolean setSwitchType(String json) {
        JSONObject jsonObject = getJsonObject(json);
        if (jsonObject == null)
            return false;
        // optString gives "" for a missing key, so the result is true only when the ack reads 0,
        // whether it is sent as a number or as a string.
        return jsonObject.optString("setSwitchTypeAck").equals("0");
    }

    /**
     * 发送（1、2、3）温度传感器开关温度wifi指令
     */
    public static String getSwitchTemp(String ip, String tempId, int openTemp, int closeTemp) {
        Map tempMap = new HashMap();

        String openTMP = SocketJsonUtils.getOpPosition(openTemp);
        String closeTMP = SocketJsonUtils.getOpPosition(closeTemp);
        // The value is a sign followed by the padded magnitude: 25 becomes "+025", -5 becomes
        // "-005", and 0 becomes "-000" because 0 > 0 is false.
        tempMap.put("onTemp", openTemp > 0 ? "+" + openTMP : "-" + openTMP);
        tempMap.put("offTemp", closeTemp > 0 ? "+" + closeTMP : "-" + closeTMP);
        tempMap.put("sensorId", tempId);

        Map<String, Object> mapParent = new HashMap();
        mapParent.put("seq", CommandUtil.getSeq());
        mapParent.put("setSwitchTemp", tempMap);

        Gson gson = new Gson();
        String strJson = gson.toJson(mapParent);

        return strJson;
    }

    /**
     * 返回（1、2、3）温度传感器开关温度设置状态
     */
    public static int setSwitchTemp(String json) {
        JSONObject jsonObject = getJsonObject(json);
        if (jsonObject == null)
            return -1;
        return jsonObject.optInt("setSwitchTempAck");
    }

    /**
     * 发送（1、2、3）温度传感器开关湿度wifi指令
     */
    public static String getSwitchHumi(String ip, String humi, String humiHigh, String humiLow) {
        Map tempMap = new HashMap();
        // Integer.valueOf throws NumberFormatException for text that is not a whole number, so
        // both limits must be numeric.
        int humiHigh1 = Integer.valueOf(humiHigh);
        int humiLow1 = Integer.valueOf(humiLow);


        // A negative high limit is sent as "99" and a negative low limit as "01"; other values are
        // padded to two digits, so 5 gives "05" and 120 stays "120".
        String humiHigh2 = SocketJsonUtils.getOpPositionHum(humiHigh1, "99");
        String humiLow2 = SocketJsonUtils.getOpPositionHum(humiLow1, "01");
        tempMap.put("onHumi", humiHigh2);
        tempMap.put("offHumi", humiLow2);
        tempMap.put("sensorId", humi);

        Map<String, Object> mapParent = new HashMap();
        mapParent.put("seq", CommandUtil.getSeq());
        mapParent.put("setSwitchHumi", tempMap);

        Gson gson = new Gson();
        String strJson = gson.toJson(mapParent);

        return strJson;
    }

    /**
     * 返回（1、2、3）温度传感器开关湿度设置状态
     */
    public static boolean setSwitchHumi(String json) {
        JSONObject jsonObject = getJsonObject(json);
        if (jsonObject == null)
            return false;
        // This is true only for an ack of 0, and false for a missing ack or for text that is not
        // JSON.
        return jsonObject.optString("setSwitchHumiAck").equals("0");
    }

    /**
     * 发送（0、1、2、3）wifi温度wifi指令
     */
    public static String getSafeTemp(int highTemp, int lowTemp, int isAillarm) {
        // These temperatures go out as plain JSON numbers, not as the signed, padded strings that
        // getSwitchTemp builds.
        Map<String, Object> tempMap = new HashMap();
        tempMap.put("onTemp", highTemp);
        tempMap.put("offTemp", lowTemp);
        tempMap.put("enable", isAillarm);
        Map<String, Object> mapParent = new HashMap();
        mapParent.put("seq", CommandUtil.getSeq());
        mapParent.put("setSafeTemp", tempMap);

        Gson gson = new Gson();
        return gson.toJson(mapParent);
    }

    private static String getOpPosition(int openTemp) {
        // The sign is dropped here and the caller adds it. The result is padded to three digits: 7
        // gives "007", 42 gives "042", and 1234 stays "1234". For Integer.MIN_VALUE, Math.abs
        // stays negative, so the result falls through to "000".
        int temp = Math.abs(openTemp);
        String tmp = "";
        if (temp >= 100) {
            tmp = "" + temp;
        } else if (temp >= 10) {
            tmp = "0" + temp;
        } else if (temp > 0) {
            tmp = "00" + temp;
        } else {
            tmp = "000";
        }
        return tmp;
    }

    private static String getOpPositionHum(int openTemp, String reallength) {
        // Pads to two digits (3 gives "03", 45 gives "45"). A negative input returns the caller's
        // fallback string unchanged.
        int temp = openTemp;
        String tmp = "";
        if (temp >= 10) {
            tmp = "" + temp;
        } else if (temp >= 0) {
            tmp = "0" + temp;
        } else {
            tmp = reallength;
        }
        return tmp;
    }

    /**
     * 返回（所有）wifi温度wifi指令
     */
    public static int setSafeTemp(String json) {
        JSONObject jsonObject = getJsonObject(json);
        // Returns -1 for text that is not JSON, and 0 when the ack is missing.
        if (jsonObject == null)
            return -1;
        return jsonObject.optInt("setSafeTempAck");
    }

    /**
     * 恢复默认设置
     */
    public static String getDefaultPara() {

        // The empty map serializes as {}, giving {"seq":...,"setDefaultPara":{}}.
        Map<String, Object> tempMap = new HashMap();
        Map<String, Object> mapParent = new HashMap();
        mapParent.put("seq", CommandUtil.getSeq());
        mapParent.put("setDefaultPara", tempMap);

        Gson gson = new Gson();
        return gson.toJson(mapParent);
    }

    public static boolean setDefaultPara(String json) {
        JSONObject jsonObject = getJsonObject(json);
        if (jsonObject == null)
            return false;
        return jsonObject.optString("setDefaultParaAck").equals("0");
    }

    /**
     * 获取当前温度 getCurTemp
     */
    public static String getCurTemp(int json) {
        // The seq is read once, so the outgoing command and the cache entry carry the same value.
        // This cache is cleared by SocketThread on each new connection.
        String seq = CommandUtil.getSeq();
        Map<String, Object> tempMap = new HashMap();
        tempMap.put("sensorid", json);

        Map<String, Object> mapParent = new HashMap();
        mapParent.put("seq", seq);
        mapParent.put("getCurTemp", tempMap);

        Gson gson = new Gson();
        String strJson = gson.toJson(mapParent);
        TCPsocket.Companion.getInstance().getMsgCach().put(seq,json);
        return strJson;
    }

    /**
     * 获取当前温度 setCurTemp
     */
    public static JSONObject setCurTemp(String json) {
        // Returns the whole parsed reply, or null when it is not JSON; callers must check for
        // null.
        return getJsonObject(json);
    }

    /**
     * 获取当前湿度 getCurHumi
     */
    public static String getCurHumi(int json) {
        Map<String, Object> tempMap = new HashMap();
        // As in getCurTemp, the single seq value is both sent and stored in the message cache
        // against the sensor id.
        String seq = CommandUtil.getSeq();
        tempMap.put("sensorid", json);

        Map<String, Object> mapParent = new HashMap();
        mapParent.put("seq", seq);
        mapParent.put("getCurHumi", tempMap);

        Gson gson = new Gson();
        String strJson = gson.toJson(mapParent);
        TCPsocket.Companion.getInstance().getMsgCach().put(seq, json);
        return strJson;
    }


    /**
     * 获取当前湿度 setCurHumi
     */
    public static String setCurHumi(String json, String seq) {
        JSONObject jsonObject = getJsonObject(json);
        if (jsonObject == null)
            return "--";
        String getCurTempAck = jsonObject.optString("getCurHumiAck");
        String seqs = jsonObject.optString("seq");


        // Keeps only the text after the first '-': an ack of "1-60" returns "60". With no '-' the
        // ack is returned whole, and a missing ack returns "". Text that is not JSON returns "--".
        int index = getCurTempAck.indexOf("-");
        if (index != -1)
            return getCurTempAck.substring(index + 1, getCurTempAck.length());
        else
            return getCurTempAck;
    }

    /**
     * 查询定时控制gettimer
     */
    public static String getCurtimer(String relayId) {
        Map<String, Object> tempMap = new HashMap();
        // Unlike the int relay ids elsewhere, relayId is a String here, so Gson writes it as a
        // JSON string such as "2".
        tempMap.put("relayId", relayId);

        Map<String, Object> mapParent = new HashMap();
        mapParent.put("seq", CommandUtil.getSeq());
        mapParent.put("getCurtimer", tempMap);

        Gson gson = new Gson();
        return gson.toJson(mapParent);
    }

    /**
     * 返回当前定时配置
     */
    public static String setCurtimer(String json) {
        JSONObject jsonObject = getJsonObject(json);
        if (jsonObject == null)
            return "";

        // Reads the "getCurTimerAck" object. optString renders a rows array as its JSON text, and
        // the method returns "" when the ack object is absent.
        JSONObject getTimerAck = jsonObject.optJSONObject("getCurTimerAck");
        if (getTimerAck != null) {
            return getTimerAck.optString("rows");
        }
        return "";
    }


    /**
     * 主动上报当前状态
     */
    public static String setOp(String json) {
        JSONObject jsonObject = getJsonObject(json);
        if (jsonObject == null)
            return "";
        // Returns the top-level "value" field as text, or "" when it is missing or the reply is
        // not JSON.
        return jsonObject.optString("value");
    }

    /**
     * 主动推送数据到服务器
     */
    public static String getOp(String macAndSsid, String time) {
        Map tempMap = new HashMap();
        tempMap.put("reqtime", time);

        Map<String, Object> mapParent = new HashMap();
        // Unlike the other commands, this one puts "ssid" at the top level beside seq, and "op"
        // holds only the request time.
        mapParent.put("ssid", macAndSsid);
        mapParent.put("seq", CommandUtil.getSeq());
        mapParent.put("op", tempMap);

        Gson gson = new Gson();
        return gson.toJson(mapParent);
    }

    /**
     * 查询全部指令
     */
    public static String getCurPara() {
        Map<String, Object> map = new HashMap();
        map.put("seq", CommandUtil.getSeq());
        // The command's value is the string "1" itself, not a nested parameter map.
        map.put("getCurPara", "1");

        Gson gson = new Gson();
        return gson.toJson(map);
    }

    /**
     * 返回全部状态
     */
    public static String setCurPara(String json) {
        JSONObject jsonObject = getJsonObject(json);
        if (jsonObject == null)
            return "";
        JSONObject getCurParaAck = jsonObject.optJSONObject("getCurParaAck");
        if (getCurParaAck != null) {
            // The key is read exactly as spelled, "valuse". Its value is returned raw without
            // scaling, while the two safe-temperature values are scaled below.
            String valuse = getCurParaAck.optString("valuse");//当前温度 -010
            String safeTempOn = getCurParaAck.optString("safeTempOn");//-010 （实际温度为-1.0）
            String safeTempOff = getCurParaAck.optString("safeTempOff");// 001（实际温度为0.1）
            Double safeTempOnD;
            Double safeTempOffD;

            // Temperatures arrive in tenths: "-010" becomes -1.0 and "250" becomes 25.0. An empty
            // value becomes 0, and text that is not a number throws NumberFormatException.
            safeTempOnD = TextUtils.isEmpty(safeTempOn)?0:Double.parseDouble(safeTempOn) / 10;
            safeTempOffD = TextUtils.isEmpty(safeTempOff)?0:Double.parseDouble(safeTempOff) / 10;

            String ver = getCurParaAck.optString("ver");//固件版本
            LogUtils.e("setVer","setVer==="+ver);
            ControlManager.getmInstance().setVer(ver);
            // A value of exactly 0, which includes a missing value, is stored as an empty string;
            // any other value is stored as text, for example "25.0".
            ControlManager.getmInstance().setSafeTempOn(safeTempOnD==0?"":""+safeTempOnD);
            ControlManager.getmInstance().setSafeTempOff(safeTempOffD==0?"":""+safeTempOffD);
            String enable = getCurParaAck.optString("enable");//温度报警开关
            ControlManager.getmInstance().setEnable(enable);
            return valuse;
        } else {
            return "";
        }
    }

    /**
     * 发送心跳数据
     */
    public static String getHeart() {

        // The heartbeat carries no seq. It holds only op "HB" and the current time converted by
        // DataUtils.local2Utc3.
        Map tempMap = new HashMap();
        tempMap.put("reqtime", DataUtils.local2Utc3(TimeUtils.getNowMills()));
        tempMap.put("op", "HB");

        Gson gson = new Gson();
        return gson.toJson(tempMap);
    }

    /**
     * 设置路由器账号和密码
     */
    public static String getStaPwd(String ssid, String pwd) {
        Map tempMap = new HashMap();
        tempMap.put("ssid", ssid);
        tempMap.put("pwd", pwd);

        Map<String, Object> mapParent = new HashMap();
        mapParent.put("seq", CommandUtil.getSeq());
        mapParent.put("setStaPwd", tempMap);

        Gson gson = new Gson();
        return gson.toJson(mapParent);
    }

    public static boolean setStaPwd(String json) {
        JSONObject jsonObject = getJsonObject(json);
        if (jsonObject == null)
            return false;
        // Succeeds only when the ack is 0; a missing ack or text that is not JSON gives false.
        return jsonObject.optString("setStaPwdAck").equals("0");
    }

    /**
     * 更改AP密码
     */
    public static String changeApPwd(String pwd) {
        Map tempMap = new HashMap();
        // The new AP password is sent under the command key "setApPwd", and revChangeApPwd reads
        // the "setApPwdAck" reply.
        tempMap.put("pwd", pwd);

        Map<String, Object> mapParent = new HashMap();
        mapParent.put("seq", CommandUtil.getSeq());
        mapParent.put("setApPwd", tempMap);

        Gson gson = new Gson();
        return gson.toJson(mapParent);
    }

    public static boolean revChangeApPwd(String json) {
        JSONObject jsonObject = getJsonObject(json);
        if (jsonObject == null)
            return false;
        return jsonObject.optString("setApPwdAck").equals("0");
    }

    public static JSONObject getJsonObject(String json) {
        JSONObject jsonObject = null;
        // Every parser above relies on this returning null, rather than throwing, when org.json
        // rejects the text; the exception is only printed.
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static String getCurTimerControl(int relayId) {
        Map tempMap = new HashMap();
        // Unlike getCurtimer, this command sends relayId as a JSON number.
        tempMap.put("relayId", relayId);
        Map<String, Object> mapParent = new HashMap();
        mapParent.put("seq", CommandUtil.getSeq());
        mapParent.put("getCurTimerControl", tempMap);
        Gson gson = new Gson();

        return gson.toJson(mapParent);
    }

    public static String getCurTimerOnoff(int relayId) {
        Map tempMap = new HashMap();
        tempMap.put("relayId", relayId);
        Map<String, Object> mapParent = new HashMap();
        mapParent.put("seq", CommandUtil.getSeq());
        mapParent.put("getCurTimerOnoff", tempMap);
        Gson gson = new Gson();

        return gson.toJson(mapParent);
    }

    public static String setLocalAddrOta(String url,String type,String softver,String uIRVer) {
        Map tempMap = new HashMap();
        // The parameters map to differently named keys: url goes to serverIp, type to serverPort,
        // softver to root, and uIRVer to name.
        tempMap.put("serverIp", url);
        tempMap.put("serverPort", type);
        tempMap.put("root", softver);
        tempMap.put("name", uIRVer);

        Map<String, Object> mapParent = new HashMap();
        mapParent.put("seq", CommandUtil.getSeq());
        mapParent.put("setLocalAddrOta", tempMap);
        Gson gson = new Gson();

        return gson.toJson(mapParent);
    }

    public static String setTestMode(String ip, int port) {
        Map tempMap = new HashMap();
        // serverIp is sent as a string and serverPort as a number.
        tempMap.put("serverIp", ip);
        tempMap.put("serverPort", port);

        Map<String, Object> mapParent = new HashMap();
        mapParent.put("seq", CommandUtil.getSeq());
        mapParent.put("setTestMode", tempMap);
        Gson gson = new Gson();

        return gson.toJson(mapParent);
    }

    public static String getServerIp() {
        Map<String, Object> mapParent = new HashMap();
        mapParent.put("seq", CommandUtil.getSeq());
        // The command's value is the number 0 rather than a parameter map.
        mapParent.put("getServerIp", 0);
        Gson gson = new Gson();

        return gson.toJson(mapParent);
    }
}
