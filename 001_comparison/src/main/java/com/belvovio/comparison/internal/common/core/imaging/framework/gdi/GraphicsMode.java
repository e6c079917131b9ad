/*
 * Registers two Integer-backed graphics modes, 1 for compatible and 2 for advanced, with EnumBase
 * at class initialization; 0 has no name.
 */
package com.belvovio.comparison.internal.common.core.imaging.framework.gdi;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class GraphicsMode extends EnumBase
{
    static
    {
        EnumBase.register(new EnumDefinition(GraphicsMode.class, Integer.class)
        {
            {
                addConstant("GM_COMPATIBLE", 1L);
                addConstant("GM_ADVANCED", 2L);
            }
        });
    }

    private GraphicsMode()
    {
    }
}
