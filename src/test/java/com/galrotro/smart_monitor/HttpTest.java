/*
 * Checks CallHttpManager.postData_p against the stub server. Each request goes out under its JSON
 * key with the session's userId and accessToken, an rsp_code of '1' reaches onComplete with the
 * reply object, and other codes reach onFailure. Error 1004 also ends the session and opens the
 * login screen. A helper posts one request and waits for either callback.
 */
package com.galrotro.smart_monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import apiserver.ApiServer;

import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.JsonUtils;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.ui.activity.my.LoginActivity;
import com.galrotro.smart_monitor.util.SPUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The one-endpoint protocol every job rests on: {"<jsonKey>":{fields}} out, {"<jsonKey>":{rsp_code,...}} back. */
public class HttpTest extends AppTest {

    /**
     * Slot 0 gets the reply from onComplete and slot 1 the code from onFailure; JUnit makes a new
     * test instance per test, so both start out null.
     */
    private final Object[] result = new Object[2];

    /**
     * Sends one request and blocks until either callback has filled its slot.
     */
    private void post(String jsonKey, String json) {
        CallHttpManager.getInstance(RuntimeEnvironment.getApplication()).postData_p(RuntimeEnvironment.getApplication(), jsonKey, json,
                new RequestListener() {
                    @Override
                    public void onComplete(JSONObject json) {
                        result[0] = json;
                    }

                    @Override
                    public void onFailure(String code) {
                        result[1] = code;
                    }
                });
        await(() -> result[0] != null || result[1] != null);
    }

    @Test
    public void bodyCarriesTheSessionUnderItsJsonKeyAndSuccessReachesOnComplete() throws Exception {
        signIn("42", "tok-42");
        reply("userinfo", "{rsp_code:'1', nickName:'Ana'}");
        // parseTokenUserId builds a body holding the session's userId and accessToken, as the
        // checks below confirm.
        post("userinfo", JsonUtils.parseTokenUserId("userinfo"));
        ApiServer.Call call = call("userinfo");
        assertEquals("42", call.fields.getString("userId"));
        assertEquals("tok-42", call.fields.getString("accessToken"));
        assertEquals("Ana", ((JSONObject) result[0]).getString("nickName"));
    }

    @Test
    public void otherCodesReachOnFailureWithTheWholeReply() throws Exception {
        reply("listPetInfo", "{rsp_code:'0', err_code:'2001', err_msg:'no pets'}");
        post("listPetInfo", JsonUtils.parseTokenUserId("listPetInfo"));
        // The failure string passed on must contain the err_code, 2001 here.
        assertTrue(String.valueOf(result[1]).contains("2001"));
    }

    @Test
    public void rejectedTokenEndsTheSessionAndOpensLogin() throws Exception {
        signIn("42", "tok-42");
        reply("userinfo", "{rsp_code:'0', err_code:'1004', err_msg:'token'}");
        post("userinfo", JsonUtils.parseTokenUserId("userinfo"));
        // The isLogin flag is stored as the string "false"; the "?" default would show the key was
        // missing.
        assertEquals("false", SPUtils.get(RuntimeEnvironment.getApplication(), "isLogin", "?"));
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen gets the rejecting err_code as its error_code extra.
        assertEquals("1004", login.getStringExtra("error_code"));
    }
}
