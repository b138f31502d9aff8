// Stand-in for the Baidu SDK's HttpClient: the auth token (system property stub.auth.token; null
// when unset), the phone information appended to request URLs, and the callback types of
// AsyncHttpClient.
package com.baidu.mapapi.http;

import android.net.Uri;
import android.os.Build;

public final class HttpClient {
    public enum HttpStateError {
        NETWORK_ERROR,
        SERVER_ERROR
    }

    public abstract static class ProtoResultCallback {
        public abstract void onSuccess(String response);

        public abstract void onFailed(HttpStateError error);
    }

    private HttpClient() {
    }

    public static String getAuthToken() {
        return System.getProperty("stub.auth.token");
    }

    /** Query text beginning with "&": operating system, its version and the device model. */
    public static String getPhoneInfo() {
        return "&os=android&sv=" + Build.VERSION.SDK_INT + "&mb=" + Uri.encode(String.valueOf(Build.MODEL));
    }
}
