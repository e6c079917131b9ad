/*
 * Serialises a reference record whose VersionRef either follows the header and payload inline or
 * is written separately at the payload offset. getPayload().isNil() makes the choice. When the
 * payload is nil, size() and toBytes() include the version ref and writeTo() does nothing.
 * Otherwise only the header and payload are counted and written, and writeTo() puts the version
 * ref bytes at the payload location.
 */
package com.belvovio.comparison.internal.c.a.n.b.fileDataStore;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.c.a.n.b.lang.ArrayUtils;
import com.belvovio.comparison.internal.c.a.n.b.lang.Equality;
import com.belvovio.comparison.internal.c.a.n.b.model.Box;
import com.belvovio.comparison.internal.c.a.n.b.model.VersionRef;
import com.belvovio.comparison.internal.output.RecordWriter;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;

public final class ListRecord extends ReferenceRecord<ListRecord> {
    public ListRecord(FileNodeHeader header, Box box, VersionRef versionRef) {
        super(header, box);
        setVersionRef(versionRef);
    }

    private VersionRef versionRef;

    public VersionRef getVersionRef() {
        return versionRef;
    }

    private void setVersionRef(VersionRef value) {
        versionRef = value;
    }

    @Override
    public long size() {
        // Each term and the sum are masked to 32 bits, so sizes act as unsigned ints: a header
        // size of 0xFFFFFFFF plus a payload size of 2 wraps to 1.
        final long prim = ((getHeader().size() & 0xffffffffL) + (getPayload().size() & 0xffffffffL)) & 0xffffffffL;
        if (getPayload().isNil()) {
            return (prim & 0xffffffffL) + (getVersionRef().size() & 0xffffffffL) & 0xffffffffL;
        }

        return prim;
    }

    @Override
    public void accept(FndVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void writeTo(RecordWriter recordWriter) {
        // A nil payload means the version ref was already emitted inline by toBytes(), so there is
        // nothing to place.
        if (getPayload().isNil()) {
            return;
        }

        recordWriter.writeAt(getVersionRef().toBytes(), getPayload().getLocation().getOffset());
    }

    @Override
    public byte[] toBytes() {
        List<Byte> lst = new List<Byte>();
        lst.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(getHeader().toBytes())));
        lst.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(getPayload().toBytes())));
        if (getPayload().isNil()) {
            lst.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(getVersionRef().toBytes())));
        }

        return ArrayUtil.toByteArray(lst);
    }

    public boolean isEqualTo(ListRecord other)
    {
        if (Equality.referenceEquals(other, null)) {
            return false;
        }

        if (Equality.referenceEquals(this, other)) {
            return true;
        }

        // The payload is not compared, so two records with the same type, header and version ref
        // count as equal whether the version ref is inline or referenced.
        final boolean equal = Equality.typeOf(this).isSame(Equality.typeOf(other)) && getHeader().isEqualTo(other.getHeader()) && getVersionRef().isEqualTo(other.getVersionRef());

        return equal;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ListRecord) {
            return isEqualTo((ListRecord) obj);
        }

        // Objects of any other type fall back to the base class comparison.
        return super.equals(obj);
    }
}
