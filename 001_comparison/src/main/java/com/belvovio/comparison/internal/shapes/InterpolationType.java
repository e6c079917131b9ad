/*
 * Registers the interpolation modes with EnumBase as Integer values: NotDefined is -1, then
 * Discrete, Linear and Formula take 0 to 2.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class InterpolationType extends EnumBase {
    static {
        EnumBase.register(new EnumBase.Values(InterpolationType.class, Integer.class) {
            {
                addValue("NotDefined", -1L);
                addValue("Discrete", 0L);
                addValue("Linear", 1L);
                addValue("Formula", 2L);
            }
        });
    }

    private InterpolationType() {
    }
}
