/*
 * Pairs an int length with a byte array and supports copy, clone and equality. There is no reader,
 * so both fields are assigned directly.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.shared.drawing.geometry.common.DataObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class SizedByteArrayRecord2 extends DataObject implements Cloneable {
    public int length;
    public byte[] data;

    /**
     * Nothing ties length to data.length. The copy keeps whatever both fields hold and points at
     * the same array, so edits to its bytes appear in both records.
     */
    public void copyTo(SizedByteArrayRecord2 target) {
        target.length = length;
        target.data = data;
    }

    public SizedByteArrayRecord2 copy() {
        SizedByteArrayRecord2 target = new SizedByteArrayRecord2();
        copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Two records are equal when their lengths match and ObjectUtils.areEqual accepts their two
     * arrays.
     */
    private boolean isEqualTo(SizedByteArrayRecord2 obj) {
        return obj.length == length
                && ObjectUtils.areEqual(obj.data, data);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SizedByteArrayRecord2)) {
            return false;
        }
        return isEqualTo((SizedByteArrayRecord2) obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        copyTo((SizedByteArrayRecord2) target);
    }
}
