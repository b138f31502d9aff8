/*
 * Every network call goes through one shared instance. postRequest and uploadFiles build a form
 * against getBaseUrl, and TextCallback hands xUtils' text result or error message on to the
 * caller's ResultCallback. download writes to a file and forwards progress through
 * DownloadCallback, and the two image methods bind a URL into an ImageView with the chosen
 * options. Nothing is kept between calls, and the base URL is read again for each request.
 */
package com.obdaro.Utils;

import android.widget.ImageView;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

/**
 * Sends the app's requests through xUtils' http and loads images through its image loader.
 * xUtils calls back on the main thread.
 */
public class HttpManager {
    /**
     * Created eagerly; the class has no fields, so one shared instance serves every caller.
     */
    private static final HttpManager instance = new HttpManager();

    public static HttpManager getInstance() {
        return instance;
    }

    /**
     * The one server setting: every URL the app builds starts with it, and it ends with "/".
     */
    public static String getBaseUrl() {
        // Read from the obdaro.server system property on every call, so setting the property
        // redirects the next request, as the tests do; paths such as api/user/person are appended
        // directly after it.
        return System.getProperty("obdaro.server", "http://127.0.0.1:8080/");
    }

    /**
     * TextCallback drops cancellation, so a cancelled request calls neither method.
     */
    public interface ResultCallback {
        void onSuccess(String result);

        void onError(String errorMsg);
    }

    /**
     * A download reports success through onDownloaded and never calls onSuccess; only onError is
     * used from the parent.
     */
    public interface DownloadCallback extends ResultCallback {
        void onStart();

        void onProgress(long total, long current, boolean isDownloading);

        void onDownloaded(File file);

        void onFinished();
    }

    /**
     * Posts params as a form to the base URL plus path; the body comes back as text.
     */
    public void postRequest(String path, TreeMap<String, String> params, ResultCallback callback) {
        // The wrapper turns xUtils' Throwable into its message text for the caller.
        x.http().post(form(path, params), new TextCallback(callback));
    }

    /**
     * The same form sent as multipart, with each file under its part name.
     */
    public void uploadFiles(String path, TreeMap<String, String> params, TreeMap<String, File> files, ResultCallback callback) {
        RequestParams request = form(path, params);
        // Multipart lets addBodyParameter take File values as file parts next to the text fields
        // that form already added.
        request.setMultipart(true);
        // The TreeMap adds the parts in key order.
        for (Map.Entry<String, File> file : files.entrySet()) {
            request.addBodyParameter(file.getKey(), file.getValue());
        }
        x.http().post(request, new TextCallback(callback));
    }

    /**
     * Saves url to savePath, or to CommonUtils.getApkPath() when savePath is null.
     */
    public void download(String url, String savePath, final DownloadCallback callback) {
        RequestParams request = new RequestParams(url);
        // A null savePath falls back to the update APK location, so any earlier update.apk there
        // is overwritten.
        request.setSaveFilePath(savePath == null ? CommonUtils.getApkPath() : savePath);
        // With auto-resume off, each download starts from the beginning rather than continuing a
        // partial file.
        request.setAutoResume(false);
        x.http().get(request, new Callback.ProgressCallback<File>() {
            // Waiting in xUtils' queue is not reported.
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
                callback.onStart();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                callback.onProgress(total, current, isDownloading);
            }

            @Override
            public void onSuccess(File file) {
                callback.onDownloaded(file);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only the message goes on, and it may be null; isOnCallback is ignored.
                callback.onError(ex.getMessage());
            }

            // Cancellation is not forwarded.
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Forwarded separately from success and error, so shared cleanup such as hiding
                // progress belongs in onFinished.
                callback.onFinished();
            }
        });
    }

    public void loadImageWithScale(ImageView view, String url, ImageView.ScaleType scaleType, boolean fadeIn) {
        // Loads asynchronously into the view with the given scale type and optional fade-in.
        x.image().bind(view, url, new ImageOptions.Builder().setImageScaleType(scaleType).setFadeIn(fadeIn).build());
    }

    public void loadCircleImage(ImageView view, String url, boolean fadeIn) {
        // setCircular crops the loaded image to a circle; no scale type is set here.
        x.image().bind(view, url, new ImageOptions.Builder().setCircular(true).setFadeIn(fadeIn).build());
    }

    private RequestParams form(String path, TreeMap<String, String> params) {
        // getBaseUrl is read here, so every form request picks up the current property value.
        RequestParams request = new RequestParams(getBaseUrl() + path);
        for (Map.Entry<String, String> param : params.entrySet()) {
            request.addBodyParameter(param.getKey(), param.getValue());
        }
        return request;
    }

    /**
     * Adapts xUtils' CommonCallback<String> to ResultCallback; cancel and finish are dropped.
     */
    private static class TextCallback implements Callback.CommonCallback<String> {
        private final ResultCallback callback;

        TextCallback(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(String result) {
            callback.onSuccess(result);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // isOnCallback is ignored, and the caller receives ex.getMessage(), which is null for
            // exceptions without a message.
            callback.onError(ex.getMessage());
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    }
}
