/*
 * Declares a contract with no state of its own: a listener is set through the CloudListener
 * overload, and each String overload answers with a boolean.
 */
package com.baidu.platform.comjni.map.cloud;

import com.baidu.mapapi.cloud.CloudListener;

/**
 * The cloud request centre: its listener, and the nearby (a), detail (b) and reverse geocoding
 * (c) requests, each true when sent.
 */
public interface ICloudCenter {
    void a(CloudListener listener);

    boolean a(String base);

    boolean b(String base);

    boolean c(String base);
}
