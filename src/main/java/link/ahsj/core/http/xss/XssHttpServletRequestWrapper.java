/*
 * Wraps a request so that single parameters, every value of a parameter, and headers come back
 * passed through HtmlUtil.filter. A missing value stays null instead of being filtered.
 */
package link.ahsj.core.http.xss;

import cn.hutool.http.HtmlUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * Xss请求包装, 参数和请求头经 HtmlUtil.filter 清理, null 仍为 null
 */
public class XssHttpServletRequestWrapper extends HttpServletRequestWrapper {

    public XssHttpServletRequestWrapper(HttpServletRequest request) {
        super(request);
    }

    @Override
    public String getParameter(String name) {
        return clean(super.getParameter(name));
    }

    @Override
    public String[] getParameterValues(String name) {
        String[] values = super.getParameterValues(name);
        if (values == null) {
            return null;
        }
        // Results go into a new array, so the wrapped request's own array is left as it was.
        String[] cleaned = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            cleaned[i] = clean(values[i]);
        }
        return cleaned;
    }

    @Override
    public String getHeader(String name) {
        return clean(super.getHeader(name));
    }

    /**
     * HtmlUtil.filter is reached only for non-null input, which keeps "absent" distinct from
     * "empty after filtering".
     */
    private static String clean(String value) {
        return value == null ? null : HtmlUtil.filter(value);
    }
}
