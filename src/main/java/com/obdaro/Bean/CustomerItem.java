/*
 * A plain mutable row: type and content are set by the caller and read back unchanged, with no
 * check on the value of type.
 */
package com.obdaro.Bean;

/**
 * One chat row: type 1 is the user's query, type 0 the service's reply.
 */
public class CustomerItem {
    private int type;
    private String content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
