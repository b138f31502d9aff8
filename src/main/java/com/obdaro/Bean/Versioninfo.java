/*
 * Holds one parsed response made of a status code, a message, a time value and a nested DataBean
 * describing an app version, all exposed through plain getters and setters with no checks. Objects
 * that were never set stay null and numbers stay 0.
 */
package com.obdaro.Bean;

public class Versioninfo {
    private DataBean data;
    private String msg;
    private int status;
    private double time;

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public double getTime() {
        return time;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(double time) {
        this.time = time;
    }

    /**
     * The version fields are all Strings. app_version is text rather than a number, so comparing
     * two versions needs parsing by the caller, and app_mustupdate is also a string that has to be
     * compared as text rather than read as a boolean.
     */
    public static class DataBean {

        private String app_version_title;
        private String app_version_mess;
        private String app_version;
        private String app_mustupdate;
        private String app_version_url;

        public String getApp_version_title() {
            return app_version_title;
        }

        public String getApp_version_mess() {
            return app_version_mess;
        }

        public String getApp_version() {
            return app_version;
        }

        public String getApp_mustupdate() {
            return app_mustupdate;
        }

        public String getApp_version_url() {
            return app_version_url;
        }

        public void setApp_version_title(String app_version_title) {
            this.app_version_title = app_version_title;
        }

        public void setApp_version_mess(String app_version_mess) {
            this.app_version_mess = app_version_mess;
        }

        public void setApp_version(String app_version) {
            this.app_version = app_version;
        }

        public void setApp_mustupdate(String app_mustupdate) {
            this.app_mustupdate = app_mustupdate;
        }

        public void setApp_version_url(String app_version_url) {
            this.app_version_url = app_version_url;
        }
    }
}
