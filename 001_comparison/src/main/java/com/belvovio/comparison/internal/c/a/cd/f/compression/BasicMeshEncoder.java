/*
 * Encodes a 3-component attribute in octahedral form, two unsigned 32-bit integers per point,
 * using a quantization bit count fixed at construction. writeHeader records the transform as type
 * 2 with the bit count, and writeMethod writes the bit count as one byte. encodeValues reads each
 * point's vector through the attribute's mapping, converts it with OctahedronTool, and stores both
 * coordinates in a fresh buffer from Transform2.createBuffer.
 */
package com.belvovio.comparison.internal.c.a.cd.f.compression;

public class BasicMeshEncoder extends Transform2 {
    private int quantizationBits;

    public BasicMeshEncoder(int quantizationBits) {
        this.quantizationBits = quantizationBits;
    }

    @Override
    public void writeHeader(EncoderBuffer encoderBuffer) {
        // 2 marks the octahedron transform
        encoderBuffer.type = 2;
        encoderBuffer.writeInt(this.quantizationBits);
    }

    public final boolean writeMethod(com.belvovio.comparison.internal.core.libs.threed.mesh.encoding.BitEncoder bitEncoder) {
        // A bit count of -1 counts as unset, so nothing is written and the failure result is
        // returned.
        if (this.quantizationBits != -1) {
            bitEncoder.writeByte((byte) this.quantizationBits);
            return true;
        }
        return com.belvovio.comparison.internal.core.libs.threed.mesh.util.Result.fail();
    }

    public final PointAttribute encodeValues(PointAttribute attribute, int[] pointIds, int pointCount) {
        int length = pointIds.length;
        // One entry per listed point, 2 unsigned components, with an explicit mapping when
        // pointCount is positive.
        PointAttribute encoded = createBuffer(length, 2, pointCount, attribute, true);
        // Two 4-byte values per point, so 3 points take 24 bytes, written into the attribute's
        // own buffer from its byte offset on.
        int position = encoded.getByteOffset();
        float[] vector = new float[3];
        int index = 0;
        OctahedronTool octahedronTool = new OctahedronTool();
        if (!octahedronTool.setQuantizationBits(this.quantizationBits)) {
            // A bit count that OctahedronTool rejects gives null instead of a partly filled
            // attribute.
            return null;
        }
        int[] firstCoord = {0};
        int[] secondCoord = {0};
        for (int i = 0; i < pointIds.length; i++) {
            attribute.getValue(attribute.mappedIndex(pointIds[i]), vector);
            octahedronTool.toOctahedralCoords(vector, firstCoord, secondCoord);
            int first = firstCoord[0];
            int second = secondCoord[0];
            // index advances twice per point, so point i writes at byte offsets position+8i and
            // position+8i+4.
            encoded.getBuffer().writeInt(position + 4 * index++, first);
            encoded.getBuffer().writeInt(position + 4 * index++, second);
        }
        return encoded;
    }
}
