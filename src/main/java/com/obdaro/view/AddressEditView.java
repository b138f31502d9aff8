/*
 * Screen callbacks for reporting a photo upload or a name change, and for starting album or camera
 * picking.
 */
package com.obdaro.view;

import com.obdaro.base.ResultView;

public interface AddressEditView extends ResultView {

    void showPhotoChanged(String msg);//头像已上传

    void pickFromAlbum();

    void takePhoto();
    /**
     * 昵称已修改
     */
    void showNameChanged(String msg, String name);
}
