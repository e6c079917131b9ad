/*
 * Models a file node that holds a header, an object identifier, an integer index and a second
 * identifier, and gives its byte form, size and equality. The constructor sets the fields once
 * through private setters. toBytes writes them in the order header, first, index, second, so the
 * index lies between the two identifiers. size adds a fixed 44 to the header size and wraps it to
 * 32 bits. accept dispatches to the visitor's overload for this type.
 */
package com.belvovio.comparison.internal.c.a.n.b.fileDataStore;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.document.render.net.core.common.ArrayUtils;
import com.belvovio.comparison.internal.document.render.net.core.common.ByteConverter;
import com.belvovio.comparison.internal.document.render.net.core.common.Equality;
import com.belvovio.comparison.internal.document.render.net.core.common.NumberParser;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.document.render.net.system.collections.Generic.List;

public final class PairRecord2 extends FileNodeBase<PairRecord2> {
    private ObjectId first;

    public ObjectId getFirst() {
        return first;
    }

    private void setFirst(ObjectId value) {
        first = value;
    }

    /**
     * Serialized with getUnsignedBytes right after the first identifier.
     */
    private int index;

    public int getIndex() {
        return index;
    }

    private void setIndex(int value) {
        index = value;
    }

    private ObjectId second;

    public ObjectId getSecond() {
        return second;
    }

    private void setSecond(ObjectId value) {
        second = value;
    }

    public PairRecord2(FileNodeHeader header, ObjectId first, int index, ObjectId second) {
        super(header);
        setFirst(first);
        setIndex(index);
        setSecond(second);
    }

    /**
     * The header size is masked to 32 bits, 44 is added, and the sum is masked again. A header
     * size of 20 gives 64. A header size of 0xFFFFFFFF, which is -1 if it comes back as an int,
     * gives 0x10000002B, which wraps to 43.
     */
    @Override
    public long size() {
        // computed as an unsigned 32-bit value
        return (getHeader().getSize() & 0xffffffffL) + 44L & 0xffffffffL;
    }

    @Override
    public void accept(FndVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public byte[] toBytes() {
        // The order of the addRange calls is the byte layout. Moving the index call changes where
        // the second identifier starts.
        List<Byte> data = new List<>();
        data.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(getHeader().toBytes())));
        data.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(getFirst().toBytes())));
        data.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(ByteConverter.getUnsignedBytes(getIndex()))));
        data.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(getSecond().toBytes())));
        return ArrayUtil.toByteArray(data);
    }

    /**
     * Returns false for null and true for the same instance. It then compares the header, first
     * identifier, index and second identifier, and stops at the first mismatch.
     */
    public boolean sameAs(PairRecord2 other) {
        if (Equality.referenceEquals(other, null))
            return false;
        if (Equality.referenceEquals(this, other))
            return true;
        if (!Equality.typeOf(this).isEqual(Equality.typeOf(other)))
            return false;
        return getHeader().isEqual(other.getHeader())
                && getFirst().isEqual(other.getFirst())
                && NumberParser.areEqual(getIndex(), other.getIndex())
                && getSecond().isEqual(other.getSecond());
    }

    /**
     * Non-PairRecord2 arguments and null go to the inherited equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PairRecord2)
            return sameAs((PairRecord2) obj);

        return super.equals(obj);
    }
}
