/*
 * Reads extra header fields from a raw byte array on top of what DibHeaderBase parses, and exposes
 * them through plain getters.
 */
package com.belvovio.comparison.internal.core.api.imaging.formats.bmp;

import com.belvovio.comparison.internal.core.api.imaging.internal.util.BitConverter;

public class DibHeader extends DibHeaderBase {
    private int bitsPerPixel;
    private int xOrigin;
    private int yOrigin;
    private int pixelDepth;
    private int imageSize;
    private int xResolution;
    private int yResolution;
    private int identifier;

    DibHeader(byte[] header) {
        super(header);
        // Fields are read only from arrays of at least 64 bytes, because the last field spans
        // bytes 60 to 63; with a shorter array every field stays 0.
        if (header.length >= 64) {
            // Bit depth is masked so it reads as unsigned 16-bit, while the origins and pixel
            // depth keep signed 16-bit values.
            this.bitsPerPixel = BitConverter.readUInt16(header, 40) & 0xFFFF;
            this.xOrigin = BitConverter.readInt16(header, 42);
            this.yOrigin = BitConverter.readInt16(header, 44);
            this.pixelDepth = BitConverter.readInt16(header, 46);
            this.imageSize = BitConverter.readInt32(header, 48);
            this.xResolution = BitConverter.readInt32(header, 52);
            this.yResolution = BitConverter.readInt32(header, 56);
            this.identifier = BitConverter.readInt32(header, 60);
        }
    }

    public static DibHeader parse(byte[] header) {
        return new DibHeader(header);
    }

    public int getBitsPerPixel() {
        return bitsPerPixel;
    }

    public int getXOrigin() {
        return xOrigin;
    }

    public int getYOrigin() {
        return yOrigin;
    }

    public int getPixelDepth() {
        return pixelDepth;
    }

    public int getImageSize() {
        return imageSize;
    }

    public int getXResolution() {
        return xResolution;
    }

    public int getYResolution() {
        return yResolution;
    }

    public int getIdentifier() {
        return identifier;
    }
}
