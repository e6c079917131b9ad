package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

/**
 * Paint shape #45 — carries a size and tag string.
 */
public class Block extends SizedTag {
    /**
     * Gets the binary type code of this paint shape.
     */
    @Override
    public byte getTypeCode() {
        // Fixed per class: Block differs from Tile and Brick only by this code.
        return HandleParser.toByte(45);
    }
}
