/*
 * Registers the two text extraction modes, backed by Integer: Unarranged is 0 and Arranged is 1.
 * Unlike the other enums here, it has no NotDefined entry.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;
import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.ConstantEnumDescriptor;

/**
 * This enum represents text extracting and/or arranging modes.
 */
public final class TextExtractionArrangingMode extends ConstantEnumBase {
    static {
        ConstantEnumBase.register(new ConstantEnumDescriptor(TextExtractionArrangingMode.class, Integer.class) {
            {
                addConstant("Unarranged", 0L);
                addConstant("Arranged", 1L);
            }
        });
    }

    /**
     * Private, so code outside this class cannot create instances.
     */
    private TextExtractionArrangingMode() {
        super();
    }
}
