/*
 * Turns a JSON string, obtained from a supplier, into an instance of the given class using
 * Hutool's JSONUtil.
 */
package link.ahsj.core.utils.json;

import cn.hutool.json.JSONUtil;

import java.io.Serializable;
import java.util.function.Supplier;

import org.apache.commons.lang3.StringUtils;

public final class FunctionUtils implements Serializable {


    /***
     * string 转entity
     * @param clazz
     * @param stringSupplier
     * @param <T>
     * @return 字符串为空时返回null
     */
    public static <T> T  jsonToEntity(Class<T> clazz, Supplier<String> stringSupplier){
        String jsonStr = stringSupplier.get();
        // A null, empty or whitespace-only string returns null here instead of reaching the
        // parser.
        if(StringUtils.isBlank(jsonStr)){
            return null;
        }
        return JSONUtil.toBean(jsonStr,clazz);
    }
}
