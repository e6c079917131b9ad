/*
 * An enum-style type that allows no instances; when the class initializes it registers four
 * Integer-backed constants with EnumBase: Alpha 0, Red 1, Green 2, Blue 3.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

final class ColorChannel extends EnumBase
{
    private ColorChannel()
    {
    }

    static
    {
        register(new EnumBase.EnumDefinition(ColorChannel.class, Integer.class)
        {
            {
                addConstant("Alpha", 0L);
                addConstant("Red", 1L);
                addConstant("Green", 2L);
                addConstant("Blue", 3L);
            }
        });
    }
}
