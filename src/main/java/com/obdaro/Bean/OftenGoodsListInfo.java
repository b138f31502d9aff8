/*
 * Data holder for a list response: status, message and time around a list of DataBean rows. Each
 * row keeps a route (from, address and their tags) and the cargo's car type, weight, order type
 * and goods type. Every value is a string except the int id. It has plain fields with getters and
 * setters and no logic.
 */
package com.obdaro.Bean;

import java.util.List;

public class OftenGoodsListInfo {

    private int status;
    private String msg;
    private double time;
    /**
     * May be null if the response has no list; nothing here substitutes an empty list.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public double getTime() {
        return time;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTime(double time) {
        this.time = time;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The only int field in a row; every other row value is a String.
         */
        private int id;
        /**
         * from_tag and where_tag pair with from and address as the start and end of the route, the
         * same pairing OrderAdapter uses for its start and end rows.
         */
        private String from_tag;
        private String address;
        private String from;
        private String car_type;
        private String g_weight;
        /**
         * A String here, while OrderInfo and OftenitemInfo hold order_type as an int, so it cannot
         * be compared with 0 the way OrderAdapter does.
         */
        private String order_type;
        private String where_tag;
        private String goods_type;

        public int getId() {
            return id;
        }

        public String getFrom_tag() {
            return from_tag;
        }

        public String getAddress() {
            return address;
        }

        public String getFrom() {
            return from;
        }

        public String getCar_type() {
            return car_type;
        }

        public String getG_weight() {
            return g_weight;
        }

        public String getOrder_type() {
            return order_type;
        }

        public String getWhere_tag() {
            return where_tag;
        }

        public String getGoods_type() {
            return goods_type;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setFrom_tag(String from_tag) {
            this.from_tag = from_tag;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setCar_type(String car_type) {
            this.car_type = car_type;
        }

        public void setG_weight(String g_weight) {
            this.g_weight = g_weight;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public void setWhere_tag(String where_tag) {
            this.where_tag = where_tag;
        }

        public void setGoods_type(String goods_type) {
            this.goods_type = goods_type;
        }
    }
}
