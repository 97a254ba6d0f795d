/*
 * Multiplies, divides and rounds doubles through BigDecimal values built from each double's
 * decimal string, rounding half up.
 */
package com.bralevo.lib.util;

import java.math.BigDecimal;

/**
 * 精确的浮点数运算
 */
public class CalculationUtil {

    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double div(double v1, double v2, int scale) {
        // The scale is a count of decimal places, so div(2, 3, 2) gives 0.67, and a zero divisor
        // throws ArithmeticException.
        return new BigDecimal(Double.toString(v1))
                .divide(new BigDecimal(Double.toString(v2)), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double round(double v, int scale) {
        return new BigDecimal(Double.toString(v)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
