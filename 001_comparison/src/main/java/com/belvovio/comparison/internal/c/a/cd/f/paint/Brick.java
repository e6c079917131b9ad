package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

/**
 * Paint shape #64 — carries a size and tag string.
 */
public class Brick extends SizedTag {
    /**
     * Gets the binary type code of this paint shape.
     */
    @Override
    public byte getTypeCode() {
        // Fixed per class: Brick differs from Tile and Block only by this code.
        return HandleParser.toByte(64);
    }
}
