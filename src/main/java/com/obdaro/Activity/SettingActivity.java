/*
 * Runs the settings screen: each tapped row opens another screen, asks the presenter to check the
 * app version, or starts the logout flow. VersionPresenter2 comes from the loader and calls back
 * into showVersion, downloadUpdate, skipUpdate and logout on this activity. showVersion compares
 * the server version with the installed version code and asks the presenter for an update dialog;
 * the dialog's outcome comes back as downloadUpdate or skipUpdate. mustUpdate is the one piece of
 * shared state: showVersion writes it and skipUpdate reads it, so skipUpdate only closes the app
 * once a version response has been parsed.
 */
package com.obdaro.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obdaro.Application.App;
import com.obdaro.Bean.Versioninfo;
import com.obdaro.Presenter.PresenterLoder;
import com.obdaro.Presenter.VersionPresenter2;
import com.obdaro.R;
import com.obdaro.Utils.HttpManager;
import com.obdaro.base.Presenter;
import com.obdaro.base.PresenterHolder;
import com.obdaro.helper.UpdateDownloader;
import com.obdaro.model.UpdateCheckApi;
import com.obdaro.view.UpgradeView;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SettingActivity extends BaseMvpActivity<VersionPresenter2, UpgradeView> implements UpgradeView {

    @ViewInject(R.id.cancel_login)
    TextView cancelLoginText;
    /**
     * The two web-page rows only fill in intent, which is started after the switch; the other rows
     * start their screen directly or hand off to the presenter, leaving intent null so nothing
     * more is started.
     */
    @Event({R.id.setting_update_msgto, R.id.setting_update_password,R.id.setting_update_app, R.id.setting_about_as, R.id.setting_contact_us, R.id.cancel_login})
    private void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.setting_update_msgto:
                startActivity(new Intent(SettingActivity.this, FeedbackActivity.class));
                break;
            case R.id.setting_update_password:
                startActivity(new Intent(SettingActivity.this, UpdatePwdActivity.class));
                break;
            case R.id.setting_update_app:
                presenter.checkVersion();
                break;
            case R.id.setting_about_as:
                intent = new Intent(SettingActivity.this, AboutUsActivity.class);
                intent.putExtra("title", "关于我们");
                // Both web-page targets are built the same way, as HttpManager's base URL followed
                // by a fixed path, and passed to AboutUsActivity with a title extra.
                intent.putExtra("url", HttpManager.getBaseUrl() + "mobile/index/aboutus");
                break;
            case R.id.setting_contact_us:
                intent = new Intent(SettingActivity.this, AboutUsActivity.class);
                intent.putExtra("title", "联系我们");
                intent.putExtra("url", HttpManager.getBaseUrl() + "mobile/index/lxwm");
                break;
            case R.id.cancel_login:
                presenter.showLogoutDialog(this,view);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }

    }

    /**
     * Starts false, so a skipUpdate before any version result never exits; it is overwritten only
     * when the version string parses.
     */
    private boolean mustUpdate=false;
    @Override
    public void showVersion(Versioninfo versioninfo) {
        int versionCode =presenter.getVersionCode(this);
        LogUtil.e("--vercode-->"+versionCode);

        // Parsing is tried once up front so a non-numeric version or a null field is caught here,
        // shows the error toast and returns before the comparison below; mustUpdate is assigned
        // only after the parse succeeds.
        try {
            Integer.valueOf(versioninfo.getData().getApp_version());
            mustUpdate=versioninfo.getData().getApp_mustupdate().equals("1");
        } catch (Exception e) {
            Toast.makeText(SettingActivity.this,"版本号解析错误",Toast.LENGTH_SHORT).show();
            return;
        }

        // Compared as integers: a server value of "12" against installed code 11 opens the update
        // dialog, "12" against 12 shows the up-to-date toast, and "1.2" never reaches here because
        // the parse above fails.
        if (Integer.valueOf(versioninfo.getData().getApp_version())>versionCode){
            presenter.showUpdateDialog(this,cancelLoginText,
                    versioninfo.getData().getApp_version_title(),
                    versioninfo.getData().getApp_version_mess(),
                    versioninfo.getData().getApp_version_url(),mustUpdate);
        }else{
            Toast.makeText(SettingActivity.this,"当前是最新版本",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void downloadUpdate(String url) {
        UpdateDownloader downloader = new UpdateDownloader(SettingActivity.this,url);
        downloader.downloadApk();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.setting_layout;
    }

    @Override
    public void initData() {
        super.initData();
        initTitleBar(false, 0, "系统设置", true, 0);
    }

    @Override
    public Loader<VersionPresenter2> onCreateLoader(int id, Bundle args) {
        // getPresenter delegates to createPresenter, so every call builds a new VersionPresenter2
        // with its own UpdateCheckApi.
        return new PresenterLoder<VersionPresenter2>(this, new PresenterHolder() {
            public VersionPresenter2 createPresenter() {
                return new VersionPresenter2(new UpdateCheckApi());
            }

            @Override
            public Presenter getPresenter() {
                return createPresenter();
            }
        });
    }

    @Override
    public void logout() {
        Toast.makeText(SettingActivity.this,"注销成功",Toast.LENGTH_SHORT).show();
        // The "com.exitUser" broadcast goes out before the login screen opens, so any receiver
        // registered for that action hears of the logout first.
        SettingActivity.this.sendBroadcast(new Intent("com.exitUser"));
        Intent intent = new Intent(SettingActivity.this,LoginActivity.class);
        startActivity(intent);
        // Finishing removes settings from the back stack, so backing out of the login screen does
        // not return here.
        SettingActivity.this.finish();
    }

    @Override
    public void skipUpdate() {
        // a mandatory update that was not taken closes the app
        if (mustUpdate){
            App.getInstance().exitApp();
        }
    }
}
