/*
 * Builds the JSON request bodies for the app's HTTP calls. Each builder fills an inner HashMap
 * with request fields, puts it under one outer key (the op argument or a fixed name), and
 * serializes the result with Gson to {"key":{...}}. The parseBase* helpers start most inner maps
 * with userId and/or accessToken, read from the AccountManager singleton at call time, so each
 * body carries whatever account is set when the builder runs. In many builders an op or type
 * string of "1" selects diagnose-named keys, and any other value selects lawyer-named ones.
 * jsonToBean does the reverse and turns JSON into an object.
 */
package com.galrotro.smart_monitor.http;

import android.content.Context;

import com.blankj.utilcode.util.StringUtils;
import com.galrotro.smart_monitor.entity.QueryDoctorListEntity;
import com.galrotro.smart_monitor.entity.UploadGroupEntity;
import com.galrotro.smart_monitor.entity.UploadMessageEntity;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class JsonUtils {
    /**
     * Returns a new mutable map with the paging fields plus the current userId and accessToken. It
     * has the same keys as parseBasePageSize. The paging values stay strings, so they serialize as
     * JSON strings such as "10", not the number 10.
     */
    public static HashMap<String, Object> parseBaseJson2(String pageSize, String currentPage) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageSize", pageSize);
        map.put("currentPage", currentPage);
        map.put("userId", AccountManager.getInstance().getUserId());
        map.put("accessToken", AccountManager.getInstance().getToken());
        return map;
    }

    /**
     * Most builders start from this map. It is created new on each call, so a caller can add keys
     * without touching other requests. Values are read from AccountManager on every call, so a
     * changed token shows up in the next request.
     */
    public static HashMap<String, Object> parseBaseJson() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", AccountManager.getInstance().getUserId());
        map.put("accessToken", AccountManager.getInstance().getToken());
        return map;
    }

    /**
     * Token-only starting point, for bodies where userId is left out or is set to someone other
     * than the logged-in user.
     */
    public static HashMap<String, Object> parseBaseTokenJson() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("accessToken", AccountManager.getInstance().getToken());
        return map;
    }

    /**
     * Builds on parseBaseJson and adds the two paging strings, so the result holds four keys.
     */
    public static HashMap<String, Object> parseBasePageSize(String pageSize, String currentPage) {
        HashMap<String, Object>map = parseBaseJson();
        map.put("pageSize", pageSize);
        map.put("currentPage", currentPage);
        return map;
    }

    /**
     * Produces {"<op>":{"userId":...,"accessToken":...}}, for requests that need only the caller's
     * identity.
     */
    public static String parseTokenUserId(String op) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(op, parseBaseJson());
        return new Gson().toJson(map);
    }

    public static String parseSearchFriend(String op, String nameOrPhone) {
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> map2 = parseBaseJson();
        map2.put("searchKey", nameOrPhone);
        map.put(op, map2);
        return new Gson().toJson(map);
    }


    /**
     * Unlike the builders based on parseBaseJson, userId here holds friendId and the current user
     * goes under appliedId, so the base helper cannot be reused.
     */
    public static String parseAddFriend(String op, String friendId, String apiliedBak) {

        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("accessToken", AccountManager.getInstance().getToken());
        map2.put("userId", friendId);
        map2.put("appliedId", AccountManager.getInstance().getUserId());

        map2.put("appliedBak", apiliedBak);
        map.put(op, map2);
        return new Gson().toJson(map);

    }

    /**
     * Same body as the three-argument overload, plus an info entry holding language.
     */
    public static String parseAddFriend(String op, String friendId, String apiliedBak,
                                        String language) {

        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("accessToken", AccountManager.getInstance().getToken());
        map2.put("userId", friendId);
        map2.put("appliedId", AccountManager.getInstance().getUserId());

        map2.put("appliedBak", apiliedBak);
        map2.put("info", language);
        map.put(op, map2);
        return new Gson().toJson(map);

    }
    public static String parseDelFriend(String op, String userId) {
        HashMap<String, Object> map = new HashMap<>();

        HashMap<String, Object> map2 = parseBaseJson();
        map2.put("friendId", userId);

        map.put(op, map2);
        return new Gson().toJson(map);
    }


    public static String parseSetBack(String op, String back, String friendId) {
        Gson gson= new Gson();
        HashMap<String, Object> map = new HashMap<>();

        HashMap<String, Object> map2 = parseBaseJson();
        map2.put("backName", back);
        map2.put("friendId", friendId);

        map.put(op, map2);
        return gson.toJson(map);
    }

    public static String parseUserInfo(String op, String userId) {
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>();

        HashMap<String, Object> map2 = parseBaseJson();
        map2.put("friendId", userId);

        map.put(op, map2);
        return gson.toJson(map);
    }

    public static String parseApplyFriend(String op) {

        HashMap<String, Object> map = new HashMap<>();
         map.put(op, parseBaseJson());
        return new Gson().toJson(map);

    }

    /**
     * groupId takes the value of the parameter named userId.
     */
    public static String parseGroupList(String op, String userId) {
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>();

        HashMap<String, Object> map2 = parseBaseJson();
        map2.put("groupId", userId);

        map.put(op, map2);
        return gson.toJson(map);
    }

    /**
     * isAccept is sent as the type string, unchanged.
     */
    public static String parseAcceptFriend(String op, String appliedId,String type) {

        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> map2 = parseBaseJson();
        map2.put("appliedId", appliedId);
        map2.put("isAccept", type);
        map.put(op, map2);
        return new Gson().toJson(map);

    }

    /**
     * Gson serializes the entity by reflecting over its fields. No userId or accessToken is added
     * here, so the body holds only what the entity holds.
     */
    public static String parseCreateGroup(String op, UploadGroupEntity uploadGroupEntity) {
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>();
        map.put(op, uploadGroupEntity);
        return gson.toJson(map);
    }
    /**
     * userId comes from the caller, not from AccountManager; only the token comes from the
     * account. The outer key is fixed to exitGroupChat.
     */
    public static String parseExitGroup(String userId, String groupId) {
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("userId", userId);
        map2.put("groupId", groupId);
        map2.put("accessToken", AccountManager.getInstance().getToken());
        map.put("exitGroupChat", map2);
        return new Gson().toJson(map);

    }
    /**
     * LOCAL comes from the language_code entry, with "ZH" passed to SPUtils.get as the default. No
     * account fields are sent.
     */
    public static String parseQueryDoctorType(Context context) {
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("LOCAL", SPUtils.get(context, "language_code", "ZH").toString());

        map.put("listDoctorTypeInfo", map2);
        return gson.toJson(map);
    }
    /**
     * Sends the fixed numbers parentId -1 and queryType 2 as JSON numbers, with the same LOCAL
     * lookup as parseQueryDoctorType.
     */
    public static String parsePetType(Context context) {
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("parentId", -1);
        map2.put("queryType", 2);
        map2.put("LOCAL", SPUtils.get(context, "language_code", "ZH").toString());
        map.put("listTagInfo", map2);
        return gson.toJson(map);
    }
    public static String parseQueryDoctor(String op, QueryDoctorListEntity entity) {
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>();

        map.put(op, entity);
        return gson.toJson(map);
    }

    /**
     * Only type 1 adds userId and both id lists; any other type sends paging alone. Example: type
     * 2, page 1, pageSize 10 gives {"op":{"currentPage":1,"pageSize":10}}. Here the paging values
     * are ints, so they serialize as JSON numbers, unlike the string paging in parseBaseJson2.
     */
    public static String parseQueryDoctor(String op, ArrayList<String> businessTypes, ArrayList<String> petTypeIds, int page, int pageSize, int type) {
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> map2 = new HashMap<>();
        if (type == 1) {
            map2.put("userId", AccountManager.getInstance().getUserId());
            map2.put("doctorTypeCodeList", businessTypes);
            map2.put("tagIdList", petTypeIds);

        }

        map2.put("currentPage", page);
        map2.put("pageSize", pageSize);
        map.put(op, map2);
        return gson.toJson(map);
    }
    public static String parseQueryDoctorDetail(String op, String doctorId) {
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> map2 = parseBaseJson();
        map2.put("doctorId", doctorId);
        map.put(op, map2);
        return gson.toJson(map);
    }
    /**
     * type must not be null, because equals is called on it. "1" puts the id under doctorId and
     * any other value puts it under lawyerId; both cases keep userId and accessToken.
     */
    public static String parseQueryDoctorDetail(String op, String doctorId, String type) {
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> map2 = parseBaseJson();
        if (type.equals("1")) {
            map2.put("doctorId", doctorId);

        } else {
            map2.put("lawyerId", doctorId);
        }
        map.put(op, map2);
        return gson.toJson(map);
    }
    /**
     * userId holds doctorId, so the current user's id is not sent; only the token comes from the
     * account.
     */
    public static String parseQueryEvaluate(String op, String pageSize, String currentPage, String doctorId) {

        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("pageSize", pageSize);
        map2.put("currentPage", currentPage);
        map2.put("userId", doctorId);
        map2.put("accessToken", AccountManager.getInstance().getToken());

        map.put(op, map2);
        return gson.toJson(map);
    }

    /**
     * Adds the four order fields next to userId and accessToken; payPwd is placed exactly as
     * passed in.
     */
    public static String parseSubmitOrder(String op, String petId, String symptom, String payPwd, String doctorId) {

        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> map2 = parseBaseJson();
        map2.put("petId", petId);
        map2.put("symptom", symptom);
        map2.put("payPwd", payPwd);
        map2.put("doctorId", doctorId);
        map.put(op, map2);
        return gson.toJson(map);
    }

    public static String parseScenes() {
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>();
        map.put("get_scenes", parseBaseJson());
        return gson.toJson(map);
    }

    public static String parseGetMyCamera(String sceneId) {
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> map2 = parseBaseJson();
        map2.put("sceneId", sceneId);
        map.put("my_camera", map2);
        return gson.toJson(map);
    }

    public static String parseChangeStatus(String isOnline, int doctorId) {
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> map2 = parseBaseJson();
        map2.put("type", doctorId);
        map2.put("diagnoseStatus", isOnline);
        map.put("changeDiagnose", map2);
        return gson.toJson(map);
    }

    /**
     * Same name as the two-argument overload, but a different request: the outer key is getRenrw,
     * and doctorId is sent as otherUserId.
     */
    public static String parseChangeStatus(String doctorId, String orderId, String payPwd, String type) {
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> map2 = parseBaseJson();
        map2.put("payPwd", payPwd);
        map2.put("orderId", orderId);
        map2.put("type", type);
        map2.put("otherUserId", doctorId);
        map.put("getRenrw", map2);
        return gson.toJson(map);
    }

    /**
     * userId is the doctor_id argument, not the logged-in account. op "1" sends diagnoseHistId and
     * diagnoseResult under finishDiagnose. Any other op sends only lawyerHistId under
     * getCloseLawyer, so result is dropped. op must be non-null.
     */
    public static String parseFinishDiagnose(String doctor_id, String docId, String result, String op) {
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> map2 = new HashMap<>();

        map2.put("accessToken", AccountManager.getInstance().getToken());
        map2.put("userId", doctor_id);
        if (op.equals("1")) {
            map2.put("diagnoseHistId", docId);
            map2.put("diagnoseResult", result);
            map.put("finishDiagnose", map2);
        } else {
            map2.put("lawyerHistId", docId);
            map.put("getCloseLawyer", map2);
        }
        return gson.toJson(map);

    }

    /**
     * refundDesc is always sent. op chooses the id key and outer name: "1" gives diagnoseHistId
     * under applyRefund, and anything else gives lawyerHistId under applyLawyerRefund.
     */
    public static String parseApplyRefund(String finishOrder, String refundReason, String op) {
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("accessToken", AccountManager.getInstance().getToken());

        map2.put("refundDesc", refundReason);
        if (op.equals("1")) {
            map2.put("diagnoseHistId", finishOrder);
            map.put("applyRefund", map2);
        } else {
            map2.put("lawyerHistId", finishOrder);
            map.put("applyLawyerRefund", map2);
        }
        return gson.toJson(map);

    }

    /**
     * refundType is always sent. refources becomes refundReject only in the op "1" branch; the
     * lawyer branch leaves it out.
     */
    public static String parseRefundConfirm(String finishOrder, String refources, String type, String op) {
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("accessToken", AccountManager.getInstance().getToken());
        map2.put("refundType", type);
        if (op.equals("1")) {
            map2.put("refundReject", refources);
            map2.put("diagnoseHistId", finishOrder);
            map.put("refundConfirm", map2);
        } else {
            map2.put("lawyerHistId", finishOrder);
            map.put("getLawyerRefund", map2);
        }
        return gson.toJson(map);


    }

    public static String parseAuthor(String otherDoctorId, String deviceId) {
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> map2 = parseBaseJson();
        map2.put("doctorId", otherDoctorId);
        map2.put("equipmentId", deviceId);
        map.put("addTempAuth", map2);
        return gson.toJson(map);
    }

    /**
     * Same inner fields as parseAuthor, with otherUserId also sent as doctorId. Only the outer key
     * differs.
     */
    public static String parseAutho2(String otherUserId, String deviceId) {
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> map2 = parseBaseJson();
        map2.put("doctorId", otherUserId);
        map2.put("equipmentId", deviceId);
        map.put("addTempAuthLawyer", map2);
        return gson.toJson(map);
    }

    public static String parseCancelAuthor(String otherDoctorId) {
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> map2 = parseBaseJson();
        map2.put("doctorId", otherDoctorId);
        map.put("clearTempAuth", map2);
        return gson.toJson(map);
    }

    /**
     * Matches parseCancelAuthor except for the outer key clearTempAuthLawyer.
     */
    public static String parseCancelAuthor2(String otherUserId) {
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> map2 = parseBaseJson();
        map2.put("doctorId", otherUserId);
        map.put("clearTempAuthLawyer", map2);
        return gson.toJson(map);
    }

    public static String parseQueryRecord(String page, String pageSize, String status) {
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> map2 = parseBasePageSize(page, pageSize);
        map2.put("type", status);
        map.put("listDiagnoseHist", map2);
        return gson.toJson(map);
    }

    public static String parseQueryRecord2(String page, String pageSize, String status) {
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>();

        HashMap<String, Object> map2 = parseBaseJson2(page, pageSize);
        map2.put("type", status);

        map.put("getLawyerServiceList", map2);
        return gson.toJson(map);
    }

    /**
     * Starts from the token-only map, so no userId is sent. type repeats op, which also chooses
     * the id key and the outer name.
     */
    public static String parseQueryRecordDetaile(String orderId,String op) {
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> map2 = parseBaseTokenJson();
        if (op.equals("1")){
            map2.put("diagnoseHistId", orderId);
            map2.put("type", op);
            map.put("diagnoseInfo", map2);
        }else {
            map2.put("lawyerHistId", orderId);
            map2.put("type", op);
            map.put("getLawyerServiceInfo", map2);
        }

        return gson.toJson(map);
    }
    /**
     * payPwd is sent in both branches; op changes only the id key and the outer name.
     */
    public static String parseConfirmPay(String histId, String paypwd,String op) {
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> map2 = parseBaseJson();
        if (op.equals("1")) {
            map2.put("diagnoseHistId", histId);
            map2.put("payPwd", paypwd);
            map.put("confirmPay", map2);
        }else {
            map2.put("lawyerHistId", histId);
            map2.put("payPwd", paypwd);
            map.put("getPayPriceLawyer", map2);
        }
        return gson.toJson(map);
    }
    /**
     * refundType is sent in both branches, but desc becomes refundReject only when op is "1".
     */
    public static String parseConfirmRefues(String histId, String type,String desc,String op) {
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> map2 = parseBaseTokenJson();
        if (op.equals("1")) {
            map2.put("diagnoseHistId", histId);
            map2.put("refundType", type);
            map2.put("refundReject", desc);
            map.put("refundConfirm", map2);
        }else {
            map2.put("lawyerHistId", histId);
            map2.put("refundType", type);
            map.put("getLawyerRefund", map2);
        }
        return gson.toJson(map);
    }
    /**
     * Starts from the token-only map, then replaces accessToken with the accessToken argument,
     * since a later put to the same HashMap key overwrites the earlier value. The id always goes
     * under diagnoseHistId whatever op is; op only fills type.
     */
    public static String parseComment(String histId, String userId, String evulater, String level, String goodDesc, String accessToken,String op,String imageLists) {
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> map2 = parseBaseTokenJson();
        map2.put("diagnoseHistId", histId);
        map2.put("userId", userId);
        map2.put("evaluateMan", evulater);
        map2.put("starLevel", level);
        map2.put("content", goodDesc);
        map2.put("type", op);
        // When TextUtils.isEmpty reports imageLists as empty, image is left out altogether rather
        // than sent blank.
        if (!TextUtils.isEmpty(imageLists))
            map2.put("image", imageLists);
        map2.put("accessToken", accessToken);
        map.put("getAddEvaluate", map2);
        return gson.toJson(map);
    }
    public static  String paresUserInfo() {
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>();
        map.put("userinfo", parseBaseJson());
        return gson.toJson(map);
    }
    /**
     * orderId goes under petId. Gson writes list as a JSON array of the entities' fields.
     */
    public static String paresUploadMessage(String orderId,ArrayList<UploadMessageEntity> list) {
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> map2 =parseBaseTokenJson();
        map2.put("petId", orderId);
        map2.put("content", list);
        map.put("saveTalkListInfo", map2 );
        return gson.toJson(map);
    }

    /**
     * Differs from the other overload only in parameter order (list first). It sends
     * diagnoseHistId and type under the outer key saveTalkListInfoNew.
     */
    public static String paresUploadMessage(ArrayList<UploadMessageEntity> list,String orderId,String op) {
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> map2 =parseBaseTokenJson();
        map2.put("diagnoseHistId", orderId);
        map2.put("type", op);
        map2.put("content", list);
        map.put("saveTalkListInfoNew", map2 );
        return gson.toJson(map);
    }

    /**
     * No account fields are sent; table is the only inner field.
     */
    public static String paresTable(String op) {
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("table", op);
        map.put("search_dict", map2);
        return gson.toJson(map);
    }

    public static String parseEditBack(String apertureId, String remark, String apertureAttr, String category) {
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> map2 = parseBaseJson();
        map2.put("apertureId", apertureId);
        map2.put("remark", remark);
        map2.put("apertureAttr", apertureAttr);
        map2.put("category", category);
        map.put("update_aperture", map2);
        return gson.toJson(map);
    }

    public static String parseIsDiagnose( ) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("searchDiagnoseStatu", parseBaseJson());
        return new Gson().toJson(map);
    }

    public static String parseResetEquipment(String eid) {
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> map2 = parseBaseJson();
        map2.put("equipmentId",eid);
        map.put("resetEquip",map2);
        return new Gson().toJson(map);
    }

    /**
     * apertureId takes the eid argument.
     */
    public static String parseQueryTempera(String eid) {
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> map2 = parseBaseJson();
        map2.put("apertureId",eid);
        map.put("get_temperature_rule",map2);
        return new Gson().toJson(map);
    }


    /**
     * Each optional field is added only when StringUtils.isEmpty is false, meaning neither null
     * nor "", so missing settings are left out rather than sent blank. The JSON keys differ from
     * the parameter names. Example: apertureId "5" and openTemperControl "30", with the rest
     * empty, gives userId, accessToken, apertureId and openTemperature.
     */
    public static String parseSetTempera(String apertureId, String category, String openTemperControl,String closeTemperControl,String openHumidityControl,String closeHumidityControl) {
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> map2 = parseBaseJson();
        if (!StringUtils.isEmpty(apertureId))
            map2.put("apertureId",apertureId);
        if (!StringUtils.isEmpty(category))
            map2.put("category",category);
        if (!StringUtils.isEmpty(openTemperControl))
            map2.put("openTemperature",openTemperControl);
        if (!StringUtils.isEmpty(closeTemperControl))
            map2.put("closeTemperature",closeTemperControl);
        if (!StringUtils.isEmpty(openHumidityControl))
            map2.put("openHumidness",openHumidityControl);
        if (!StringUtils.isEmpty(closeHumidityControl))
            map2.put("closeHumidness",closeHumidityControl);
        map.put("temperature_rule",map2);
        return new Gson().toJson(map);
    }

    /**
     * Parses json into a new instance of clazz using a fresh Gson. Malformed JSON makes Gson throw
     * JsonSyntaxException, and a null json returns null.
     */
    public static <T> T jsonToBean(String json, Class<T> clazz) {
        return new Gson().fromJson(json,clazz);
    }
}
