/*
 * Data holder for the order list response that OrderAdapter displays: status, message and time
 * around a list of DataBean rows, one per order. The adapter reads a row's tags and addresses for
 * the route and order_type for the goods label. It reads status for the status text and icon,
 * yy_time and start_time for the reservation display, and ctime for the order time. It shows
 * real_price and order_no as text. The class has plain fields with getters and setters and no
 * logic.
 */
package com.obdaro.Bean;

import java.util.List;

public class OrderInfo {

    private int status;
    private String msg;
    private double time;
    /**
     * The adapter's row list; replaceData clears it and appendData adds to it, so it must be a
     * mutable list when used there.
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

        private int id;
        private String order_no;
        private String real_price;
        /**
         * OrderAdapter matches this against seven fixed status strings; any other non-null value
         * leaves the row's status views unchanged.
         */
        private String status;
        private String from_tag;
        private String address;
        private String from;
        private String goods_type;
        private String g_weight;
        /**
         * A value of 0 shows "(整单)" in the adapter, and any other value shows "(零担)".
         */
        private int order_type;
        private String where_tag;
        /**
         * OrderAdapter hides the reservation layout when this is 0. When it is not 0, an accepted
         * order shows start_time in place of the status.
         */
        private int yy_time;
        private int start_time;
        /**
         * OrderAdapter formats this as month-day hour:minute through DateUtils.
         */
        private int ctime;

        public int getId() {
            return id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getReal_price() {
            return real_price;
        }

        public String getStatus() {
            return status;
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

        public String getGoods_type() {
            return goods_type;
        }

        public String getG_weight() {
            return g_weight;
        }

        public int getOrder_type() {
            return order_type;
        }

        public String getWhere_tag() {
            return where_tag;
        }

        public int getYy_time() {
            return yy_time;
        }

        public int getStart_time() {
            return start_time;
        }

        public int getCtime() {
            return ctime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public void setReal_price(String real_price) {
            this.real_price = real_price;
        }

        public void setStatus(String status) {
            this.status = status;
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

        public void setGoods_type(String goods_type) {
            this.goods_type = goods_type;
        }

        public void setG_weight(String g_weight) {
            this.g_weight = g_weight;
        }

        public void setOrder_type(int order_type) {
            this.order_type = order_type;
        }

        public void setWhere_tag(String where_tag) {
            this.where_tag = where_tag;
        }

        public void setYy_time(int yy_time) {
            this.yy_time = yy_time;
        }

        public void setStart_time(int start_time) {
            this.start_time = start_time;
        }

        public void setCtime(int ctime) {
            this.ctime = ctime;
        }
    }
}
