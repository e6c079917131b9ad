/*
 * Registers three names with EnumBase in a static block, as integer-backed values 0, 1 and 2. The
 * private constructor stops any other class from creating instances.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

public final class BarcodeType extends EnumBase {
    static {
        register(new EnumBase.EnumBuilder(BarcodeType.class, Integer.class) {
            {
                addEntry("PDF417", 0L);
                addEntry("QRCode", 1L);
                addEntry("DataMatrix", 2L);
            }
        });
    }

    private BarcodeType() {
    }
}
