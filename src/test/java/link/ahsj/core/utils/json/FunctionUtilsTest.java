/*
 * Checks that FunctionUtils.jsonToEntity fills a bean from supplied JSON and returns null for
 * blank text.
 */
package link.ahsj.core.utils.json;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import link.ahsj.core.modules.wx.entity.WXAccessToken;

import org.junit.jupiter.api.Test;

class FunctionUtilsTest {

    @Test
    void jsonFillsTheBeanAndBlankGivesNull() {
        assertNull(FunctionUtils.jsonToEntity(WXAccessToken.class, () -> " \n"));
        WXAccessToken token = FunctionUtils.jsonToEntity(WXAccessToken.class,
                () -> "{\"errcode\":0,\"errmsg\":\"ok\",\"access_token\":\"t1\"}");
        // The numeric errcode 0 arrives as the string "0", and access_token fills accessToken.
        assertEquals("0", token.getErrcode());
        assertEquals("t1", token.getAccessToken());
    }
}
