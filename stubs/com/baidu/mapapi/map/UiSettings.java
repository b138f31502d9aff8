// Stand-in for the Baidu map SDK's UiSettings. The stand-in map takes no touch gestures, so
// switching them off changes nothing.
package com.baidu.mapapi.map;

public class UiSettings {
    public void setAllGesturesEnabled(boolean enabled) {
    }
}
