/*
 * Adds to Result a nested data object whose only field is the token string, and both levels are
 * read-only.
 */
package com.obdaro.Bean;

/**
 * Login answer: data.token.
 */
public class LoginResult extends Result {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
