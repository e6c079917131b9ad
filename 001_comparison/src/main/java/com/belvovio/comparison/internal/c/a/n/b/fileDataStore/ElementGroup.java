/*
 * Represents a node that holds only a header and a target ObjectId, with no payload reference.
 * size() reports the header size plus a fixed 20 bytes for the target. toBytes() writes the header
 * bytes followed by the target's own bytes, so both methods must change together if the target
 * encoding changes. Equality goes through isEqualTo, which needs the same runtime type, equal
 * headers and equal targets.
 */
package com.belvovio.comparison.internal.c.a.n.b.fileDataStore;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.lang.ArrayUtils;
import com.belvovio.comparison.internal.c.a.n.b.lang.Equality;
import com.belvovio.comparison.internal.c.a.n.b.numeric.MathUtil;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;

public final class ElementGroup extends FileNodeBase<ElementGroup> {
    public ElementGroup(FileNodeHeader header, ObjectId target) {
        super(header);
        setTarget(target);
    }

    private ObjectId target;

    public ObjectId getTarget() {
        return target;
    }

    private void setTarget(ObjectId value) {
        target = value;
    }

    @Override
    public long size() {
        // The fixed 4 + 16 counts the target that follows the header; with a 16-byte header the
        // result is 16 + 20 = 36.
        final long prim = MathUtil.toLong(MathUtil.toLong(getHeader().size(), 10) + (4 + 16), 10);

        return prim + 0;
    }

    @Override
    public void accept(FndVisitor visitor) {
    }

    @Override
    public byte[] toBytes() {
        List<Byte> lst = new List<Byte>();
        lst.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(getHeader().toBytes())));
        lst.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(getTarget().toBytes())));

        return ArrayUtil.toByteArray(lst);
    }

    public boolean isEqualTo(ElementGroup other)
    {
        // A null argument is never equal, and an identical reference returns true before any field
        // is compared.
        if (Equality.referenceEquals(other, null)) {
            return false;
        }

        if (Equality.referenceEquals(this, other)) {
            return true;
        }

        final boolean equal = Equality.typeOf(this).isSame(Equality.typeOf(other)) &&
            getHeader().isEqualTo(other.getHeader()) && getTarget().isEqualTo(other.getTarget());

        return equal;
    }


    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ElementGroup) {
            return isEqualTo((ElementGroup) obj);
        }

        // Objects of any other type fall back to the base class comparison.
        return super.equals(obj);
    }
}
