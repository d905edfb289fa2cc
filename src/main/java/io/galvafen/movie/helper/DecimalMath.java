package io.galvafen.movie.helper;

import java.math.BigDecimal;

public class DecimalMath {
    /**
     * Precise division
     *
     * @param value1 被除数
     * @param value2 除数
     * @param scale  精度
     * @return 两个参数的商
     */
    public static double divide(double value1, double value2, int scale) {
        // Going through Double.toString keeps the short decimal form, so 0.1 stays 0.1 rather than
        // its binary expansion.
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Double.toString(value2));
        // Rounds half up at the given scale. A zero divisor throws ArithmeticException.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
