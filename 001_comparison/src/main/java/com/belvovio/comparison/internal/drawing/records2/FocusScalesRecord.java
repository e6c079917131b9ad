/*
 * Stores two float focus scales and a count, with value equality, hashing, a text form and a fixed
 * size of 12 bytes.
 */
package com.belvovio.comparison.internal.drawing.records2;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

public final class FocusScalesRecord extends ObjectDataBase {
    private float focusScaleX;
    private float focusScaleY;
    private long focusScaleCount;

    public final float getFocusScaleX() {
        return focusScaleX;
    }

    public final void setFocusScaleX(float value) {
        focusScaleX = value;
    }

    public final float getFocusScaleY() {
        return focusScaleY;
    }

    public final void setFocusScaleY(float value) {
        focusScaleY = value;
    }

    public final long getFocusScaleCount() {
        return focusScaleCount;
    }

    public final void setFocusScaleCount(long value) {
        focusScaleCount = value;
    }

    /**
     * Floats are compared through FloatHelper.areEqual rather than ==, while the count must match
     * exactly.
     */
    private boolean sameFields(FocusScalesRecord that) {
        return FloatHelper.areEqual(focusScaleX, that.focusScaleX)
                && FloatHelper.areEqual(focusScaleY, that.focusScaleY)
                && focusScaleCount == that.focusScaleCount;
    }

    @Override
    public boolean equals(Object value) {
        if (ShapeTypeUtils.referenceEquals(null, value)) {
            return false;
        }
        if (ShapeTypeUtils.referenceEquals(this, value)) {
            return true;
        }
        // Because the class is final, the instance-of test accepts only FocusScalesRecord objects.
        return TypeChecks.isInstanceOf(value, FocusScalesRecord.class)
                && sameFields((FocusScalesRecord) value);
    }

    @Override
    public int hashCode() {
        // The cast keeps only the low 32 bits of the count, so counts differing only above bit 31
        // hash alike; equals still tells them apart.
        return ((FloatHelper.hashOf(focusScaleX) * 397)
                ^ FloatHelper.hashOf(focusScaleY))
                * 397 ^ (int) focusScaleCount;
    }

    @Override
    public String toString() {
        // Unlike the blend records, the text does not call super.toString().
        return StringUtil.format("FocusScaleX: {0}, FocusScaleY: {1}, FocusScaleCount: {2}",
                focusScaleX, focusScaleY, focusScaleCount);
    }

    @Override
    public int getSize() {
        // The size is constant and does not depend on the field values.
        return 12;
    }

}
