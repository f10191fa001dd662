/*
 * Pins down AppAssertUtil's behaviour: which inputs make each helper throw, and what message and
 * error code the AppServerException carries.
 */
package link.ahsj.core.utils.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import link.ahsj.core.exception.AppServerException;
import link.ahsj.core.exception.ErrorCode;

import org.junit.jupiter.api.Test;

class AppAssertUtilTest {
    /**
     * A one-value ErrorCode enum, used to check that the code passed in comes back unchanged from
     * getErrCode.
     */
    enum Code implements ErrorCode { BAD }

    @Test
    void blankStringThrowsWithMessageAndCode() {
        // A whitespace-only string counts as blank.
        assertEquals("msg", assertThrows(AppServerException.class, () -> AppAssertUtil.isBlank(" ", "msg")).getMessage());
        AppServerException e = assertThrows(AppServerException.class,
                () -> AppAssertUtil.isBlank(null, Code.BAD, "msg", "detail"));
        assertEquals("msg", e.getMessage());
        assertSame(Code.BAD, e.getErrCode());
        // A non-blank value returns normally.
        AppAssertUtil.isBlank("x", "msg");
    }

    @Test
    void invertedHelpersThrowOnTheOppositeCondition() {
        // These helpers throw on the opposite of what their names suggest: notNull throws when the
        // value is present, notEmpty when the collection has elements, and isErr when the flag is
        // true.
        assertThrows(AppServerException.class, () -> AppAssertUtil.notNull("x", "msg"));
        AppAssertUtil.notNull(null, "msg");
        assertThrows(AppServerException.class, () -> AppAssertUtil.notEmpty(Collections.singletonList(1), "msg"));
        AppAssertUtil.notEmpty(null, "msg");
        assertThrows(AppServerException.class, () -> AppAssertUtil.isErr(true, "msg"));
        AppAssertUtil.isErr(false, "msg");
    }

    @Test
    void nullAndEmptyCollectionsAndMapsCountAsEmpty() {
        // The casts pick the Collection or Map overload, since a bare null would be ambiguous.
        assertThrows(AppServerException.class, () -> AppAssertUtil.isEmpty((Collection) null, "msg"));
        assertThrows(AppServerException.class, () -> AppAssertUtil.isEmpty(Collections.emptyList(), "msg"));
        assertThrows(AppServerException.class, () -> AppAssertUtil.isEmpty((Map) null, "msg"));
        assertThrows(AppServerException.class, () -> AppAssertUtil.isEmpty(Collections.emptyMap(), "msg"));
        AppAssertUtil.isEmpty(Collections.singletonMap("k", "v"), "msg");
    }
}
