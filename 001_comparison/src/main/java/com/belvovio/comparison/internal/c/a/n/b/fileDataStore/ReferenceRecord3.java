/*
 * Models a file node that is only a header followed by one object identifier. Unlike nodes that
 * add a constant, size sums the header size and the identifier's own getSize, each passed through
 * MathUtil.convert, so the result follows the identifier's length. toBytes concatenates the two
 * parts in that order. accept has an empty body, so a visitor gets no callback for this node.
 */
package com.belvovio.comparison.internal.c.a.n.b.fileDataStore;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.document.render.net.core.common.ArrayUtils;
import com.belvovio.comparison.internal.document.render.net.core.common.Equality;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.document.render.net.core.math.MathUtil;
import com.belvovio.comparison.internal.document.render.net.system.collections.Generic.List;

public final class ReferenceRecord3 extends FileNodeBase<ReferenceRecord3> {
    private ObjectId first;

    public ObjectId getFirst() {
        return first;
    }

    private void setFirst(ObjectId value) {
        first = value;
    }

    public ReferenceRecord3(FileNodeHeader header, ObjectId first) {
        super(header);
        setFirst(first);
    }

    /**
     * Both sizes pass through MathUtil.convert with argument 10 before they are added, and the sum
     * is converted once more.
     */
    @Override
    public long size() {
        return MathUtil.convert(MathUtil.convert(getHeader().getSize(), 10) + MathUtil.convert(getFirst().getSize(), 10), 10);
    }

    /**
     * Empty body: visiting this node has no effect and calls nothing on the visitor.
     */
    @Override
    public void accept(FndVisitor visitor) {
    }

    @Override
    public byte[] toBytes() {
        List<Byte> data = new List<>();
        data.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(getHeader().toBytes())));
        data.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(getFirst().toBytes())));
        return ArrayUtil.toByteArray(data);
    }

    /**
     * Null gives false and the same instance gives true. Otherwise only the header and the
     * identifier are compared.
     */
    public boolean sameAs(ReferenceRecord3 other) {
        if (Equality.referenceEquals(other, null))
            return false;
        if (Equality.referenceEquals(this, other))
            return true;
        if (!Equality.typeOf(this).isEqual(Equality.typeOf(other)))
            return false;
        return getHeader().isEqual(other.getHeader())
                && getFirst().isEqual(other.getFirst());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ReferenceRecord3)
            return sameAs((ReferenceRecord3) obj);

        return super.equals(obj);
    }
}
