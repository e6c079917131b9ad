package com.belvovio.comparison.internal.imaging.pixels.transform.gif.blocks;

import com.belvovio.comparison.internal.common.ColorConverter;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.internal.runtime.ArgumentNullException2;
import com.belvovio.comparison.internal.runtime.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.runtime.ArrayUtil;
import com.belvovio.comparison.internal.runtime.ByteStringConverter;
import com.belvovio.comparison.internal.imaging.pixels.transform.SubStream;

/**
 * Represents the header information stored at the beginning of a GIF file.
 */
public class GifHeader {
    /**
     * Signature and version are kept as the two 3-byte halves of the 6-byte header start.
     */
    private final byte[] signature;
    private final byte[] versionNumber;
    private int width;
    private int height;
    /**
     * Bit 7 flags a global table, bits 4-6 hold colour resolution, bit 3 the sort flag and bits
     * 0-2 the size exponent.
     */
    private byte packedFlags;
    private byte backgroundColorIndex;
    private byte pixelAspectRatio;
    private boolean modified;

    /**
     * Initializes a new instance of the {@link GifHeader} class.
     *
     * @param width                The width of the canvas.
     * @param height               The height of the canvas.
     * @param packedFlags          The packedFlags.
     * @param backgroundColorIndex The background color index in the global palette.
     * @param pixelAspectRatio     The pixel aspect ratio.
     */
    public GifHeader(int width, int height, byte packedFlags, byte backgroundColorIndex, byte pixelAspectRatio) {
        // Defaults to the GIF89a signature.
        this(new byte[]{0x47, 0x49, 0x46, 0x38, 0x39, 0x61}, width, height, packedFlags, backgroundColorIndex, pixelAspectRatio);
    }

    /**
     * Initializes a new instance of the {@link GifHeader} class.
     *
     * @param formatVersion        The format version number.
     * @param width                The width of the canvas.
     * @param height               The height of the canvas.
     * @param packedFlags          The packedFlags.
     * @param backgroundColorIndex The background color index in the global palette.
     * @param pixelAspectRatio     The pixel aspect ratio.
     */
    public GifHeader(byte[] formatVersion, int width, int height, byte packedFlags, byte backgroundColorIndex,
                     byte pixelAspectRatio) {
        if (formatVersion == null) {
            throw new ArgumentNullException2("formatVersion");
        }

        // Exactly six bytes: three of signature, then three of version.
        if (formatVersion.length != 6) {
            throw new ArgumentOutOfRangeException2("formatVersion", "Expected exactly 6 bytes.");
        }

        this.signature = new byte[3];
        this.versionNumber = new byte[3];

        ArrayUtil.copy(ArrayUtil.wrap(formatVersion), ArrayUtil.wrap(this.signature), 3);
        // Bytes 3-5 become the version, so a header read as GIF87a keeps that version when written
        // back.
        ArrayUtil.copy(ArrayUtil.wrap(formatVersion), 3, ArrayUtil.wrap(this.versionNumber), 0, 3);
        this.width = width;
        this.height = height;
        this.packedFlags = packedFlags;
        this.backgroundColorIndex = backgroundColorIndex;
        this.pixelAspectRatio = pixelAspectRatio;
    }

    /**
     * Gets the background color index in the global palette.
     *
     * @return The background color index.
     */
    public byte getBackgroundColorIndex() {
        return this.backgroundColorIndex;
    }

    /**
     * Gets the width of the canvas.
     *
     * @return The width of the canvas.
     */
    public int getWidth() {
        return this.width;
    }

    /**
     * Gets the Height of the canvas.
     *
     * @return The Height of the canvas.
     */
    public int getHeight() {
        return this.height;
    }

    /**
     * Gets a value indicating whether this has global color table.
     *
     * @return A value indicating whether this has global color table.
     */
    public boolean hasGlobalColorTable() {
        // Bit 7 of the packed field is the global colour table flag.
        return (ColorConverter.castToInt32(this.packedFlags, 6) & 0x80) != 0;
    }

    /**
     * Sets a value indicating whether this has global color table.
     *
     * @param value A value indicating whether this has global color table.
     */
    public void setGlobalColorTable(boolean value) {
        // modified is set only when the value actually changes.
        if (value != this.hasGlobalColorTable()) {
            if (value) {
                this.packedFlags = (byte) (ColorConverter.castToInt32(this.packedFlags, 6) | 0x80);
            } else {
                // Clears bit 7 and leaves the other seven bits untouched.
                this.packedFlags = (byte) (ColorConverter.castToInt32(this.packedFlags, 6) & 0x7F);
            }

            this.modified = true;
        }
    }

    /**
     * Gets the color table size.
     *
     * @return The color table size.
     */
    public int getColorTableSize() {
        // Size is 2 raised to (exponent + 1): exponent 0 gives 2, exponent 7 gives 256.
        return 2 << (ColorConverter.castToInt32(this.packedFlags, 6) & 7);
    }

    /**
     * Sets the color table size.
     *
     * @param size The color table size (must be a power of 2 starting from 2).
     */
    public void setColorTableSize(int size) {
        if (size != this.getColorTableSize()) {
            byte newIndex = 0;
            // Counts halvings until size is 3 or less: 256 gives 7, 200 rounds down to 6, or 128,
            // and sizes up to 3 give 0. Valid sizes are 2 to 256; 512 gives 8, which spills into
            // bit 3.
            while (size > 3) {
                size >>= 1;
                newIndex++;
            }

            // Clear the three size bits first so the OR below doesn't merge old and new exponents.
            this.packedFlags = (byte) (ColorConverter.castToInt32(this.packedFlags, 6) & 0xF8);
            this.packedFlags = (byte) (ColorConverter.castToInt32(this.packedFlags, 6)
                    | ColorConverter.castToInt32(newIndex, 6));
            this.modified = true;
        }
    }

    /**
     * Packs the data provided as fields values into a byte.
     *
     * @param globalColorTableSize      The size of the global color table.
     * @param globalColorTablePresent   if set to <c>true</c> the global color table present flag is set.
     * @param colorTableSorted          if set to <c>true</c> the sort flag.
     * @param globalColorTableBitsPerPixel The color resolution, in the 0-7 range.
     * @return the packed field represented as byte.
     */
    public static byte packFlags(int globalColorTableSize, boolean globalColorTablePresent, boolean colorTableSorted,
                                 byte globalColorTableBitsPerPixel) {
        byte values;
        byte newIndex = 0;
        // Same exponent rule as setColorTableSize: 256 gives 7, 2 gives 0.
        while (globalColorTableSize > 3) {
            globalColorTableSize >>= 1;
            newIndex++;
        }

        values = newIndex;
        if (colorTableSorted) {
            values = (byte) (ColorConverter.castToInt32(values, 6) | 8);
        }

        // Values above 7 are refused because shifted by 4 they would reach bit 7, the global table
        // flag.
        if (ColorConverter.castToInt32(globalColorTableBitsPerPixel, 6) > 7) {
            throw new ArgumentOutOfRangeException2("colorResolution", "The color resolution must be in 0-7 range.");
        }

        // Resolution goes to bits 4-6; 7 becomes 0x70.
        byte color = ColorConverter.castToByte(ColorConverter.castToInt32(globalColorTableBitsPerPixel, 6) << 4, 9);

        values = (byte) (ColorConverter.castToInt32(values, 6)
                | ColorConverter.castToInt32(color, 6));

        // Example: size 256, table present, unsorted, resolution 7 packs to 0xF7.
        if (globalColorTablePresent) {
            values = (byte) (ColorConverter.castToInt32(values, 6) | 0x80);
        }

        return values;
    }

    /**
     * Writes this object to the output stream.
     *
     * @param stream The output stream to write to.
     */
    public void write(SubStream stream) {
        if (stream == null) {
            throw new ArgumentNullException2("stream");
        }

        // Always written from position 0: 3 signature, 3 version, 2 width, 2 height and three
        // single bytes, 13 bytes in all.
        stream.setPosition(0);
        stream.write(this.signature);
        stream.write(this.versionNumber);
        stream.write(ByteStringConverter.getUInt16Bytes(this.width));
        stream.write(ByteStringConverter.getUInt16Bytes(this.height));
        stream.writeByte(this.packedFlags);
        stream.writeByte(this.backgroundColorIndex);
        stream.writeByte(this.pixelAspectRatio);
        // Cleared only after every field has been written.
        this.modified = false;
    }

    /**
     * Reads object from the specified stream.
     *
     * @param stream The stream.
     * @param lenient Stops reading on the first error if sets to <c>true</c>.
     * @return A <see cref="GifHeader" /> representing read object or <c>null</c> if
     * <paramref name="lenient" /> set to <c>true</c> and exception occurred during read
     * operation.
     */
    public static GifHeader read(SubStream stream, boolean lenient) {
        // Reads from the stream's start regardless of its current position.
        stream.seekBegin();
        final int headerSize = 6;
        byte[] header = new byte[headerSize];
        GifHeader result = null;

        int bytesRead = stream.read(header);
        if (bytesRead == header.length) {
            // Accepts only the GIF87a or GIF89a signature.
            if (ColorConverter.castToInt32(header[0], 6) != 0x47
                    || ColorConverter.castToInt32(header[1], 6) != 0x49
                    || ColorConverter.castToInt32(header[2], 6) != 0x46
                    || ColorConverter.castToInt32(header[3], 6) != 0x38
                    || (ColorConverter.castToInt32(header[4], 6) != 0x39 && ColorConverter.castToInt32(header[4], 6) != 0x37)
                    || ColorConverter.castToInt32(header[5], 6) != 0x61) {
                // When lenient, a bad signature or a short read returns null instead of throwing.
                if (!lenient) {
                    throw new com.belvovio.comparison.internal.imaging.pixels.transform.exceptions.ImageFormatException("The GIF version is not supported.");
                }
            } else {
                // The 7-byte logical screen descriptor follows the 6-byte header directly.
                int size = 7;
                byte[] lsd = new byte[size];
                int bytesLeft = stream.read(lsd);
                if (bytesLeft == lsd.length) {
                    int width = ByteStringConverter.toUInt16(lsd, 0);
                    int height = ByteStringConverter.toUInt16(lsd, 2);
                    byte flags = lsd[4];
                    byte backgroundColorIndex = lsd[5];
                    byte pixelAspectRatio = lsd[6];
                    result = new GifHeader(header, width, height, flags, backgroundColorIndex, pixelAspectRatio);
                } else {
                    if (!lenient) {
                        String message = StringUtil.format(
                                "Cannot deserialize dat from stream. There is not enough bytes to read from. Expected: {0} bytes but loaded: {1} bytes",
                                ColorConverter.box(size),
                                ColorConverter.box(bytesLeft));
                        throw new com.belvovio.comparison.internal.imaging.pixels.transform.exceptions.ImageFormatException(message);
                    }
                }
            }
        } else {
            if (!lenient) {
                String message =
                        StringUtil.format(
                                "Cannot deserialize data from stream. There is not enough bytes to read from. Expected: {0} bytes but loaded: {1} bytes",
                                ColorConverter.box(headerSize),
                                ColorConverter.box(bytesRead));
                throw new com.belvovio.comparison.internal.imaging.pixels.transform.exceptions.ImageFormatException(message);
            }
        }

        return result;
    }
}
