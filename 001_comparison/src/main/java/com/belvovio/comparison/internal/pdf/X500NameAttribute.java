/*
 * Registers seven X.500 name attribute abbreviations with EnumBase as integer-backed values 0 to
 * 6, from CN first to E last. The private constructor stops other classes from creating instances.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

public final class X500NameAttribute extends EnumBase {
    static {
        register(new EnumBase.EnumBuilder(X500NameAttribute.class, Integer.class) {
            {
                addEntry("CN", 0L);
                addEntry("O", 1L);
                addEntry("L", 2L);
                addEntry("OU", 3L);
                addEntry("S", 4L);
                addEntry("C", 5L);
                addEntry("E", 6L);
            }
        });
    }

    private X500NameAttribute() {
    }
}
