// Stand-in for OkGo 3.x (com.lzy.okgo, not served): what a request reports to.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public interface Callback<T> {
    /** Turns the okhttp response into the body the caller gets (runs on okhttp's thread). */
    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);
}
