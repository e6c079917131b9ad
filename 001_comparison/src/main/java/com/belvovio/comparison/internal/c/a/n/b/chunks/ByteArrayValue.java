/*
 * Wraps a byte array as a value whose equality and hash come from the array contents rather than
 * from the wrapper's identity. equals delegates to sameBytes, which boxes both arrays and compares
 * them as sequences. hashCode uses Arrays.hashCode, so equal contents give equal hashes. The copy
 * methods (copy, clone, Clone, CloneTo) all end in copyTo, which hands the same array reference to
 * the target.
 */
package com.belvovio.comparison.internal.c.a.n.b.chunks;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.core.engine.notes.format.runtime.MathUtil;
import com.belvovio.comparison.internal.core.engine.notes.format.runtime.StructBase;
import com.belvovio.comparison.internal.core.engine.notes.format.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.notes.format.system.Copyable;
import com.belvovio.comparison.internal.core.engine.notes.format.system.Equality;

import java.util.Arrays;

@SuppressWarnings("unused")
public class ByteArrayValue extends StructBase implements Copyable<ByteArrayValue> {
    /**
     * May be null, because the no-argument constructor stores null here.
     */
    private byte[] bytes;

    public ByteArrayValue() {
        this(null);
    }

    public ByteArrayValue(byte[] bytes) {
        setBytes(bytes);
    }

    public final byte[] getBytes() {
        return bytes;
    }

    private void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * Compares the two arrays' contents as boxed sequences rather than comparing array references.
     */
    public final boolean sameBytes(ByteArrayValue other) {
        return ArrayUtil.sequenceEqual(ArrayUtils.asIterable(ArrayUtils.box(getBytes())),
                ArrayUtils.asIterable(ArrayUtils.box(other.getBytes())));
    }

    @Override
    public boolean equals(Object obj) {
        if (Equality.referenceEquals(null, obj))
            return false;

        // Any object that is not a ByteArrayValue is unequal; for one that is, the result is
        // whatever sameBytes gives.
        return MathUtil.isInstance(obj, ByteArrayValue.class) && sameBytes((ByteArrayValue) obj);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode returns 0 for a null array, so a wrapper made with the no-argument
        // constructor hashes to 0.
        return Arrays.hashCode(getBytes());
    }

    public void copyTo(ByteArrayValue other) {
        // Shares the array rather than duplicating it: after copyTo, writing into getBytes() of
        // either object is visible through the other.
        other.setBytes(bytes);
    }

    public ByteArrayValue copy() {
        ByteArrayValue val = new ByteArrayValue();
        copyTo(val);
        return val;
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object value) {
        copyTo((ByteArrayValue) value);
    }
}
