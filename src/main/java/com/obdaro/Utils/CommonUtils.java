/*
 * Stateless static helpers: request signing and timestamps, a phone-number check, screen width,
 * and file locations under the running App instance.
 */
package com.obdaro.Utils;

import android.content.Context;
import android.os.Environment;

import com.obdaro.Application.App;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class CommonUtils {

    /**
     * Now, in whole seconds, as text.
     */
    public static String getTimestampSeconds() {
        // Integer division drops the milliseconds, e.g. 1700000000999 ms gives "1700000000".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * Lowercase hex MD5 of the entries in key order, joined as "k1=v1&k2=v2". The server checks
     * the same digest over the other fields it receives.
     */
    public static String getSign(TreeMap<String, String> params) {
        // The TreeMap yields keys in sorted order, so the same fields always give the same text
        // whatever order they were put in.
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // The separator goes before every entry except the first, so {a=1, b=2} becomes
            // a=1&b=2 with no leading or trailing &. Values are joined raw, not URL-encoded, and
            // an empty map gives the MD5 of the empty text.
            if (text.length() != 0) {
                text.append('&');
            }
            text.append(param.getKey()).append('=').append(param.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            // Signum 1 reads the digest as a positive number, and %032x pads leading zeros so the
            // result is always 32 lowercase hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required algorithm on Java platforms, so this only turns the checked
            // exception into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    /**
     * An 11-digit mobile number, which starts with 1.
     */
    public static boolean isPhoneNumber(String phone) {
        // matches needs the whole string to fit, so 10 digits, 12 digits, a leading 2 or any
        // letter all fail; a null phone throws.
        return phone.matches("1\\d{10}");
    }

    public static int getScreenWidth(Context context) {
        // In pixels, for the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Where the update APK is saved, in the app's own files directory.
     */
    public static String getApkPath() {
        // Needs App.getInstance() to be set already; the file sits in internal storage, so writing
        // it needs no storage permission.
        return new File(App.getInstance().getFilesDir(), "update.apk").getAbsolutePath();
    }

    /**
     * Where camera and crop pictures go, in the app's external pictures directory.
     */
    public static String getPictureTempDir() {
        // The directory belongs to the app, needs no storage permission and is removed with the
        // app.
        return App.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
    }
}
