/*
 * Calls the WeChat HTTP endpoints configured in QYWXConfig. Each public method checks that its two
 * string inputs are not blank, fills the configured URL template by index, issues a GET, parses
 * the JSON body into an entity and passes that entity to checkWxErrCode. getUserInfo and
 * getUserDetails both take an access token, and getUserDetails takes a user id. A blank input, a
 * null entity or a non-zero errcode each end in an AppServerException carrying the same
 * user-facing message.
 */
package link.ahsj.core.modules.wx.service.impl;

import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpUtil;

import java.util.Objects;

import link.ahsj.core.exception.AppServerException;
import link.ahsj.core.modules.wx.entity.BaseWxApi;
import link.ahsj.core.modules.wx.entity.QYWXConfig;
import link.ahsj.core.modules.wx.entity.WXAccessToken;
import link.ahsj.core.modules.wx.entity.WxCorpSecretKey;
import link.ahsj.core.modules.wx.entity.WxUserInfo;
import link.ahsj.core.modules.wx.service.WeChatService;
import link.ahsj.core.utils.base.AppAssertUtil;
import link.ahsj.core.utils.json.FunctionUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 微信实现
 */
public class WeChatServiceImpl implements WeChatService {
    private static final Logger log = LogManager.getLogger(WeChatServiceImpl.class);
    /** 系统中与微信交互的配置信息 */
    private QYWXConfig qywxConfig;

    public WeChatServiceImpl(QYWXConfig qywxConfig) {
        this.qywxConfig = qywxConfig;
    }

    /**
     * 获取用户详细信息
     *
     * @param userId      the user id
     * @param accessToken 接口调用凭证
     * @return 用户详细信息
     */
    @Override
    public BaseWxApi getUserDetails(String userId, String accessToken) {
        // These blank checks run before any request is made. A failure logs the offending value
        // and throws with a message that does not include it.
        AppAssertUtil.isBlank(accessToken, "微信授权错误,请联系管理员"
                , "WeChatServiceImpl.getUserDetails 调用参数 accessToken:" + accessToken);
        AppAssertUtil.isBlank(userId, "微信授权错误,请联系管理员"
                , "WeChatServiceImpl.getUserDetails 调用参数 userId:" + userId);
        // indexedFormat puts the token in {0} and the user id in {1}, so a template such as
        // ...?access_token={0}&userid={1} becomes the full request URL.
        String url = StrUtil.indexedFormat(qywxConfig.getUserDetailsURL(), accessToken, userId);
        // Logs the template, not the filled URL, so the token is not written by this line.
        log.info("获取用户详细信息:" + qywxConfig.getUserDetailsURL());
        BaseWxApi baseWxApi = FunctionUtils.jsonToEntity(BaseWxApi.class
                , () -> HttpUtil.get(url));
        checkWxErrCode(baseWxApi);
        return baseWxApi;
    }

    /**
     * 作用: 获取用户信息
     *
     * @param code        成员授权码
     * @param accessToken 接口调用凭证
     * @return wx user info
     */
    @Override
    public WxUserInfo getUserInfo(String code, String accessToken) {
        AppAssertUtil.isBlank(code, "微信授权错误,请联系管理员"
                , "WeChatServiceImpl.getUserInfo 调用参数 code:" + code);
        AppAssertUtil.isBlank(accessToken, "微信授权错误,请联系管理员"
                , "WeChatServiceImpl.getUserInfo 调用参数 accessToken:" + accessToken);
        // The token fills {0} and the authorization code fills {1}.
        String url = StrUtil.indexedFormat(qywxConfig.getUserInfoURL(), accessToken, code);
        log.info("获取微信用户信息网络请求发起:" + qywxConfig.getUserInfoURL());
        WxUserInfo wxUserInfo = FunctionUtils.jsonToEntity(WxUserInfo.class, () -> HttpUtil.get(url));
        checkWxErrCode(wxUserInfo);
        return wxUserInfo;
    }

    /**
     * 作用：获取接口调用凭证
     * url 取自 qywxConfig.getAccessTokenURL()
     *
     * @param wxCorpSecretKey 参数
     * @return the access token 调用证书
     */
    @Override
    public WXAccessToken getAccessToken(WxCorpSecretKey wxCorpSecretKey) {
        // The corp id and secret are validated on the argument, while the URL template comes from
        // the injected qywxConfig.
        AppAssertUtil.isBlank(wxCorpSecretKey.getCorpId(), "微信授权错误,请联系管理员"
                , "WeChatServiceImpl.getAccessToken 调用参数 corpid:" + wxCorpSecretKey.getCorpId());
        AppAssertUtil.isBlank(wxCorpSecretKey.getSecret(), "微信授权错误,请联系管理员"
                , "WeChatServiceImpl.getAccessToken 调用参数 corpsecret:" + wxCorpSecretKey.getSecret());
        // Here {0} is the corp id and {1} is the secret, so the template must place them in that
        // order.
        String url = StrUtil.indexedFormat(qywxConfig.getAccessTokenURL(), wxCorpSecretKey.getCorpId()
                , wxCorpSecretKey.getSecret());
        log.info("获取调用接口凭证access_token:" + qywxConfig.getAccessTokenURL());
        WXAccessToken wxAccessToken = FunctionUtils.jsonToEntity(WXAccessToken.class
                , () -> HttpUtil.get(url));
        // The token response must also carry errcode "0", because WXAccessToken is checked as a
        // BaseWxApi.
        checkWxErrCode(wxAccessToken);
        return wxAccessToken;
    }


    /**
     * 检查微信状态 log推送
     *
     * @param baseWxApi the base wx api
     */
    private void checkWxErrCode(BaseWxApi baseWxApi) {
        // A null entity throws without logging anything, unlike the errcode case below.
        if (Objects.isNull(baseWxApi)) {
            throw new AppServerException("微信授权错误,请联系管理员");
        }
        // errcode is compared as the string "0", so a missing (null) errcode also counts as an
        // error. Both errcode and errmsg are logged before the throw.
        if (!"0".equals(baseWxApi.getErrcode())) {
            log.error("微信错误状态码:" + baseWxApi.getErrcode());
            log.error("微信错误提示信息:" + baseWxApi.getErrmsg());
            throw new AppServerException("微信授权错误,请联系管理员");
        }
    }

}
