/*
 * Holds the user-info response, with Alias naming the JSON keys UserId and DeviceId.
 */
package link.ahsj.core.modules.wx.entity;

import cn.hutool.core.annotation.Alias;

import lombok.Getter;
import lombok.Setter;

/**
 * 获取微信用户信息
 *
 */
@Getter
@Setter
public class WxUserInfo extends BaseWxApi {
    @Alias("UserId")
    private String userId;
    @Alias("DeviceId")
    private String deviceId;
}
