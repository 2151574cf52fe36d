/*
 * Base response handler for AsyncHttpClient requests: subclasses implement Start, Success and
 * Failure, and read the parsed response from the public httpParse field. onStart makes the
 * optional view unclickable, and onSuccess and onFailure make it clickable again before calling
 * back. onSuccess records the server clock from the Date header, decodes the body as UTF-8, runs
 * HttpParse.parse, maps Status through NetCode, and calls Success or Failure, with toasts governed
 * by the flags. If the context is null, or is an Activity that is finishing or destroyed, the
 * callbacks return early, so neither Success nor Failure runs and the view stays unclickable.
 */
package com.quaterel.httputils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quaterel.config.URL;
import com.quaterel.event.AgainLoginEvent;
import com.quaterel.utils.Logger;
import com.quaterel.utils.SingleToask;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

public abstract class HttpResponseHandler extends AsyncHttpResponseHandler{
    static final String Tag = "HttpResponseHandler";
    private Context context;
    /**
     * Shared with subclasses, which read returnData, Status and Msg from it inside Success and
     * Failure.
     */
    public HttpParse httpParse;
    boolean isNeedLoad;
    /**
     * Only stored and exposed through the getter and setter; this class never invokes it.
     */
    private GetTokenCallBack callBack;
    /**
     * Defaults to true and gates the toasts in onFailure and in the OTHER_ERROR branch of
     * onSuccess, but not the token-error toast.
     */
    boolean is_need_fail_toast = true;
    /**
     * Defaults to false and is turned on only through setIs_need_success_toast.
     */
    boolean is_need_success_toast = false;
    boolean is_need_fail_showSetIp =true;


    /**
     * Set only by constructors that take a view; it is made unclickable while a request is running
     * to block repeated taps.
     */
    private View view ;
    public HttpResponseHandler(Context context,View view){
        this.context = context;
        this.view = view;
        httpParse = new HttpParse();

    }
    public HttpResponseHandler(Context context){
        this.context = context;

        httpParse = new HttpParse();

    }

    public HttpResponseHandler(Context context, GetTokenCallBack callBack) {
        this.context = context;

        httpParse = new HttpParse();
        this.callBack = callBack;

    }
    public HttpResponseHandler(Context context, boolean is_need_fail_toast ) {
        this.context = context;

        httpParse = new HttpParse();
        this.is_need_fail_toast = is_need_fail_toast;

    }

    public HttpResponseHandler(Context context, GetTokenCallBack callBack, View view) {
        this.view = view;
        this.context = context;

        httpParse = new HttpParse();
        this.callBack = callBack;
    }

    public HttpResponseHandler(Context context, GetTokenCallBack callBack, View view, boolean is_need_fail_toast) {
        this.view = view;
        this.context = context;

        httpParse = new HttpParse();
        this.callBack = callBack;
        this.is_need_fail_toast = is_need_fail_toast;

    }

    public HttpResponseHandler(Context context, boolean is_need_fail_toast, boolean is_need_fail_showSetIp) {
        this.context = context;

        httpParse = new HttpParse();
        this.is_need_fail_toast = is_need_fail_toast;
        this.is_need_fail_showSetIp = is_need_fail_showSetIp;
    }

    public Context getContext() {
        return context;
    }

    public GetTokenCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(GetTokenCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public  void onStart() {
        super.onStart();
        // With a null context, neither the view is disabled nor Start called.
        if (context == null) {
            return;
        }
        if (view!=null){view.setClickable(false);}
        Logger.i(Tag,Tag+":onStart url  "+ getRequestURI().toString());
        Start();

    }

    @Override
    public  void onFailure(int statusCode, Header[] headers, byte[] result, Throwable error) {

        Logger.i(Tag,Tag+":onFailure" + statusCode);
        if (context == null) {
            return;
        }
        if (context instanceof Activity){
            if ((((Activity) context).isFinishing())){
                return;
            }
            // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so that check is
            // gated by SDK version.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
                if ((((Activity) context).isDestroyed())){
                    return;
                }
            }
        }
        if (view!=null){view.setClickable(true);}
        // Status is forced to "-1" so the subclass sees a failure; any non-empty Msg already on
        // httpParse is kept, otherwise a fixed message is used.
        httpParse.Status = "-1";
        if (TextUtils.isEmpty(httpParse.Msg)) {
            httpParse.Msg = "请求服务器出错4";
        }

        if (is_need_fail_toast) {
            SingleToask.showMsg(httpParse.Msg,getContext());
        }

        if (is_need_fail_showSetIp){
            String url = HttpRequestUtil.resetUrl(URL.ERP_Addcolor);
            try {
                java.net.URL myURL = new java.net.URL(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs after the toast, so a subclass's Failure sees the final Status and Msg.
        Failure();

    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        super.onProgress(bytesWritten, totalSize);
        if (context == null) {
            return;
        }
        Logger.i(Tag,Tag+":onProgress");
    }

    @Override
    public  void onSuccess(int statusCode,Header[] headers,byte[] result) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity){
            if ((((Activity) context).isFinishing())){
                return;
            }
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
                if ((((Activity) context).isDestroyed())){
                    return;
                }
            }
        }

        if (view!=null){view.setClickable(true);}
        Logger.i(Tag,Tag+":onSuccess"+statusCode);
        // Parsing a Date header such as "EEE, dd MMM yyyy HH:mm:ss z" needs its comma removed to
        // match the pattern; Locale.ENGLISH keeps day and month names parseable on any device
        // locale, and a parse failure leaves SERVER_TIME unchanged.
        for(int i = 0;i<headers.length;i++){
            Header target = headers[i];
            if("Date".equals(target.getName())){
                String time = target.getValue().replace(",", "");
                SimpleDateFormat sdf = new SimpleDateFormat("EEE dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
                Date date;
                try {
                    date = sdf.parse(time);
                    HttpRequestUtil.SERVER_TIME = date.getTime();
                    Logger.e(Tag,Tag+":Date "+HttpRequestUtil.SERVER_TIME);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }



        // Only status 200 is processed; any other success code, a null body, or an unparseable
        // body shows a toast and calls neither Success nor Failure.
        if(statusCode == 200){
            String content = "";
            if (result == null) {
                SingleToask.showMsg("请求服务器失败1",getContext());
                return;
            }
            httpParse.result = result;
            try {
                // Falls back to the platform default charset if UTF-8 were unsupported.
                content = new String(result, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                content = new String(result);
            }
            Logger.e(Tag,Tag+":onSuccess "+content);
            httpParse.parse(content);
            if (httpParse.returnData == null) {
                SingleToask.showMsg("请求服务器失败2",getContext());
                return;
            }

            int code = NetCode.parseCode(httpParse.Status);
            switch (code) {
                case NetCode.SUCCESS:
                    if (is_need_success_toast) {
                        SingleToask.showMsg(""+httpParse.Msg,getContext());
                    }
                    System.out.println("httpParse  == "+httpParse.returnData);
                    Success();
                    break;

                // The token toast is shown even when is_need_fail_toast is false.
                case NetCode.TOKEN_ERROR:

                    SingleToask.showMsg("token错误",getContext());
                    Failure();
                    break;
                case NetCode.OTHER_ERROR:
                default:

                    if (is_need_fail_toast) {
                        // A message containing the password phrase also posts AgainLoginEvent, but
                        // only when fail toasts are enabled.
                        if (httpParse.Msg.contains("密码是否正确")){
                            EventBus.getDefault().post(new AgainLoginEvent());
                        }
                        SingleToask.showMsg("信息提示："+httpParse.Msg,getContext());
                    }

                    // Msg cannot be null here because parse succeeded; when the raw body contains
                    // one of these server error texts, Status becomes "-1", while ordinary
                    // business errors keep the server's Status.
                    if ((!TextUtils.isEmpty(httpParse.Msg))&&(httpParse.returnData.contains("ExecuteScalar 要求")||
                            httpParse.returnData.contains("公共语言运行时检测到")||
                            httpParse.returnData.contains("未将对象引用"))){
                        httpParse.Status = "-1";
                    }
                    Failure();
                    break;
            }
        }else{
            SingleToask.showMsg("请求服务器失败3",getContext());
        }


    }

    public abstract void Failure();

    public abstract void Success();

    public abstract void Start();

    /**
     * Callback type that is only stored and exposed here.
     */
    public interface GetTokenCallBack{
        void doSomeThing();
    }



    /**
     * True for null, "" and the literal text "null".
     */
    public boolean isNull(String str){
        return TextUtils.isEmpty(str) ||str.equals("null");
    }

    public void setIs_need_fail_showSetIp(boolean is_need_fail_showSetIp) {
        this.is_need_fail_showSetIp = is_need_fail_showSetIp;
    }

    public void setIs_need_success_toast(boolean is_need_success_toast) {
        this.is_need_success_toast = is_need_success_toast;
    }
}
