package com.letv.tvos.paysdk.utils;

import java.math.BigDecimal;

public class BigDecimalUtils {

    /**
     * value times multiplier, rounded half-up to scale decimals: ("1.5", 3, 2) gives "4.50". A
     * missing value counts as 0.
     */
    public static String multiplyScale(String value, int multiplier, int scale) {
        // Only null counts as 0. Any text BigDecimal cannot parse throws NumberFormatException.
        return new BigDecimal(value == null ? "0" : value).multiply(BigDecimal.valueOf(multiplier))
                .setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
