/*
 * Registers Left, Center and Right with EnumBase as integer-backed values 0 to 2; the private
 * constructor stops other classes from creating instances.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

public class TextAlignment3 extends EnumBase {
    static {
        register(new EnumBase.EnumBuilder(TextAlignment3.class, Integer.class) {
            {
                addEntry("Left", 0L);
                addEntry("Center", 1L);
                addEntry("Right", 2L);
            }
        });
    }

    private TextAlignment3() {
    }
}
