/*
 * Adds to Result a list of message entries, each with a title, content and a ctime.
 */
package com.obdaro.Bean;

import java.util.List;

/**
 * One page of messages: data lists title, content and ctime (seconds).
 */
public class MsgListInfo extends Result {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String content;
        /**
         * A long, so it must be multiplied by 1000 before it becomes a java.util.Date, as
         * DateUtils.formatTimestamp does when given seconds as text.
         */
        private long ctime;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public long getCtime() {
            return ctime;
        }
    }
}
