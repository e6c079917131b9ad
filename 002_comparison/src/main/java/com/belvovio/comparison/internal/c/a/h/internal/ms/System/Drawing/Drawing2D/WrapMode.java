package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Drawing2D;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.SimpleEnum;

/**
 * Specifies how repeated copies of an image are used to tile an area.
 */
public final class WrapMode
{
    static
    {
        // The tile variants take values 0 to 3 and Clamp takes 4. Stored numbers depend on this
        // exact mapping.
        Enum.register(new SimpleEnum(WrapMode.class, Integer.class) {{
            addConstant("Tile", 0L);
            addConstant("TileFlipX", 1L);
            addConstant("TileFlipY", 2L);
            addConstant("TileFlipXY", 3L);
            addConstant("Clamp", 4L);
        }});
    }
}
