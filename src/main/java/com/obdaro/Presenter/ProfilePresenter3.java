/*
 * Drives the profile editing screen for an AddressEditView: a bottom sheet for choosing a picture
 * source, a centered popup for typing a nickname, and the server calls that change the avatar and
 * the name. The dialogs only collect input. Picture choices go back to the view through
 * pickFromAlbum or takePhoto, while a non-empty nickname flows into changeName together with the
 * token given to showNameDialog. Both network methods follow the same pattern. They show loading,
 * call ProfileApi, hide loading in either callback, and parse the reply as Result with Gson.
 * Status 200 goes to a success method, any other status to showStatus, and transport failures to
 * showError.
 */
package com.obdaro.Presenter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.popup.window.widget.DialogPopup;
import com.popup.window.widget.DialogPopup.PopupBuilder;
import com.obdaro.Bean.Result;
import com.obdaro.R;
import com.obdaro.Utils.CommonUtils;
import com.obdaro.base.ResponseCallback;
import com.obdaro.model.ProfileApi;
import com.obdaro.view.AddressEditView;

import org.xutils.common.util.DensityUtil;

public class ProfilePresenter3 extends BasePresenter<AddressEditView>{
    /**
     * ProfileApi that carries the avatar and nickname requests; it is set once in the constructor.
     */
    ProfileApi model;
    public ProfilePresenter3(ProfileApi model) {
        this.model=model;
    }

    /**
     * Opens a sheet at the bottom of the window that holds v, over a half-dimmed background, after
     * checking that a view is attached. Each of its three buttons dismisses the sheet first. The
     * album and camera buttons then leave the actual picking to the view, and cancel does nothing
     * more.
     */
    public void showPictureDialog(View v, final Activity activity){
        checkViewAttached();
        AddressEditView view = getView();
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_picture_chose,null);
        // The width is MATCH_PARENT and the height WRAP_CONTENT, so the sheet spans the screen and
        // its height follows the inflated layout.
        final DialogPopup dialogPop = new PopupBuilder(activity).setView(contentView).setFocusable(true).setDimAlpha(0.5f).setAnimationStyle(R.style.ActionSheetDialogAnimation)
                .enableBackgroundDim(true).setSize(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT).create();
        dialogPop.showAtLocation(v, Gravity.BOTTOM,0,0);

        contentView.findViewById(R.id.dialog_picture_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPop.dismiss();
                view.pickFromAlbum();
            }
        });
        contentView.findViewById(R.id.dialog_picture_takephoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPop.dismiss();
                view.takePhoto();
            }
        });
        contentView.findViewById(R.id.dialog_picture_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPop.dismiss();
            }
        });
    }

    /**
     * Builds a centered popup that outside touches do not close. It is 50 narrower than
     * CommonUtils.getScreenWidth and 250 dp tall, so a width of 1080 gives a popup 1030 wide. The
     * close button only dismisses it.
     */
    public void showNameDialog(View v, final Activity activity, final String token){
        View contentView = LayoutInflater.from(activity).inflate(R.layout.change_name_layout, null);
        int screenWidth = CommonUtils.getScreenWidth(activity);
        final DialogPopup dialogPop = new PopupBuilder(activity).setView(contentView)
                .setFocusable(true).setOutsideTouchable(false).setDimAlpha(0.5f).enableBackgroundDim(true).setSize(screenWidth-50, DensityUtil.dip2px(250)).create();
        dialogPop.showAtLocation(v,Gravity.CENTER,0,0);
        contentView.findViewById(R.id.pop_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPop.dismiss();
            }
        });
        final EditText nameEdit = contentView.findViewById(R.id.et_name);
        contentView.findViewById(R.id.to_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, so an entry of only spaces counts as empty. The popup then
                // stays open and a short toast asks for a new nickname before submitting.
                final String nickName=nameEdit.getText().toString().trim();
                if(nickName.length()==0){
                    Toast.makeText(activity,"请输入新昵称后提交",Toast.LENGTH_SHORT).show();
                    return;
                }
                // changeName checks the view attachment at submit time, not when the dialog opens.
                dialogPop.dismiss();
                changeName(token, nickName);
            }
        });
    }

    /**
     * Uploads the image at imagePath as the new avatar. On status 200 only the server message is
     * handed to showPhotoChanged, and nothing else from the reply reaches the view.
     */
    public void changePhoto(String token, String imagePath){
        checkViewAttached();
        final AddressEditView view = getView();
        // The wait indicator is opened through showLoading and closed by hideLoading in both
        // callbacks.
        view.showLoading("Loding...");
        model.changePhoto(token,imagePath, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                view.hideLoading();
                Gson g = new Gson();
                Result response = g.fromJson(data, Result.class);
                if(response.getStatus()==200){
                    view.showPhotoChanged(response.getMsg());
                }else {
                    view.showStatus(response.getStatus(), response.getMsg());
                }
            }

            @Override
            public void onFailure(String data) {
                view.hideLoading();
                view.showError(data);
            }
        });
    }

    /**
     * name is final so the callback can use it. On status 200, showNameChanged receives both the
     * server message and the name that was submitted, not a name read back from the reply.
     */
    public void changeName(String token, final String name){
        checkViewAttached();
        final AddressEditView view = getView();
        view.showLoading("Loding...");
        model.changeName(token, name, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                view.hideLoading();
                Gson g = new Gson();
                Result response = g.fromJson(data, Result.class);
                if(response.getStatus()==200){
                    view.showNameChanged(response.getMsg(),name);
                }else {
                    view.showStatus(response.getStatus(), response.getMsg());
                }
            }

            @Override
            public void onFailure(String data) {
                view.hideLoading();
                view.showError(data);
            }
        });
    }
}
