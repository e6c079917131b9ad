/*
 * Registers two Integer-backed flood-fill modes, 0 for border and 1 for surface, with EnumBase at
 * class initialization.
 */
package com.belvovio.comparison.internal.common.core.imaging.framework.gdi;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class FloodFillMode extends EnumBase
{
    static
    {
        EnumBase.register(new EnumDefinition(FloodFillMode.class, Integer.class)
        {
            {
                addConstant("FLOODFILLBORDER", 0L);
                addConstant("FLOODFILLSURFACE", 1L);
            }
        });
    }

    /**
     * Private, so no other class can instantiate it.
     */
    private FloodFillMode()
    {
    }
}
