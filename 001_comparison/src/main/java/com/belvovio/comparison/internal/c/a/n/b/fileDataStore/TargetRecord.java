/*
 * Represents a node that holds only a header and a target ObjectId, with no payload reference and
 * nothing written outside its own bytes. size() counts the header plus 20 bytes for the target,
 * and toBytes() writes the header bytes followed by the target bytes. Equality needs the same
 * runtime type, equal headers and equal targets.
 */
package com.belvovio.comparison.internal.c.a.n.b.fileDataStore;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.lang.ArrayUtils;
import com.belvovio.comparison.internal.c.a.n.b.lang.Equality;
import com.belvovio.comparison.internal.c.a.n.b.numeric.MathUtil;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;

public final class TargetRecord extends FileNodeBase<TargetRecord> {
    public TargetRecord(FileNodeHeader header, ObjectId target) {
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
        // With a 16-byte header the size is 16 + 4 + 16 = 36.
        return MathUtil.toLong(MathUtil.toLong(getHeader().size(), 10) + 4 + 16, 10);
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

    public boolean isEqualTo(TargetRecord other)
    {
        // Null is never equal and the same reference is always equal, and both are decided before
        // any field is compared.
        if (Equality.referenceEquals(other, null)) {
            return false;
        }

        if (Equality.referenceEquals(this, other)) {
            return true;
        }

        final boolean equal = Equality.typeOf(this).isSame(Equality.typeOf(other)) &&
            getHeader().isEqualTo(other.getHeader())
            && getTarget().isEqualTo(other.getTarget());

        return equal;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TargetRecord) {
            return isEqualTo((TargetRecord) obj);
        }

        // Objects of any other type fall back to the base class comparison.
        return super.equals(obj);
    }
}
