package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

/**
 * Paint shape #60.
 */
public class Annotation extends NamedPairBase {
    /**
     * Gets the binary type code of this paint shape.
     */
    @Override
    public byte getTypeCode() {
        // Fixed per class: every Annotation reports 60 whatever its inherited state.
        return HandleParser.toByte(60);
    }
}
