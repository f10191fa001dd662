package link.ahsj.core.modules.wx.service;

/**
 * 扫码登录
 */
public interface WeChatService {
}
