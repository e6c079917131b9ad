/*
 * Enum-style type registered with EnumBase at class load, mapping the names TTF and OTF to 0 and
 * 1; the private constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.pd.text;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

public final class FontTypes extends EnumBase {

    /**
     Initializes a new instance of this class.
     */
    private FontTypes() {
    }

    static {
        register(new EnumBase.EnumBuilder(FontTypes.class, Integer.class) {
            {
                addValue("TTF", 0L);
                addValue("OTF", 1L);
            }
        });
    }
}
