/*
 * Checks whether a request path is one of a comma-separated list of exempt paths.
 */
package link.ahsj.core.utils.str;

import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

public final class UrlUtils {

    /**
     * url 是否在豁免路径中
     *
     * @param releaseUrl 逗号分隔的豁免路径, 为空时不匹配任何路径
     * @param url        请求路径
     * @return 命中时为true
     */
    public static boolean checkURL(String releaseUrl, String url) {
        if (StringUtils.isBlank(releaseUrl)) {
            return false;
        }
        // Each entry is trimmed but url is not, and matching is exact. So "/raw, /open" matches
        // "/open" but not "/open/x", and a null url never matches.
        return Arrays.stream(releaseUrl.split(",")).anyMatch(path -> path.trim().equals(url));
    }
}
