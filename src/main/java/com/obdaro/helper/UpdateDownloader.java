/*
 * Downloads an update APK from downloadUrl, shows progress in a dialog and a notification, then
 * opens the package installer. HttpManager calls onStart, which shows the dialog, then onProgress
 * as data arrives, then onDownloaded or onError. Both of those dismiss the dialog and clear
 * notification 0. The dialog views and notificationManager are fields shared by these callbacks,
 * and they stay null until showProgressDialog and updateProgress have run.
 */
package com.obdaro.helper;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obdaro.R;
import com.obdaro.Utils.CommonUtils;
import com.obdaro.Utils.ContentDialog;
import com.obdaro.Utils.DimenUtil;
import com.obdaro.Utils.HttpManager;

import java.io.File;

/**
 * 下载工具类
 */
public class UpdateDownloader {
    private Activity activity;
    private String downloadUrl;
    public UpdateDownloader(Activity activity, String downloadUrl) {
        this.activity = activity;
        this.downloadUrl = downloadUrl;
    }

    public void downloadApk() {
        HttpManager.getInstance().download(downloadUrl, null, new HttpManager.DownloadCallback() {
            @Override
            public void onStart() {
                Toast.makeText(activity,"开始下载",Toast.LENGTH_SHORT).show();
                showProgressDialog();
            }

            @Override
            public void onProgress(long total, long current, boolean isDownloading) {
                // The multiply happens in long before the divide, so current * 100 cannot overflow
                // int. For example, total 2,000,000 and current 500,000 give 25.
                int progress = (int) ((current * 100) / total);
                updateProgress(progress);
            }

            @Override
            public void onDownloaded(File file) {
                Toast.makeText(activity,"下载完成",Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                if(notificationManager!=null){
                    notificationManager.cancel(0);
                }
                //开始安装
                String apkPath=CommonUtils.getApkPath();
                //安装apk文件
                Intent intent=new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Both branches point at CommonUtils.getApkPath() rather than the file argument,
                // so the download must be saved at that path.
                Uri uri;
                // From Android N, handing a file Uri to another app throws, so a FileProvider
                // content Uri is used with a temporary read grant. Older versions use the file
                // path directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //通过FileProvider创建一个content类型的Uri
                    uri = FileProvider.getUriForFile(activity, "com.shenzhoucargo.fileprovider", new File(apkPath));
                    // 给目标应用一个临时授权
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }else{
                    uri=Uri.fromFile(new File(apkPath));
                }
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                activity.startActivity(intent);
            }

            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onError(String s) {
                Toast.makeText(activity,"下载失败，请检查网络和SD卡",Toast.LENGTH_SHORT).show();
                // The dialog is null if the failure comes before onStart. notificationManager is
                // null until the first progress update.
                if(progressDialog!=null){
                    progressDialog.dismiss();
                }
                if(notificationManager!=null){
                    notificationManager.cancel(0);
                }
            }
        });
    }
    private TextView titleText;
    private ProgressBar progressBar;
    private NotificationManager notificationManager;
    /**
     * Updates the dialog only after showProgressDialog has found its views, and always re-posts
     * notification 0 with the new percentage, replacing the previous one. It also stores
     * notificationManager, which the finish and error paths use to cancel that notification.
     */
    public void updateProgress(int progress){
        if(titleText!=null&&progressBar!=null){
            titleText.setText("已下载"+progress+"%");
            progressBar.setProgress(progress);
        }
        notificationManager= (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(activity)
                .setSmallIcon(R.mipmap.icon)
                .setContentTitle(activity.getResources().getString(R.string.app_name))
                .setContentText("已下载"+progress+"%");
        notificationManager.notify(0, builder.build());
    }
    private ContentDialog progressDialog;
    public void showProgressDialog(){
        View view= View.inflate(activity, R.layout.dialog_progress,null);
        // The dialog is as wide as the screen minus DimenUtil.dipToPx(activity, 40). Its views are
        // looked up after show() and kept for updateProgress, which skips dialog updates while
        // they are null.
        int width= CommonUtils.getScreenWidth(activity) - DimenUtil.dipToPx(activity, 40);
        progressDialog=new ContentDialog(activity,view,false,width);
        progressDialog.show();
        titleText= view.findViewById(R.id.dialog_progress_title);
        progressBar= view.findViewById(R.id.dialog_progress_title_progress);
    }
}
