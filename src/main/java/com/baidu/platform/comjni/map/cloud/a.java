package com.baidu.platform.comjni.map.cloud;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudRgcResult;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.mapapi.http.AsyncHttpClient;
import com.baidu.mapapi.http.HttpClient;
import com.baidu.platform.comjni.util.AppMD5;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类用于发送\管理\回调请求
 */
public class a implements ICloudCenter {
    /**
     * Listener for results; it is set and called only while holding lock a.
     */
    private CloudListener listener;

    /**
     * Request type set by the last a/b/c(String) call: 10001, 10002 or 10003. Both the failure
     * path and the result path read it to pick the callback.
     */
    private int requestType;

    private boolean withToken = true;
    private boolean withSign = true;

    private AsyncHttpClient httpClient;

    protected final Lock a = new ReentrantLock();

    public a() {
        httpClient = new AsyncHttpClient();
    }

    /**
     * 框架中使用该方法通知查询失败
     *
     * @param err 错误码
     */
    void a(final int err) {
        // A failure delivers an empty result of the current type with err as the status. Unknown
        // types are dropped silently.
        switch (requestType) {
            // 周边搜索
            case 10001: {
                CloudSearchResult result = new CloudSearchResult();
                // This is the same lock the setter takes, so the listener cannot be replaced while
                // a callback runs.
                a.lock();
                try {
                    listener.onGetSearchResult(result, err);
                } finally {
                    a.unlock();
                }
            }
            break;
            // 详情搜索
            case 10002: {
                DetailSearchResult result = new DetailSearchResult();
                a.lock();
                try {
                    listener.onGetDetailSearchResult(result, err);
                } finally {
                    a.unlock();
                }
            }
            break;
            // 逆地理编码
            case 10003: {
                CloudRgcResult result = new CloudRgcResult();
                a.lock();
                try {
                    listener.onGetCloudRgcResult(result, err);
                } finally {
                    a.unlock();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Bound to the main looper, so results from HTTP threads reach the listener on the UI thread.
     */
    Handler g = new Handler(Looper.getMainLooper());

    /**
     * True only on the main thread. b uses this to call f or a(int) directly or to post to g.
     */
    final boolean a() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 发送GET请求，执行回调，浅封装
     *
     * @param url 请求URL，最终请求的URL
     */
    private boolean send(String url) {
        // A null URL means buildUrl() refused to build one. Nothing is sent and the caller gets
        // false.
        if (url == null)
            return false;

        httpClient.get(url, new b(this));
        return true;
    }

    /**
     * 构造请求URL
     *
     * @param base 基地址
     * @return 添加token和sign的URL（如果使用的话）
     */
    private String buildUrl(String base) {
        // A null or empty base returns null without notifying the listener. A missing token
        // notifies with -4.
        if (base == null || base.equals(""))
            return null;

        // 未获取到鉴权token时直接通知失败
        String token = HttpClient.getAuthToken();
        if (token == null) {
            a(-4);
            return null;
        }
        // The token is appended only when withToken is true; only c(String) sets it.
        if (withToken) {
            base += "&token=" + AppMD5.encodeUrlParamsValue(token);
        }

        String info = HttpClient.getPhoneInfo();
        base += info;

        // The sign covers the encoded query built so far, including token and phone info. Anything
        // appended after it would not be signed.
        if (withSign) {
            Uri uri = Uri.parse(base);
            Uri.Builder builder = uri.buildUpon();
            String sign = AppMD5.getSignMD5String(builder.build().getEncodedQuery());
            base += "&sign=" + sign;
        }

        return base;
    }

    String h;

    /**
     * 框架中使用该方法回调请求结果
     *
     * @param content content. 回调内容
     */
    final void f(final String content) {
        // If the content is not JSON, the listener is told of a failure with error 1.
        JSONObject js = null;
        try {
            js = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
            a(1);
            return;
        }

        switch (requestType) {
            case 10001: {
                CloudSearchResult result = new CloudSearchResult();
                try {
                    result.parseFromJSON(js);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                a.lock();
                try {
                    listener.onGetSearchResult(result, result.status);
                } finally {
                    a.unlock();
                }
            }
            break;
            case 10002: {
                DetailSearchResult result = new DetailSearchResult();
                try {
                    result.parseFromJSON(js);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                a.lock();
                try {
                    listener.onGetDetailSearchResult(result, result.status);
                } finally {
                    a.unlock();
                }
            }
            break;
            case 10003: {
                CloudRgcResult result = new CloudRgcResult();
                try {
                    result.parseFromJSON(js);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                a.lock();
                try {
                    listener.onGetCloudRgcResult(result, result.status);
                } finally {
                    a.unlock();
                }
            }
            break;
            default:
                break;
        }
    }

    /*
     * 注册监听函数
     *
     * @param listener-搜索结果监听
     */
    @Override
    public void a(CloudListener listener) {
        a.lock();
        this.listener = listener;
        a.unlock();
    }

    /*
     * 周边索搜
     *
     * @param base 请求基地址
     *
     * @return 是否成功发送
     */
    @Override
    public boolean a(String base) {
        // requestType and withToken must be set before buildUrl(): it reads withToken, and its -4
        // failure reads requestType to choose the callback.
        requestType = 10001;
        withToken = false;
        return send(buildUrl(base));
    }

    /*
     * 详情索搜
     *
     * @param base 请求基地址
     *
     * @return 是否成功发送
     */
    @Override
    public boolean b(String base) {
        requestType = 10002;
        withToken = false;
        return send(buildUrl(base));
    }

    /*
     * 逆地理编码
     *
     * @param base 请求基地址
     *
     * @return 是否成功发送
     */
    @Override
    public boolean c(String base) {
        requestType = 10003;
        // Only the reverse-geocoding request carries the auth token.
        withToken = true;
        return send(buildUrl(base));
    }

}
