/*
 * Registers the dash-style constants Solid, Dash, Dot, DashDot, DashDotDot and Custom with integer
 * values 0 to 5 in the EnumBase registry when the class loads; the private constructor prevents
 * instances.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class DashStyle extends EnumBase
{

    static
    {
            register(new EnumDefinition(DashStyle.class, Integer.class)
        {
            {
                addConstant("Solid", 0L);
                addConstant("Dash", 1L);
                addConstant("Dot", 2L);
                addConstant("DashDot", 3L);
                addConstant("DashDotDot", 4L);
                addConstant("Custom", 5L);
            }
        });

    }

    private DashStyle()
    {
    }
}
