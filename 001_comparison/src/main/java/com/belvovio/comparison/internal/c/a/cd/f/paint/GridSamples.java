package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

/**
 * Paint shape #36 — holds a double-sample buffer.
 */
public class GridSamples extends SampleBuffer {
    /**
     * Gets the binary type code of this paint shape.
     */
    @Override
    public byte getTypeCode() {
        // Fixed per class: 36 here, while RowSamples reports 37 over the same storage.
        return HandleParser.toByte(36);
    }
}
