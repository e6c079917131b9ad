/*
 * Static helpers that move GIF byte structures between streams and in-memory values: palettes
 * stored as packed RGB triplets, fixed-length byte runs, and chains of length-prefixed sub-blocks
 * ended by a zero byte. The methods keep no state, so each call depends only on its arguments and
 * the stream's current position. readApplicationData and readSubBlocks expect the stream to sit on
 * the first length byte of a chain, and leave it just past the terminator.
 */
package com.belvovio.comparison.internal.imaging.pixels.transform.gif.blocks;

import com.belvovio.comparison.internal.shared.lib.core.imaging.engine.raster.pixels.transform.ArgbPalette;
import com.belvovio.comparison.internal.shared.lib.core.imaging.engine.raster.pixels.transform.ColorUtils;
import com.belvovio.comparison.internal.shared.lib.core.imaging.engine.raster.pixels.transform.IntArrays;
import com.belvovio.comparison.internal.imaging.pixels.transform.SubStream;
import com.belvovio.comparison.internal.shared.lib.core.imaging.engine.raster.pixels.transform.errors.common.ImageException;
import com.belvovio.comparison.internal.shared.lib.core.imaging.engine.raster.pixels.transform.model.ColorTable;
import com.belvovio.comparison.internal.io.Stream2;
import com.belvovio.comparison.internal.runtime.ArgumentNullException2;
import com.belvovio.comparison.internal.runtime.ArrayUtil;
import com.belvovio.comparison.internal.runtime.MathUtils;
import com.belvovio.comparison.internal.runtime.UnsupportedFormatException;

/**
 * GIF block I/O methods.
 */
public class GifBlockIo {
    /**
     * Reads palette from the specified stream.
     *
     * @param stream  The stream.
     * @param palSize The palette size.
     * @return Read palette
     */
    public static ColorTable readPalette(final SubStream stream, final int palSize) {
        if (stream == null) {
            throw new ArgumentNullException2("stream");
        }

        if (palSize <= 0) {
            throw new UnsupportedFormatException("palSize");
        }

        // Each palette entry takes three bytes, so palSize 4 needs 12 bytes.
        int paletteSize = palSize * 3;
        int[] palette = IntArrays.allocate(palSize);

        byte[] data = new byte[paletteSize];
        // A single read must return the whole table; a short read throws instead of leaving
        // zero-filled entries.
        if (paletteSize != stream.read(data)) {
            throw new ImageException(
                    "Cannot load palette. Not enough bytes to read from the stream.");
        }

        for (int i = 0; i < palSize; i++) {
            // Masking with 0xff stops sign extension, so a stored byte 0xC8 becomes 200 rather
            // than -56.
            palette[i] = ColorUtils.toArgb(
                    ColorUtils.fromRgb(
                            data[(3 * i)] & 0xff,
                            data[(3 * i) + 1] & 0xff,
                            data[(3 * i) + 2] & 0xff));
        }

        return new ArgbPalette(palette);
    }

    /**
     * Writes specified palette into the stream.
     *
     * @param stream  The stream.
     * @param palette The palette.
     */
    public static void writePalette(final SubStream stream, final ColorTable palette) {
        if (stream == null) {
            throw new ArgumentNullException2("stream");
        }

        if (palette == null) {
            throw new ArgumentNullException2("palette");
        }

        int[] paletteMap = palette.getArgb32Entries();

        byte[] palette_entry_map = new byte[paletteMap.length * 3];
        int index = 0;
        for (int i = 0; i < paletteMap.length; i++) {
            int color = paletteMap[i];
            // Only red, green and blue are taken from each ARGB32 entry and alpha is dropped,
            // giving the same triplet layout that readPalette parses.
            byte r = (byte) ((color >> 16) & 0xff);
            byte g = (byte) ((color >> 8) & 0xff);
            byte b = (byte) (color & 0xff);

            palette_entry_map[index++] = r;
            palette_entry_map[index++] = g;
            palette_entry_map[index++] = b;
        }

        stream.write(palette_entry_map);
    }

    /**
     * Reads bytes of specified length from the stream.
     *
     * @param streamContainer The stream container.
     * @param length          The length.
     * @return Read bytes
     */
    public static byte[] readBytes(final SubStream streamContainer, final int length) {
        if (streamContainer == null) {
            throw new ArgumentNullException2("streamContainer");
        }

        byte[] block = new byte[length];
        // As with palettes, fewer bytes than requested is treated as an error rather than returned
        // as a partial block.
        if (streamContainer.read(block) != length) {
            throw new ImageException(
                    "Cannot load data. There is not enough bytes to read from stream.");
        }

        return block;
    }

    /**
     * Writes sub-block into the specified stream.
     *
     * @param dataBlock The data block.
     * @param stream    The stream.
     */
    public static void writeSubBlocks(final byte[] dataBlock, final Stream2 stream) {
        if (dataBlock != null) {
            for (int i = 0; i < ArrayUtil.wrap(dataBlock).getLength(); ) {
                // A length prefix is one byte, so a chunk holds at most 255 bytes; 600 bytes of
                // data become chunks of 255, 255 and 90.
                int length = MathUtils.min(255, ArrayUtil.wrap(dataBlock).getLength() - i);

                stream.writeByte((byte) length);
                stream.write(dataBlock, i, length);

                i += length;
            }
        }

        // The terminator is written in every case, so null or empty data produces a lone zero
        // byte.
        stream.writeByte((byte) 0);
    }

    /**
     * The chain is read from the underlying stream at its current position.
     */
    public static byte[] readApplicationData(final SubStream appExtStream) {
        return readSubBlocks(appExtStream.getBaseStream());
    }

    /**
     * Reads a chain of length-prefixed sub-blocks up to the zero terminator.
     * Returns a single zero byte if the stream ends before the terminator.
     *
     * @param stream The stream.
     * @return The joined data of all sub-blocks.
     */
    public static byte[] readSubBlocks(final Stream2 stream) {
        byte[] result = null;
        // Two passes are used: the first skips each sub-block to total the payload size, then the
        // stream returns to this position and the second copies the data into one array.
        long before = stream.getPosition();
        int subBlockReserve = stream.readByte();
        int blockSize = 0;
        while (subBlockReserve != 0) {
            blockSize += subBlockReserve;
            // Origin 1 moves forward from the current position, past the payload of the sub-block
            // just counted.
            stream.seek((long) subBlockReserve, 1);
            subBlockReserve = stream.readByte();
            // A -1 here means the stream ended before a zero terminator was found.
            if (subBlockReserve == -1) {
                return new byte[]{0};
            }
        }

        result = new byte[blockSize];

        stream.seek(before, 0);

        for (int i = 0, length = 0; i < blockSize; ) {
            // In the second pass each length byte is read again and its payload is copied to
            // offset i of the result.
            length = stream.readByte();
            if (stream.read(result, i, length) != length) {
                throw new ImageException(
                        "Cannot load application data. There is not enough bytes to read from stream.");
            }

            i += length;
        }

        // Consumes the zero terminator so that the next read starts at the following block.
        stream.readByte();

        return result;
    }
}
