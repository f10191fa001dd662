package link.ahsj.core.modules.wx.entity;

/**
 * 获取微信用户信息
 *
 */
public class WxUserInfo extends BaseWxApi {
    /**
     * Errcode and errmsg come from BaseWxApi, which checkWxErrCode reads.
     */
    private String userId;
    private String deviceId;
}
