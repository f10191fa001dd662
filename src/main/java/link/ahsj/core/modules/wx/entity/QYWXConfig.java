/*
 * Holds the corp id, the secret and three endpoint URL templates that WeChatServiceImpl fills by
 * index. Lombok generates the setters and toString, while the getters are written by hand, two of
 * them fulfilling WxCorpSecretKey.
 */
package link.ahsj.core.modules.wx.entity;

import lombok.Setter;
import lombok.ToString;

/**
 * 微信配置
 */
@Setter
@ToString
public class QYWXConfig implements WxCorpSecretKey {
    /**
     * corpid
     */
    private String corpID;
    /**
     * 应用secret
     */
    private String secret;
    /**
     * 获取accessToken
     */
    private String accessTokenURL;
    /**
     * 用户信息接口
     */
    private String userInfoURL;
    /**
     * 用户详细接口
     */
    private String userDetailsURL;

    @Override
    public String getCorpId() {
        // Exposes the corpID field under the interface's getCorpId name.
        return corpID;
    }

    @Override
    public String getSecret() {
        return secret;
    }

    public String getAccessTokenURL() {
        return accessTokenURL;
    }

    public String getUserInfoURL() {
        return userInfoURL;
    }

    public String getUserDetailsURL() {
        return userDetailsURL;
    }
}
