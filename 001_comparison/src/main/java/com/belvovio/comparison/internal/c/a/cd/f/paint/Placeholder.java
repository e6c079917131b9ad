package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

/**
 * Paint shape #1 — an empty node.
 */
public class Placeholder extends Shape {
    /**
     * Gets the binary type code of this paint shape.
     */
    @Override
    public byte getTypeCode() {
        // Fixed per class: every Placeholder reports 1 and holds no fields.
        return HandleParser.toByte(1);
    }
}
