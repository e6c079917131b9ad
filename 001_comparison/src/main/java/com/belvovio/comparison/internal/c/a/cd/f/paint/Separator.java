package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

/**
 * Paint shape #58 — node with no payload.
 */
public class Separator extends Shape {
    /**
     * Gets the binary type code of this paint shape.
     */
    @Override
    public byte getTypeCode() {
        // Fixed per class: every Separator reports 58, and it has no fields of its own.
        return HandleParser.toByte(58);
    }
}
