/*
 * A Runnable that carries one response string and, when run, passes it unchanged to
 * callback.owner.f; both fields are fixed at construction.
 */
package com.baidu.platform.comjni.map.cloud;

/**
 * Posted by b to the main thread, where it hands the response to the owner's f.
 */
class c implements Runnable {
    private final b callback;
    private final String response;

    c(b callback, String response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        callback.owner.f(response);
    }
}
