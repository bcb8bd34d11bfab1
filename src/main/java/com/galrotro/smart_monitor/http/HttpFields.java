/*
 * Holds string constants used as JSON field names and interface names in request and reply bodies.
 * The top-level constants are general keys, and the nested Device, Doctor and Friend classes group
 * keys by area. Values are matched as exact strings, so a constant's name need not match its
 * value, as ADD_EVALUATE_INFO holding "getAddEvaluate" shows. When one of these values is passed
 * as jsonKey to CallHttpManager.postData, the reply must hold an object under that same string, or
 * the call ends in onFailure.
 */
package com.galrotro.smart_monitor.http;

/**
 * Json关键字
 */
public class HttpFields {
    public static final String ACCESS_TOKEN="accessToken";
    public static final String USERINFO="userinfo";
    public static final String USER_ID="userId";
    public static final String PET_ID="petId";
    public static final String CONSUITIMH_ID="consultingID";//会诊ID
    public static final String PAGE_SIZE="pageSize";
    public static final String CURRENT_PAGE="currentPage";
    public static final String ROWS="rows";
    /**
     * Holds "groupId", the same value as Friend.GROUP_ID, so both constants name the same key.
     */
    public static final String CHATROOM_ID="groupId";
    public static final String PAY_FEE="payFee";
    public static final String PAY_PWD="payPwd";
    public static final String DIAGNOSE_HIST_ID="diagnoseHistId";//需诊ID
    public static final String SEARCH_DIAGNOSE_STATU="searchDiagnoseStatu";//诊断状态
    /**搜索入参*/
    public static final String SEARCH_DICT="search_dict";
    /**
     * Device.CATEGORY holds the same "category" value, so either constant produces the same key.
     */
    public static final String CATEGORY="category";
    public static final String TABLE="table";
    /**
     * This value is "aperture_attr", while Device.APERTURE_ATTR is "apertureAttr"; they are
     * different keys and cannot be swapped.
     */
    public static final String APERTURE_ATTR="aperture_attr";
    public static final String UPDATE_APERTURE="update_aperture";

    /**摄像头相关*/
    public static class Device{
        public static final String EQUIPMENT_ID="equipmentId";
        public static final String APERTURE_ID="apertureId";
        public static final String APERTURE_ATTR="apertureAttr";
        public static final String REMARK="remark";
        public static final String CATEGORY="category";
        public static final String RESET_EQUIP="resetEquip";//重置设备
        public static final String TEMPERATURE_RULE="temperature_rule";//温度规则
        public static final String GET_TEMPERATURE_RULE="get_temperature_rule";//获取温度规则
        /**
         * Humidity and temperature each have a separate open value and close value rather than one
         * key with an on/off flag.
         */
        public static final String OPEN_HUMIDNESS="openHumidness";
        public static final String CLOSE_HUMIDNESS="closeHumidness";
        public static final String OPEN_TEMPERATURE="openTemperature";
        public static final String CLOSE_TEMPERATURE="closeTemperature";
    }
    /**
     * Groups doctor, diagnosis, evaluation, payment, refund and temporary authorization keys,
     * together with camera and scene keys such as MY_CAMERA, GET_SCENES and SCENE_ID.
     */
    public static class Doctor{
        public static final String DOCTOR_ID="doctorId";
        /**
         * Same value as Device.EQUIPMENT_ID, so both constants produce the same key.
         */
        public static final String EQUIPMENT_ID="equipmentId";
        public static final String LIST_DOCTOR_INFO="listDoctorInfo";
        public static final String SHOW_DOCTOR_INFO="showDoctorInfo";
        public static final String TAG_ID_LIST="tagIdList";//标签ID列表
        public static final String LIST_TAG_INFO="listTagInfo";
        public static final String STAR_LEVEL="starLevel";
        public static final String FINISH_DIAGNOSE="finishDiagnose";
        public static final String LIST_DOCTOR_TYPEINFO="listDoctorTypeInfo";
        public static final String LIST_EVALUATE_INFO="listEvaluateInfo";
        public static final String DOCTOR_TYPE_CODE_LIST="doctorTypeCodeList";
        public static final String ADD_EVALUATE_INFO="getAddEvaluate";//提交医生诊疗评价
        public static final String CONFIRM_PAY="confirmPay";//确认支付
        public static final String REFUND_CONFIRM="refundConfirm";

        public static final String PARENT_ID="parentId";
        public static final String REFUND_DESC="refundDesc";
        public static final String DIAGNOSE_STATUS="diagnoseStatus";
        public static final String LIST_DIAGNOSE_HIST="listDiagnoseHist";//记录
        public static final String DIAGNOSE_RESULT="diagnoseResult";
        public static final String CHANGE_DIAGNOSE="changeDiagnose";
        public static final String EVALUATE_MAN = "evaluateMan";
        public static final String QUERY_TYPE = "queryType";
        public static final String CONTINUE_PAY_FEE="continuePayFee";//继续支付接口
        public static final String APPLY_REFUND="applyRefund";
        public static final String REFUND_REJECT="refundReject";
        public static final String REFUND_TYPE = "refundType";
        public static final String ADD_TEMP_AUTH = "addTempAuth";//添加临时授权
        public static final String SEARCH_TEMP_AUTH = "searchTempAuth";//查询临时授权
        public static final String CLEAR_TEMP_AUTH = "clearTempAuth";//解除临时授权
        public static final String MY_CAMERA = "my_camera";//我的摄像头
        public static final String GET_SCENES = "get_scenes";//获取摄像头内情景模式
        public static final String SCENE_ID = "sceneId";//情景模式Id
        public static final String DIAGNOSE_INFO="diagnoseInfo";
        public static final String CONTENT="content";
        public static final String SYMPTOM="symptom";
        public static final String SUB_ORDER="subOrder";
    }
    /**
     * Groups keys for friend requests, friend lists, user search and group chats.
     */
    public static class Friend{

        public static final String TYPE="type";
        public static final String IS_ACCEPT="isAccept";
        public static final String GROUP_ID="groupId";
        public static final String GROUP_NAME="groupName";
        public static final String APPLIED_ID="appliedId";
        public static final String LIST_FRIEND_APPLY_INFO="listFriendApplyInfo";
        public static final String DEL_FRIEND="delFriend";
        public static final String LIST_USER_INFO="listUserInfo";
        public static final String SEARCH_KEY = "searchKey";
        public static final String APPLY_FRIEND = "applyFriend";
        public static final String APPLIED_BAK = "appliedBak";
        public static final String EXIT_GROUP_CHAT = "exitGroupChat";
        public static final String USER_ID_LIST = "userIdList";
        public static final String LIST_FRIEND_INFO="listFriendInfo";
        public static final String LIST_GROUP_INFO="listGroupInfo";
        public static final String SAVE_GROUP_INFO="saveGroupInfo";
        public static final String FRIEND_INFO="friendInfo";
        public static final String FRIEND_ID="friendId";
        public static final String BACK_NAME="backName";
        public static final String ACCEPT_FRIEND="acceptFriend";
        /**
         * SAVE_TALK_LIST_INFO_NEW and SAVE_TALK_LIST_INFO are separate strings, so choosing one
         * sends a different key from the other.
         */
        public static final String SAVE_TALK_LIST_INFO_NEW = "saveTalkListInfoNew" ;
        public static final String MODIFY_FRIEND="modifyFriend";
        public static final String SAVE_TALK_LIST_INFO = "saveTalkListInfo";
    }

}
