/*
 * Registers the PDF/A extension categories Internal 0 and External 1 with EnumBase; the private
 * constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

public final class XmpPdfAExtensionCategoryType extends EnumBase {
    static {
        EnumBase.register(new EnumBase.EnumBuilder(XmpPdfAExtensionCategoryType.class, /* base */Integer.class) {
            {
                add("Internal", /* value */0l);
                add("External", /* value */1l);
            }
        });
    }

    private XmpPdfAExtensionCategoryType() {
    }
}
