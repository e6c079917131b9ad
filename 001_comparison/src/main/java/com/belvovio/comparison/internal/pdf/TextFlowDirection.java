/*
 * Registers four named integer constants with EnumBase in a static block: None 0, Vertical 1,
 * VerticalInSamePage 2 and IsInNextPage 3. The private constructor keeps the class from being
 * instantiated.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

/**
 * Specifies the text flow direction.
 */
public final class TextFlowDirection extends EnumBase {
    static {
        EnumBase.register(new EnumBase.SimpleEnum(TextFlowDirection.class, Integer.class) {
            {
                addConstant("None", 0L);
                addConstant("Vertical", 1L);
                addConstant("VerticalInSamePage", 2L);
                addConstant("IsInNextPage", 3L);
            }
        });
    }

    private TextFlowDirection() {
    }
}
