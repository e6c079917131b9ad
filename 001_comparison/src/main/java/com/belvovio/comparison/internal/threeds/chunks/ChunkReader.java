/*
 * Decodes the primitive values of a chunked binary model stream on top of ByteStreamReader. Every
 * chunk starts with a 6-byte header, an unsigned 16-bit id followed by an unsigned 32-bit length.
 * The loader reads that header first and then either calls one of the typed readers here for the
 * chunk body or calls skipChunkData to jump past it. Strings are decoded with the AsciiDecoder
 * passed to the constructor. The list readers read an unsigned 16-bit count and then append that
 * many decoded records to a caller-supplied ItemList.
 */
package com.belvovio.comparison.internal.threeds.chunks;

import com.belvovio.comparison.internal.imaging.Vector3F;
import com.belvovio.comparison.internal.c.a.cd.f.chunks.KeyframePosition;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.external.vendor.cad.core.text.AsciiDecoder;
import com.belvovio.comparison.internal.c.a.cd.fileformats.threeds.elements.ThreeDSCoordinateSystem;
import com.belvovio.comparison.internal.c.a.cd.fileformats.threeds.elements.ThreeDSFace;
import com.belvovio.comparison.internal.c.a.cd.fileformats.threeds.elements.ThreeDSFaceMaterialGroup;
import com.belvovio.comparison.internal.c.a.cd.fileformats.threeds.elements.ThreeDSPoly;
import com.belvovio.comparison.internal.c.a.cd.fileformats.threeds.elements.ThreeDSVectorUV;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

class ChunkReader extends ByteStreamReader {
    private final AsciiDecoder encoding;

    ChunkReader(InputSource2 dataSource, AsciiDecoder encoding) {
        super(dataSource, encoding, true);
        this.encoding = encoding;
    }

    /**
     * Records the stream position before the header is read, so the caller gets the offset where
     * the chunk begins. The one-element arrays serve as out-parameters.
     */
    final void readChunkHeaderWithPosition(KeyframePosition[] chunk, long[] position) {
        position[0] = getStream().getPosition();
        chunk[0].index = readUInt16();
        chunk[0].offset = readUInt32();
    }

    final void readChunkHeader(KeyframePosition[] chunk) {
        chunk[0].index = readUInt16();
        chunk[0].offset = readUInt32();
    }

    // The chunk length includes the 6-byte header that has already been read.
    final void skipChunkData(KeyframePosition chunk) {
        // The mask treats the 32-bit length as unsigned. Example: a length of 20 leaves 14 data
        // bytes to skip. A length below 6 makes remaining zero or negative, so nothing is skipped.
        long remaining = ((long) (chunk.offset & 0xffffffffL)) - 6L;
        while (remaining > 0) {
            // Skips in steps of at most Integer.MAX_VALUE, because skipBytes takes an int while
            // the unsigned length can be larger.
            int step = (int) Math.min(remaining, (long) Integer.MAX_VALUE);
            skipBytes(step);
            remaining -= step;
        }
    }

    final String readString() {
        String s = "";
        {
            com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream ms = new com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream();
            try {
                {
                    com.belvovio.comparison.internal.c.a.cd.f.files.BinaryWriter bw = new com.belvovio.comparison.internal.c.a.cd.f.files.BinaryWriter(ms);
                    try {
                        // Copies bytes into the buffer while the next byte is positive. The
                        // terminator itself is then consumed separately, so the stream ends up
                        // just past the string.
                        while (peekByte() > 0) {
                            byte ch = readByte();
                            bw.write(ch);
                        }
                        /*skip null*/
                        readByte();
                        // Only the collected bytes are decoded, with the decoder given to the
                        // constructor. The terminator is not part of the result.
                        s = encoding.getString(ms.toArray());
                    } finally {
                        if (bw != null)
                            bw.dispose();
                    }
                }
            } finally {
                if (ms != null)
                    ms.dispose();
            }
        }
        return (String) s;
    }

    final int readShort() {
        return readUInt16();
    }

    final long readInt() {
        return readUInt32();
    }

    final float readFloat() {
        return readSingle();
    }

    final Vector3F readRgbBytes() {
        byte r = readByte();
        byte g = readByte();
        byte b = readByte();
        // Each unsigned channel byte is scaled from 0..255 to 0..1. For example, 51 becomes 0.2
        // and 255 becomes 1.0.
        return new Vector3F((int) ((r & 0xff)) / 255.0f, (int) ((g & 0xff)) / 255.0f, (int) ((b & 0xff)) / 255.0f);
    }

    final Vector3F readRgbFloats() {
        float r = readSingle();
        float g = readSingle();
        float b = readSingle();
        return new Vector3F(r, g, b);
    }

    final void readColorList(ItemList<Vector3F> colors) {
        int count = readUInt16();
        // The count is unsigned 16-bit, so at most 65535 float triples are appended. The loader
        // also uses this method for mesh vertex positions.
        for (int idx = 0; idx < (count & 0xffff); idx++) {
            Vector3F vector = readRgbFloats().copy();
            colors.addItem(vector.copy());
        }
    }

    final ThreeDSCoordinateSystem readCoordinateSystem() {
        ThreeDSCoordinateSystem result = new ThreeDSCoordinateSystem();
        // Reads four float triples in a fixed order (X axis, Y axis, Z axis, then center), 48
        // bytes in all.
        result.setAxisX(readRgbFloats().copy());
        result.setAxisY(readRgbFloats().copy());
        result.setAxisZ(readRgbFloats().copy());
        result.setCenter(readRgbFloats().copy());
        return result;
    }

    final void readUVList(ItemList<ThreeDSVectorUV> uvList) {
        int count = readUInt16();
        for (int idx = 0; idx < (count & 0xffff); idx++) {
            float u = readSingle();
            float v = readSingle();
            uvList.addItem(new ThreeDSVectorUV(u, v));
        }
    }

    final void readFaceList(ItemList<ThreeDSFace> faceList) {
        int count = readUInt16();
        // Each face takes 8 bytes: three unsigned 16-bit vertex indices followed by a flags word.
        for (int idx = 0; idx < (count & 0xffff); idx++) {
            int point0 = readUInt16();
            int point1 = readUInt16();
            int point2 = readUInt16();
            int flags = readUInt16();
            faceList.addItem(new ThreeDSFace(new ThreeDSPoly(point0, point1, point2), flags));
        }
    }

    final void readFaceMaterialGroupList(ItemList<ThreeDSFaceMaterialGroup> groups) {
        // One call reads exactly one group: a terminated name string, an unsigned 16-bit count,
        // then that many face indices. The group is added to the list before its indices are
        // filled in.
        ThreeDSFaceMaterialGroup group = new ThreeDSFaceMaterialGroup(readString());
        groups.addItem(group);
        int count = readUInt16();
        for (int idx = 0; idx < (count & 0xffff); idx++) {
            int faceIndex = readUInt16();
            group.getFaceIndices().addItem(faceIndex);
        }
    }
}
