/*
 * Pair of ints, left and top, read from a stream as two 16-bit values through LittleEndianCodec
 * and written back as two shorts. read builds a fresh instance, and write emits left then top.
 * copy, clone and Clone each return a new instance filled through copyTo, and equals compares the
 * two fields.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.office.shapes.runtime.system.ObjectUtils;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.io.DataWriter;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.io.InputOutputStream;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;
import com.belvovio.comparison.internal.bidi2.LittleEndianCodec;

public class IntPair3 extends com.belvovio.comparison.internal.core.office.shapes.runtime.lang.ChartLayoutBase
{
    public int left;
    public int top;
    
    static IntPair3 read(final InputOutputStream inputOutputStream) {
        final IntPair3 rectangle = new IntPair3();
        // Each field takes one 16-bit read, left before top.
        rectangle.left = LittleEndianCodec.readInt16(inputOutputStream);
        rectangle.top = LittleEndianCodec.readInt16(inputOutputStream);
        return rectangle;
    }
    
    public void write(final DataWriter writer) {
        // Writes left before top, the same order that read uses, with each field narrowed by
        // ChecksumFormat.toShort.
        writer.writeInt16(ChecksumFormat.toShort(this.left));
        writer.writeInt16(ChecksumFormat.toShort(this.top));
    }
    
    /**
     * Overwrites both fields of the target, which must not be null.
     */
    public void copyTo(final IntPair3 rectangle) {
        rectangle.left = this.left;
        rectangle.top = this.top;
    }
    
    public IntPair3 copy() {
        final IntPair3 rectangle = new IntPair3();
        this.copyTo(rectangle);
        return rectangle;
    }
    
    @Override
    public Object clone() {
        return this.copy();
    }
    
    private boolean sameValues(final IntPair3 rectangle) {
        return rectangle.left == this.left && rectangle.top == this.top;
    }
    
    @Override
    public boolean equals(final Object o) {
        // null is never equal, and the same reference is equal without its fields being compared.
        if (ObjectUtils.referenceEquals(null, o)) {
            return false;
        }
        if (ObjectUtils.referenceEquals(this, o)) {
            return true;
        }
        // Any IntPair3, including subclasses, is compared by left and top only.
        if (o instanceof IntPair3) {
            return this.sameValues((IntPair3)o);
        }
        return false;
    }
    
    /**
     * Like clone, returns a new instance from copy().
     */
    @Override
    public Object Clone() {
        return this.copy();
    }
}
