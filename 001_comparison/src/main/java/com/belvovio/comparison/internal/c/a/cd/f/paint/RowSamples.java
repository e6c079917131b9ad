package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

/**
 * Paint shape #37 — holds a double-sample buffer.
 */
public class RowSamples extends SampleBuffer {
    /**
     * Gets the binary type code of this paint shape.
     */
    @Override
    public byte getTypeCode() {
        // Fixed per class: 37 here, while GridSamples reports 36 over the same SampleBuffer
        // storage.
        return HandleParser.toByte(37);
    }
}
