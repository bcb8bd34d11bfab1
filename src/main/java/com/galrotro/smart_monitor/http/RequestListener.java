/*
 * Callback that receives a request's JSON result, or its failure code.
 */
package com.galrotro.smart_monitor.http;

import org.json.JSONObject;

/**
 * 接口请求的监听器
 *
 */
public interface RequestListener {

    void onComplete(JSONObject json);

    void onFailure(String code);
}
