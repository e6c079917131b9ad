/*
 * Registers eight Integer-backed mapping-mode codes, 1 to 8, with EnumBase at class
 * initialization; 0 has no name.
 */
package com.belvovio.comparison.internal.common.core.imaging.framework.gdi;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class MapMode extends EnumBase
{
    static
    {
        EnumBase.register(new EnumDefinition(MapMode.class, Integer.class)
        {
            {
                addConstant("MM_TEXT", 1L);
                addConstant("MM_LOMETRIC", 2L);
                addConstant("MM_HIMETRIC", 3L);
                addConstant("MM_LOENGLISH", 4L);
                addConstant("MM_HIENGLISH", 5L);
                addConstant("MM_TWIPS", 6L);
                // The last two codes, 7 and 8, follow the six fixed-unit modes numbered 1 to 6.
                addConstant("MM_ISOTROPIC", 7L);
                addConstant("MM_ANISOTROPIC", 8L);
            }
        });
    }

    private MapMode()
    {
    }
}
