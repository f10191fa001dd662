package link.ahsj.core.exception;

/**
 * 错误代码, 由调用方的枚举实现
 */
public interface ErrorCode {
}
