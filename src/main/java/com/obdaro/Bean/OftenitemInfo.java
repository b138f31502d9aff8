/*
 * Data holder for a single-item response: status, message and time around one DataBean that
 * describes a shipment in full. The DataBean holds the route both as text (from, address and their
 * tags) and as longitude-latitude strings. It also holds the cargo (goods type, weight, unit) and
 * the vehicle (car_type, car_length, model). The rest covers the sender and receiver with their
 * phone numbers, price, remark, distance, creation time and area. It has plain fields with getters
 * and setters and no logic.
 */
package com.obdaro.Bean;

public class OftenitemInfo {

    private int status;
    private String msg;
    private DataBean data;
    private double time;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public double getTime() {
        return time;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setTime(double time) {
        this.time = time;
    }

    /**
     * Every value of one entry; String fields stay null and int fields stay 0 when not set.
     */
    public static class DataBean {

        /**
         * id and uid are separate int fields; nothing here relates them.
         */
        private int id;
        private int uid;
        /**
         * Coordinates are kept as single strings; the class neither splits them nor checks their
         * order.
         */
        private String start_lng_lat;
        private String end_lng_lat;
        /**
         * An int here but a String in OftenGoodsListInfo rows, so the two cannot be copied field
         * to field without conversion.
         */
        private int car_type;
        private String g_type;
        /**
         * weight is a String, so any arithmetic on it needs parsing first.
         */
        private String g_weight;
        private String from;
        private String address;
        private String car_length;
        private int model;
        private String unit;
        /**
         * Contact names and phone numbers are plain Strings with no format check in this class.
         */
        private String sender;
        private String sender_mobile;
        private String reciver;
        private String reciver_mobile;
        /**
         * An int, like the ctime that OrderAdapter formats as a time for OrderInfo rows.
         */
        private int ctime;
        /**
         * Price is a String, as real_price is in the order beans.
         */
        private String price;
        private String remark;
        /**
         * where_tag and from_tag name the end and the start, matching how OrderAdapter pairs them
         * with address and from.
         */
        private String where_tag;
        private String from_tag;
        /**
         * An int as in OrderInfo, where OrderAdapter tells 0 apart from every other value.
         */
        private int order_type;
        private int area_id;
        /**
         * Distance is a String; OrderDetailinfo calls its field distances.
         */
        private String distance;

        public int getId() {
            return id;
        }

        public int getUid() {
            return uid;
        }

        public String getStart_lng_lat() {
            return start_lng_lat;
        }

        public String getEnd_lng_lat() {
            return end_lng_lat;
        }

        public int getCar_type() {
            return car_type;
        }

        public String getG_type() {
            return g_type;
        }

        public String getG_weight() {
            return g_weight;
        }

        public String getFrom() {
            return from;
        }

        public String getAddress() {
            return address;
        }

        public String getCar_length() {
            return car_length;
        }

        public int getModel() {
            return model;
        }

        public String getUnit() {
            return unit;
        }

        public String getSender() {
            return sender;
        }

        public String getSender_mobile() {
            return sender_mobile;
        }

        public String getReciver() {
            return reciver;
        }

        public String getReciver_mobile() {
            return reciver_mobile;
        }

        public int getCtime() {
            return ctime;
        }

        public String getPrice() {
            return price;
        }

        public String getRemark() {
            return remark;
        }

        public String getWhere_tag() {
            return where_tag;
        }

        public String getFrom_tag() {
            return from_tag;
        }

        public int getOrder_type() {
            return order_type;
        }

        public int getArea_id() {
            return area_id;
        }

        public String getDistance() {
            return distance;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setStart_lng_lat(String start_lng_lat) {
            this.start_lng_lat = start_lng_lat;
        }

        public void setEnd_lng_lat(String end_lng_lat) {
            this.end_lng_lat = end_lng_lat;
        }

        public void setCar_type(int car_type) {
            this.car_type = car_type;
        }

        public void setG_type(String g_type) {
            this.g_type = g_type;
        }

        public void setG_weight(String g_weight) {
            this.g_weight = g_weight;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCar_length(String car_length) {
            this.car_length = car_length;
        }

        public void setModel(int model) {
            this.model = model;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setSender(String sender) {
            this.sender = sender;
        }

        public void setSender_mobile(String sender_mobile) {
            this.sender_mobile = sender_mobile;
        }

        public void setReciver(String reciver) {
            this.reciver = reciver;
        }

        public void setReciver_mobile(String reciver_mobile) {
            this.reciver_mobile = reciver_mobile;
        }

        public void setCtime(int ctime) {
            this.ctime = ctime;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setWhere_tag(String where_tag) {
            this.where_tag = where_tag;
        }

        public void setFrom_tag(String from_tag) {
            this.from_tag = from_tag;
        }

        public void setOrder_type(int order_type) {
            this.order_type = order_type;
        }

        public void setArea_id(int area_id) {
            this.area_id = area_id;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }
    }
}
