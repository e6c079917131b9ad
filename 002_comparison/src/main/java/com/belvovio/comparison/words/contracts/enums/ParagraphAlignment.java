/*
 * Registers nine paragraph alignment constants with EnumBase when the class initializes, each
 * backed by an Integer value.
 */
package com.belvovio.comparison.words.contracts.enums;

import com.belvovio.comparison.internal.runtime.platform.ms.system.EnumBase;

/**
 * Specifies the paragraph alignment.
 */

public final class ParagraphAlignment extends EnumBase {
    static {
        EnumBase.register(new Definition(ParagraphAlignment.class, Integer.class) {{
            addConstant("Left", 0L);
            addConstant("Center", 1L);
            addConstant("Right", 2L);
            addConstant("Justify", 3L);
            addConstant("Distributed", 4L);
            addConstant("ArabicMediumKashida", 5L);
            // Numbering skips 6, so the values are not contiguous, and code that maps integers to
            // constants must not assume a dense range.
            addConstant("ArabicHighKashida", 7L);
            addConstant("ArabicLowKashida", 8L);
            addConstant("ThaiDistributed", 9L);
        }});
    }

    private ParagraphAlignment() {
    }
}
