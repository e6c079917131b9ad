/*
 * Static helpers for GIF byte layouts: palettes as packed RGB triples, fixed-size records, and
 * data split into length-prefixed sub-blocks ended by a zero byte. Reads fail with
 * GifImageException when fewer bytes arrive than needed. The exception is readPackagedData
 * reaching end of stream while it scans lengths, which returns a one-byte array instead.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Array;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.NotSupportedException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.msMath;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.ArrayHelper;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.ColorHelper;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.ColorPalette;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats.GifImageException;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IColorPalette;

public class GifHelper {
    public static IColorPalette loadPalette(StreamContainer stream, int palSize) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        if (palSize <= 0) {
            throw new NotSupportedException("palSize");
        }

        int length = 3 * palSize;
        int[] palette = ArrayHelper.getColors(palSize);

        byte[] bytes = new byte[length];
        // A single read must deliver all 3 * palSize bytes (12 for four entries); a short read
        // throws rather than retrying.
        if (length != stream.read(bytes)) {
            throw new GifImageException("Cannot load palette. Not enough bytes to read from the stream.");
        }

        for (int i = 0; i < palSize; i++) {
            // Masking with 255 turns signed bytes into 0-255 channel values before each red,
            // green, blue triple becomes an ARGB color.
            palette[i] = ColorHelper.toArgb(ColorHelper.fromArgb(bytes[3 * i] & 255, bytes[3 * i + 1] & 255, bytes[3 * i + 2] & 255));
        }

        return new ColorPalette(palette);
    }

    public static void savePalette(StreamContainer stream, IColorPalette palette) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        if (palette == null) {
            throw new ArgumentNullException("palette");
        }

        int[] array = palette.getArgb32Entries();

        // Writes three bytes per entry with no alpha and no count, so a 256-entry palette writes
        // 768 bytes; the header's size code tells a reader how many to expect.
        byte[] bytes = new byte[array.length * 3];

        int temp = 0;
        for (int i = 0; i < array.length; i++) {
            int argb = array[i];
            byte red = (byte) ((argb >> 16) & 0xff);
            byte green = (byte) ((argb >> 8) & 0xff);
            byte blue = (byte) (argb & 0xff);

            bytes[temp++] = red;
            bytes[temp++] = green;
            bytes[temp++] = blue;
        }

        stream.write(bytes);
    }

    public static byte[] loadBytes(StreamContainer streamContainer, int recordSize) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }

        // A negative recordSize fails here with Java's NegativeArraySizeException before any read.
        byte[] block = new byte[recordSize];
        if (streamContainer.read(block) != recordSize) {
            throw new GifImageException("Cannot load data. There is not enough bytes to read from stream.");
        }

        return block;
    }

    public static void writePackagedData(byte[] packaged, Stream stream) {
        int temp;
        if (packaged != null) {
            int i = 0;
            while (i < Array.boxing(packaged).getLength()) {
                // Each chunk holds at most 255 bytes, so 600 bytes go out as chunks of 255, 255
                // and 90, each preceded by its length byte.
                temp = msMath.min(255, Array.boxing(packaged).getLength() - i);
                stream.writeByte((byte) temp);
                stream.write(packaged, i, temp);
                i += temp;
            }
        }

        // The zero terminator is written even for null or empty input, which then produces just
        // this single byte.
        stream.writeByte((byte) 0);
    }

    public static byte[] readPackagedData(StreamContainer stream) {
        return readPackagedData(stream.getStream());
    }

    /**
     * Makes two passes from the saved position. The first walks the length bytes and skips their
     * payloads to sum the total; the second rewinds and copies each chunk. For lengths 3, 2, 0 the
     * total is 5 and a five-byte array comes back.
     */
    public static byte[] readPackagedData(Stream stream) {
        byte[] buffer;
        long position = stream.getPosition();

        // break the loop when length == 0 which specifies the end of data
        int total = 0;
        int len = stream.readByte();
        if (len == -1) {
            // End of stream during the length scan yields a one-byte array holding zero rather
            // than an exception.
            return new byte[] { 0 };
        }
        while (len != 0) {
            // add to the length
            total += len;

            // seek to the next data (origin 1 = current position)
            stream.seek(len, 1);

            if ((len = stream.readByte()) == -1) {
                return new byte[] { 0 };
            }
        }

        buffer = new byte[total];

        // origin 0 = beginning of the stream
        stream.seek(position, 0);

        for (int i = 0; i < total; i += len) {
            len = stream.readByte();

            // Rejects any length that disagrees with the first pass, such as zero or a chunk
            // running past the counted total.
            if (len <= 0 || len > total - i) {
                throw new GifImageException("Cannot load application data. There is not enough bytes to read from stream.");
            }

            if (stream.read(buffer, i, len) != len) {
                throw new GifImageException("Cannot load application data. There is not enough bytes to read from stream.");
            }
        }

        // Consumes the zero terminator, leaving the stream just past the sub-block sequence; when
        // the first length is zero the loop is skipped, only this byte is read, and an empty array
        // is returned.
        stream.readByte();
        return buffer;
    }
}
