package link.ahsj.core.modules.wx.service;

import link.ahsj.core.modules.wx.entity.BaseWxApi;
import link.ahsj.core.modules.wx.entity.WXAccessToken;
import link.ahsj.core.modules.wx.entity.WxCorpSecretKey;
import link.ahsj.core.modules.wx.entity.WxUserInfo;

/**
 * 扫码登录
 */
public interface WeChatService {
    /**
     * 获取接口调用凭证
     */
    WXAccessToken getAccessToken(WxCorpSecretKey wxCorpSecretKey);

    /**
     * 由成员授权码获取用户信息
     */
    WxUserInfo getUserInfo(String code, String accessToken);

    /**
     * 获取用户详细信息
     */
    BaseWxApi getUserDetails(String userId, String accessToken);
}
