/*
 * Registers the line join constants Miter, Bevel, Round and MiterClipped with integer values 0 to
 * 3 in the EnumBase registry when the class loads; the private constructor blocks instances.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

/**
 * Line join types.
 */
public final class LineJoin extends EnumBase
{

    static
    {
            register(new EnumBase.EnumDefinition(LineJoin.class, Integer.class)
        {
            {
                addConstant("Miter", 0L);

                addConstant("Bevel", 1L);

                addConstant("Round", 2L);

                addConstant("MiterClipped", 3L);
            }
        });
    }

    private LineJoin()
    {
    }
}
