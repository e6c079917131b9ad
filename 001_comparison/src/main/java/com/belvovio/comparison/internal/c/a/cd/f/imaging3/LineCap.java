/*
 * Registers the line cap constants Flat, Round and Triangle in the EnumBase registry with integer
 * values 0, 2 and 3; no constant takes the value 1.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class LineCap extends EnumBase
{
    static
    {
            register(new EnumDefinition(LineCap.class, Integer.class)
            {
                {
                    addConstant("Flat", 0L);
                    addConstant("Round", 2L);
                    addConstant("Triangle", 3L);
                }
            });
    }

    private LineCap()
    {
    }
}
