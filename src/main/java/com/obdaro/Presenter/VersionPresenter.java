/*
 * Handles app updates for a VersionView. loadVersionInfo fetches update data through UpdateApi and
 * passes it to showVersion. showUpdateDialog displays a version name and notes in a dialog whose
 * buttons call skipUpdate or downloadUpdate. getVersionCode reads the installed versionCode from
 * the package manager. Only the request shows a loading indicator, and nothing here compares the
 * fetched version with the installed code.
 */
package com.obdaro.Presenter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obdaro.Bean.Versioninfo;
import com.obdaro.R;
import com.obdaro.Utils.CommonUtils;
import com.obdaro.Utils.ContentDialog;
import com.obdaro.Utils.DimenUtil;
import com.obdaro.base.ResponseCallback;
import com.obdaro.model.UpdateApi;
import com.obdaro.view.VersionView;

public class VersionPresenter extends BasePresenter<VersionView> {

    UpdateApi model;

    public VersionPresenter(UpdateApi model) {
        this.model = model;
    }

    /**
     * Looks up this app's own package by its package name; any exception is printed and null is
     * returned instead.
     */
    private PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    /**
     * Both buttons dismiss the dialog before notifying the view. Cancel calls skipUpdate, and
     * download passes apkUrl to downloadUpdate. mustUpdate changes only the cancel label.
     */
    public void showUpdateDialog(final Activity activity, View topView, String versionName, String content, final String apkUrl, boolean mustUpdate) {
        checkViewAttached();
        final VersionView view = getView();
        final View contentView = View.inflate(activity, R.layout.dialog_newversion, null);
        // Screen width minus 40 dp, e.g. 1080 px on a 3x density screen gives 1080 - 120 = 960 px.
        int width = CommonUtils.getScreenWidth(activity) - DimenUtil.dipToPx(activity, 40);

        final ContentDialog dialog = new ContentDialog(activity, contentView, false, width);
        // Text and listeners are set after show() on views inside contentView, which the dialog
        // already holds, so they still apply.
        dialog.show();
        TextView titleText = contentView.findViewById(R.id.dialog_newversion_title);
        TextView contentText = contentView.findViewById(R.id.dialog_newversion_context);
        // The title shows the versionName passed in, and the body shows the content text as given.
        titleText.setText(versionName);
        contentText.setText(content);

        Button cancel = contentView.findViewById(R.id.dialog_newversion_cancel);
        cancel.setText(mustUpdate ? "退出" : "取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                view.skipUpdate();
            }
        });
        // apkUrl is captured when the dialog opens and passed unchanged to downloadUpdate.
        contentView.findViewById(R.id.dialog_newversion_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                view.downloadUpdate(apkUrl);
            }
        });
    }

    /**
     * Only checks that a view is attached; context is not read.
     */
    public void init(Context context){
        checkViewAttached();
    }
    /**
     * If getPackageInfo returned null, this dereference throws NullPointerException.
     */
    public int getVersionCode(Context context) {
        PackageInfo pi = getPackageInfo(context);
        return pi.versionCode;
    }
    /**
     * Shows a loading indicator, which both callbacks hide first. Status 200 passes the parsed
     * Versioninfo to showVersion, and other statuses and transport failures give showError a
     * message.
     */
    public void loadVersionInfo() {
        checkViewAttached();
        VersionView view = getView();
        view.showLoading("Loading...");
        model.checkUpdate(new ResponseCallback() {
            @Override
            public void onSuccess(String string) {
                view.hideLoading();
                Versioninfo versioninfo = new Gson().fromJson(string, Versioninfo.class);
                if (versioninfo.getStatus() == 200) {
                    view.showVersion(versioninfo);
                } else {
                    view.showError(versioninfo.getMsg());
                }
            }

            @Override
            public void onFailure(String ex) {
                view.hideLoading();
                view.showError(ex);
            }
        });
    }
}
