/*
 * Edits the user profile: changePhoto uploads an image file with a signed token map to
 * Api/Person/changePhoto, and changeName posts a signed name change to api/person/changeName.
 * Results and errors pass unchanged to a ResponseCallback.
 */
package com.obdaro.model;

import com.obdaro.Utils.CommonUtils;
import com.obdaro.Utils.HttpManager;
import com.obdaro.base.ResponseCallback;
import java.io.File;
import java.util.TreeMap;

public class ProfileApi {

    // 上传头像
    public void changePhoto(String token, String imagePath, ResponseCallback callback) {
        HttpManager http = HttpManager.getInstance();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("token", token);
        map.put("time", CommonUtils.getTimestampSeconds());
        // Only token and time are signed; the photo file goes in a separate map and is not part of
        // the sign input.
        String sign = CommonUtils.getSign(map);
        map.put("sign", sign);

        TreeMap<String, File> files = new TreeMap<>();
        // new File only wraps imagePath; nothing here checks that the file exists or is readable
        // before uploadFiles is called.
        files.put("photo", new File(imagePath));
        http.uploadFiles("Api/Person/changePhoto", map, files, new HttpManager.ResultCallback() {
            @Override
            public void onSuccess(String result) {callback.onSuccess(result);}
            @Override
            public void onError(String errorMsg) {callback.onFailure(errorMsg);}
        });
    }

    // 修改名字
    public void changeName(String token, String name, ResponseCallback callback) {
        HttpManager http = HttpManager.getInstance();

        TreeMap<String, String> map = new TreeMap<>();
        map.put("name", name);
        map.put("token", token);
        map.put("time", CommonUtils.getTimestampSeconds());
        String sign = CommonUtils.getSign(map);
        map.put("sign", sign);

        http.postRequest("api/person/changeName", map, new HttpManager.ResultCallback() {
            @Override
            public void onSuccess(String result) {callback.onSuccess(result);}
            @Override
            public void onError(String errorMsg) {callback.onFailure(errorMsg);}
        });
    }
}
