/*
 * Token of kind 3 that carries a double fixed at construction. toString formats the value with the
 * invariant culture and the pattern precisionPattern builds for the High level.
 */
package com.belvovio.comparison.internal.c.a.cd.f.token;

import com.belvovio.comparison.internal.codec.options.QualityLevel;
import com.belvovio.comparison.internal.core.engine.cad.framework.globalization.CultureInfo2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class RealToken extends Token {
    private double value;

    /**
     * Builds "0.0" followed by 2, 6 or 16 '#' signs for Low, Medium and any other level, null
     * included. For example, Low gives "0.0##".
     */
    static String precisionPattern(QualityLevel quality) {
        int precision = quality == QualityLevel.Low ? 2 : quality == QualityLevel.Medium ? 6 : 16;
        return StringUtils.format("0.0{0}", new Object[] { StringUtils.repeat('#', precision) });
    }

    @Override
    public int getKind() {
        return 3; // Real
    }

    public final double getValue() {
        return value;
    }

    public RealToken(double value, int line, int column) {
        super(line, column);
        this.value = value;
    }

    @Override
    public String toString() {
        return NumberUtils.formatDouble(getValue(), precisionPattern(QualityLevel.High), CultureInfo2.getInvariantCulture());
    }
}
