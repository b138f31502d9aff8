// Stand-in for the Baidu map SDK's BitmapDescriptor: an image (here a drawable resource) for a marker.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
