/*
 * Neither field has a setter or an initializer, so status reads 0 and msg reads null until
 * something fills the object.
 */
package com.obdaro.Bean;

/**
 * The server's answer when only its status and msg are read. The other beans add their data to
 * it.
 */
public class Result {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
