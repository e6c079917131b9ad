/*
 * Registers twelve Integer-backed hatch-style codes, numbered from 0 to 11 without gaps, with
 * EnumBase once at class initialization.
 */
package com.belvovio.comparison.internal.common.core.imaging.framework.gdi;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class HatchStyle extends EnumBase
{
    static
    {
        EnumBase.register(new EnumDefinition(HatchStyle.class, Integer.class)
        {
            {
                addConstant("HS_HORIZONTAL", 0L);
                addConstant("HS_VERTICAL", 1L);
                addConstant("HS_FDIAGONAL", 2L);
                addConstant("HS_BDIAGONAL", 3L);
                addConstant("HS_CROSS", 4L);
                addConstant("HS_DIAGCROSS", 5L);
                // Codes 0 to 5 name line patterns; from 6 on the names are solid and dithered
                // pairs for plain, text and background colour.
                addConstant("HS_SOLIDCLR", 6L);
                addConstant("HS_DITHEREDCLR", 7L);
                addConstant("HS_SOLIDTEXTCLR", 8L);
                addConstant("HS_DITHEREDTEXTCLR", 9L);
                addConstant("HS_SOLIDBKCLR", 10L);
                addConstant("HS_DITHEREDBKCLR", 11L);
            }
        });
    }

    private HatchStyle()
    {
    }
}
