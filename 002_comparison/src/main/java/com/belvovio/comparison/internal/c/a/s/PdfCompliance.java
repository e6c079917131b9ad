/*
 * Registers PdfCompliance as an integer enumeration of four document standards, numbered from
 * Pdf15 (0) to PdfUa (3).
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

/**
 Specifies the document standard.
 
 */
public final class PdfCompliance extends ConstantEnumBase
{
    private PdfCompliance() { }

    static {
        ConstantEnumBase.register(
            new ConstantEnumBase.ConstantEnumDescriptor(PdfCompliance.class, Integer.class) {

                {
                    addConstant("Pdf15", 0);
                    // PdfOptions.mapComplianceLevel swaps the codes for PdfA1b and PdfA1a, so
                    // renumbering these needs a matching change there.
                    addConstant("PdfA1b", 1);
                    addConstant("PdfA1a", 2);
                    addConstant("PdfUa", 3);
                }
            }
        );
    }

}
