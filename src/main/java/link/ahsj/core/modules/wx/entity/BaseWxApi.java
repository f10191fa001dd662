package link.ahsj.core.modules.wx.entity;

import lombok.Getter;
import lombok.Setter;

/**
 * 微信接口通用返回
 */
@Getter
@Setter
public class BaseWxApi {
    /** 错误码, "0" 为成功 */
    private String errcode;
    /** 错误信息 */
    private String errmsg;
}
