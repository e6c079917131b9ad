/*
 * Holds a descriptor value made of a tag and an array of doubles, and serializes it. The
 * constructor rejects a null array, and because values is assigned only there it stays non-null.
 * writeContent emits a fixed type key, the tag, the count and each value in order. getDataSize
 * reports the base total plus a fixed cost and a cost per value.
 */
package com.belvovio.comparison.internal.c.a.cd.f.properties2;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.ClassId;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.DescriptorValue;
import com.belvovio.comparison.internal.shared.graphics.core.formats.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ByteConverter;

public final class NumericArrayProperty extends DescriptorValue {
    private int tag;
    private double[] values;

    public NumericArrayProperty(ClassId classId, int tag, double[] values) {
        super(classId);
        if (values == null) {
            throw new ArgumentNullException2("value");
        } else {
            this.tag = tag;
            this.values = values;
        }
    }

    public final int getTag() {
        return this.tag;
    }

    /**
     * Returns the array length, or 0 if the array were null.
     */
    public final int getCount() {
        int count = 0;
        if (this.getValues() != null) {
            count = this.getValues().length;
        }

        return count;
    }

    /**
     * Hands out the stored array itself, so element changes by a caller show up in later writes.
     */
    public final double[] getValues() {
        return this.values;
    }

    @Override
    public int getDataSize() {
        // Adds 8 fixed bytes plus 8 per value; e.g. three values give the base total plus 32.
        return this.getTotalSize() + 4 + 4 + 8 * this.values.length;
    }

    @Override
    protected void writeContent(BinaryStream stream) {
        // Type key, then tag, count and the values themselves.
        stream.write(ByteConverter.toBytes(1433290348));
        stream.write(ByteConverter.toBytes(this.getTag()));
        stream.write(ByteConverter.toBytes(this.getCount()));
        if (this.values != null) {
            double[] values = this.values;

            // Values are written in array order, each converted by ByteConverter.
            for (double value : values) {
                stream.write(ByteConverter.toBytes(value));
            }
        }

    }
}
