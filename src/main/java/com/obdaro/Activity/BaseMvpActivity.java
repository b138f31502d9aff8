/*
 * Base for the app's MVP screens. onCreate fixes portrait orientation, inflates the subclass
 * layout, registers the activity with App, injects xUtils views and click handlers, starts loader
 * 1000 and then calls initData. The subclass's onCreateLoader supplies the presenter, which
 * arrives in onLoadFinished and is stored by setPresenter; onStart attaches this activity to it as
 * the view and onDestroy detaches it. It also implements the shared ResultView feedback as toasts
 * and a loading dialog, and offers a configurable title bar and a double-press exit.
 */
package com.obdaro.Activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdaro.Application.App;
import com.obdaro.Application.UserPrefs;
import com.obdaro.R;
import com.obdaro.Utils.LoadingDialog;
import com.obdaro.Utils.StatusBarUtils;
import com.obdaro.base.Presenter;
import com.obdaro.base.ResultView;

import org.xutils.x;

/**
 * 封装Activity相同代码，用于生成不同Presenter的Activity
 *
 * @param <P> presenter
 * @param <V> view
 */
public abstract class BaseMvpActivity<P extends Presenter<V>, V extends ResultView> extends AppCompatActivity implements LoaderManager.LoaderCallbacks, ResultView {
    private ImageView leftButton;
    private ImageView rightButton;
    private TextView titleView;
    /**
     * initLoader reuses a loader already registered under this id instead of creating a new one.
     */
    private final int loaderId = 1000;//loader唯一Id
    private boolean backPressedOnce = false;
    protected P presenter;
    private LoadingDialog loadingDialog;

    /**
     * 返回页面布局资源id
     */
    protected abstract int getLayoutId();

    /**
     * 显示状态信息，code为-2时清除token并跳转登录页
     */
    @Override
    public void showStatus(int code, String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        // -2 clears the saved token by storing an empty string and opens the login page; the toast
        // is shown for every code.
        if (code == -2) {
            UserPrefs.saveToken(this, "");
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    public void setPushAlias(String alias) {
        App.getInstance().setPushAlias(this, alias);
    }

    /**
     * 失败处理
     *
     * @param msg 错误信息
     */
    @Override
    public void showError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示进度提示框
     */
    @Override
    public void showLoading(String hint) {
        // A null hint shows "Loading". Each call replaces the stored dialog, so hideLoading can
        // dismiss only the most recent one.
        loadingDialog = LoadingDialog.showLoading(this, hint == null ? "Loading" : hint, false);
    }

    /**
     * 隐藏进度提示框
     */
    @Override
    public void hideLoading() {
        if (null != loadingDialog && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    public void setStatusBarColor(int type, int color) {
        StatusBarUtils.setStatusBar(this, type, color);
    }

    /**
     * left or right set to true hides that button with INVISIBLE, which keeps its space. A
     * resource id of 0 keeps the image from the layout, and a null title keeps the existing text.
     * The layout must contain base_left, base_title and base_right.
     */
    protected void initTitleBar(boolean left, int lResId, String title, boolean right, int rResId) {
        leftButton = findViewById(R.id.base_left);
        titleView = findViewById(R.id.base_title);
        rightButton = findViewById(R.id.base_right);

        if (left)
            leftButton.setVisibility(View.INVISIBLE);
        else {
            leftButton.setVisibility(View.VISIBLE);
            if (lResId != 0)
                leftButton.setImageResource(lResId);

        }
        if (title != null)
            titleView.setText(title);

        if (right)
            rightButton.setVisibility(View.INVISIBLE);
        else {
            rightButton.setVisibility(View.VISIBLE);
            if (rResId != 0)
                rightButton.setImageResource(rResId);
        }

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public ImageView getLeftButton() {
        return leftButton;
    }


    public ImageView getRightButton() {
        return rightButton;
    }

    /**
     * 数据初始化，仅调用一次
     */
    public void initData() {
        setStatusBarColor(1, ContextCompat.getColor(this, R.color.apptitle_bg));
    }

    public String getToken() {
        return UserPrefs.getToken(this);
    }

    public void setPresenter(Loader<P> loader, final P presenter) {
        this.presenter = presenter;
    }

    public void handleBackPress() {
        if (!backPressedOnce) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            backPressedOnce = true;
            // The Handler runs on the calling thread's looper. After 2000 ms the flag resets, so
            // only a second press within those two seconds calls exitApp.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        } else {
            App.getInstance().exitApp();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Relies on presenter having been delivered by onLoadFinished before onStart runs.
        presenter.attach((V) this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        App.getInstance().pushActivity(this);
        // Injection runs before initData so subclasses can already use their @ViewInject fields
        // there.
        x.view().inject(this);//注入xUtils3视图与事件
        getSupportLoaderManager().initLoader(loaderId, null, this);
        initData();
    }

    @Override
    public Loader<P> onCreateLoader(int id, Bundle args) {
        // Subclasses override this to supply a PresenterLoder; the base returns no loader.
        return null;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // setPresenter ignores the loader argument and keeps only the delivered presenter.
        setPresenter(loader, (P) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        presenter = null;
    }


    @Override
    protected void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }
}
