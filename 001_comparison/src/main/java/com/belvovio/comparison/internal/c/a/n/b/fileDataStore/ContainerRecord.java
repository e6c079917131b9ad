/*
 * Represents a file node that pairs a header and a reference payload with an optional list of
 * child object nodes. Visiting walks the children between a visit and an endVisit call. Writing
 * hands the whole list to the writer together with the payload, while serialisation emits only the
 * header and payload bytes. Equality compares header, payload and child list, and two absent lists
 * count as equal.
 */
package com.belvovio.comparison.internal.c.a.n.b.fileDataStore;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.c.a.n.b.model.Box;
import com.belvovio.comparison.internal.output.RecordWriter;
import com.belvovio.comparison.internal.engine.lib.dotnet.core.runtime.ArrayUtils;
import com.belvovio.comparison.internal.engine.lib.dotnet.core.runtime.Equality;
import com.belvovio.comparison.internal.engine.lib.dotnet.system.collections.Generic.List;

import java.util.Iterator;

public final class ContainerRecord extends ReferenceRecord<ContainerRecord> {
    /**
     * May be null; when it is, accept and writeTo do nothing at all, not even the visit and
     * endVisit calls.
     */
    private final FileNodeList items;

    public ContainerRecord(FileNodeHeader fileNodeHeader, Box box, FileNodeList fileNodeList) {
        super(fileNodeHeader, box);
        this.items = fileNodeList;
    }

    public FileNodeList getItems() {
        return this.items;
    }

    // Unsigned 32-bit sum of the header and reference sizes.
    @Override
    public long size() {
        // Each operand and the sum are masked to 32 bits, so the total wraps: a header of 4 and a
        // payload of 0xFFFFFFFF give 0x100000003, which is reported as 3.
        return (getHeader().size() & 0xffffffffL) + (getPayload().size() & 0xffffffffL) & 0xffffffffL;
    }

    @Override
    public void accept(FndVisitor fndVisitor) {
        if (this.items != null) {
            fndVisitor.visit(this);
            Iterator it = this.items.iterator();
            // Children are visited in list order; an element that is not an ObjectNode fails the
            // cast with a ClassCastException.
            while (it.hasNext()) {
                ((ObjectNode) it.next()).accept(fndVisitor);
            }
            fndVisitor.endVisit(this);
        }
    }

    @Override
    public void writeTo(RecordWriter recordWriter) {
        if (this.items != null) {
            recordWriter.writeElements(this.items, getPayload());
        }
    }

    @Override
    public byte[] toBytes() {
        // The child list is not part of the bytes; the output is the header bytes followed
        // directly by the payload bytes.
        List list = new List<>();
        list.addRange(ArrayUtils.asEnumerable(ArrayUtils.fromBytes(getHeader().toBytes())));
        list.addRange(ArrayUtils.asEnumerable(ArrayUtils.fromBytes(getPayload().toBytes())));
        return ArrayUtil.toByteArray(list);
    }

    public boolean sameAs(ContainerRecord containerRecord) {
        if (Equality.referenceEquals(containerRecord, null)) {
            return false;
        }
        if (Equality.referenceEquals(this, containerRecord)) {
            return true;
        }
        if (!Equality.typeOf(this).equalsType(Equality.typeOf(containerRecord))) {
            return false;
        }
        // A null list matches only a null list; otherwise the two lists decide through isEqualTo.
        return getHeader().isSameAs(containerRecord.getHeader()) && getPayload().isSameAs(containerRecord.getPayload()) && (this.items == null ? containerRecord.getItems() == null : this.items.isEqualTo(containerRecord.getItems()));
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ContainerRecord ? sameAs((ContainerRecord) obj) : super.equals(obj);
    }
}
