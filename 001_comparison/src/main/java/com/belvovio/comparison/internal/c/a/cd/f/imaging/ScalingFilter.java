/*
 * An enum-style type with a private constructor; at class initialization it registers three
 * Integer constants: Adaptive 0, Lanczos3 1, Wbrf 2.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class ScalingFilter extends EnumBase
{
    private ScalingFilter()
    {
    }

    static
    {
        register(new EnumBase.EnumDefinition(ScalingFilter.class, Integer.class)
        {
            {
                addConstant("Adaptive", 0L);
                addConstant("Lanczos3", 1L);
                addConstant("Wbrf", 2L);
            }
        });
    }
}
