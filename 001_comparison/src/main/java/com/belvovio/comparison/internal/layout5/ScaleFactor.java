/*
 * A StyledPage holding a fill brush and a non-negative double value, plus a helper that divides by
 * a Bound and returns zero for a zero bound.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.FormatArgumentException;
import com.belvovio.comparison.internal.layout5.system.core.Bound;
import com.belvovio.comparison.internal.layout5.system.core.DateTime;

import static com.belvovio.comparison.internal.layout5.system.core.EmptyValues.buildMessage;

final class ScaleFactor extends StyledPage {

    private double value;

    public final double getValue() {
        return value;
    }

    public final void setValue(double value) {
        // Zero is accepted; only negative values throw.
        if (value < 0.0) {
            throw new FormatArgumentException(buildMessage(new String[]{}),
                    StringDecoder.decode(new byte[]{}));
        }
        this.value = value;
    }

    public ScaleFactor(DateTime brush, double value) {
        // The brush is applied before the value is checked, so a negative value throws after
        // setFillBrush has already run.
        setFillBrush(brush.toValue());
        setValue(value);
    }

    public static double divide(double value, Bound maxDimension) {
        // divide(5, bound 2) gives 2.5; a zero bound gives 0 rather than infinity or NaN.
        if (maxDimension.getValue() == 0)
            return 0d;

        return value / maxDimension.getValue();
    }

}
