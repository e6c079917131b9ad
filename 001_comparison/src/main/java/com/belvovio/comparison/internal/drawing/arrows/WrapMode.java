/*
 * Registers five wrap values with EnumRegistry in the static initializer: Tile 0, TileFlipX 1,
 * TileFlipY 2, TileFlipXY 3 and Clamp 4.
 */
package com.belvovio.comparison.internal.drawing.arrows;

import com.belvovio.comparison.internal.imaging.engine.port.system.EnumRegistry;

public final class WrapMode {
    static {
        EnumRegistry.register(new EnumRegistry.Definition(WrapMode.class, Integer.class) {
            {
                addValue("Tile", 0L);
                addValue("TileFlipX", 1L);
                addValue("TileFlipY", 2L);
                addValue("TileFlipXY", 3L);
                addValue("Clamp", 4L);
            }
        });
    }
}
