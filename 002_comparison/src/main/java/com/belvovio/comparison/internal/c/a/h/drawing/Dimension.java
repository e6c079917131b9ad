/*
 * Base for Numeric quantities: it packs a value and unit into NumericInit and prints the number
 * followed by the unit, using the default culture. Angle, Frequency and Length supply onConvert.
 */
package com.belvovio.comparison.internal.c.a.h.drawing;

import com.belvovio.comparison.internal.c.a.h.dom.CultureConstants;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

public abstract class Dimension extends Numeric {
    public Dimension(final double value, final UnitType type) {
        super(new NumericInit() {{
            setValue(value);
            setType(type);
        }});
    }

    public Dimension(final NumericInit data) {
        super(data);
    }

    @Override
    public String toString() {
        return StringExtensions.format(CultureConstants.DEFAULT_CULTURE, "{0}{1}", getValue(), getUnitType());
    }
}
