/*
 * Registers ten Byte-backed contrast classifications with EnumBase at class initialization; all
 * values, 0 to 9, fit in a signed byte.
 */
package com.belvovio.comparison.internal.common.core.imaging.framework.gdi;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class PanoseContrast extends EnumBase
{
    static
    {
        EnumBase.register(new EnumDefinition(PanoseContrast.class, Byte.class)
        {
            {
                // PAN_ANY (0) and PAN_NO_FIT (1) open each of the Panose types here; actual
                // contrast grades start at 2 and rise to 9.
                addConstant("PAN_ANY", 0L);
                addConstant("PAN_NO_FIT", 1L);
                addConstant("PAN_CONTRAST_NONE", 2L);
                addConstant("PAN_CONTRAST_VERY_LOW", 3L);
                addConstant("PAN_CONTRAST_LOW", 4L);
                addConstant("PAN_CONTRAST_MEDIUM_LOW", 5L);
                addConstant("PAN_CONTRAST_MEDIUM", 6L);
                addConstant("PAN_CONTRAST_MEDIUM_HIGH", 7L);
                addConstant("PAN_CONTRAST_HIGH", 8L);
                addConstant("PAN_CONTRAST_VERY_HIGH", 9L);
            }
        });
    }

    private PanoseContrast()
    {
    }
}
