/*
 * Wraps one LocationClient that is created with a cached default option set, and exposes listener
 * registration, option replacement, start and stop. The constructor builds the client and applies
 * getDefaultOption() before any other call, so every later method can assume a non-null client.
 * start and stop check isStarted under the same lock, so repeating either call does nothing.
 * setOption stops a running client and does not restart it, so callers must call start again
 * afterwards.
 */
package com.obdaro.helper;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位管理器
 */
public class LocationManager {
    private LocationClientOption option;
    private LocationClientOption defaultOption;
    private LocationClient client = null;
    private Object lock = new Object();
    public LocationManager(Context context) {
        synchronized (lock) {
            if (client == null) {
                client = new LocationClient(context);
                client.setLocOption(getDefaultOption());
            }
        }
    }
    /**
     * Builds the option set once and caches it in defaultOption. Later calls return that same
     * instance, so any change a caller makes to it is shared.
     */
    public LocationClientOption getDefaultOption() {
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            defaultOption.setCoorType("bd09ll");
            defaultOption.setScanSpan(5000);//每5秒更新一次
            defaultOption.setIsNeedAddress(true);
            defaultOption.setIsNeedLocationDescribe(true);
            defaultOption.setNeedDeviceDirect(false);
            defaultOption.setLocationNotify(false);
            defaultOption.setIgnoreKillProcess(true);
            defaultOption.setIsNeedLocationDescribe(true);
            defaultOption.setIsNeedLocationPoiList(true);
            defaultOption.SetIgnoreCacheException(false);
            defaultOption.setOpenGps(true);
            defaultOption.setIsNeedAltitude(false);
        }
        return defaultOption;
    }

    /**
     * 注冊位置监听
     * @param listener
     *            位置监听
     * @return 是否注冊成功
     */
    public boolean registerListener(BDAbstractLocationListener listener) {
        // Returns false and registers nothing when listener is null; any non-null listener is
        // reported as registered.
        boolean isSuccess = false;
        if (listener != null) {
            client.registerLocationListener(listener);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 设置定位選項
     * @param option 定位選項
     * @return 是否设置成功
     */
    public boolean setOption(LocationClientOption option) {
        boolean isSuccess = false;
        if (option != null) {
            // A running client is stopped before the new option is applied, and it stays stopped
            // until start() is called.
            if (client.isStarted())
                client.stop();
            this.option = option;
            client.setLocOption(option);
            isSuccess = true;
        }
        return isSuccess;
    }

    /** 開始定位 */
    public void start() {
        synchronized (lock) {
            if (client != null && !client.isStarted()) {
                client.start();
            }
        }
    }

    /**
     * 取消注冊位置监听
     * @param listener
     *            位置监听
     */
    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /** 停止定位 */
    public void stop() {
        synchronized (lock) {
            if (client != null && client.isStarted()) {
                client.stop();
            }
        }
    }
}
