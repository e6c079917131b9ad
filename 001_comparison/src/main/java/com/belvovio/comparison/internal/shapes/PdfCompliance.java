/*
 * Registers eleven int-backed compliance levels as a simple EnumBase enum when the class loads.
 * Values run from 0 to 10 in declaration order, so PdfUa at 9 and PdfA2u at 10 come after PdfA3a
 * rather than beside related levels.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.array.EnumBase;

public final class PdfCompliance extends EnumBase {
    private PdfCompliance() {
    }

    static {
        EnumBase.register(new EnumBase.SimpleEnum(PdfCompliance.class, Integer.class) {
            {
                addConstant("Pdf15", 0L);
                addConstant("Pdf16", 1L);
                addConstant("Pdf17", 2L);
                addConstant("PdfA1b", 3L);
                addConstant("PdfA1a", 4L);
                addConstant("PdfA2b", 5L);
                addConstant("PdfA2a", 6L);
                addConstant("PdfA3b", 7L);
                addConstant("PdfA3a", 8L);
                addConstant("PdfUa", 9L);
                addConstant("PdfA2u", 10L);
            }
        });
    }
}
