/*
 * Registers six Byte-backed family classifications, 0 to 5, with EnumBase at class initialization.
 */
package com.belvovio.comparison.internal.common.core.imaging.framework.gdi;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class PanoseFamily extends EnumBase
{
    static
    {
        EnumBase.register(new EnumDefinition(PanoseFamily.class, Byte.class)
        {
            {
                addConstant("PAN_ANY", 0L);
                addConstant("PAN_NO_FIT", 1L);
                // Family kinds start at 2, after PAN_ANY and PAN_NO_FIT, which each Panose type
                // registers under its own class.
                addConstant("PAN_FAMILY_TEXT_DISPLAY", 2L);
                addConstant("PAN_FAMILY_SCRIPT", 3L);
                addConstant("PAN_FAMILY_DECORATIVE", 4L);
                addConstant("PAN_FAMILY_PICTORIAL", 5L);
            }
        });
    }

    private PanoseFamily()
    {
    }
}
