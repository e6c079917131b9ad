/*
 * Adds an array of float blend factors to the fields a BlendRecord keeps, with value equality,
 * hashing, text output and a byte size. equals checks the base-class fields and then the factors
 * element by element, hashCode mixes the base hash with the array's hash, and getSize adds four
 * bytes per counted factor.
 */
package com.belvovio.comparison.internal.drawing.records2;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.common.shared.drawing.text.TextBuffer;
import com.belvovio.comparison.internal.core.common.shared.drawing.util.RenderUtils;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

public final class BlendFactorsRecord extends BlendRecord {
    private float[] blendFactors;

    public final float[] getBlendFactors() {
        return blendFactors;
    }

    public final void setBlendFactors(float[] value) {
        blendFactors = value;
    }

    @Override
    public String toString() {
        final TextBuffer sb = new TextBuffer();
        // blendFactors must be set before this runs; each factor is written through
        // FloatHelper.toText and followed by ", ", the last one included.
        for (float factor : blendFactors) {
            sb.append(StringUtil.concat(FloatHelper.toText(factor), ", "));
        }

        return StringUtil.format("{0}, BlendFactors: [{1}]", super.toString(), sb);
    }

    private boolean sameBlendFactors(BlendFactorsRecord that) {
        return super.sameFields(that) && RenderUtils.floatArraysEqual(blendFactors, that.blendFactors);
    }

    @Override
    public boolean equals(Object value) {
        if (ShapeTypeUtils.referenceEquals(null, value)) {
            return false;
        }
        if (ShapeTypeUtils.referenceEquals(this, value)) {
            return true;
        }
        return TypeChecks.isInstanceOf(value, BlendFactorsRecord.class)
                && sameBlendFactors((BlendFactorsRecord) value);
    }

    @Override
    public int hashCode() {
        // The base hash is multiplied by 397 before the XOR, and a null array contributes 0.
        return super.hashCode() * 397
                ^ (blendFactors != null
                ? ArrayBase.wrap(blendFactors).hashCode()
                : 0);
    }

    /**
     * The count comes from getCount(), not the array length, and is masked as unsigned, so a count
     * of -1 would be read as 4294967295 before the final cast back to int.
     */
    @Override
    public int getSize() {
        // Four bytes per factor, computed as unsigned 32-bit values
        return (int) (super.getSize() + (4L * (getCount() & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL);
    }
}
