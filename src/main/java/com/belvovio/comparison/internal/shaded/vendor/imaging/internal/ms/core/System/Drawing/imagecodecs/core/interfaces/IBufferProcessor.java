package com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces;

/**
 * Interface IBufferProcessor is intended to handle data requires more than one buffer.
 */
public interface IBufferProcessor
{
    /**
     * Processes the buffer.
     *
     * @param buffer Buffer to process.
     * @param size   Size of the data.
     */
    void processBuffer(byte[] buffer, int size);
}
