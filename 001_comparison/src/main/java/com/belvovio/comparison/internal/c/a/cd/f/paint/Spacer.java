package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

/**
 * Paint shape #35.
 */
public class Spacer extends IntValuePaint {
    /**
     * Gets the binary type code of this paint shape.
     */
    @Override
    public byte getTypeCode() {
        // Fixed per class: every Spacer reports 35 whatever its state.
        return HandleParser.toByte(35);
    }
}
