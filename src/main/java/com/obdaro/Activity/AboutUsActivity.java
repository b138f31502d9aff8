/*
 * Shows a web page whose address and title come from the launching intent's "url" and "title"
 * extras. A thin horizontal progress bar is added as the last child of the root layout and driven
 * by the WebChromeClient's load progress. The WebView is set up with JavaScript, DOM storage, an
 * app cache and zoom, and links open inside it. The back key walks the page history before
 * leaving, and the presenter is a MainPresenter over AboutModel, built through the loader that
 * BaseMvpActivity starts.
 */
package com.obdaro.Activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.obdaro.Presenter.PresenterLoder;
import com.obdaro.Presenter.MainPresenter;
import com.obdaro.R;
import com.obdaro.base.Presenter;
import com.obdaro.base.PresenterHolder;
import com.obdaro.model.AboutModel;
import com.obdaro.view.AppView;
import com.zhy.android.percent.support.PercentRelativeLayout;

import org.xutils.view.annotation.ViewInject;

public class AboutUsActivity extends BaseMvpActivity<MainPresenter, AppView> implements AppView {
    @ViewInject(R.id.wv)
    WebView webView;

    @ViewInject(R.id.rlt)
    RelativeLayout rootLayout;
    private ProgressBar progressBar;

    @Override
    protected int getLayoutId() {
        return R.layout.about_layout;
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // Only the right button is hidden (true); the left one stays visible with its layout image
        // and closes the page through onBackPressed.
        initTitleBar(false, 0, intent.getStringExtra("title"), true, 0);
        //进度条
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        // Full width and 8 pixels high; with no layout rules it sits at the top-left of the root
        // layout.
        PercentRelativeLayout.LayoutParams lp = new PercentRelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 8);
        progressBar.setLayoutParams(lp);
        Drawable drawable = getResources().getDrawable(R.drawable.progressbar_state);
        progressBar.setProgressDrawable(drawable);
        // A max of 100 matches the 0 to 100 range that onProgressChanged reports, so the progress
        // value can be passed through unchanged.
        progressBar.setMax(100);
        rootLayout.addView(progressBar);

        webView.loadUrl(intent.getStringExtra("url"));
        WebSettings webSettings = webView.getSettings();
        // 告诉WebView启用JavaScript执行。默认的是false。
        webSettings.setJavaScriptEnabled(true);
        //允许访问Content Provider
        webSettings.setAllowContentAccess(true);
        //设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8");
        //启用DOM storage API
        webSettings.setDomStorageEnabled(true);
        // Caps the application cache at 8 MiB (8 × 1024 × 1024 = 8,388,608 bytes).
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        //应用可以有缓存
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        //可以访问文件
        webSettings.setAllowFileAccess(true);
        //开启Application缓存
        webSettings.setAppCacheEnabled(true);
        //开启多窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 页面支持缩放
        webSettings.setSupportZoom(true);
        // 启用内置缩放装置
        webSettings.setBuiltInZoomControls(true);
        // 设置缓存模式：优先使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //启用数据库
        webSettings.setDatabaseEnabled(true);
        // 对WebView设置WebViewClient对象，使链接在当前WebView中打开
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is taken out of the layout (GONE). Any later lower value, such as
                // 10 when a link starts a new load, makes it visible again before the value is
                // set.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    public Loader<MainPresenter> onCreateLoader(int id, Bundle args) {
        // Each call to getPresenter builds a new MainPresenter backed by a new AboutModel.
        return new PresenterLoder<>(this, new PresenterHolder() {
            public MainPresenter createPresenter() {
                return new MainPresenter(new AboutModel());
            }

            @Override
            public Presenter getPresenter() {
                return createPresenter();
            }
        });
    }

    /**
     * 返回键优先在WebView内后退
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the WebView has history to return to; otherwise the key
        // falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
