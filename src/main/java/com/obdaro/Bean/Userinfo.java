/*
 * Adds to Result a nested data object holding the profile fields in user_info, an int order count
 * and cglv. No level has setters, so every value is read-only once filled.
 */
package com.obdaro.Bean;

/**
 * Person answer: data.user_info (phone, photo, nickname), data.order_count and data.cglv, the
 * order success rate.
 */
public class Userinfo extends Result {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The underscore spelling matches the answer's key, and getUser_info keeps it.
         */
        private UserInfoBean user_info;
        /**
         * An int, so it reads 0 when the answer leaves it out.
         */
        private int order_count;
        /**
         * Kept as text rather than a number, so any parsing or formatting of the rate is left to
         * the caller.
         */
        private String cglv;

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public int getOrder_count() {
            return order_count;
        }

        public String getCglv() {
            return cglv;
        }

        public static class UserInfoBean {
            private String phone;
            private String photo;
            private String nickname;

            public String getPhone() {
                return phone;
            }

            public String getPhoto() {
                return photo;
            }

            public String getNickname() {
                return nickname;
            }
        }
    }
}
