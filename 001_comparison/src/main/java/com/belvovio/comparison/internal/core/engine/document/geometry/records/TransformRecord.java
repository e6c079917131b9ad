/*
 * Holds an id, flags and four doubles (left, top, scaleX, scaleY) read from a ByteStreamReader,
 * with copying, value equality and a matching hash. readFrom fixes the stream layout: two 64-bit
 * integers followed by four doubles. equals compares all six fields with ==, and hashCode folds
 * all six, so records that compare equal hash alike.
 */
package com.belvovio.comparison.internal.core.engine.document.geometry.records;

import com.belvovio.comparison.internal.core.engine.document.geometry.data.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class TransformRecord extends DataObject implements Cloneable {
    private long id;
    public long flags;
    public double left;
    public double top;
    public double scaleX;
    public double scaleY;

    /**
     * The read order is the stream layout; swapping any two reads would shift every value after
     * them.
     */
    public final TransformRecord readFrom(ByteStreamReader reader) {
        id = reader.readInt64();
        flags = reader.readInt64();
        left = reader.readDouble();
        top = reader.readDouble();
        scaleX = reader.readDouble();
        scaleY = reader.readDouble();
        return this;
    }

    /**
     * Copies the values of this instance into the target.
     */
    public void copyTo(TransformRecord target) {
        target.id = id;
        target.flags = flags;
        target.left = left;
        target.top = top;
        target.scaleX = scaleX;
        target.scaleY = scaleY;
    }

    /**
     * Creates a copy of this instance.
     */
    public TransformRecord createCopy() {
        TransformRecord result = new TransformRecord();
        copyTo(result);
        return result;
    }

    /**
     * Creates a copy of this instance.
     */
    @Override
    public Object clone() {
        return createCopy();
    }

    private boolean valuesEqual(TransformRecord another) {
          // Doubles are compared with ==, so -0.0 matches 0.0 and a NaN field matches nothing, not
          // even in a copy. Only the identity check in equals makes such a record equal to itself.
          return another.id == id
            && another.flags == flags
            && another.left == left
            && another.top == top
            && another.scaleX == scaleX
            && another.scaleY == scaleY;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TransformRecord)) {
            return false;
        }
        return valuesEqual((TransformRecord) obj);
    }

    @Override
    public int hashCode() {
        // This is a 31-multiplier fold. For example, id 1, flags 2 and all doubles 0.0 give 33
        // after the flags step and 33*31^4 = 30476193 at the end.
        int result = Long.hashCode(id);
        result = 31 * result + Long.hashCode(flags);
        result = 31 * result + hashOf(left);
        result = 31 * result + hashOf(top);
        result = 31 * result + hashOf(scaleX);
        result = 31 * result + hashOf(scaleY);
        return result;
    }

    // Adding 0.0 turns -0.0 into 0.0, so values that compare equal with == hash alike.
    private static int hashOf(double value) {
        return Double.hashCode(value + 0.0);
    }

    /**
     * Creates a copy of this instance.
     */
    @Override
    public Object Clone() {
        return createCopy();
    }

    /**
     * Copies the values of this instance into the target.
     */
    @Override
    public void CloneTo(Object target) {
        // Throws ClassCastException when target is not a TransformRecord.
        copyTo((TransformRecord)target);
    }
}
