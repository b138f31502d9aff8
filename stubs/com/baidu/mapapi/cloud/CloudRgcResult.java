// Stand-in for the Baidu LBS cloud SDK's CloudRgcResult: the answer of a cloud reverse-geocoding request;
// it takes the status of the JSON answer (the only part the app reads).
package com.baidu.mapapi.cloud;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudRgcResult {
    public int status;

    public void parseFromJSON(JSONObject json) throws JSONException {
        status = json.getInt("status");
    }
}
