package com.quaterel.httputils;

import com.google.gson.Gson;
import com.quaterel.bean.other.Commodity;
import com.quaterel.bean.other.ErpSystemSetBean;
import com.quaterel.config.URL;
import com.quaterel.config.UserMsgSp;
import com.quaterel.utils.Logger;
import com.quaterel.utils.MD5;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Calendar;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestUtil {

    public static void getVarCode3(String mima, String token,
                                   HttpResponseHandler handler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        params.put("mima", mima);
        Logger.i("HttpRequest", "HttpRequest varCode222222 "
                + URL.ERP_m_GetAppMobileNo);
        getAsyncHttpClient().post(URL.ERP_m_GetAppMobileNo, params, handler);
    }

    public static void checkVarCode(String username, String SmsCode,
                                    HttpResponseHandler handler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("SmsCode", SmsCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequestvarCode");
        getAsyncHttpClient().post(URL.CHECKCODE, params, handler);
    }

    public static void updatePsw(String username, String new_password,
                                 String SmsCode, HttpResponseHandler handler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("new_password", new_password);
            jsonObject.put("SmsCode", SmsCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequestupdatePsw");
        getAsyncHttpClient().post(URL.UPDATE_PSW, params, handler);
    }

    public static void Getsysout(HttpResponseHandler handler) {
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("quanxian10", "10");
        Logger.i("HttpRequest", "HttpRequest Getsysout:" + params.toString());
        String url = URL.ERP_Getsysout;
        HttpRequestParams resetPhone = resetPhone(params);
        url = resetUrl(url);
        getAsyncHttpClient().get(url, resetPhone, handler);
    }

    public static void getModifysysout(ErpSystemSetBean sysSetBean,
                                       HttpResponseHandler handler) {
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        JSONArray jsonArray = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("wageyesorno", sysSetBean.getWageyesorno());
            object.put("gongxuDfault", sysSetBean.getGongxuDfault());
            object.put("gongxunotDfault", sysSetBean.getGongxunotDfault());
            object.put("sfgetpackinginfo", sysSetBean.isSfgetpackinginfo());
            object.put("shifouduycl", sysSetBean.getShifouduycl());
            object.put("shifouxianshidate", sysSetBean.isShifouxianshidate());
            object.put("shifouxianshiwage", sysSetBean.getShifouxianshiwage());
            object.put("quanxian10", sysSetBean.getQuanxian10());
            object.put("quanxian11", sysSetBean.getQuanxian11());
            object.put("quanxian12", sysSetBean.getQuanxian12());
            object.put("quanxian13", sysSetBean.getQuanxian13());
            object.put("quanxian14", sysSetBean.getQuanxian14());
            object.put("BossDay", sysSetBean.getBossDay());
            jsonArray.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("param", jsonArray.toString());
        Logger.i("HttpRequest", "HttpRequest getModifysysout:" + params.toString());
        String url = URL.ERP_Modifysysout;
        HttpRequestParams resetPhone = resetPhone(params);
        url = resetUrl(url);
        getAsyncHttpClient().get(url, resetPhone, handler);
    }

    public static void getChatRoom(String lat, String lng,
                                   HttpResponseHandler handler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserMsgSp.getUserInfo().getId());
            jsonObject.put("lat", lat);
            jsonObject.put("token", createToken(UserMsgSp.getUserPsw()));
            jsonObject.put("lng", lng);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequestgetChatRoom" + params.toString());
        getAsyncHttpClient().post(URL.GET_CHAT_ROOM, params, handler);
    }

    public static void getChatRoom(String area_id, HttpResponseHandler handler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserMsgSp.getUserInfo().getId());
            jsonObject.put("token", createToken(UserMsgSp.getUserPsw()));
            jsonObject.put("area_id", area_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequestgetChatRoom" + params.toString());
        getAsyncHttpClient().post(URL.GET_CHAT_ROOM_BY_AREA_Id, params,
                handler);
    }

    public static void sendPackage(String to_user_id, String chatroomId,
                                   int conversattype, String hb_money, String hb_num, int hb_type,
                                   int hb_isRandom, String hb_desc, String lat, String lng,
                                   HttpResponseHandler handler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserMsgSp.getUserInfo().getId());
            jsonObject.put("lat", lat);
            jsonObject.put("to_user_id", to_user_id);
            if (conversattype == 1) {
                jsonObject.put("chatroom_id", chatroomId);
            } else {
                jsonObject.put("chatroom_id", "0");
            }
            jsonObject.put("conversation_type", conversattype);
            jsonObject.put("token", createToken(UserMsgSp.getUserPsw()));
            jsonObject.put("lng", lng);
            jsonObject.put("hb_money", hb_money);
            jsonObject.put("hb_num", hb_num);
            jsonObject.put("hb_type", hb_type);
            jsonObject.put("hb_isRandom", hb_isRandom);
            jsonObject.put("hb_desc", hb_desc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequestsendPackage" + params.toString());
        getAsyncHttpClient().post(URL.SEND_PACKAGE, params, handler);
    }

    public static void grabPackage(int conversation_type, String chatroom_id,
                                   String hb_id, HttpResponseHandler handler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserMsgSp.getUserInfo().getId());
            jsonObject.put("conversation_type", conversation_type);
            jsonObject.put("chatroom_id", chatroom_id);
            jsonObject.put("hb_id", hb_id);
            jsonObject.put("token", createToken(UserMsgSp.getUserPsw()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequestgrabPackage" + params.toString());
        getAsyncHttpClient().post(URL.GRAB_PACKAGE, params, handler);
    }

    public static void grabPackageHistory(String hb_id,
                                          HttpResponseHandler handler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserMsgSp.getUserInfo().getId());
            jsonObject.put("hb_id", hb_id);
            jsonObject.put("token", createToken(UserMsgSp.getUserPsw()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequest grabPackageHistory" + params.toString());
        getAsyncHttpClient().post(URL.GRAB_PACKAGE_HISTORY, params, handler);
    }

    public static void joinChatRoom(String chatroom_id,
                                    HttpResponseHandler handler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserMsgSp.getUserInfo().getId());
            jsonObject.put("chatroom_id", chatroom_id);
            jsonObject.put("token", createToken(UserMsgSp.getUserPsw()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequestjoinChatRoom" + params.toString());
        getAsyncHttpClient().post(URL.JOIN_CHAT_ROOM, params, handler);
    }

    public static void getArea(String parent_id, HttpResponseHandler handler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserMsgSp.getUserInfo().getId());
            jsonObject.put("token", createToken(UserMsgSp.getUserPsw()));
            jsonObject.put("parent_id", parent_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequestgetArea" + params.toString());
        getAsyncHttpClient().post(URL.GET_AREA, params, handler);
    }

    public static void searchChatRoom(int page, String keywords,
                                      HttpResponseHandler handler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserMsgSp.getUserInfo().getId());
            jsonObject.put("keywords", keywords);
            jsonObject.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequestsearchChatRoom" + params.toString());
        getAsyncHttpClient().post(URL.SEARCH_CHAT_ROOM, params, handler);
    }

    public static void getUserMsg(String mobile, HttpResponseHandler handler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserMsgSp.getUserInfo().getId());
            jsonObject.put("mobile", mobile);
            jsonObject.put("token", createToken(UserMsgSp.getUserPsw()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequestgetUserMsg" + params.toString());
        getAsyncHttpClient().post(URL.GET_USER_MSG, params, handler);
    }

    public static void getMembers(int page, HttpResponseHandler handler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserMsgSp.getUserInfo().getId());
            jsonObject.put("lat", UserMsgSp.getLat());
            jsonObject.put("lng", UserMsgSp.getLng());
            jsonObject.put("page", page);
            jsonObject.put("token", createToken(UserMsgSp.getUserPsw()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequest getMembers" + params.toString());
        getAsyncHttpClient().post(URL.GET_MEMBERS, params, handler);
    }

    public static void upLoadFile(String file, HttpResponseHandler handler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserMsgSp.getUserInfo().getId());
            jsonObject.put("lat", UserMsgSp.getLat());
            jsonObject.put("lng", UserMsgSp.getLng());
            jsonObject.put("token", createToken(UserMsgSp.getUserPsw()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        try {
            params.put("photo", new File(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Logger.i("HttpRequest", "HttpRequest upLoadFile:" + params.toString());
        getAsyncHttpClient().post(URL.UP_LOAD_PIC, params, handler);

    }

    public static void sendDync(String m_text, String m_pics,
                                HttpResponseHandler handler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserMsgSp.getUserInfo().getId());
            jsonObject.put("m_text", m_text);
            jsonObject.put("m_pics", m_pics);
            jsonObject.put("token", createToken(UserMsgSp.getUserPsw()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequest sendDync:" + params.toString());
        getAsyncHttpClient().post(URL.SEND_DYNC, params, handler);
    }

    public static void ZanDync(String m_id, HttpResponseHandler handler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserMsgSp.getUserInfo().getId());
            jsonObject.put("m_id", m_id);
            jsonObject.put("token", createToken(UserMsgSp.getUserPsw()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequest ZanDync:" + params.toString());
        getAsyncHttpClient().post(URL.ZAN__DYNC, params, handler);
    }

    public static void replyDync(String m_id, String m_text,
                                 HttpResponseHandler handler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserMsgSp.getUserInfo().getId());
            jsonObject.put("m_id", m_id);
            jsonObject.put("m_text", m_text);
            jsonObject.put("token", createToken(UserMsgSp.getUserPsw()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequest replyDync:" + params.toString());
        getAsyncHttpClient().post(URL.REPLY_DYNC, params, handler);
    }

    public static void getDyncs(String last_mid, HttpResponseHandler handler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserMsgSp.getUserInfo().getId());
            jsonObject.put("last_mid", last_mid);
            jsonObject.put("token", createToken(UserMsgSp.getUserPsw()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequest getDyncs:" + params.toString());
        getAsyncHttpClient().post(URL.DYNC_LIST, params, handler);
    }

    public static void delDync(String m_id, HttpResponseHandler handler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserMsgSp.getUserInfo().getId());
            jsonObject.put("m_id", m_id);
            jsonObject.put("token", createToken(UserMsgSp.getUserPsw()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequest delDync:" + params.toString());
        getAsyncHttpClient().post(URL.DEL_DYNC, params, handler);
    }

    public static void delDyncReply(String r_id, HttpResponseHandler handler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserMsgSp.getUserInfo().getId());
            jsonObject.put("r_id", r_id);
            jsonObject.put("token", createToken(UserMsgSp.getUserPsw()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequest delDyncReply:" + params.toString());
        getAsyncHttpClient().post(URL.DEL_DYNC_REPLY, params, handler);
    }

    public static void checkAppUpdate(HttpResponseHandler handler) {
        System.out.println("checkAppUpdate" + URL.CHECK_APP_UPDATE);
        getAsyncHttpClient().get(URL.CHECK_APP_UPDATE, null, handler);
    }

    public static String createToken(String password) {
        Calendar calendar = Calendar.getInstance();
        StringBuilder sb = new StringBuilder();
        sb.append(calendar.get(Calendar.YEAR) + "-");

        int month = calendar.get(Calendar.MONTH) + 1;
        if (month < 10) {
            sb.append("0" + month);

        } else {
            sb.append(month);

        }
        sb.append("-");
        if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {
            sb.append("0" + calendar.get(Calendar.DAY_OF_MONTH));
        } else {
            sb.append(calendar.get(Calendar.DAY_OF_MONTH));
        }
        sb.append("-");
        if (calendar.get(Calendar.HOUR_OF_DAY) < 10) {
            sb.append("0" + calendar.get(Calendar.HOUR_OF_DAY));
        } else {
            sb.append(calendar.get(Calendar.HOUR_OF_DAY));
        }
        sb.append("-");
        if (calendar.get(Calendar.MINUTE) < 10) {
            sb.append("0" + calendar.get(Calendar.MINUTE));
        } else {
            sb.append(calendar.get(Calendar.MINUTE));
        }
        sb.append("quaterel");
        // The token is built from a fixed suffix; the password argument is not used.
        sb.append("123456");
        return MD5.encrypt(sb.toString(), true);
    }

    public static void uploadItem(Commodity commodity,
                                  HttpResponseHandler handler) {
        Gson gson = new Gson();
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", gson.toJson(commodity));
        Logger.i("HttpRequest", "HttpRequestlogin" + params.toString());
        getAsyncHttpClient().post(URL.UPLOADITEM, params, handler);
    }

    public static void getCatgroy(HttpResponseHandler handler) {
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        getAsyncHttpClient().post(URL.ITEM_CATGORY, params, handler);
    }

    public static void updateNickName(String nickname,
                                      HttpResponseHandler handler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserMsgSp.getUserInfo().getId());
            jsonObject.put("nickname", nickname);
            jsonObject.put("token", createToken(UserMsgSp.getUserPsw()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequest updateNickName:" + params.toString());
        getAsyncHttpClient().post(URL.UPDATE_NICK_NAME, params, handler);
    }

    public static void updateHeadIcon(String avatar,
                                      HttpResponseHandler handler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserMsgSp.getUserInfo().getId());
            jsonObject.put("avatar", avatar);
            jsonObject.put("token", createToken(UserMsgSp.getUserPsw()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequest updateHeadIcon:" + params.toString());
        getAsyncHttpClient().post(URL.UPDATE_HEAD_ICON, params, handler);
    }

    public static void videoList(String userid, HttpResponseHandler handler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", userid);
            jsonObject.put("token", createToken(UserMsgSp.getUserPsw()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequest videoList:" + params.toString());
        getAsyncHttpClient().post(URL.VIDEO_LIST, params, handler);
    }

    public static void grouperMsg(String area_id, HttpResponseHandler handler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("area_id", area_id);
            jsonObject.put("token", createToken(UserMsgSp.getUserPsw()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequest grouperMsg:" + params.toString());
        getAsyncHttpClient().post(URL.GROUPER_MSG, params, handler);

    }

    public static void transferMoney(String to_user_id, String money,
                                     HttpResponseHandler handler) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserMsgSp.getUserInfo().getId());
            jsonObject.put("to_user_id", to_user_id);
            jsonObject.put("money", money);
            jsonObject.put("token", createToken(UserMsgSp.getUserPsw()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestParams params = new HttpRequestParams(handler.getContext());
        params.put("msgBody", jsonObject.toString());
        Logger.i("HttpRequest", "HttpRequest transferMoney:" + params.toString());
        getAsyncHttpClient().post(URL.TRANSFER_MONEY, params, handler);
    }
}
