package link.ahsj.core.modules.wx.entity;

import lombok.Getter;
import lombok.Setter;

/**
 * 接口调用凭证
 */
@Getter
@Setter
public class WXAccessToken extends BaseWxApi {
    /** 返回中的 access_token */
    private String accessToken;
}
