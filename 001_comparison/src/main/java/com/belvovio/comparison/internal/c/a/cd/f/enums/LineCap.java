package com.belvovio.comparison.internal.c.a.cd.f.enums;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

/**
 Describes how to draw the two ends of a line segment
*/
public final class LineCap extends EnumBase
{
    static
    {
        // Each constant is registered under its name with an explicit integer value, from Flat 0
        // to Triangle 3.
        register(new EnumDefinition(LineCap.class, Integer.class)
        {
            {
                addConstant("Flat", 0L);
                addConstant("Round", 1L);
                addConstant("Square", 2L);
                addConstant("Triangle", 3L);
            }
        });
    }

    private LineCap()
    {
    }
}
