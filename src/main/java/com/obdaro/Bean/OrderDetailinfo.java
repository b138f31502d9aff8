/*
 * Data holder for an order detail response: status, message and time around one DataBean. Besides
 * the route, cargo and price fields also found in the list beans, the DataBean carries the
 * driver's name, star count, phone and photo. It also carries the order number, the order count,
 * and the start and creation times as ints. It has plain fields with getters and setters and no
 * logic.
 */
package com.obdaro.Bean;

public class OrderDetailinfo {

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
     * All values of one order; String fields stay null and int fields stay 0 when not set.
     */
    public static class DataBean {

        /**
         * An int, the same type as the id OrderAdapter passes to its click listener for OrderInfo
         * rows.
         */
        private int id;
        private String drivername;
        /**
         * star is an int; the class does not limit its range.
         */
        private int star;
        private String phone;
        private String remarks;
        private String g_weight;
        /**
         * Status is a String, like the one OrderAdapter maps through seven fixed values in
         * OrderInfo rows.
         */
        private String status;
        private String goods_type;
        private String from;
        private String address;
        private String car_type;
        /**
         * real_price, distances and g_weight are Strings, so numeric use requires parsing.
         */
        private String real_price;
        private String distances;
        /**
         * An int here but a String in OftenGoodsListInfo rows.
         */
        private int order_type;
        private String order_no;
        /**
         * Coordinates are kept as single strings, the same shape as in OftenitemInfo.
         */
        private String start_lng_lat;
        private String end_lng_lat;
        /**
         * order_count is an int; nothing here ties it to any list length.
         */
        private int order_count;
        private String photo;
        /**
         * start_time and ctime are ints, the same types OrderInfo uses for the values that
         * OrderAdapter formats with DateUtils.
         */
        private int start_time;
        private int ctime;

        public int getId() {
            return id;
        }

        public String getDrivername() {
            return drivername;
        }

        public int getStar() {
            return star;
        }

        public String getPhone() {
            return phone;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getG_weight() {
            return g_weight;
        }

        public String getStatus() {
            return status;
        }

        public String getGoods_type() {
            return goods_type;
        }

        public String getFrom() {
            return from;
        }

        public String getAddress() {
            return address;
        }

        public String getCar_type() {
            return car_type;
        }

        public String getReal_price() {
            return real_price;
        }

        public String getDistances() {
            return distances;
        }

        public int getOrder_type() {
            return order_type;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getStart_lng_lat() {
            return start_lng_lat;
        }

        public String getEnd_lng_lat() {
            return end_lng_lat;
        }

        public int getOrder_count() {
            return order_count;
        }

        public String getPhoto() {
            return photo;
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

        public void setDrivername(String drivername) {
            this.drivername = drivername;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public void setG_weight(String g_weight) {
            this.g_weight = g_weight;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setGoods_type(String goods_type) {
            this.goods_type = goods_type;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCar_type(String car_type) {
            this.car_type = car_type;
        }

        public void setReal_price(String real_price) {
            this.real_price = real_price;
        }

        public void setDistances(String distances) {
            this.distances = distances;
        }

        public void setOrder_type(int order_type) {
            this.order_type = order_type;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public void setStart_lng_lat(String start_lng_lat) {
            this.start_lng_lat = start_lng_lat;
        }

        public void setEnd_lng_lat(String end_lng_lat) {
            this.end_lng_lat = end_lng_lat;
        }

        public void setOrder_count(int order_count) {
            this.order_count = order_count;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setStart_time(int start_time) {
            this.start_time = start_time;
        }

        public void setCtime(int ctime) {
            this.ctime = ctime;
        }
    }
}
