/*
 * Video page: the shared web screen with a default title, usable before login.
 */
package com.quaterel.erp.other;

import android.text.TextUtils;

/**
 * 视频教学：在网页里播放 "url"（mp4）。登录页的"设置密码"视频也从这里看，所以不要求已登录。
 */
public class ErpWebActivity2 extends ErpWebActivity {

    @Override
    protected void initOther() {
        setLoginFlag(true);
        if (TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            // Put into the intent rather than only set, because onReceivedTitle checks this extra,
            // so the page's own title never replaces it.
            getIntent().putExtra("title", "视频教学");
        }
        super.initOther();
    }
}
