/*
 * Models a file node that points at an object by id together with a long offset. It extends
 * FileNodeBase directly and its constructor takes no Box, so it carries no reference payload. Its
 * byte form is the header, then the target id bytes, then the offset bytes. Equality compares all
 * three parts, and a visitor gets one visit call with no children.
 */
package com.belvovio.comparison.internal.c.a.n.b.fileDataStore;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.engine.lib.dotnet.core.math.MathUtil;
import com.belvovio.comparison.internal.engine.lib.dotnet.core.runtime.ArrayUtils;
import com.belvovio.comparison.internal.engine.lib.dotnet.core.runtime.ByteConverter;
import com.belvovio.comparison.internal.engine.lib.dotnet.core.runtime.Equality;
import com.belvovio.comparison.internal.engine.lib.dotnet.core.runtime.LongHelper;
import com.belvovio.comparison.internal.engine.lib.dotnet.system.collections.Generic.List;

public final class ReferenceRecord2 extends FileNodeBase<ReferenceRecord2> {
    private ObjectId target;
    private long offset;

    public ReferenceRecord2(FileNodeHeader fileNodeHeader, ObjectId objectId, long j) {
        super(fileNodeHeader);
        setTarget(objectId);
        setOffset(j);
    }

    public ObjectId getTarget() {
        return this.target;
    }

    private void setTarget(ObjectId objectId) {
        this.target = objectId;
    }

    public long getOffset() {
        return this.offset;
    }

    private void setOffset(long j) {
        this.offset = j;
    }

    // Aligned header size plus 24 bytes of payload (object id and offset).
    @Override
    public long size() {
        // The 24 is fixed and does not ask the target for its size, so size() matches toBytes only
        // while the id and offset bytes together take exactly 24.
        return MathUtil.align(MathUtil.align(getHeader().size(), 10) + 24L, 10);
    }

    @Override
    public void accept(FndVisitor fndVisitor) {
        fndVisitor.visit(this);
    }

    @Override
    public byte[] toBytes() {
        List list = new List<>();
        list.addRange(ArrayUtils.asEnumerable(ArrayUtils.fromBytes(getHeader().toBytes())));
        list.addRange(ArrayUtils.asEnumerable(ArrayUtils.fromBytes(getTarget().toBytes())));
        // The offset's bytes come from ByteConverter.getBytes, so their count and byte order
        // follow that helper.
        list.addRange(ArrayUtils.asEnumerable(ArrayUtils.fromBytes(ByteConverter.getBytes(getOffset()))));
        return ArrayUtil.toByteArray(list);
    }

    public boolean sameAs(ReferenceRecord2 referenceRecord2) {
        if (Equality.referenceEquals(referenceRecord2, null)) {
            return false;
        }
        if (Equality.referenceEquals(this, referenceRecord2)) {
            return true;
        }
        if (!Equality.typeOf(this).equalsType(Equality.typeOf(referenceRecord2))) {
            return false;
        }
        // Offsets are compared as plain long values, while the target is compared through its
        // isEqualTo rather than by reference.
        return getHeader().isSameAs(referenceRecord2.getHeader()) && getTarget().isEqualTo(referenceRecord2.getTarget()) && LongHelper.areEqual(getOffset(), referenceRecord2.getOffset());
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ReferenceRecord2 ? sameAs((ReferenceRecord2) obj) : super.equals(obj);
    }
}
