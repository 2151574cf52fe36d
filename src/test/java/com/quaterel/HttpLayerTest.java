package com.quaterel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quaterel.bean.other.ErpGongChangZiLiaoBean2;
import com.quaterel.bean.other.ErpKaiDanWuLiaoBean;
import com.quaterel.config.URL;
import com.quaterel.config.UserMsgSp;
import com.quaterel.httputils.HttpParse;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The request layer every job rests on: the envelope, the routing of replies, the server address. */
public class HttpLayerTest extends ErpTestBase {

    @Test
    public void envelopeReadsStatusAndMsgAndDropsTextThatIsNotJson() {
        HttpParse parse = new HttpParse();
        parse.parse("{\"Status\":\"1\",\"Msg\":\"保存成功\"}");
        assertEquals("1", parse.Status);
        assertEquals("保存成功", parse.Msg);
        parse.parse("<html>502 Bad Gateway</html>");
        assertNull(parse.returnData);
    }

    /** A login reply with Status 1 reaches Success, a refused one Failure with the server's Msg. */
    @Test
    public void repliesAreRoutedToSuccessOrFailure() {
        String[] seen = new String[2];
        HttpRequestUtil.loginByIp("127.0.0.1", "13900000001", "123456", handler(seen, 0));
        HttpRequestUtil.loginByIp("127.0.0.1", "13900000001", "654321", handler(seen, 1));
        waitFor(() -> seen[0] != null && seen[1] != null);
        assertEquals("Success", seen[0]);
        assertTrue(seen[1], seen[1].startsWith("Failure") && seen[1].contains("密码是否正确"));
    }

    private static HttpResponseHandler handler(String[] seen, int i) {
        return new HttpResponseHandler(RuntimeEnvironment.getApplication()) {
            @Override public void Success() { seen[i] = "Success"; }
            @Override public void Failure() { seen[i] = "Failure " + httpParse.Msg; }
            @Override public void Start() { }
        };
    }

    /** Requests go to the address the user ticked in AddErpIp, not to the one fixed in the code. */
    @Test
    public void urlTakesTheTickedAddress() throws Exception {
        UserMsgSp.setErpIp(new JSONArray("[{\"input_ip1\":\"10.9.9.9\",\"input_remark1\":\"\",\"checkbox1\":false},{},"
                + "{\"input_ip3\":\"127.0.0.1\",\"input_remark3\":\"\",\"checkbox3\":true},{}]"));
        assertEquals("http://127.0.0.1:8892/WebAPI/App.ashx?module=GetOrderList",
                HttpRequestUtil.resetUrl(URL.ERP_GET_GOODS));
        // the scan modules are forced onto port 8888
        assertTrue(HttpRequestUtil.resetUrl(URL.ERP_AddPackingProcedureDT).startsWith("http://127.0.0.1:8888/"));
        // with no row ticked the first filled row is used
        UserMsgSp.setErpIp(new JSONArray("[{\"input_ip1\":\"10.9.9.9\",\"input_remark1\":\"\",\"checkbox1\":false},{},{},{}]"));
        assertTrue(HttpRequestUtil.resetUrl(URL.ERP_GET_GOODS).startsWith("http://10.9.9.9:8892/"));
    }

    /** An order of the 开单 list (AddGYaoHuoDan2) goes to the ticked address as well, on the order port 8888. */
    @Test
    public void orderGoesToTheTickedAddress() {
        ArrayList<Map<String, String>> sizes = new ArrayList<>();
        sizes.add(new HashMap<>(Collections.singletonMap("S", "2")));
        String[] uri = new String[1];
        HttpRequestUtil.AddGYaoHuoDan2(RuntimeEnvironment.getApplication(), "0", "", "", new ArrayList<>(Collections.singletonList(new ErpKaiDanWuLiaoBean())),
                "0", new ErpGongChangZiLiaoBean2(), sizes, 0, new HttpResponseHandler(RuntimeEnvironment.getApplication()) {
                    @Override public void Success() { }
                    @Override public void Failure() { }
                    @Override public void Start() { uri[0] = getRequestURI().toString(); }
                });
        waitFor(() -> uri[0] != null);
        assertTrue(uri[0], uri[0].startsWith("http://127.0.0.1:8888/WebAPI/App.ashx?module=AddGYaoHuoDan&"));
    }

    /** The IP login sends the typed password in the request body, not in the address. */
    @Test
    public void ipLoginKeepsThePasswordOutOfTheAddress() {
        String[] seen = new String[2];
        HttpRequestUtil.loginByIp("127.0.0.1", "13900000001", "123456", new HttpResponseHandler(RuntimeEnvironment.getApplication()) {
            @Override public void Success() { seen[1] = "Success"; }
            @Override public void Failure() { seen[1] = "Failure"; }
            @Override public void Start() { seen[0] = getRequestURI().toString(); }
        });
        waitFor(() -> seen[1] != null);
        assertEquals("Success", seen[1]);
        assertFalse(seen[0], seen[0].contains("123456"));
    }
}
