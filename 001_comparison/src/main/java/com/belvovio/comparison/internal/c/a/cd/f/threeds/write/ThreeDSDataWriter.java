/*
 * Binary writer for the 3DS output: adds 16-bit little-endian integers, 32-bit lengths,
 * zero-terminated ASCII strings, float vectors, faces, and the chunk header that wraps a buffered
 * body.
 */
package com.belvovio.comparison.internal.c.a.cd.f.threeds.write;

import com.belvovio.comparison.internal.imaging.Vector3F;
import com.belvovio.comparison.internal.c.a.cd.f.files.BinaryWriter;
import com.belvovio.comparison.internal.c.a.cd.core.text.AsciiDecoder;
import com.belvovio.comparison.internal.c.a.cd.fileformats.threeds.elements.ThreeDSFace;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

public class ThreeDSDataWriter extends BinaryWriter {
    ThreeDSDataWriter(InputSource2 stream) {
        super(stream, AsciiDecoder.getDefault());
    }

    @Override
    public void write(byte[] value) {
        super.write(value);
    }

    @Override
    public void write(float value) {
        super.write(value);
    }

    @Override
    public void write(byte value) {
        super.write(value);
    }

    /**
     * Writes only the low 16 bits, low byte first: 0x1234 gives bytes 0x34 then 0x12, and 70000 is
     * written as 4464.
     */
    final void writeInt(int value) {
        super.write((byte) value);
        super.write((byte) (value >> 8));
    }

    final void writeLong(long value) {
        super.write((int) value);
    }

    // Zero-terminated string
    final void writeString(String value) {
        this.write(AsciiDecoder.getAscii().getBytes(value));
        this.write((byte) 0);
    }

    final void writeVector(Vector3F value) {
        this.write(value.coordX);
        this.write(value.coordY);
        this.write(value.coordZ);
    }

    /**
     * A face is four 16-bit values, 8 bytes in all: the three vertex indices, then the face info.
     */
    final void writeFace(ThreeDSFace value) {
        this.writeInt(value.getPoly().getA());
        this.writeInt(value.getPoly().getB());
        this.writeInt(value.getPoly().getC());
        this.writeInt(value.getFaceInfo());
    }

    // Chunk header: 16-bit id and 32-bit length including the 6-byte header, then the content.
    final void writeChunk(int id, MemoryStream stream, ThreeDSDataWriter origin) {
        // Flushing the body's writer first pushes its buffered bytes into the MemoryStream, so
        // getLength and toArray see the whole body; for example, a 3-byte body gives a length
        // field of 9.
        origin.flush();

        this.writeInt(id & 0xFFFF);
        this.writeLong(stream.getLength() + 6 & 0xFFFFFFFFL);
        this.write(stream.toArray());
    }
}
