/*
 * Shows a screen that encodes one fixed download address as a QR code and displays it in the pic
 * ImageView. initOther depends on pic having been bound in findViewById, so it must run after that
 * hook.
 */
package com.quaterel.erp.dingcan;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.zxing.encoding.EncodingHandler;

public class LoadDownQrActivity extends BaseActivity{

    @BindView(R.id.pic)
    ImageView pic;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_dingcan_loaddownqr_layout);
    }

    @Override
    protected void findViewById() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initOther() {
        setTitle("备用下载");
        Bitmap qrBitmap = EncodingHandler.easyCreateQRCode("http://203.0.113.10:8893/app.apk",200);
        pic.setImageBitmap(qrBitmap);
    }

    /**
     * The screen only displays the image, so it registers no listeners and handles no clicks.
     */
    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {

    }
}
