package com.belvovio.comparison.internal.drawing.records2;

import com.belvovio.comparison.internal.shaded.drawing.engine.core.arrays.ContentSource;
import com.belvovio.comparison.internal.shaded.drawing.engine.core.text.TextBuffer;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

/**
 * A structure of compound line data
 *
 */
public class CompoundLine extends ObjectDataBase {
    /**
     * A sequence of TSizes and TLineProportions that specifies the patterns of lines and spaces to be used in the compound line.
     */
    private float[] lineData;

    /**
     * A signed integer that specifies the size of the array of pairs in LineData. The value of this field MUST be non-zero.
     */
    private int dataSize;

    public final float[] getLineData() {
        return lineData;
    }

    public final void setLineData(float[] value) {
        lineData = value;
    }

    public final int getDataSize() {
        return dataSize;
    }

    public final void setDataSize(int value) {
        dataSize = value;
    }

    @Override
    public String toString() {
        TextBuffer s = new TextBuffer();
        // lineData must be set before calling this. Every value is followed by ", ", so the
        // printed list ends with a separator.
        for (float val : lineData) {
            s.appendFloat(val);
            s.append(", ");
        }
        return StringUtil.format("CompoundLineData: [{0}], CompoundLineDataSize: {1}", s, dataSize);
    }

    protected final boolean contentEquals(CompoundLine other) {
        // Floats are compared element by element, and the stored dataSize must also match.
        return ContentSource.floatsEqual(lineData, other.lineData) && dataSize == other.dataSize;
    }

    @Override
    public boolean equals(Object obj) {
        if (ShapeTypeUtils.referenceEquals((CompoundLine) null, obj)) {
            return false;
        }
        if (ShapeTypeUtils.referenceEquals(this, obj)) {
            return true;
        }
        if (ShapeTypeUtils.getType(obj) != ShapeTypeUtils.getType(this)) {
            return false;
        }
        return contentEquals((CompoundLine) obj);
    }

    @Override
    public int hashCode() {
        int result = lineData != null ? ArrayBase.wrap(lineData).hashCode() : 0;
        // Same 397 multiply-and-XOR fold as the other records, covering the same two fields equals
        // uses.
        result = (result * 397) ^ dataSize;
        return result;
    }

    @Override
    public int getSize() {
        // This is 4 bytes for the count plus 4 per float counted by dataSize, not by
        // lineData.length; dataSize 6 gives 4 + 24 = 28.
        return  4 //DataSize
                + (4 * dataSize); // TSizes or TLineProportions
    }
}
