/*
 * Quantizes every component of a float attribute into unsigned integers on a shared scale. First
 * computeBounds (or init) sets the per-component minimums, the largest extent as range, and the
 * bit count. Then encodeAll or encodeIndexed subtract each minimum and quantize values up to
 * 2^bits - 1 into a new buffer. writeHeader and writeTo emit the same parameters for a decoder, in
 * different layouts.
 */
package com.belvovio.comparison.internal.c.a.cd.f.compression;

public class QuantizationEncoder extends Transform2 {
    /**
     * -1 means bounds are not set yet; computeBounds and writeTo both check this.
     */
    public int quantizationBits = -1;
    public float[] minValues;
    public float range;

    @Override // com.belvovio.comparison.internal.c.a.cd.f.compression.Transform2
    public void writeHeader(EncoderBuffer encoderBuffer) {
        // 1 marks the quantization transform
        encoderBuffer.type = 1;
        encoderBuffer.writeInt(this.quantizationBits);
        for (int i = 0; i < this.minValues.length; i++) {
            encoderBuffer.writeFloat(this.minValues[i]);
        }
        encoderBuffer.writeFloat(this.range);
    }

    public final void init(int quantizationBits, float[] minValues, int count, float range) {
        this.quantizationBits = quantizationBits;
        // The minimums are cloned, so later changes to the caller's array do not affect encoding.
        this.minValues = (float[]) minValues.clone();
        this.range = range;
    }

    public final boolean computeBounds(PointAttribute attribute, int quantizationBits) {
        // Bounds can be set only once; a second call fails without touching them.
        if (this.quantizationBits != -1) {
            return com.belvovio.comparison.internal.core.libs.threed.mesh.util.Result.fail();
        }
        this.quantizationBits = quantizationBits;
        int componentCount = attribute.getComponentCount();
        this.range = 0.0f;
        this.minValues = new float[componentCount];
        float[] maxValues = new float[componentCount];
        float[] value = new float[componentCount];
        attribute.getValue(0, value);
        attribute.getValue(0, this.minValues);
        attribute.getValue(0, maxValues);
        // Example with values (0,0), (2,5), (1,-1): the minimums become (0,-1) and the maximums
        // (2,5). The extents are 2 and 6, so range is 6 for every component.
        for (int i = 1; i < attribute.getValueCount(); i++) {
            attribute.getValue(i, value);
            for (int c = 0; c < componentCount; c++) {
                if (this.minValues[c] > value[c]) {
                    this.minValues[c] = value[c];
                }
                if (maxValues[c] < value[c]) {
                    maxValues[c] = value[c];
                }
            }
        }
        for (int c = 0; c < componentCount; c++) {
            float extent = maxValues[c] - this.minValues[c];
            if (extent > this.range) {
                this.range = extent;
            }
        }
        if (com.belvovio.comparison.internal.core.libs.threed.mesh.util.Result.isZero(this.range)) {
            // When Result.isZero reports a zero range, such as when all values are equal, the
            // range becomes 1 so the quantizer never gets a zero range.
            this.range = 1.0f;
            return true;
        }
        return true;
    }

    public final boolean writeTo(com.belvovio.comparison.internal.core.libs.threed.mesh.encoding.BitEncoder bitEncoder) {
        if (this.quantizationBits != -1) {
            // The order is minimums, then range, then the bit count as one byte; a reader must
            // follow this order.
            bitEncoder.writeFloats(this.minValues);
            bitEncoder.writeFloat(this.range);
            bitEncoder.writeByte((byte) this.quantizationBits);
            return true;
        }
        return com.belvovio.comparison.internal.core.libs.threed.mesh.util.Result.fail();
    }

    public final PointAttribute encodeAll(PointAttribute attribute, int count) {
        int valueCount = count;
        int componentCount = attribute.getComponentCount();
        PointAttribute encoded = createBuffer(valueCount, componentCount, 0, attribute, true);
        int position = encoded.getByteOffset();
        // The top quantized value is 2^bits - 1, so 11 bits give 2047 as the value for a full
        // range.
        com.belvovio.comparison.internal.core.libs.threed.mesh.encoding.Quantizer quantizer = new com.belvovio.comparison.internal.core.libs.threed.mesh.encoding.Quantizer(this.range, (1 << this.quantizationBits) - 1);
        float[] value = new float[componentCount];
        for (int i = 0; i < valueCount; i++) {
            // Values are read through the mapping for indices 0 to count-1. Passing 0 to
            // createBuffer gives the result an identity mapping.
            attribute.getValue(attribute.mappedIndex(i), value);
            for (int c = 0; c < componentCount; c++) {
                int quantized = quantizer.quantize(value[c] - this.minValues[c]);
                int current = position;
                position += 4;
                // Components are packed 4 bytes apart with no gaps, which matches the stride set
                // in createBuffer.
                encoded.getBuffer().writeInt(current, quantized);
            }
        }
        return encoded;
    }

    public final PointAttribute encodeIndexed(PointAttribute attribute, int[] pointIds, int pointCount) {
        int length = pointIds.length;
        int componentCount = attribute.getComponentCount();
        // Unlike encodeAll, this holds one entry per listed point and an explicit mapping sized by
        // pointCount.
        PointAttribute encoded = createBuffer(length, componentCount, pointCount, attribute, true);
        int position = encoded.getByteOffset();
        com.belvovio.comparison.internal.core.libs.threed.mesh.encoding.Quantizer quantizer = new com.belvovio.comparison.internal.core.libs.threed.mesh.encoding.Quantizer(this.range, (1 << this.quantizationBits) - 1);
        float[] value = new float[componentCount];
        for (int i = 0; i < pointIds.length; i++) {
            attribute.getValue(attribute.mappedIndex(pointIds[i]), value);
            for (int c = 0; c < componentCount; c++) {
                int quantized = quantizer.quantize(value[c] - this.minValues[c]);
                int current = position;
                position += 4;
                encoded.getBuffer().writeInt(current, quantized);
            }
        }
        return encoded;
    }
}
