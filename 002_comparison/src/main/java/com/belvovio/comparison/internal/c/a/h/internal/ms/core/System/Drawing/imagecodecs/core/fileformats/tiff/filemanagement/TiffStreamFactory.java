package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Stream;

/**
 * TIFF stream factory
 */
public class TiffStreamFactory {
    /**
     * Gets the TIFF stream according to the byte order.
     *
     * @param stream    the stream.
     * @param byteOrder the byte order.
     * @return The TIFF stream.
     */
    public static TiffStream getTiffStream(Stream stream, int byteOrder) {
        // Only the value 0x4d4d selects big-endian conversion; any other value, valid or not,
        // falls back to the base class.
        TiffStream result;

        // Big Endian ("MM")
        if (byteOrder == 0x4d4d) {
            result = new TiffBigEndianStream(stream);
        }
        // Little Endian
        else {
            result = new TiffStream(stream);
        }

        return result;
    }
}
