// Stand-in for the EZVIZ open SDK (com.videogo, not served; its cloud and cameras can't be had): the access token the app set.
package com.videogo.openapi.bean;

public class EZAccessToken {
    private final String accessToken;

    public EZAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
