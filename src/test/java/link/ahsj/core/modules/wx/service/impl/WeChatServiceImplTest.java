/*
 * Runs one WxWorkServer on a free port for the whole class and builds the service on
 * Example.config. It drives scan, token, user info and details, and checks that WeChat error
 * answers, blank codes and empty bodies all surface as AppServerException.
 */
package link.ahsj.core.modules.wx.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONUtil;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Collections;

import link.ahsj.core.Example;
import link.ahsj.core.exception.AppServerException;
import link.ahsj.core.modules.wx.entity.QYWXConfig;
import link.ahsj.core.modules.wx.entity.WxUserInfo;
import link.ahsj.core.modules.wx.service.WeChatService;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import wxwork.WxWorkServer;

class WeChatServiceImplTest {
    /**
     * Shared by all tests. Each test scans for its own code because the server lets a code be used
     * only once.
     */
    private static WxWorkServer wx;
    private static QYWXConfig config;
    private static WeChatService service;

    @BeforeAll
    static void start() throws IOException {
        wx = new WxWorkServer(0, "corp", "secret", Collections.singletonMap("zhangsan", "张三"));
        config = Example.config(wx.getBaseUrl(), "corp", "secret");
        service = new WeChatServiceImpl(config);
    }

    @AfterAll
    static void stop() {
        wx.stop();
    }

    private static String scan() {
        // /scan answers JSON whose "code" field holds a fresh one-time login code for zhangsan.
        return JSONUtil.parseObj(HttpUtil.get(wx.getBaseUrl() + "/scan?userid=zhangsan")).getStr("code");
    }

    @Test
    void scanCodeLogin() {
        String code = scan();
        String token = service.getAccessToken(config).getAccessToken();
        WxUserInfo user = service.getUserInfo(code, token);
        assertEquals("zhangsan", user.getUserId());
        // The server derives the device id as "device-" plus the userid.
        assertEquals("device-zhangsan", user.getDeviceId());
        // The server sends errcode as the number 0, but BaseWxApi holds it as the string "0".
        assertEquals("0", service.getUserDetails(user.getUserId(), token).getErrcode());
    }

    @Test
    void weChatErrorCodesThrow() {
        assertThrows(AppServerException.class,
                () -> service.getAccessToken(Example.config(wx.getBaseUrl(), "corp", "wrong")));
        String code = scan();
        String token = service.getAccessToken(config).getAccessToken();
        // The first call consumes the code, so the next call with the same code gets 40029 and
        // must throw.
        service.getUserInfo(code, token);
        assertThrows(AppServerException.class, () -> service.getUserInfo(code, token));
    }

    @Test
    void blankCodeThrowsBeforeAnyRequest() {
        // An empty config has no URLs. The exception for a blank code therefore has to come from
        // checking the code, not from a request.
        WeChatService unconfigured = new WeChatServiceImpl(new QYWXConfig());
        assertThrows(AppServerException.class, () -> unconfigured.getUserInfo(" ", "token"));
    }

    @Test
    void emptyAnswerThrows() throws IOException {
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            // A length of -1 sends 200 with no body. An empty answer must not yield a token object
            // but must throw.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        try {
            QYWXConfig emptyConfig = Example.config("http://127.0.0.1:" + empty.getAddress().getPort(), "corp", "secret");
            assertThrows(AppServerException.class, () -> new WeChatServiceImpl(emptyConfig).getAccessToken(emptyConfig));
        } finally {
            empty.stop(0);
        }
    }
}
