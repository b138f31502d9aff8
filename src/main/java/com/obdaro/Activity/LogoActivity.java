/*
 * Runs the launch screen: it asks for location, storage, contacts and camera permissions, then
 * checks for an update before opening MainActivity. On a granted callback, proceedAfterPermission
 * asks the presenter to load version info. showVersion compares the server version with the
 * installed one and either shows an update dialog or moves on. The mustUpdate flag it sets is read
 * by skipUpdate, which decides whether declining an update quits the app or continues.
 */
package com.obdaro.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.obdaro.Application.App;
import com.obdaro.Bean.Versioninfo;
import com.obdaro.Presenter.PresenterLoder;
import com.obdaro.Presenter.VersionPresenter;
import com.obdaro.R;
import com.obdaro.base.Presenter;
import com.obdaro.base.PresenterHolder;
import com.obdaro.helper.UpdateDownloader;
import com.obdaro.model.UpdateApi;
import com.obdaro.view.VersionView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.util.List;

import org.xutils.common.util.LogUtil;

public class LogoActivity extends BaseMvpActivity<VersionPresenter,VersionView> implements VersionView  {
    /**
     * Stays false until showVersion parses the server data, so skipUpdate opens MainActivity in
     * that case.
     */
    private boolean mustUpdate=false;
    @Override
    public void showVersion(Versioninfo versioninfo) {
        // Installed version as an integer; the server's app_version must parse to an int to be
        // compared with it.
        int versionCode=presenter.getVersionCode(this);
        LogUtil.e("--vercode-->"+versionCode);
        try {
            // Parsed only to validate: a non-integer such as "1.2" throws here, as does a null
            // data object or a null mustupdate field, and the catch skips the update check.
            Integer.valueOf(versioninfo.getData().getApp_version());
            // Only the exact string "1" forces an update; any other value leaves updating
            // optional.
            mustUpdate=versioninfo.getData().getApp_mustupdate().equals("1") ;
        }
        catch (Exception e)
        {
            Toast.makeText(this,"版本号解析错误",Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this,MainActivity.class));
            finish();
            return;
        }

        // Strictly greater: server "12" against installed 11 shows the dialog, while an equal or
        // lower version goes straight to MainActivity.
        if (Integer.valueOf(versioninfo.getData().getApp_version()) > versionCode) {
            presenter.showUpdateDialog(this, new View(this), versioninfo.getData().getApp_version_title(), versioninfo.getData().getApp_version_mess(),
                    versioninfo.getData().getApp_version_url(),mustUpdate);
        }
        else
        {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void downloadUpdate(String url) {
        UpdateDownloader downloader = new UpdateDownloader(this,url);
        downloader.downloadApk();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.logo_layout;
    }

    @Override
    public void initData() {
        super.initData();
        setStatusBarColor(2,0);
    }

    public void proceedAfterPermission() {
        presenter.loadVersionInfo();
    }



    @Override
    public void skipUpdate() {
        // A forced update leaves no way past this screen, because the app exits instead of opening
        // MainActivity.
        if(mustUpdate)
        {
            App.getInstance().exitApp();
        }
        else
        {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

    }

    @Override
    public Loader<VersionPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<>(this, new PresenterHolder() {
            @Override
            public Presenter getPresenter() {
                return createPresenter();
            }
            // Each getPresenter call builds a new VersionPresenter wired to UpdateApi.
            public VersionPresenter createPresenter() {
                return new VersionPresenter(new UpdateApi());
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so the presenter is re-initialised and
        // permissions are requested again each time.
        presenter.init(this);
        // The 110 here must stay equal to the values on the @PermissionNo and @PermissionYes
        // methods below.
        AndPermission.with(this).requestCode(110)
                .permission(Permission.LOCATION, Permission.STORAGE, Permission.CONTACTS,
                        Permission.CAMERA)
                .callback(this)
                .start();

    }
    @PermissionNo(110)
    public void permissionsFail(List<String> deniedPermissions) {
        // Only permanently refused permissions lead to the settings dialog; other denials stop
        // here without loading version info.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            for(String s:deniedPermissions)
            Log.i("M-TAG",s);
            AndPermission.defaultSettingDialog(this, 400).show();
        }
    }

    @PermissionYes(110)
    public void permissionsOk(List<String> grantedPermissions) {
       // 执行正常的操作。
        proceedAfterPermission();
    }

}
