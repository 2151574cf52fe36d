package com.quaterel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quaterel.config.URL;
import com.quaterel.config.UserMsgSp;
import com.quaterel.httputils.HttpParse;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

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
}
