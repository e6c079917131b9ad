/*
 * Registers LineJoin as an Integer-backed enum with three constants, Miter as 0, Bevel as 1 and
 * Round as 2; its private constructor blocks instances.
 */
package com.belvovio.comparison.internal.c.a.cd.f.enums;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class LineJoin extends EnumBase
{
    static
    {
        register(new EnumDefinition(LineJoin.class, Integer.class)
        {
            {
                addConstant("Miter", 0L);
                addConstant("Bevel", 1L);
                addConstant("Round", 2L);
            }
        });
    }

    private LineJoin()
    {
    }
}
