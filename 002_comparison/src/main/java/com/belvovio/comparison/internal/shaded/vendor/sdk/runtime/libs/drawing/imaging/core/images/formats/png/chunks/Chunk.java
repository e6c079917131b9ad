/*
 * Base for the PNG chunk writers: each subclass's encode returns one buffer of the four chunk-type
 * bytes followed by the chunk data. writeTo wraps that buffer in a BinaryReader, derives the
 * length field from it, computes the CRC over all of it and writes length, buffer and CRC to the
 * stream in that order. Subclasses keep only the values set before writeTo is called.
 */
package com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.formats.png.chunks;

import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.convert.BitOps;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.images.BigEndianOffsetStream;
import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.hashing.crc.Crc32;
import com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.system.io.BinaryReader;

public abstract class Chunk {

    public void writeTo(BigEndianOffsetStream outputStream) {
        BinaryReader data = new BinaryReader(encode());
        Crc32 crc32 = new Crc32();

        // the length field excludes the 4-byte chunk type, the CRC covers type and data
        long length = data.getLength() - 4L;
        int crc = crc32.compute(data);

        // Example: EndChunk's four-byte buffer gives a length of 0, so its chunk is just the
        // length, the type bytes and the CRC.
        outputStream.writeInt32(BitOps.toUInt32(length, 11));
        outputStream.write(data.toArray(), 0, BitOps.toInt32(data.getLength(), 11));
        outputStream.writeInt32(BitOps.toUInt32(crc, 9));
    }

    /**
     * Must return at least the four type bytes; a shorter buffer would make the length computed in
     * writeTo negative.
     */
    protected abstract byte[] encode();
}
