/*
 * Runtime exception whose message is meant for the user, with an optional ErrorCode; the
 * one-argument constructor leaves that code null.
 */
package link.ahsj.core.exception;

/**
 * 应用异常, msg 为给用户的提示信息
 */
public class AppServerException extends RuntimeException {
    /** 错误代码, 可为空 */
    private final ErrorCode errCode;

    public AppServerException(String msg) {
        this(msg, null);
    }

    public AppServerException(String msg, ErrorCode errCode) {
        super(msg);
        this.errCode = errCode;
    }

    public ErrorCode getErrCode() {
        return errCode;
    }
}
