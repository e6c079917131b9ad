/*
 * Holds the fixed leading block of a GIF stream: three signature bytes, three version bytes, a
 * 16-bit width and height, a packed flags byte, a background color index and an aspect ratio byte.
 * readHeader parses these from the start of a stream and builds an instance through the six-byte
 * constructor. writeHeader writes the same fields back at position zero in the same order, 13
 * bytes in total. The palette accessors rewrite bits of the flags byte in place and raise
 * modified, which writeHeader clears.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Array;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.BitConverter;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exceptions.ImageException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

public class GifHeader {
    private final byte[] signature;
    private final byte[] version;
    private int width;
    private int height;
    /**
     * Packed bits as the methods below use them: 0x80 marks a palette, bits 4-6 hold the color
     * resolution, 0x08 the sorted marker, and the low three bits the palette size code.
     */
    private byte flags;
    private byte backgroundColorIndex;
    private byte aspectRatio;
    private boolean modified;

    public GifHeader(int width, int height, byte flags, byte bgIndx, byte scale) {
        this(new byte[] { 71, 73, 70, 56, 57, 97 }, width, height, flags, bgIndx, scale);
    }

    public GifHeader(byte[] version, int width, int height, byte flags, byte bgIndx, byte scale) {
        if (version == null) {
            throw new ArgumentNullException("formatVersion");
        }
        if (version.length != 6) {
            throw new ArgumentOutOfRangeException("formatVersion", "Expected exactly 6 bytes.");
        }

        this.signature = new byte[3];
        this.version = new byte[3];

        Array.copy(Array.boxing(version), Array.boxing(this.signature), 3);
        Array.copy(Array.boxing(version), 3, Array.boxing(this.version), 0, 3);

        this.width = width;
        this.height = height;
        this.flags = flags;
        this.backgroundColorIndex = bgIndx;
        this.aspectRatio = scale;
    }

    /**
     * Gets the background color index.
     * @return The background color index.
     */
    public byte getBackgroundColorIndex() {
        return backgroundColorIndex;
    }

    /**
     * Gets the image width.
     *
     */
    public int getWidth() {
        return width;
    }

    /**
     * Gets the image height.
     *
     */
    public int getHeight() {
        return height;
    }

    public boolean hasPalette() {
        return (flags & 0x80) != 0;
    }

    public void setPalette(boolean receiver) {
        if (receiver != hasPalette()) {
            if (receiver) {
                // The compound assignment narrows back to byte, so setting 0x80 makes the stored
                // byte negative; hasPalette still works because it masks the bit rather than
                // comparing signs.
                this.flags |= 0x80;
            }
            else {
                this.flags &= 0x7F;
            }

            modified = true;
        }
    }

    public int getPaletteSize() {
        // The size is two raised to (code + 1): code 0 gives 2, code 3 gives 16 and code 7 gives
        // 256.
        return 2 << (this.flags & 0x7);
    }

    public void setPaletteSize(int receiver) {
        if (receiver != getPaletteSize()) {
            int value = receiver;
            byte temp = 0;
            // Counts halvings until the value is 3 or less, giving floor(log2(size)) - 1. For 16
            // the value goes 8, 4, 2, so temp is 3 and getPaletteSize returns 2 << 3 = 16. A
            // non-power such as 20 goes 10, 5, 2 and also yields 3, rounding down to 16, and any
            // size below 4 yields code 0, meaning 2.
            while (value > 3) {
                value >>= 1;
                temp++;
            }

            this.flags &= 0xF8;
            this.flags |= temp;
            modified = true;
        }
    }

    /**
     * Builds a packed byte from scratch using the same size coding as setPaletteSize; for example
     * 256 entries, a palette, no sort and resolution 7 give 0x07 | 0x70 | 0x80 = 0xF7.
     */
    public static byte generateFlags(int paletteSize, boolean hasPalette, boolean isSorted, byte colorResolution)
    {
        int value = paletteSize;
        byte temp = 0;
        while (value > 3) {
            value >>= 1;
            temp++;
        }

        byte flags = temp;

        if (isSorted) {
            flags |= 0x8;
        }

        // Masking with 0xFF reads the byte as unsigned, so negative values are rejected along with
        // 8 and above.
        if ((colorResolution & 0xFF) > 7) {
            throw new ArgumentOutOfRangeException("colorResolution", "The color resolution must be in 0-7 range.");
        }

        flags |= (byte) (colorResolution << 4);

        if (hasPalette) {
            flags |= 0x80;
        }

        return flags;
    }

    public void writeHeader(StreamContainer container) {
        if (container == null) {
            throw new ArgumentNullException("stream");
        }
        // Rewinds to zero, so the header always lands at the start of the stream whatever the
        // container's position was.
        container.setPosition(0);

        container.write(this.signature);
        container.write(this.version);
        container.write(BitConverter.getBytesUInt16(width));
        container.write(BitConverter.getBytesUInt16(height));

        container.writeByte(this.flags);
        container.writeByte(this.backgroundColorIndex);
        container.writeByte(this.aspectRatio);

        modified = false;
    }

    /**
     * With suppressExceptions set, a bad signature or a short read returns null instead of
     * throwing, so callers must check the result.
     */
    public static GifHeader readHeader(StreamContainer stream, boolean suppressExceptions)
    {
        GifHeader header = null;

        stream.seekBegin();

        // signature and version
        byte[] buffer = new byte[6];
        int bytesLoaded = stream.read(buffer);
        if (bytesLoaded == buffer.length) {
            // check version - we support only 87a and 89a versions
            if (buffer[0] != 71 || buffer[1] != 73 || buffer[2] != 70 || buffer[3] != 56 || (buffer[4] != 57 && buffer[4] != 55) || buffer[5] != 97) {

                if (!suppressExceptions) {
                    throw new ImageException("The GIF version is not supported.");
                }
            }
            else {
                byte[] bytes = new byte[7];

                bytesLoaded = stream.read(bytes);
                if (bytesLoaded == bytes.length) {
                    int width = BitConverter.toUInt16(bytes, 0);
                    int height = BitConverter.toUInt16(bytes, 2);
                    byte packed = bytes[4];
                    byte bkIndx = bytes[5];
                    byte scale = bytes[6];

                    header = new GifHeader(buffer, width, height, packed, bkIndx, scale);
                }
                else if (!suppressExceptions) {
                    String message = StringExtensions.format("Cannot deserialize dat from stream. There is not enough bytes to read from. Expected: {0} bytes but loaded: {1} bytes", Operators.boxing(bytes.length), Operators.boxing(bytesLoaded));
                    throw new ImageException(message);
                }
            }
        }
        else if (!suppressExceptions) {
            String message = StringExtensions.format("Cannot deserialize data from stream. There is not enough bytes to read from. Expected: {0} bytes but loaded: {1} bytes", Operators.boxing(buffer.length), Operators.boxing(bytesLoaded));
            throw new ImageException(message);
        }

        return header;
    }
}
