/*
 * Shows a tip asking colleagues to scan a QR code, and opens the app download page in a browser
 * when the button is pressed. The layout is loaded first, then the views are found, then the tip
 * text and the click listener are set.
 */
package com.quaterel.erp.other;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.utils.SingleToask;

/**
 * 下载app
 */
public class ErpDownloadAppActivity extends BaseActivity {
    private TextView tv_down_tip;
    private Button btn_down_app;
    private String downTip = "请同事扫描二维码\n下载app，再安装";
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_download_app);
    }

    @Override
    protected void findViewById() {
        tv_down_tip = (TextView) findViewById(R.id.tv_down_tip);
        btn_down_app = (Button) findViewById(R.id.btn_down_app);
    }

    @Override
    protected void initOther() {
        tv_down_tip.setText(downTip);
    }

    @Override
    protected void setListener() {
        btn_down_app.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_down_app:
                try {
                    // FLAG_ACTIVITY_NEW_TASK starts the browser as its own task.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://www.download.example:8890"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Checks that some app can handle the link before starting it; if none can,
                    // the same "no browser" toast is shown as in the catch below.
                    if(intent.resolveActivity(getPackageManager())!=null){
                        startActivity(intent);
                    }else{
                        SingleToask.showMsg("没有找到浏览器", mContext);
                    }
                } catch (ActivityNotFoundException ex) {
                    SingleToask.showMsg("没有找到浏览器", mContext);
                }

                break;
        }
    }
}
