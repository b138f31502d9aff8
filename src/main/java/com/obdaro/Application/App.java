/*
 * Application subclass that keeps a static reference to itself and starts the app's libraries in
 * onCreate: xUtils, JPush, a LocationManager, the vibrator service and the Baidu map SDK.
 * Activities are recorded with pushActivity so that exitApp can finish them before ending the
 * process. The alias helpers wrap the JPush alias calls.
 */
package com.obdaro.Application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Vibrator;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.obdaro.helper.LocationManager;

import java.util.Iterator;
import java.util.Stack;

import org.xutils.x;

public class App extends Application {
    /**
     * Declared volatile so the double-checked read in getInstance sees a fully published value.
     */
    private static volatile App instance;
    /**
     * Created on the first pushActivity call and walked by exitApp.
     */
    private Stack<Activity> activities;
    public LocationManager locationManager;
    public Vibrator vibrator;

    public static App getInstance() {
        if (instance == null) {
            synchronized (App.class) {
                if (instance == null) {
                    instance = new App();
                }
            }
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        if (activities == null) {
            activities = new Stack<>();
        }
        activities.add(activity);
    }

    //清除推送用户ID
    public void clearPushAlias(Context context) {
        // Sequence number 0 is passed to JPush for both alias calls.
        JPushInterface.deleteAlias(context, 0);
    }

    //设置推送用户ID
    public void setPushAlias(Context context, String alias) {
        JPushInterface.setAlias(context, 0, alias);
    }

    public void exitApp() {
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            // Null or already finishing activities are skipped and stay in the stack.
            if (activity != null && !activity.isFinishing()) {
                iterator.remove();
                activity.finish();
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the library setup, so getInstance returns this running Application.
        instance = this;
        // xUtils3
        x.Ext.init(this);
        x.Ext.setDebug(true); // 是否输出debug日志, 开启debug会影响性能.
        // 极光推送注册
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);

        locationManager = new LocationManager(getApplicationContext());
        // 获取系统服务来控制震动
        vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        // baiduMapRegister
        SDKInitializer.initialize(getApplicationContext());
    }
}
