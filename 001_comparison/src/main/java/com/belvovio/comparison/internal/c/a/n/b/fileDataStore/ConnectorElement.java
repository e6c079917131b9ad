/*
 * Models one file node built from a shared header, an object identifier and an integer index, and
 * gives its byte form, size and equality. The constructor sets each field once through private
 * setters, so a built node does not change. toBytes writes the header, then the identifier, then
 * the index. size adds a fixed 24 to the header's own size and wraps the result to 32 bits. accept
 * passes the node to the visitor's overload for this type.
 */
package com.belvovio.comparison.internal.c.a.n.b.fileDataStore;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.document.render.net.core.common.ArrayUtils;
import com.belvovio.comparison.internal.document.render.net.core.common.ByteConverter;
import com.belvovio.comparison.internal.document.render.net.core.common.Equality;
import com.belvovio.comparison.internal.document.render.net.core.common.NumberParser;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.document.render.net.system.collections.Generic.List;

public final class ConnectorElement extends FileNodeBase<ConnectorElement> {
    /**
     * Identifier written straight after the header bytes and compared second in sameAs.
     */
    private ObjectId first;

    public ObjectId getFirst() {
        return first;
    }

    private void setFirst(ObjectId value) {
        first = value;
    }

    private int index;

    public int getIndex() {
        return index;
    }

    private void setIndex(int value) {
        index = value;
    }

    public ConnectorElement(FileNodeHeader header, ObjectId first, int index) {
        super(header);
        setFirst(first);
        setIndex(index);
    }

    /**
     * Since + binds tighter than &, the header size is masked to 32 bits, 24 is added, and the sum
     * is masked again. A header size of 16 gives 40. A header size of 0xFFFFFFF0 gives
     * 0x100000008, which wraps to 8.
     */
    @Override
    public long size() {
        // computed as an unsigned 32-bit value
        return (getHeader().getSize() & 0xffffffffL) + 24L & 0xffffffffL;
    }

    @Override
    public void accept(FndVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public byte[] toBytes() {
        // The order of the addRange calls is the byte layout, so reordering them changes the bytes
        // produced.
        List<Byte> data = new List<>();
        data.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(getHeader().toBytes())));
        data.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(getFirst().toBytes())));
        data.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(ByteConverter.getUnsignedBytes(getIndex()))));
        return ArrayUtil.toByteArray(data);
    }

    /**
     * Returns false for null and true for the same instance. Otherwise it compares the header,
     * identifier and index in turn, and && stops at the first mismatch.
     */
    public boolean sameAs(ConnectorElement other) {
        if (Equality.referenceEquals(other, null))
            return false;
        if (Equality.referenceEquals(this, other))
            return true;
        if (!Equality.typeOf(this).isEqual(Equality.typeOf(other)))
            return false;
        return getHeader().isEqual(other.getHeader())
                && getFirst().isEqual(other.getFirst())
                && NumberParser.areEqual(getIndex(), other.getIndex());
    }

    /**
     * For any other argument, including null (instanceof is false for null), the inherited equals
     * decides.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ConnectorElement)
            return sameAs((ConnectorElement) obj);

        return super.equals(obj);
    }
}
