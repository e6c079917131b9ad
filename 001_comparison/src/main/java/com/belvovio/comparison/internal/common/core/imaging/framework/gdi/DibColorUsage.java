/*
 * Registers three Integer-backed colour-usage codes, 0 to 2, with EnumBase once, at class
 * initialization.
 */
package com.belvovio.comparison.internal.common.core.imaging.framework.gdi;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class DibColorUsage extends EnumBase
{
    static
    {
        // The double-brace initializer adds every constant while the definition is constructed,
        // before register receives it.
        EnumBase.register(new EnumDefinition(DibColorUsage.class, Integer.class)
        {
            {
                addConstant("DIB_RGB_COLORS", 0L);
                addConstant("DIB_PAL_COLORS", 1L);
                addConstant("DIB_PAL_INDICES", 2L);
            }
        });
    }

    private DibColorUsage()
    {
    }
}
