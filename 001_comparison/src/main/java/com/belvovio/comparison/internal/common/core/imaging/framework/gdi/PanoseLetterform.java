/*
 * Registers sixteen Byte-backed letterform classifications, 0 to 15, with EnumBase at class
 * initialization.
 */
package com.belvovio.comparison.internal.common.core.imaging.framework.gdi;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class PanoseLetterform extends EnumBase
{
    static
    {
        EnumBase.register(new EnumDefinition(PanoseLetterform.class, Byte.class)
        {
            {
                addConstant("PAN_ANY", 0L);
                addConstant("PAN_NO_FIT", 1L);
                // Codes 2 to 8 are the normal forms and 9 to 15 the oblique ones, listing the same
                // seven shapes in the same order, so an oblique code is its normal counterpart
                // plus 7, e.g. NORMAL_BOXED 4 becomes OBLIQUE_BOXED 11.
                addConstant("PAN_LETT_NORMAL_CONTACT", 2L);
                addConstant("PAN_LETT_NORMAL_WEIGHTED", 3L);
                addConstant("PAN_LETT_NORMAL_BOXED", 4L);
                addConstant("PAN_LETT_NORMAL_FLATTENED", 5L);
                addConstant("PAN_LETT_NORMAL_ROUNDED", 6L);
                addConstant("PAN_LETT_NORMAL_OFF_CENTER", 7L);
                addConstant("PAN_LETT_NORMAL_SQUARE", 8L);
                addConstant("PAN_LETT_OBLIQUE_CONTACT", 9L);
                addConstant("PAN_LETT_OBLIQUE_WEIGHTED", 10L);
                addConstant("PAN_LETT_OBLIQUE_BOXED", 11L);
                addConstant("PAN_LETT_OBLIQUE_FLATTENED", 12L);
                addConstant("PAN_LETT_OBLIQUE_ROUNDED", 13L);
                addConstant("PAN_LETT_OBLIQUE_OFF_CENTER", 14L);
                addConstant("PAN_LETT_OBLIQUE_SQUARE", 15L);
            }
        });
    }

    /**
     * Private, so no other class can instantiate it.
     */
    private PanoseLetterform()
    {
    }
}
