/*
 * Registers four border style names with EnumBase as integer-backed values 0 to 3, with None last
 * at 3. The private constructor stops other classes from creating instances.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

public final class BorderStyle2 extends EnumBase {
    static {
        register(new EnumBase.EnumBuilder(BorderStyle2.class, Integer.class) {
            {
                addEntry("Solid", 0L);
                addEntry("Dash", 1L);
                addEntry("Dot", 2L);
                addEntry("None", 3L);
            }
        });
    }

    private BorderStyle2() {
    }
}
