/*
 * Registers print duplex modes as integer-backed EnumBase constants: one-sided printing (0), and
 * two-sided printing flipped on the short edge (1) or on the long edge (2).
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.ms.System.EnumBase;

/**
 * Defines print duplex mode.
 */
public final class DuplexMode extends EnumBase {
    static {
        register(new SimpleType(DuplexMode.class, Integer.class) {
            {
                addConstant("Simplex", 0L);
                addConstant("DuplexFlipShortEdge", 1L);
                addConstant("DuplexFlipLongEdge", 2L);
            }
        });
    }

    private DuplexMode() {
    }
}
