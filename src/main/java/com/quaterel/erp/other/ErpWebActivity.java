/*
 * Shows one web page in a WebView with a progress bar and a title. initOther reads the extras,
 * sets up the WebView and its two clients, and then loads the page. The lifecycle overrides pass
 * pause, resume and destroy on to the WebView, and the back key walks its history first.
 * Subclasses change behaviour by adjusting the intent or flags before calling super.initOther.
 */
package com.quaterel.erp.other;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.config.URL;

/**
 * 网页：打开 "url"，没有时打开 ERP 网站（URL.EMHOST，下载二维码页用的同一地址）。
 * 标题取 "title"，没有时取网页自己的标题。页面内的链接仍在本页打开，返回键先后退网页。
 */
public class ErpWebActivity extends BaseActivity {

    protected WebView web_view;
    protected ProgressBar pb_web;
    protected String url;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_web);
    }

    @Override
    protected void findViewById() {
        web_view = (WebView) findViewById(R.id.web_view);
        pb_web = (ProgressBar) findViewById(R.id.pb_web);
    }

    @Override
    protected void initOther() {
        url = getIntent().getStringExtra("url");
        // Covers both a missing extra and an empty string.
        if (TextUtils.isEmpty(url)) {
            url = URL.EMHOST;
        }
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        WebSettings settings = web_view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        // With a wide viewport, overview mode zooms out so the page's width fits the screen.
        settings.setLoadWithOverviewMode(true);
        // Lets media start playing without a tap first.
        settings.setMediaPlaybackRequiresUserGesture(false);
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading every link here keeps it in this WebView and its history, which
                // onBackPressed walks; returning true tells the WebView the load is handled.
                view.loadUrl(url);
                return true;
            }
        });
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pb_web.setProgress(newProgress);
                // Hidden from 100 on; any lower value, as on the next navigation, shows it again.
                pb_web.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Reads the extra again so a caller's title is never replaced; the page title is
                // used only when no title was given.
                if (TextUtils.isEmpty(getIntent().getStringExtra("title")) && !TextUtils.isEmpty(title)) {
                    setTitle(title);
                }
            }
        });
        web_view.loadUrl(url);
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (web_view.canGoBack()) {
            web_view.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        // The WebView pauses before the activity does and resumes after it.
        web_view.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        web_view.onResume();
    }

    @Override
    protected void onDestroy() {
        web_view.stopLoading();
        // Called before super.onDestroy; the WebView cannot be used after destroy.
        web_view.destroy();
        super.onDestroy();
    }
}
