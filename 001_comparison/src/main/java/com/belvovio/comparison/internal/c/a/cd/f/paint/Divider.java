package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

/**
 * Paint shape #42.
 */
public class Divider extends IntValuePaint {
    /**
     * Gets the binary type code of this paint shape.
     */
    @Override
    public byte getTypeCode() {
        // Fixed per class: every Divider reports 42 whatever its state.
        return HandleParser.toByte(42);
    }
}
