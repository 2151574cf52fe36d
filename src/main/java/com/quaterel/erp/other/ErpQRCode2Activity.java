/*
 * Shows a QR code built from several joined fields, plus buttons that open a download page in a
 * browser and an install video in ErpWebActivity2. onCreate picks the layout, sends button clicks
 * to onClick and starts qrcode. qrcode builds the string on a new thread from URL.EMHOST, the ERP
 * host, the current ERP phone and TimeUtil.getNetTime, then creates and sets the bitmap on the UI
 * thread. The BaseActivity hooks are left empty because onCreate does all the setup.
 */
package com.quaterel.erp.other;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.other.ErpPhoneIps;
import com.quaterel.config.URL;
import com.quaterel.config.UserMsgSp;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.SingleToask;
import com.quaterel.utils.TimeUtil;
import com.zxing.encoding.EncodingHandler;

import java.util.List;

/**
 * ERP APP下载的二维码
 */
public class ErpQRCode2Activity extends BaseActivity {
    private String QRcodeString;
    private ImageView imageView;
    private String url = URL.EMHOST;
    private Runnable myTimerRun;
    private Handler TimerHandler;
    private Button btn_down_app;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout depends on the app name resource, so both layouts must contain the view ids
        // looked up below.
        if ("示例ERP".equals(getString(R.string.my_app_name))) {
            setContentView(R.layout.activity_erp_qrcode3);
        } else {
            setContentView(R.layout.activity_erp_qrcode2);
        }
        imageView = (ImageView) findViewById(R.id.imgxxxxxxxxxx);
        btn_down_app = (Button) findViewById(R.id.btn_down_app);
        System.out.println("imageView=====" + imageView);

        // Both buttons route to onClick.
        btn_down_app.setOnClickListener(this);
        findViewById(R.id.gotoVideo).setOnClickListener(this);
        qrcode();
    }

    @Override
    protected void loadViewLayout() {

    }

    @Override
    protected void findViewById() {

    }

    /**
     * 生成二维码
     */
    private void qrcode() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The log line calls getCurrentErpPhone and getNetTime separately from the line
                // below, so the logged time can differ from the encoded one.
                System.out.println("2222222222222222222："+ HttpRequestUtil.resetUrl2(URL.ERPHOST).substring(7) + "&"+ getCurrentErpPhone() + "&" + TimeUtil.getNetTime());
                // The fields are joined with "&" in a fixed order: base URL, the host with its
                // first seven characters dropped, phone, time, then a fixed suffix.
                QRcodeString = url + "&" + HttpRequestUtil.resetUrl2(URL.ERPHOST).substring(7) + "&"+ getCurrentErpPhone() + "&" + TimeUtil.getNetTime()+"&"+"99999"+"Y";
                System.out.println("2222222222222222222");
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = null;
                        // The code is drawn at size 200.
                        bitmap = EncodingHandler.easyCreateQRCode(QRcodeString, 200);
                        // If encoding fails or the view is missing, the image is left as it is and
                        // a line is logged.
                        if (bitmap != null && imageView != null) {
                            imageView.setImageBitmap(bitmap);
                        } else {
                            System.out.println("0000000xxxxxxxxxxxxxxxx");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 获取当前erp账号绑定的手机号
     * 取isClecks==1那条记录的手机号
     */
    public static String getCurrentErpPhone() {
        // Starts with the signed-in user's mobile and replaces it with the phone of any stored
        // entry whose isClecks is 1. If several entries match, the last one wins; if none match,
        // the account mobile is returned.
        String host = UserMsgSp.getUserInfo().getMobile();
        String erpPhoneIpString = UserMsgSp.getUserIp();
        System.out.println("erpPhoneIpString" + erpPhoneIpString);
        List<ErpPhoneIps> list = GsonUtil.jsonToList(erpPhoneIpString, ErpPhoneIps.class);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIsClecks() == 1) {
                System.out.println("phonephone" + list.get(i).getPhone());
                host = list.get(i).getPhone();
            }
        }
        System.out.println("getCurrentErpPhone" + host);
        return host;
    }

    @Override
    protected void initOther() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_down_app: // 下载最新版本
                try {
                    Intent action = new Intent();
                    action.setAction("android.intent.action.VIEW");
                    action.setData(Uri.parse("http://www.app-vendor.example"));
                    action.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Opens the page only if some app can handle it; otherwise, or if the launch
                    // still throws, a message is shown instead.
                    if (action.resolveActivity(getPackageManager()) != null) {
                        startActivity(action);
                    } else {
                        SingleToask.showMsg(
                                "没有找到浏览器",
                                mContext);
                    }
                } catch (ActivityNotFoundException e) {
                    SingleToask.showMsg(
                            "没有找到浏览器",
                            mContext);
                }
                break;
            case R.id.gotoVideo: // 安装视频
                // The video address is passed as the "url" extra for ErpWebActivity2 to load.
                Intent intent = new Intent(getBaseContext(), ErpWebActivity2.class);
                intent.putExtra("url", "http://download.app-vendor.example/anzhuang16.mp4");
                startActivity(intent);

                break;
            default:
                break;
        }
    }
}
