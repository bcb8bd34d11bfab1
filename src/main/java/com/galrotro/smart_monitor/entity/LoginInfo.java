/*
 * Holds the session data returned by a login as strings, with a getter and setter for each value.
 * getUserID and the private init method both rewrite the numeric UserID by clearing its sign bit
 * and adding a leading "0". Because of this, userId and UserID are separate fields that are
 * handled differently. init fills fourteen of the seventeen fields from a JSONObject and stops at
 * the first missing key.
 */
package com.galrotro.smart_monitor.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginInfo {

    /**
     * Fields with capitalised names match the JSON keys read in init. Their setters assign them
     * without this because the parameter names differ in case.
     */
    private String Email;
    private String accessToken;
    private String userId;
    private String PhoneNO;
    private String UserID;
    private String P2PVerifyCode1;
    private String P2PVerifyCode2;
    private String error_code;
    private String SessionID;
    private String CountryCode;
    private String sceneId;
    private String type;
    private String nickName;
    private String rongcloudToken;
    private String customerService;
    private String customerServiceList;
    private String isAdmin;


    public String getCustomerServiceList() {
        return customerServiceList;
    }

    public void setCustomerServiceList(String customerServiceList) {
        this.customerServiceList = customerServiceList;
    }

    public String getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }


    public String getCustomerService() {
        return customerService;
    }

    public void setCustomerService(String customerService) {
        this.customerService = customerService;
    }


    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhoneNO() {
        return PhoneNO;
    }

    public void setPhoneNO(String phoneNO) {
        PhoneNO = phoneNO;
    }

    /**
     * Parses UserID as an int, masks it with 0x7FFFFFFF to drop the sign bit, and prefixes "0".
     * For example, "123" gives "0123", and "-5" (0xFFFFFFFB) becomes 2147483643, giving
     * "02147483643". If UserID is null, non-numeric or outside int range, parseInt throws
     * NumberFormatException to the caller. Applying this to a value that init already converted
     * gives the same text, since "0123" parses back to 123.
     */
    public String getUserID() {
        String userId = "0" + String.valueOf(Integer.parseInt(UserID) & 0x7FFFFFFF);
        return userId;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getP2PVerifyCode1() {
        return P2PVerifyCode1;
    }

    public void setP2PVerifyCode1(String p2PVerifyCode1) {
        P2PVerifyCode1 = p2PVerifyCode1;
    }

    public String getP2PVerifyCode2() {
        return P2PVerifyCode2;
    }

    public void setP2PVerifyCode2(String p2PVerifyCode2) {
        P2PVerifyCode2 = p2PVerifyCode2;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getSessionID() {
        return SessionID;
    }

    public void setSessionID(String sessionID) {
        SessionID = sessionID;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRongcloudToken() {
        return rongcloudToken;
    }

    public void setRongcloudToken(String rongcloudToken) {
        this.rongcloudToken = rongcloudToken;
    }
    /**
     * Copies each key into its field with getString, which throws JSONException when a key is
     * absent. The catch then leaves that field and every later one unset, while the earlier fields
     * keep the values already read. customerService, customerServiceList and isAdmin are never
     * read here.
     */
    private void init(JSONObject object) {
        try {
            this.Email = object.getString("Email");
            this.accessToken = object.getString("accessToken");
            this.userId = object.getString("userId");
            this.PhoneNO = object.getString("PhoneNO");
            this.UserID = object.getString("UserID");
            this.P2PVerifyCode1 = object.getString("P2PVerifyCode1");
            this.P2PVerifyCode2 = object.getString("P2PVerifyCode2");
            this.error_code = object.getString("error_code");
            this.SessionID = object.getString("SessionID");
            this.CountryCode = object.getString("CountryCode");
            this.sceneId = object.getString("sceneId");
            this.type = object.getString("type");
            this.nickName = object.getString("nickName");
            this.rongcloudToken = object.getString("rongcloudToken");

            // Converts UserID the same way getUserID does. If parsing fails, the exception is
            // printed and the raw string stays in UserID.
            try {
                this.UserID = "0"+String.valueOf(Integer.parseInt(UserID)&0x7FFFFFFF);
            }catch (Exception e){
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
