package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

/**
 * Paint shape #13 — carries a size and tag string.
 */
public class Tile extends SizedTag {
    /**
     * Gets the binary type code of this paint shape.
     */
    @Override
    public byte getTypeCode() {
        // Fixed per class: Tile differs from Block and Brick only by this code.
        return HandleParser.toByte(13);
    }
}
