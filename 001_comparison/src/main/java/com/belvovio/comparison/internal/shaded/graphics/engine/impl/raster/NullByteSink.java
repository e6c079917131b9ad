package com.belvovio.comparison.internal.shaded.graphics.engine.impl.raster;

import com.belvovio.comparison.internal.shaded.graphics.engine.impl.imaging3.ByteSink;

/// Discards all bytes written to it
class NullByteSink implements ByteSink {
    /**
     * The body is empty, so every write, even one with a null buffer, has no effect.
     */
    @Override
    public final void write(byte[] buffer, int offset) {

    }
}
