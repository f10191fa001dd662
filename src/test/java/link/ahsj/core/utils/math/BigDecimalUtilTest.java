/*
 * Fixes BigDecimalUtil's rounding: division gives four decimals and multiplication two, both
 * rounded half up. A null operand or a zero divisor gives the shared ZERO constant.
 */
package link.ahsj.core.utils.math;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class BigDecimalUtilTest {

    @Test
    void workedExample() {
        // 530557.38 - 492567.31 = 37990.07, and 37990.07 / 492567.31 = 0.07712… which gives
        // 0.0771. Times HUNDRED this gives 7.71.
        BigDecimal quotient = BigDecimalUtil.division(
                new BigDecimal("530557.38").subtract(new BigDecimal("492567.31")), new BigDecimal("492567.31"));
        // BigDecimal.equals compares scale too, so these asserts also pin scales 4 and 2.
        assertEquals(new BigDecimal("0.0771"), quotient);
        assertEquals(new BigDecimal("7.71"), BigDecimalUtil.multiplication(quotient, BigDecimalUtil.HUNDRED));
    }

    @Test
    void nullOperandOrZeroDivisorGivesZero() {
        assertSame(BigDecimalUtil.ZERO, BigDecimalUtil.division(BigDecimal.ONE, null));
        // A divisor of 0.00, which is zero with scale 2, still counts as zero.
        assertSame(BigDecimalUtil.ZERO, BigDecimalUtil.division(BigDecimal.ONE, new BigDecimal("0.00")));
        assertSame(BigDecimalUtil.ZERO, BigDecimalUtil.multiplication(null, BigDecimal.ONE));
    }

    @Test
    void negativeOperandsKeepTheirSign() {
        assertEquals(new BigDecimal("-1.50"), BigDecimalUtil.multiplication(new BigDecimal("-3"), new BigDecimal("0.5")));
        assertEquals(new BigDecimal("-0.0771"), BigDecimalUtil.division(
                new BigDecimal("492567.31").subtract(new BigDecimal("530557.38")), new BigDecimal("492567.31")));
        // 1 / -4 = -0.25, padded to scale 4 as -0.2500.
        assertEquals(new BigDecimal("-0.2500"), BigDecimalUtil.division(BigDecimal.ONE, new BigDecimal("-4")));
    }

    @Test
    void roundsHalfUpAtTheScale() {
        assertEquals(new BigDecimal("0.6667"), BigDecimalUtil.division(new BigDecimal("2"), new BigDecimal("3")));
        // 0.5 × 0.25 = 0.125 rounds to 0.13 under half up; half even would give 0.12.
        assertEquals(new BigDecimal("0.13"), BigDecimalUtil.multiplication(new BigDecimal("0.5"), new BigDecimal("0.25")));
    }
}
