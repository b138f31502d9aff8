package com.baidu.platform.comjni.map.cloud;

import com.baidu.mapapi.http.HttpClient;

class b extends HttpClient.ProtoResultCallback {

    final a owner;

    b(a owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        // The raw response is stored on the owner before dispatch.
        owner.h = response;
        if (owner.a()) {
            owner.f(response);
        } else {
            owner.g.post(new c(this, response));
        }

    }

    @Override
    public void onFailed(HttpClient.HttpStateError error) {
        // Any failure other than NETWORK_ERROR reports 1. A network error reports -3. Like a
        // result, it reaches the listener on the main thread.
        int errorCode = 1;
        // 网络错误
        if (error == HttpClient.HttpStateError.NETWORK_ERROR) {
            errorCode = -3;
        }
        final int err = errorCode;
        if (owner.a()) {
            owner.a(err);
        } else {
            owner.g.post(new Runnable() {
                @Override
                public void run() {
                    owner.a(err);
                }
            });
        }
    }
}
