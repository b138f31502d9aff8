/*
 * Handles version and account dialogs for an UpgradeView. It reads the installed version code from
 * PackageManager, asks the server for the latest version, and shows either an update dialog or a
 * logout confirmation. checkVersion passes the parsed Versioninfo to showVersion on status 200.
 * The update dialog is filled from a version name, notes and a download URL, and hands the user's
 * choice back to the view as skipUpdate or downloadUpdate. The class keeps no state beyond its
 * UpdateCheckApi.
 */
package com.obdaro.Presenter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.popup.window.widget.DialogPopup;
import com.popup.window.widget.DialogPopup.PopupBuilder;
import com.obdaro.Bean.Versioninfo;
import com.obdaro.R;
import com.obdaro.Utils.CommonUtils;
import com.obdaro.Utils.ContentDialog;
import com.obdaro.Utils.DimenUtil;
import com.obdaro.base.ResponseCallback;
import com.obdaro.model.UpdateCheckApi;
import com.obdaro.view.UpgradeView;

public class VersionPresenter2 extends BasePresenter<UpgradeView>{
    UpdateCheckApi model;
    public VersionPresenter2(UpdateCheckApi model) {
        this.model=model;
    }

    /**
     * Looks up the PackageInfo of this app by its own package name. If the lookup throws, the
     * stack trace is printed and null is returned.
     */
    private PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    /**
     * Reads versionCode from the PackageInfo that getPackageInfo returns for the running app.
     */
    public int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    /**
     * The dialog is the screen width minus 40 dp wide; for example, a 360 dp screen leaves 320 dp.
     * forceUpgrade changes only the cancel label, and both labels call skipUpdate, so the view
     * decides what a forced cancel means.
     */
    public void showUpdateDialog(Activity activity, View v, String versionName, String versionNote, final String downUrl,boolean forceUpgrade){
        // A view must be attached before the dialog is built, because both buttons report to it.
        checkViewAttached();
        final UpgradeView view = getView();
        View popContent = View.inflate(activity, R.layout.dialog_newversion, null);
        int width = CommonUtils.getScreenWidth(activity)- DimenUtil.dipToPx(activity,40);

        final ContentDialog dialog=new ContentDialog(activity,popContent, false,width);
        dialog.show();
        TextView tvVerName = popContent.findViewById(R.id.dialog_newversion_title);
        TextView tvContent = popContent.findViewById(R.id.dialog_newversion_context);
        tvVerName.setText(versionName);
        tvContent.setText(versionNote);
        Button cancel= popContent.findViewById(R.id.dialog_newversion_cancel);
        // A forced upgrade labels the button "退出" (exit) and an optional one "取消" (cancel), and
        // the click behaves the same either way.
        cancel.setText(forceUpgrade ? "退出" : "取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                view.skipUpdate();
            }
        });
        // The download button dismisses the dialog first and then passes downUrl unchanged to
        // downloadUpdate.
        View down= popContent.findViewById(R.id.dialog_newversion_down);
        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                view.downloadUpdate(downUrl);
            }
        });
    }

    /**
     * Confirmation popup for logging out. The left button confirms and calls logout; the
     * right one only dismisses.
     */
    public void showLogoutDialog(Context context,View v){
        checkViewAttached();
        final UpgradeView view = getView();
        // The tips layout is shown centered at full width and content height over a half-dimmed
        // background, with its fixed message and its two button labels set in code.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_tips,null);
        final DialogPopup dialogPop = new PopupBuilder(context).setView(contentView).setFocusable(true).enableBackgroundDim(true).setDimAlpha(0.5f).setAnimationStyle(R.style.MyDialog)
                .setSize(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).create();
        dialogPop.showAtLocation(v,Gravity.CENTER,0,0);

        TextView messageText = contentView.findViewById(R.id.dialog_tips_msg);
        messageText.setText("是否注销当前用户");
        TextView confirmButton = contentView.findViewById(R.id.dialog_tips_left);
        confirmButton.setText("确定");
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPop.dismiss();
                view.logout();
            }
        });

        TextView cancelButton = contentView.findViewById(R.id.dialog_tips_right);
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPop.dismiss();
            }
        });
    }

    /**
     * Unlike the other presenters, a non-200 status goes to showError with only the server
     * message, and the status code is not passed on.
     */
    public void checkVersion(){
        checkViewAttached();
        final UpgradeView view = getView();
        view.showLoading("Loading...");
        model.checkUpdate(new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                view.hideLoading();
                Gson g = new Gson();
                // Versioninfo carries both the status and the version data, and the whole bean
                // goes to showVersion.
                Versioninfo baseBean= g.fromJson(data, Versioninfo.class);
                if(baseBean.getStatus()==200){
                    view.showVersion(baseBean);
                }else {
                    view.showError(baseBean.getMsg());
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
