/*
 * Starts Example's Jetty with differently configured XssFilters. It sends a script in parameter q
 * and an onclick link in header X-Note, then checks whether the echo shows them cleaned or raw.
 */
package link.ahsj.core.http.xss;

import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import link.ahsj.core.Example;

import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.Test;

class XssFilterTest {
    private static final String SCRIPT = "<script>alert(1)</script>hi";
    private static final String LINK = "<a href=\"x\" onclick=\"alert(1)\">l</a>";
    /**
     * RAW and CLEANED span two echo lines, in the order the echo servlet prints them: q first,
     * then X-Note.
     */
    private static final String RAW = "q=" + SCRIPT + "\nX-Note=" + LINK;
    /**
     * The expected cleaning drops the script tags but keeps their text, and drops onclick but
     * keeps href.
     */
    private static final String CLEANED = "q=alert(1)hi\nX-Note=<a href=\"x\">l</a>";

    /** 在 Jetty 中经 filter 请求各路径, 返回回显 */
    private static List<String> echo(XssFilter filter, String forwardedFor, String... paths) throws Exception {
        // A new server on a free port for each call. The config is null because only the echo
        // servlet is hit.
        Server server = Example.start(0, filter, null);
        try {
            List<String> bodies = new ArrayList<>();
            for (String path : paths) {
                bodies.add(HttpRequest.get("http://127.0.0.1:" + server.getURI().getPort() + path).form("q", SCRIPT)
                        .header("X-Note", LINK).header("X-Forwarded-For", forwardedFor).execute().body());
            }
            return bodies;
        } finally {
            // Stopping in finally releases the port even when a request fails.
            server.stop();
        }
    }

    @Test
    void cleansParameterAndHeader() throws Exception {
        String body = echo(new XssFilter("/raw", "^/static/", () -> true), "10.1.2.3", "/echo").get(0);
        assertTrue(body.contains(CLEANED), body);
    }

    @Test
    void releasedPathsAndSwitchedOffFilterPassRaw() throws Exception {
        // The space in "/raw, /open" must be tolerated for /open to pass raw; UrlUtils.checkURL
        // trims each entry.
        for (String body : echo(new XssFilter("/raw, /open", "^/static/", () -> true), "10.1.2.3", "/open", "/static/app.js")) {
            assertTrue(body.contains(RAW), body);
        }
        assertTrue(echo(new XssFilter(null, null, () -> false), "10.1.2.3", "/echo").get(0).contains(RAW));
        // A supplier returning null is expected to count as switched off, the same as false.
        assertTrue(echo(new XssFilter(null, null, () -> null), "10.1.2.3", "/echo").get(0).contains(RAW));
    }

    @Test
    void uncompilablePatternLeavesOnlyTheList() throws Exception {
        // "(" is not a valid regex. The exempt list must still apply to /raw while /echo stays
        // filtered.
        List<String> bodies = echo(new XssFilter("/raw", "(", () -> true), "10.1.2.3", "/raw", "/echo");
        assertTrue(bodies.get(0).contains(RAW), bodies.get(0));
        assertTrue(bodies.get(1).contains(CLEANED), bodies.get(1));
    }

    @Test
    void ipAddrPrefersForwardedForAndShowsIpv6LoopbackAsV4() throws Exception {
        XssFilter off = new XssFilter(null, null, () -> false);
        assertTrue(echo(off, "10.1.2.3", "/echo").get(0).contains("ip=10.1.2.3"));
        // The IPv6 loopback sent in X-Forwarded-For is expected to be reported as 127.0.0.1.
        assertTrue(echo(off, "0:0:0:0:0:0:0:1", "/echo").get(0).contains("ip=127.0.0.1"));
    }
}
