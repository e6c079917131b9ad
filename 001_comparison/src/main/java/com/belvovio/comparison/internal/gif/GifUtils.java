/*
 * Static helpers for reading and writing GIF data. They cover rectangle arithmetic for frame
 * positions, growing palettes, reading and writing 3-byte RGB color tables, and exact-length
 * reads. They also encode and decode chains of data sub-blocks: each block has a one-byte length,
 * and a zero byte ends the chain. writeSubBlocks and readSubBlocks are a matching pair, and
 * readSubBlocks returns the whole chain's data as one array. Reading makes two passes: it first
 * measures the total length, then seeks back to where it started and copies the data.
 */
package com.belvovio.comparison.internal.gif;

import com.belvovio.comparison.internal.imaging2.AnimationFrame;
import com.belvovio.comparison.internal.imaging2.ArgbPalette;
import com.belvovio.comparison.internal.imaging2.OffsetStream;
import com.belvovio.comparison.internal.imaging2.Palette;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.common.api.imaging.errors.load.ImageLoadException;
import com.belvovio.comparison.internal.common.api.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.common.api.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.common.api.imaging.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.imaging.effects.BoundsCalc;
import com.belvovio.comparison.internal.common.api.imaging.internal.effects.EnumerableUtils;
import com.belvovio.comparison.internal.common.api.imaging.internal.math.MathUtils;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;

import java.util.Arrays;

public final class GifUtils {

    private static final int bytesPerColor = 3;
    private static final byte blockTerminator = 0;

    /**
     * Intersects a copy of origin with bounds, then shifts the result so origin's top-left becomes
     * (0, 0); for example, origin (10, 10, 50, 50) and bounds (0, 0, 30, 30) give (10, 10, 20,
     * 20), which becomes (0, 0, 20, 20).
     */
    public static Rectangle2 offsetBounds(Rectangle2 bounds, Rectangle2 origin) {
        Rectangle2 result = origin.copy();
        result.intersect(bounds);
        result.offset(-origin.getX(), -origin.getY());
        return result;
    }

    public static Rectangle2 frameBoundsOffset(RasterImage image, Rectangle2 offset) {
        Rectangle2 bounds = frameBounds(image);
        return offsetBounds(bounds, offset);
    }

    /**
     * Keeps the image's size; for an animation frame, the location is replaced with the frame's
     * left and top offsets.
     */
    public static Rectangle2 frameBounds(RasterImage image) {
        Rectangle2 result = image.getBounds().copy();
        if (image instanceof AnimationFrame) {
            AnimationFrame frame = (AnimationFrame) image;
            result.setLocation(new Point2(frame.getFrameLeft(), frame.getFrameTop()));
        }
        return result;
    }

    /**
     * Fails when the rounded length is over 256. The palette is replaced only when that length is
     * above its current entry count (capped at 256); otherwise the same palette object is
     * returned.
     */
    public static Palette resizePalette(Palette palette, int entries) {
        int requiredLength = BoundsCalc.roundLength(entries);
        if (requiredLength > 256) {
            throw new ArgumentOutOfRangeException("requiredLength");
        }

        if (requiredLength > MathUtils.min(256, palette.getEntriesCount())) {
            int[] argb32Entries = palette.getArgb32Entries();
            int roundedLength = BoundsCalc.roundLength(requiredLength);
            if (argb32Entries.length != roundedLength) {
                // Arrays.copyOf fills the added entries with zero.
                argb32Entries = Arrays.copyOf(argb32Entries, roundedLength);
            }

            palette = new ArgbPalette(argb32Entries);
        }

        return palette;
    }

    public static Palette readPalette(OffsetStream stream, int count) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        // A zero or negative count is rejected before anything is read.
        if (count <= 0) {
            throw new NotSupportedException("palSize");
        }

        // Each palette entry is stored as three bytes: red, green, blue.
        int byteCount = bytesPerColor * count;
        byte[] bytes = new byte[byteCount];

        // A short read is an error only while the stream still has data left. At the end of the
        // stream, the missing bytes stay zero, and those entries become opaque black.
        if (byteCount != stream.read(bytes) && stream.getPosition() < stream.getLength()) {
            throw new ImageLoadException("Failed to load palette. Unexpected end of file.");
        }

        int[] colors = new int[count];
        int alpha = 0xff << 24;
        for (int index = 0; index < count; index++) {
            // (256 + b) & 0xff equals b & 0xff, the unsigned value of the byte; for example, byte
            // -1 gives 255, which is shifted into the red position.
            int red = ((256 + bytes[bytesPerColor * index]) & 0xff) << 16;
            int green = ((256 + bytes[bytesPerColor * index + 1]) & 0xff) << 8;
            int blue = (256 + bytes[bytesPerColor * index + 2]) & 0xff;
            colors[index] = alpha | red | green | blue;
        }

        return new ArgbPalette(colors);
    }

    public static void writePalette(OffsetStream stream, Palette palette) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        if (palette == null) {
            throw new ArgumentNullException("palette");
        }

        // Alpha is dropped, so exactly three bytes are written per entry. The buffer size comes
        // from the entry count, and the loop fills it from the palette's values.
        byte[] bytes = new byte[bytesPerColor * palette.getEntriesCount()];
        int pos = 0;
        for (int value: EnumerableUtils.toIterable(palette)) {
            byte red = (byte) ((value >> 16) & 0xFF);
            byte green = (byte) ((value >> 8) & 0xFF);
            byte blue = (byte) (value & 0xFF);

            bytes[pos++] = red;
            bytes[pos++] = green;
            bytes[pos++] = blue;
        }

        stream.write(bytes);
    }

    public static byte[] readExactBytes(OffsetStream streamContainer, int count) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }

        byte[] bytes = new byte[count];

        // One read call must return the full count; a partial read fails and is not retried.
        if (streamContainer.read(bytes) != count) {
            throw new ImageLoadException("Cannot load data. There is not enough bytes to read from stream.");
        }

        return bytes;
    }

    public static void writeSubBlocks(byte[] data, OffsetStream stream) {
        writeSubBlocks(data, stream.getBaseStream());
    }

    /**
     * For example, 300 bytes are written as a 255-byte block, then a 45-byte block, then the
     * terminator. A null or empty array writes only the terminator.
     */
    public static void writeSubBlocks(byte[] data, DataStream container) {
        // Data is split into sub-blocks of at most 255 bytes, each prefixed by its length.
        if (data != null) {
            for (int offset = 0; offset < data.length; ) {
                int chunk = MathUtils.min(255, data.length - offset);

                // A chunk of 255 becomes byte -1, which is written as the unsigned length byte
                // 0xFF.
                container.writeByte((byte) chunk);
                container.write(data, offset, chunk);

                offset += chunk;
            }
        }

        container.writeByte(blockTerminator);
    }

    /**
     * Works on the OffsetStream's base stream. The first pass adds up the length bytes and moves
     * past each block's data; the second pass seeks back to the starting position and copies each
     * block into one array. For example, blocks of 3 and 2 bytes followed by 0 give a 5-byte
     * result.
     */
    public static byte[] readSubBlocks(OffsetStream stream) {
        DataStream data = stream.getBaseStream();
        long position = data.getPosition();

        // First pass measures the total size, second pass reads the data.
        int size = data.readByte();
        int total = 0;
        while (size != blockTerminator) {
            total += size;
            data.seek(size, 1);

            size = data.readByte();
            // If the stream ends before a terminator, the result is a one-byte array holding zero
            // and the stream stays where reading stopped.
            if (size == -1) {
                return new byte[]{blockTerminator};
            }
        }

        byte[] buffer = new byte[total];

        data.seek(position, 0);

        // Each length byte is read again here and its data is appended at pos.
        for (int pos = 0; pos < total; ) {
            int chunk = data.readByte();
            if (data.read(buffer, pos, chunk) != chunk) {
                throw new ImageLoadException("Cannot load application data. There is not enough bytes to read from stream.");
            }

            pos += chunk;
        }

        // After the data, the next byte must be the terminator, or loading fails.
        if (data.readByte() != blockTerminator) {
            throw new ImageLoadException("Cannot load application data. The block terminator is expected after a sequence of data sub-blocks.");
        }

        return buffer;
    }

    /**
     * Runs the same two-pass read directly on a DataStream, so the two overloads must be kept in
     * step.
     */
    public static byte[] readSubBlocks(DataStream container) {
        long position = container.getPosition();

        // First pass measures the total size, second pass reads the data.
        int size = container.readByte();
        int total = 0;
        while (size != blockTerminator) {
            total += size;
            container.seek(size, 1);

            size = container.readByte();
            if (size == -1) {
                return new byte[]{blockTerminator};
            }
        }

        byte[] buffer = new byte[total];

        container.seek(position, 0);

        for (int pos = 0; pos < total; ) {
            int chunk = container.readByte();
            if (container.read(buffer, pos, chunk) != chunk) {
                throw new ImageLoadException("Cannot load application data. There is not enough bytes to read from stream.");
            }

            pos += chunk;
        }

        if (container.readByte() != blockTerminator) {
            throw new ImageLoadException("Cannot load application data. The block terminator is expected after a sequence of data sub-blocks.");
        }

        return buffer;
    }

    private GifUtils() {
    }
}
