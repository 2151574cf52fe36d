/*
 * Privacy and agreement pages: the shared web screen, opened before login.
 */
package com.quaterel.erp.other;

/**
 * 登录页的隐私政策、用户协议：标题 "title"，地址 "url"。在登录之前打开，所以不要求已登录。
 */
public class WebActivity extends ErpWebActivity {

    @Override
    protected void initOther() {
        setLoginFlag(true);
        super.initOther();
    }
}
