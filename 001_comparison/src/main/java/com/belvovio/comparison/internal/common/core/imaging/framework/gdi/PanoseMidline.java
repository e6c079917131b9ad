/*
 * Registers fourteen Byte-backed midline classifications, 0 to 13, with EnumBase at class
 * initialization.
 */
package com.belvovio.comparison.internal.common.core.imaging.framework.gdi;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class PanoseMidline extends EnumBase
{
    static
    {
        EnumBase.register(new EnumDefinition(PanoseMidline.class, Byte.class)
        {
            {
                addConstant("PAN_ANY", 0L);
                addConstant("PAN_NO_FIT", 1L);
                // From 2 on, codes come in groups of three per height (standard, high, constant,
                // low), each ordered trimmed, pointed, serifed; group g starts at 2 + 3g, so the
                // low group (g = 3) starts at 11.
                addConstant("PAN_MIDLINE_STANDARD_TRIMMED", 2L);
                addConstant("PAN_MIDLINE_STANDARD_POINTED", 3L);
                addConstant("PAN_MIDLINE_STANDARD_SERIFED", 4L);
                addConstant("PAN_MIDLINE_HIGH_TRIMMED", 5L);
                addConstant("PAN_MIDLINE_HIGH_POINTED", 6L);
                addConstant("PAN_MIDLINE_HIGH_SERIFED", 7L);
                addConstant("PAN_MIDLINE_CONSTANT_TRIMMED", 8L);
                addConstant("PAN_MIDLINE_CONSTANT_POINTED", 9L);
                addConstant("PAN_MIDLINE_CONSTANT_SERIFED", 10L);
                addConstant("PAN_MIDLINE_LOW_TRIMMED", 11L);
                addConstant("PAN_MIDLINE_LOW_POINTED", 12L);
                addConstant("PAN_MIDLINE_LOW_SERIFED", 13L);
            }
        });
    }

    /**
     * Private, so no other class can instantiate it.
     */
    private PanoseMidline()
    {
    }
}
