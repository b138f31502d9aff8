/*
 * Lets the user view and edit their profile: nickname, phone and avatar. The screen first fills
 * from the stored user record and can take a phone number from the intent instead. An avatar
 * change runs in steps: takePhoto or pickFromAlbum starts a camera or picker activity.
 * onActivityResult then sends that image to a square crop written to cropUri, and the crop result
 * is compressed, handed to presenter.changePhoto and shown straight from the local file. cameraUri
 * and cropUri carry state between these steps, so they are saved and restored with the instance
 * state.
 */
package com.obdaro.Activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.image.compress.ImageCompressor;
import com.obdaro.Application.UserPrefs;
import com.obdaro.Bean.Userinfo;
import com.obdaro.Presenter.PresenterLoder;
import com.obdaro.Presenter.ProfilePresenter3;
import com.obdaro.R;
import com.obdaro.Utils.CommonUtils;
import com.obdaro.Utils.HttpManager;
import com.obdaro.base.Presenter;
import com.obdaro.base.PresenterHolder;
import com.obdaro.model.ProfileApi;
import com.obdaro.view.AddressEditView;
import com.soundcloud.android.crop.Crop;

import java.io.File;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Serves as its own AddressEditView, so the presenter calls back showNameChanged and
 * showPhotoChanged on this instance.
 */
public class PersonMsgActivity extends BaseMvpActivity<ProfilePresenter3,AddressEditView> implements AddressEditView {
    @ViewInject(R.id.person_msg_heander)
    ImageView avatarView;
    @ViewInject(R.id.person_msg_phone)
    TextView phoneView;
    @ViewInject(R.id.person_msg_name)
    TextView nameView;

    /**
     * 照片输出地址
     */
    private Uri cropUri;
    /**
     * 照片原始地址
     */
    private Uri cameraUri;

    /**
     * xUtils binds this handler to the four listed ids; the nickname and avatar taps hand the
     * view, this activity and, for the name, the login token to the presenter.
     */
    @Event({R.id.person_msg_torz,R.id.person_msg_heander,R.id.nikename,R.id.person_msg_phone})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.nikename:
               presenter.showNameDialog(view,this,getToken());
                break;
            case R.id.person_msg_heander:
                presenter.showPictureDialog(view,this);
                break;
            case R.id.person_msg_torz:
                // This entry only shows a fixed short toast and does nothing else.
                Toast.makeText(this,"暂未开发",Toast.LENGTH_SHORT).show();
                break;
            case R.id.person_msg_phone:
                startActivity(new Intent(this,UpdatePhoneActivity.class));
                break;
        }
    }

    public String resolvePath(Uri contentUri) {
        //If contentUri is null, return null;
        if (contentUri == null) {
            return null;
        }
        //Get the Uri Scheme to identify the data source
        String scheme = contentUri.getScheme();
        String data = null;
        //if the Uri Scheme is null or FILE, get the absolute path
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = contentUri.getPath();
        }
        //if the Uri Scheme is CONTENT
        else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Only the DATA column is projected; the cursor is closed whether or not a row was
            // read.
            Cursor cursor = getContentResolver().query(contentUri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);//manage the Cursor
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // getColumnIndex returns -1 when the column is not in the result, leaving data
                    // null.
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    @Override
    public void showNameChanged(String msg, String name) {
        // Concatenating with "" turns a null message into the text "null" instead of passing null
        // to makeText.
        Toast.makeText(this,""+msg,Toast.LENGTH_SHORT).show();
        nameView.setText(name);
        // Notifies any receiver registered for the "com.getUser" action that user data changed.
        sendBroadcast(new Intent("com.getUser"));
    }

    @Override
    public void showPhotoChanged(String message) {
        sendBroadcast(new Intent("com.getUser"));
        Toast         .makeText(this,""+message,Toast.LENGTH_SHORT)         .show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.person_msg_layout;
    }

    @Override
    public void initData() {
        super.initData();
        initTitleBar(false,0,"个人信息",true,0);
        Userinfo user= UserPrefs.getUser(this);
        // The avatar URL is the base URL plus "upload/" plus the stored photo name, so a photo
        // named a.jpg loads from base + "upload/a.jpg", center-cropped.
        HttpManager.getInstance().loadImageWithScale(avatarView,HttpManager.getBaseUrl() + "upload/"+user.getData().getUser_info().getPhoto(), ImageView.ScaleType.CENTER_CROP,true);
        String phone=getIntent().getStringExtra("phone");
        LogUtil.e("---"+phone);
        // A "phone" extra in the intent wins; without it the stored user's phone is shown.
        phoneView.setText(phone==null?""+user.getData().getUser_info().getPhone():phone);
        nameView.setText(""+user.getData().getUser_info().getNickname());
    }
    @Override
    public void pickFromAlbum() {
        // Request code 101 is the one onActivityResult treats as an album pick.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("image/*");
        startActivityForResult(intent, 101);
    }

    @Override
    public void takePhoto() {
        // The file name is the current time in milliseconds plus ".jpg", so each shot gets a new
        // name in the temp directory.
        String cameraPicturePath = CommonUtils.getPictureTempDir();
        String cameraPictureName = System.currentTimeMillis() + ".jpg";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraUri = FileProvider.getUriForFile(this, "com.shenzhoucargo.fileprovider", new File(cameraPicturePath, cameraPictureName));
        } else {
            cameraUri = Uri.fromFile(new File(cameraPicturePath, cameraPictureName));
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes to cameraUri and the result may carry no data, which
        // is why case 100 reads the cameraUri field instead of the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A fresh crop file name is made on every result, but only cases 100 and 101 use it.
        String cropPicturePath = CommonUtils.getPictureTempDir();
        String cropPictureName = System.currentTimeMillis() + ".jpg";

        Uri srcUri = null;
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    cropUri = Uri.fromFile(new File(cropPicturePath, cropPictureName));
                    srcUri = cameraUri;
                } else {
                    return;
                }
                break;
            case 101:
                if (resultCode == RESULT_OK) {
                    srcUri = data.getData();
                    cropUri = Uri.fromFile(new File(cropPicturePath, cropPictureName));
                } else {
                    return;
                }
                break;
            // The crop library wrote the square image to cropUri; its path is compressed, the
            // compressed file is uploaded with the token and also shown at once from disk.
            case Crop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    HttpManager httpManager = HttpManager.getInstance();
                    File file = ImageCompressor.with(this).compress(new File(resolvePath(cropUri)));
                    presenter.changePhoto(getToken(),file.getAbsolutePath());
                    httpManager.loadImageWithScale(avatarView, "file:" + file.getAbsolutePath(), ImageView.ScaleType.CENTER_CROP, true);
                }
                // Returning here and in default means the crop start below is reached only from
                // cases 100 and 101.
                return;
            default:
                return;
        }
        // asSquare fixes the crop to a 1:1 aspect ratio before the crop activity starts.
        Crop.of(srcUri, cropUri).asSquare().start(this);
    }

    /**
     * The camera and crop screens can outlast this instance, so both Uris survive recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraUri", cameraUri);
        outState.putParcelable("cropUri", cropUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Puts back the Uris saved above, so a crop result arriving after recreation still finds
        // cropUri.
        cameraUri = savedInstanceState.getParcelable("cameraUri");
        cropUri = savedInstanceState.getParcelable("cropUri");
    }
    @Override
    public Loader<ProfilePresenter3> onCreateLoader(int id, Bundle args) {
        // The loader holds a presenter holder; each getPresenter call builds a new
        // ProfilePresenter3 around a new ProfileApi.
        return new PresenterLoder<ProfilePresenter3>(this, new PresenterHolder() {
            public ProfilePresenter3 createPresenter() {
                return new ProfilePresenter3(new ProfileApi());
            }

            @Override
            public Presenter getPresenter() {
                return createPresenter();
            }
        });
    }
}
