/*
 * Adds to Result a data field kept as a String, so the price stays unparsed text for the caller.
 */
package com.obdaro.Bean;

/**
 * Price answer: data is the price.
 */
public class PriceInfo extends Result {
    private String data;

    public String getData() {
        return data;
    }
}
