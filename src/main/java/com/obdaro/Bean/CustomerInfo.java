/*
 * Adds the data list to Result's status and msg; each entry pairs an id with a name, and both are
 * read-only since no setters exist.
 */
package com.obdaro.Bean;

import java.util.List;

/**
 * Customer-service answer: data lists topics, or one answer whose id is empty.
 */
public class CustomerInfo extends Result {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
