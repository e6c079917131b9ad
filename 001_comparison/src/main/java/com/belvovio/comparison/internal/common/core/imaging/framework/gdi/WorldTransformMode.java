/*
 * Registers four Integer-backed world-transform modes, 1 to 4, with EnumBase at class
 * initialization; 0 has no name.
 */
package com.belvovio.comparison.internal.common.core.imaging.framework.gdi;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class WorldTransformMode extends EnumBase
{
    static
    {
        EnumBase.register(new EnumDefinition(WorldTransformMode.class, Integer.class)
        {
            {
                addConstant("MWT_IDENTITY", 1L);
                addConstant("MWT_LEFTMULTIPLY", 2L);
                addConstant("MWT_RIGHTMULTIPLY", 3L);
                addConstant("MWT_SET", 4L);
            }
        });
    }

    /**
     * Private, so no other class can instantiate it.
     */
    private WorldTransformMode()
    {
    }
}
