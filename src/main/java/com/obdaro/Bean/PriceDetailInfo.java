/*
 * Holds one parsed response: a status code, a message, a time value and a nested DataBean with the
 * pricing fields, each reached through a plain getter and setter. No method checks or converts
 * anything, so whatever is set comes back unchanged, and fields never set stay null, or 0 for
 * status and time.
 */
package com.obdaro.Bean;

public class PriceDetailInfo {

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
     * Every pricing field is a String, including begin_price, begin_distance and over_every_price,
     * so a caller has to parse them before doing arithmetic. A value that was never set reads as
     * null, not zero.
     */
    public static class DataBean {

        private String begin_distance;
        private String begin_price;
        private String car_model;
        private String car_type;
        private String description;
        private String over_every_price;

        public String getBegin_distance() {
            return begin_distance;
        }

        public String getBegin_price() {
            return begin_price;
        }

        public String getCar_model() {
            return car_model;
        }

        public String getCar_type() {
            return car_type;
        }

        public String getDescription() {
            return description;
        }

        public String getOver_every_price() {
            return over_every_price;
        }

        public void setBegin_distance(String begin_distance) {
            this.begin_distance = begin_distance;
        }

        public void setBegin_price(String begin_price) {
            this.begin_price = begin_price;
        }

        public void setCar_model(String car_model) {
            this.car_model = car_model;
        }

        public void setCar_type(String car_type) {
            this.car_type = car_type;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setOver_every_price(String over_every_price) {
            this.over_every_price = over_every_price;
        }
    }
}
