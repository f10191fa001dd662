/*
 * Servlet filter that decides, per request, whether the rest of the chain sees the original
 * request or one wrapped in XssHttpServletRequestWrapper. A regex compiled once in the constructor
 * exempts matching servlet paths first. Otherwise the request is wrapped only when the supplier
 * reports enabled and UrlUtils.checkURL does not accept the path against releaseUrl. The supplier
 * is read on every request, so its value can change while the filter is running.
 */
package link.ahsj.core.http.xss;

import java.io.IOException;
import java.util.function.Supplier;
import java.util.regex.Pattern;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import link.ahsj.core.utils.str.UrlUtils;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Xss过滤器
 */
public class XssFilter implements Filter {
    private static final Logger log = LogManager.getLogger(XssFilter.class);

    public XssFilter(String releaseUrl, String releasePattern, Supplier<Boolean> supplier) {
        this.releaseUrl = releaseUrl;
        this.supplier = supplier;
        if (StringUtils.isNotEmpty(releasePattern)) {
            try {
                pattern = Pattern.compile(releasePattern);
            } catch (Exception e) {
                // A bad expression is logged, not thrown, which leaves only the releaseUrl check
                // to exempt paths.
                pattern = null;
                log.error("xss过滤器正则创建出问题了:" + e.getMessage());
            }
        } else {
            pattern = null;
        }
    }

    FilterConfig filterConfig = null;
    private String releaseUrl;
    private String releasePattern;
    private Pattern pattern;
    private Supplier<Boolean> supplier;

    private Boolean getEnabled() {
        // The supplier may be called twice here, and a null result counts as disabled.
        return supplier.get() == null ? false : supplier.get();
    }

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        this.filterConfig = filterConfig;
    }

    @Override
    public void destroy() {
        this.filterConfig = null;
    }

    @Override
    public void doFilter(ServletRequest req, ServletResponse resp, FilterChain chain) throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest)req;
        HttpServletResponse response = (HttpServletResponse)resp;

        // Only the servlet path is tested, and find() accepts a match anywhere in it, so the
        // pattern upload exempts /api/upload/file as well as /upload.
        String servletPath = request.getServletPath();
        // 命中豁免路径直接下一个过滤器
        if (pattern != null && pattern.matcher(servletPath).find()) {
            chain.doFilter(request, response);
            return;
        }

        if (getEnabled() && !UrlUtils.checkURL(releaseUrl, servletPath)) {
            chain.doFilter(new XssHttpServletRequestWrapper(request), response);
        } else {
            chain.doFilter(request, response);
        }

    }
}
