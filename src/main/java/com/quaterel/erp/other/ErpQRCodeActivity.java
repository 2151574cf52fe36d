/*
 * Shows a QR code that is rebuilt every three seconds from the server address, the current ERP
 * phone, a network time and either a code or a fixed suffix, and offers buttons that open a video
 * page, the worker screen, a download-QR screen or a browser download. initOther reads the "co"
 * extra, starts a repeating timer and, when co is non-empty, fetches randomCode from the server.
 * Each timer tick runs qrcode on a worker thread, which posts a QrShowEvent. onEvent receives it
 * on the main thread and draws the bitmap into imageView. onDestroy cancels the timer so the ticks
 * stop.
 */
package com.quaterel.erp.other;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import android.os.CountDownTimer;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.dingcan.CodeInfo;
import com.quaterel.bean.event.QrShowEvent;
import com.quaterel.bean.other.ErpPhoneIps;
import com.quaterel.config.URL;
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.dingcan.LoadDownQrActivity;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.GsonUtil;
import com.quaterel.utils.SingleToask;
import com.quaterel.utils.TimeUtil;
import com.zxing.encoding.EncodingHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ErpQRCodeActivity extends BaseActivity {
    /**
     * Filled in by ButterKnife.bind in findViewById and set to null again by the binding's unbind,
     * which is why onEvent checks it before drawing.
     */
    @BindView(R.id.imgxxxxxxxxxx)
    ImageView imageView;
    /**
     * Owned by this activity: created in initOther, restarted by its own onFinish, and cancelled
     * and cleared in onDestroy.
     */
    private CountDownTimer countDownTimer;
    private String co;
    private String url = URL.EMHOST;
    /**
     * Used in the payload only when co is non-empty, and keeps this initial value until getCode
     * succeeds with a non-empty Sysout list.
     */
    private String randomCode ="2222";

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_qrcode);
    }
    @Override
    protected void findViewById() {
        ButterKnife.bind(this);

    }
    @Override
    protected void setListener() {

    }

    @Override
    protected void initOther() {
        Intent intent = getIntent();
        // co decides both the payload form and whether getCode runs; a missing extra gives null,
        // which TextUtils.isEmpty treats as empty.
        co = intent.getStringExtra("co");
        // One-hour span (60 * 60 * 1000 = 3,600,000 ms) with a 3,000 ms tick, so qrcode runs about
        // every three seconds.
        countDownTimer = new CountDownTimer(60 * 60 * 1000, 3 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                qrcode();
            }


            @Override
            public void onFinish() {
                // Restarting at the end makes the ticks continue past the hour; the null check
                // stops the restart once onDestroy has cleared the field.
                if (countDownTimer != null) {
                    countDownTimer.start();
                }
            }
        };
        countDownTimer.start();

        // The timer is started first, so early ticks can still carry the initial randomCode until
        // the server reply arrives.
        if (!TextUtils.isEmpty(co)){
            getCode();
        }

    }

    /**
     * Builds the payload on a new thread for each tick and hands it to the main thread through
     * EventBus instead of touching the view here.
     */
    private void qrcode() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuffer stringBuffer = new StringBuffer();
                // Fields are joined with "&": url, the rewritten ERP host with its first seven
                // characters dropped, the selected phone, and the network time.
                stringBuffer.append(url + "&" + HttpRequestUtil.resetUrl2(URL.ERPHOST).substring(7) + "&" + getCurrentErpPhone() + "&" + TimeUtil.getNetTime());
                // With co set the payload ends in "&" + randomCode + "&k", e.g. "...&2222&k"
                // before getCode succeeds; otherwise the int 99999 is concatenated with "Y",
                // giving "...&99999Y".
                if (!TextUtils.isEmpty(co)){
                    String showStr = stringBuffer.append("&"+randomCode +"&k").toString();
                    System.out.println(showStr);
                    EventBus.getDefault().post(new QrShowEvent(showStr));
                }else {
                    String showStr = stringBuffer.append("&" + 99999 +"Y").toString();
                    System.out.println(showStr);
                    EventBus.getDefault().post(new QrShowEvent(showStr));
                }
            }
        }).start();
    }

    /**
     * Starts from the logged-in user's mobile and overrides it from the stored ERP phone list,
     * which is parsed from JSON on every call. The loop never breaks, so the last entry whose
     * isClecks is 1 wins: flags [1, 0, 1] return the third entry's phone, and with no such entry
     * the user's mobile is returned.
     */
    public static String getCurrentErpPhone() {
        String phone = UserMsgSp.getUserInfo().getMobile();
        String  erpPhoneIpString = UserMsgSp.getUserIp();
        System.out.println("erpPhoneIpString"+erpPhoneIpString);
        List<ErpPhoneIps> erpPhoneIpsList = GsonUtil.jsonToList(erpPhoneIpString,ErpPhoneIps.class);
        for (int i =0;i<erpPhoneIpsList.size();i++){
            if (erpPhoneIpsList.get(i).getIsClecks()==1){
                System.out.println("phonephone"+erpPhoneIpsList.get(i).getPhone());
                phone = erpPhoneIpsList.get(i).getPhone();
            }
        }
        System.out.println("getCurrentErpPhone"+phone);
        return phone;
    }



    @Override
    public void onClick(View view) { }

    @OnClick(R.id.gotoVideo)
    public void gotoVideo(View view) {
        // Passes the video address to ErpWebActivity2 under the "url" key.
        Intent intent = new Intent(getBaseContext(), ErpWebActivity2.class);
        intent.putExtra("url", "http://download.vendor-site.example/anzhuang15.mp4");
        startActivity(intent);
    }
    @OnClick(R.id.gotoYuanGong)
    public void gotoYuanGong(View view) {
        startActivity(new Intent(getBaseContext(), ErpWorkerActivity.class));
    }
    @OnClick(R.id.btn_down_app)
    public void btnDownApp(View view) {
        try {
            Intent intent=new Intent();
            intent.setAction("android.intent.action.VIEW");
            String contentUrl = "http://www.vendor-site.example";
            Uri content_url = Uri.parse(contentUrl);
            intent.setData(content_url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A missing handler found by resolveActivity and an ActivityNotFoundException from
            // startActivity both end in the same toast.
            if(intent.resolveActivity(getPackageManager()) != null){
                startActivity(intent);
            } else{
                SingleToask.showMsg("没有找到浏览器", mContext);
            }
        } catch(ActivityNotFoundException e){
            SingleToask.showMsg("没有找到浏览器", mContext);
        }
    }

    @OnClick(R.id.btnOtherDownQr)
    public void btnOtherDownQr(View view) { startActivity(new Intent(this, LoadDownQrActivity.class));
    }

    /**
     * Same browser hand-off as btnDownApp, pointed at a direct file address instead of a web page.
     */
    @OnClick(R.id.btnOtherDown)
    public void btnOtherDown(View view) {
        try {
            Intent intent=new Intent();
            intent.setAction("android.intent.action.VIEW");
            String contentUrl = "http://203.0.113.10:8893/quaterel.apk";
            Uri content_url = Uri.parse(contentUrl);
            intent.setData(content_url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if(intent.resolveActivity(getPackageManager()) != null){
                startActivity(intent);
            } else{
                SingleToask.showMsg("没有找到浏览器", mContext);
            }
        } catch(ActivityNotFoundException e){
            SingleToask.showMsg("没有找到浏览器", mContext);
        }

    }


    @OnClick(R.id.back)
    public void back(View view) {
        finish();
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread, so it may touch imageView even though
     * qrcode posts the event from a worker thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QrShowEvent event) {
        if (!TextUtils.isEmpty(event.getShowStr())) {
            // Encodes the payload into a QR bitmap with 200 as the size argument; empty payloads
            // are skipped by the check above.
            Bitmap qrBitmap = EncodingHandler.easyCreateQRCode(event.getShowStr(), 200);
            if (qrBitmap != null&&imageView!=null){
                imageView.setImageBitmap(qrBitmap);
            }else{
                System.out.println("0000000xxxxxxxxxxxxxxxx");
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancel stops further ticks, and clearing the field keeps a late onFinish from restarting
        // the timer.
        if (countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }

    /**
     * Asks the server for the record that supplies randomCode. Only a successful, well-formed
     * reply changes it, because Failure and Start do nothing.
     */
    private void getCode() {
        HttpRequestUtil.Getsysout("10", "1", new HttpResponseHandler(this){
            @Override
            public void Success() {
                System.out.println("Getsysout --- "+ httpParse.returnData);
                Gson gson = new Gson();
                try {
                    // The reply must be a JSON object; only its "Sysout" key is read, and it holds
                    // an array of CodeInfo.
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<CodeInfo> codeInfoList = new ArrayList<>();
                    if (jsonObject.has("Sysout")){
                        codeInfoList = gson.fromJson(jsonObject.getString("Sysout"),
                                new TypeToken<List<CodeInfo>>() {
                                }.getType());
                        if (codeInfoList != null && !codeInfoList.isEmpty()) {
                            // Only the first record is used, trimmed (e.g. " AB12 " becomes
                            // "AB12"), and later ticks pick it up.
                            randomCode = codeInfoList.get(0).getQuanxian502().trim();
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged, and randomCode keeps its previous value.
                    e.printStackTrace();
                }

            }

            @Override
            public void Failure() {

            }

            @Override
            public void Start() {

            }
        });

    }
}
