// Stand-in for the Baidu search SDK's DrivingRouteLine: length (metres) and traffic lights of a route.
package com.baidu.mapapi.search.route;

public class DrivingRouteLine {
    private final int distance;
    private final int lightNum;

    DrivingRouteLine(int distance, int lightNum) {
        this.distance = distance;
        this.lightNum = lightNum;
    }

    public int getDistance() {
        return distance;
    }

    public int getLightNum() {
        return lightNum;
    }
}
