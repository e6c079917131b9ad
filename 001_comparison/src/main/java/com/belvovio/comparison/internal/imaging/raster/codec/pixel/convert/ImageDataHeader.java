/*
 * Gathers version, compression, size, depth, colour mode and flags through setters only, and write
 * serializes them after a size prefix. No getters exist, so the values can only be set and then
 * written.
 */
package com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ByteConverter;

public final class ImageDataHeader {
    private short version;
    private short compression;
    private short width;
    private short height;
    private short depth;
    private short colorMode;
    private byte flags;

    /**
     * The base 13 is rounded up to the next multiple of 4. 13 % 4 is 1, so 3 is added and the
     * result is always 16.
     */
    public int getAlignedSize() {
        int size = 13;
        // Round up to a multiple of 4
        if (size % 4 != 0)
            size += (4 - (size % 4));
        return size;
    }

    public void setVersion(short version) {
        this.version = version;
    }

    public void setCompression(short compression) {
        this.compression = compression;
    }

    public void setWidth(short width) {
        this.width = width;
    }

    public void setHeight(short height) {
        this.height = height;
    }

    public void setDepth(short depth) {
        this.depth = depth;
    }

    public void setColorMode(short colorMode) {
        this.colorMode = colorMode;
    }

    public void setFlags(byte flags) {
        this.flags = flags;
    }

    public void write(BinaryStream stream) {
        // Compression is written after depth, which does not follow the declaration order.
        stream.write(ByteConverter.getBytes((int) getAlignedSize()));
        stream.write(ByteConverter.getBytes((short) version));
        stream.write(ByteConverter.getBytes((short) width));
        stream.write(ByteConverter.getBytes((short) height));
        stream.write(ByteConverter.getBytes((short) depth));
        stream.write(ByteConverter.getBytes((short) compression));
        stream.write(ByteConverter.getBytes((short) colorMode));
        // Flags fill the first byte of a four-byte block, and the other three bytes stay zero.
        byte[] padding = new byte[4];
        padding[0] = flags;
        stream.write(padding);
    }
}
