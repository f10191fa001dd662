package link.ahsj.core.modules.wx.entity;

/**
 * 获取微信请求accessToken，corpId获取接口
 *
 */
public interface WxCorpSecretKey {
    /**
     * 获取微信corpId
     *
     * @return String
     */
    String getCorpId();

    /**
     * 获取微信请求accessToken，需要的秘钥
     *
     * @return String
     */
    String getSecret();
}
