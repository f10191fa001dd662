/*
 * Builds an embedded Jetty server whose XssFilter fronts two servlets: an echo servlet, and a
 * /login servlet that runs the WeChat scan-login chain against an in-process WxWorkServer. main
 * wires the two servers together and prints sample commands. The tests reuse config and start.
 */
package link.ahsj.core;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.DispatcherType;
import javax.servlet.Filter;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import link.ahsj.core.exception.AppServerException;
import link.ahsj.core.http.xss.XssFilter;
import link.ahsj.core.modules.wx.entity.BaseWxApi;
import link.ahsj.core.modules.wx.entity.QYWXConfig;
import link.ahsj.core.modules.wx.entity.WXAccessToken;
import link.ahsj.core.modules.wx.entity.WxUserInfo;
import link.ahsj.core.modules.wx.service.WeChatService;
import link.ahsj.core.modules.wx.service.impl.WeChatServiceImpl;
import link.ahsj.core.utils.http.AhsjHttpUtils;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

import wxwork.WxWorkServer;

/**
 * 示例: 在嵌入式 Jetty 中注册 XssFilter, 后面是回显 servlet 和扫码登录 /login (对接 stubs/ 中的企业微信替身).
 * 端口 8080, 或第一个参数.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // Any non-numeric first argument makes parseInt throw before anything starts.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Map<String, String> members = new LinkedHashMap<>();
        members.put("zhangsan", "张三");
        members.put("lisi", "李四");
        // The fake server takes port+1 so it doesn't collide with Jetty. It needs the same corp id
        // and secret as the config, or gettoken answers 40013 or 40001.
        WxWorkServer wx = new WxWorkServer(port + 1, "corp-example", "secret-example", members);
        QYWXConfig config = config(wx.getBaseUrl(), "corp-example", "secret-example");
        // "/raw" goes in as the exempt path list and "^/static/" as the pattern, and the supplier
        // is always on. XssFilterTest expects such paths to pass raw while every other path is
        // cleaned.
        Server server = start(port, new XssFilter("/raw", "^/static/", () -> true), config);
        String base = "http://localhost:" + port;
        System.out.println("curl -G --data-urlencode 'q=<script>alert(1)</script>hi' " + base + "/echo");
        System.out.println("curl -G --data-urlencode 'q=<script>alert(1)</script>hi' " + base + "/raw");
        System.out.println("scan: curl '" + wx.getBaseUrl() + "/scan?userid=zhangsan'");
        // CODE is replaced with the "code" value from the JSON that /scan returns, and it can be
        // used only once.
        System.out.println("then: curl '" + base + "/login?code=CODE'");
        // Blocks main until Jetty stops, keeping the process alive.
        server.join();
    }

    public static QYWXConfig config(String baseUrl, String corpId, String secret) {
        QYWXConfig config = new QYWXConfig();
        config.setCorpID(corpId);
        config.setSecret(secret);
        // The paths and query keys are the ones WxWorkServer.handle routes and reads. {0} and {1}
        // must stay in the order corpid/secret, token/code and token/userid.
        config.setAccessTokenURL(baseUrl + "/cgi-bin/gettoken?corpid={0}&corpsecret={1}");
        config.setUserInfoURL(baseUrl + "/cgi-bin/user/getuserinfo?access_token={0}&code={1}");
        config.setUserDetailsURL(baseUrl + "/cgi-bin/user/get?access_token={0}&userid={1}");
        return config;
    }

    /** 启动 Jetty; port 0 取空闲端口 */
    public static Server start(int port, Filter xssFilter, QYWXConfig config) throws Exception {
        // One service instance is shared by every /login request. XssFilterTest passes a null
        // config but only requests echo paths.
        WeChatService weChatService = new WeChatServiceImpl(config);
        ServletContextHandler context = new ServletContextHandler();
        // Only REQUEST dispatches are filtered, so forwards and includes are not passed through
        // the filter a second time.
        context.addFilter(new FilterHolder(xssFilter), "/*", EnumSet.of(DispatcherType.REQUEST));
        // A servlet mapped to "/" is the servlet default and gets every path not mapped elsewhere.
        // This is why /echo, /raw, /open and /static/app.js all reach the echo servlet.
        context.addServlet(new ServletHolder(new HttpServlet() {
            @Override
            protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
                resp.setContentType("text/plain; charset=UTF-8");
                // It reads through the request the filter hands on, so the echo shows whatever the
                // filter left. XssFilterTest compares these lines.
                for (String name : Collections.list(req.getParameterNames())) {
                    resp.getWriter().println(name + "=" + req.getParameter(name));
                }
                // A missing header prints as "null".
                resp.getWriter().println("X-Note=" + req.getHeader("X-Note"));
                resp.getWriter().println("ip=" + AhsjHttpUtils.getIPAddr(req));
            }
        }), "/");
        context.addServlet(new ServletHolder(new HttpServlet() {
            @Override
            protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
                resp.setContentType("text/plain; charset=UTF-8");
                try {
                    // Order matters: the token is needed by both later calls, and the code from
                    // the query yields the userid that the details call needs.
                    WXAccessToken token = weChatService.getAccessToken(config);
                    WxUserInfo user = weChatService.getUserInfo(req.getParameter("code"), token.getAccessToken());
                    BaseWxApi details = weChatService.getUserDetails(user.getUserId(), token.getAccessToken());
                    resp.getWriter().println(user.getUserId() + " " + details.getErrmsg());
                } catch (AppServerException e) {
                    resp.getWriter().println(e.getMessage());
                }
            }
        }), "/login");
        // Port 0 makes Jetty take a free port, and callers read the actual one back from getURI.
        Server server = new Server(port);
        server.setHandler(context);
        // The server is started before it is returned, so callers can send requests at once.
        server.start();
        return server;
    }
}
