package com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces;

import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.BufferReaderResult;

/**
 * Provides methods to deal with data requiring more than one buffer.
 */
public interface IBufferReader
{
    /**
     * Reads next buffer.
     *
     * @return The result of the read.
     */
    BufferReaderResult readBuffer();
}
