/*
 * Wraps a TreeMap, which is itself Serializable, so the map travels as one Serializable value and
 * keeps its keys sorted, the same order that CommonUtils.getSign walks. getMap returns the held
 * map itself, so changes to it show through.
 */
package com.obdaro.Bean;

import java.io.Serializable;
import java.util.TreeMap;

/**
 * Carries the order fields from screen to screen inside a Bundle.
 */
public class SerializableHashMap implements Serializable {
    private TreeMap<String, String> map;

    public TreeMap<String, String> getMap() {
        return map;
    }

    public void setMap(TreeMap<String, String> map) {
        this.map = map;
    }
}
