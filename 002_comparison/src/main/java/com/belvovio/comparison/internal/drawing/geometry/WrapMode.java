/*
 * Registers the five wrap-mode names Tile, TileFlipX, TileFlipY, TileFlipXY and Clamp with integer
 * values 0 to 4 in TypeNames when the class loads.
 */
package com.belvovio.comparison.internal.drawing.geometry;

import com.belvovio.comparison.internal.render.engine.shapes.platform.system.TypeNames;

/**
 * Wrap mode enumeration.
 */
public final class WrapMode extends TypeNames
{
    static {
        register((new StartOp(WrapMode.class, Integer.class)
        {
            {
                addConstant("Tile", 0L);
                addConstant("TileFlipX", 1L);
                addConstant("TileFlipY", 2L);
                addConstant("TileFlipXY", 3L);
                addConstant("Clamp", 4L);
            };
        }));
    }
}
