package link.ahsj.core.utils.base;

import cn.hutool.core.collection.CollectionUtil;

import java.util.Collection;
import java.util.Map;
import java.util.Objects;

import link.ahsj.core.exception.AppServerException;
import link.ahsj.core.exception.ErrorCode;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 断言通用类
 *
 */
public abstract class AppAssertUtil {
    /**
     * This class has only static methods. Each helper returns normally when its condition does not
     * hold, and otherwise throws AppServerException.
     */
    private static final Logger log = LogManager.getLogger(AppAssertUtil.class);

    /**
     * 字符串判空扔出异常
     *
     * @param str extract string
     * @param msg extract message
     */
    public static void isBlank(String str, String msg) {
        // Null, empty and whitespace-only strings all count as blank.
        if (StringUtils.isBlank(str)) {
            throw new AppServerException(msg);
        }
    }

    /**
     * 字符串判空扔出异常
     *
     * @param str extract string
     * @param msg extract message
     */
    public static void isBlank(String str, String msg, String err) {
        // err goes only to the log and msg goes into the exception. Keep internal detail in err
        // and user-facing text in msg.
        if (StringUtils.isBlank(str)) {
            log.error(err);
            throw new AppServerException(msg);
        }
    }

    /**
     * 字符串判空扔出异常
     *
     * @param str extract string
     * @param msg extract message
     */
    public static void isBlank(String str, ErrorCode errCode, String msg, String err) {
        // The parameters come as errCode then msg, but the exception is built as msg then errCode.
        if (StringUtils.isBlank(str)) {
            log.error(err);
            throw new AppServerException(msg, errCode);
        }
    }


    /**
     * 字符串判空扔出异常
     *
     * @param str extract string
     * @param msg extract message
     */
    public static void isBlank(String str, ErrorCode errCode, String msg) {
        if (StringUtils.isBlank(str)) {
            throw new AppServerException(msg, errCode);
        }
    }

    /**
     * 判空异常
     *
     * @param object extract object
     * @param msg    extract message
     */
    public static void isNull(Object object, String msg) {
        if (Objects.isNull(object)) {
            throw new AppServerException(msg);
        }
    }

    /**
     * 判空异常
     *
     * @param object extract object
     * @param msg    extract message
     */
    public static void isNull(Object object, String msg, String err) {
        if (Objects.isNull(object)) {
            log.error(err);
            throw new AppServerException(msg);
        }
    }

    /**
     * 判非空异常
     *
     * @param object extract object
     * @param msg    extract message
     */
    public static void notNull(Object object, String msg) {
        // This throws when object is not null, so it asserts that the object is absent.
        if (Objects.nonNull(object)) {
            throw new AppServerException(msg);
        }
    }

    /**
     * 判空异常
     *
     * @param object extract object
     * @param msg    extract message
     */
    public static void isNull(Object object, ErrorCode errCode, String msg) {
        if (Objects.isNull(object)) {
            throw new AppServerException(msg, errCode);
        }
    }


    /**
     * 为空抛异常 工具类
     *
     * @param collection the collection
     * @param msg        the msg
     */
    public static void isEmpty(Collection collection, String msg) {
        // Both null and a zero-size collection count as empty.
        if (CollectionUtil.isEmpty(collection)) {
            throw new AppServerException(msg);
        }
    }

    /**
     * 为空抛异常 工具类
     *
     * @param collection the collection
     * @param msg        the msg
     */
    public static void isEmpty(Collection collection, ErrorCode errCode, String msg) {
        if (CollectionUtil.isEmpty(collection)) {
            throw new AppServerException(msg, errCode);
        }
    }

    /**
     * 为空抛异常 工具类
     *
     * @param map the map
     * @param msg the msg
     */
    public static void isEmpty(Map map, String msg) {
        // A null map counts as empty, as does a map with no entries.
        if (CollectionUtil.isEmpty(map)) {
            throw new AppServerException(msg);
        }
    }

    /**
     * 非空抛出异常 工具类<br>
     *
     * @param collection the collection
     * @param msg        the msg
     */
    public static void notEmpty(Collection collection, String msg) {
        // This throws when the collection has elements. Null or empty passes.
        if (CollectionUtil.isNotEmpty(collection)) {
            throw new AppServerException(msg);
        }
    }

    /**
     * 为空抛异常 工具类
     *
     * @param map the map
     * @param msg the msg
     */
    public static void isEmpty(Map map, ErrorCode errCode, String msg) {
        if (CollectionUtil.isEmpty(map)) {
            throw new AppServerException(msg, errCode);
        }
    }

    /**
     *  扔异常工具方法是否需要抛出异常<br>
     *
     * @param b       判断方法
     * @param errCode 错误代码
     * @param msg     msg
     */
    public static void isErr(boolean b, ErrorCode errCode, String msg) {
        // This throws when b is true, so pass the failure condition, not the expected one.
        if (b) {
            throw new AppServerException(msg, errCode);
        }
    }

    /**
     * 扔异常 工具方法 是否需要抛出异常
     *
     * @param b       判断方法
     * @param msg     msg
     */
    public static void isErr(boolean b, String msg) {
        if (b) {
            throw new AppServerException(msg);
        }
    }

    /**
     * 直接扔异常工具类
     *
     * @param msg the msg
     */
    public static void err(String msg) {
        // This always throws. It is declared void, so callers still need a return or throw after
        // it to satisfy the compiler.
        throw new AppServerException(msg);
    }

    /**
     * 直接扔异常
     *
     * @param msg the msg
     */
    public static void err(String msg, String err) {
        log.error(err);
        throw new AppServerException(msg);
    }


    /**
     * 直接扔应用异常工具类
     *
     * @param errCode 错误代码
     * @param msg     msg
     */
    public static void err(ErrorCode errCode, String msg) {
        throw new AppServerException(msg, errCode);
    }
}
