/*
 * Registers PdfTextCompression as an integer enumeration with two values, None (0) and Flate (1).
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

/**
 Specifies the state of text compression flag in a document.
 
 */
public final class PdfTextCompression extends ConstantEnumBase
{
    private PdfTextCompression() { }

    static {
        ConstantEnumBase.register(
            new ConstantEnumBase.ConstantEnumDescriptor(PdfTextCompression.class, Integer.class) {

                {
                    addConstant("None", 0);
                    // PdfOptions defaults to 1, and buildExportSettings sends 3 for it and 0 for
                    // any other value.
                    addConstant("Flate", 1);
                }
            }
        );
    }

}
