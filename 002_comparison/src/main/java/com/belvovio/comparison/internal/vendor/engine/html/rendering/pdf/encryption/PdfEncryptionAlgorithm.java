/*
 * Registers two named integer constants, RC4_40 as 0 and RC4_128 as 1, with the shared Enum
 * registry when the class loads.
 */
package com.belvovio.comparison.internal.vendor.engine.html.rendering.pdf.encryption;

import com.belvovio.comparison.internal.vendor.engine.html.internal.ms.System.Enum;

public final class PdfEncryptionAlgorithm extends
        Enum {
    private PdfEncryptionAlgorithm() {
    }

    static {
        register(new SimpleEnum(PdfEncryptionAlgorithm.class, Integer.class) {
            {
                addConstant("RC4_40", 0L);
                addConstant("RC4_128", 1L);
            }
        });
    }
}
