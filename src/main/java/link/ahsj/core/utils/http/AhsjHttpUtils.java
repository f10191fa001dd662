/*
 * Looks up a request's client IP through Hutool's ServletUtil and maps the IPv6 loopback to
 * 127.0.0.1.
 */
package link.ahsj.core.utils.http;

import cn.hutool.extra.servlet.ServletUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;

public final class AhsjHttpUtils {

    public static final String getIPAddr(HttpServletRequest request,String... otherHeaderNames){
        String clientIP = ServletUtil.getClientIP(request,otherHeaderNames);
        // 本地地址转换
        if(StringUtils.isNotEmpty(clientIP) && "0:0:0:0:0:0:0:1".equals(clientIP)){
            // Only the fully written-out IPv6 loopback matches; a short form such as ::1 is
            // returned unchanged.
            return "127.0.0.1";
        }
        return clientIP;
    }
}
