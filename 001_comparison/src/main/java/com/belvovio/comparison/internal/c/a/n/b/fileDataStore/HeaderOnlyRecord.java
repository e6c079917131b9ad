/*
 * Models a file node that consists of its header alone: its size, its bytes and its equality all
 * come straight from that header, and a visitor gets a single visit call with no children.
 */
package com.belvovio.comparison.internal.c.a.n.b.fileDataStore;

import com.belvovio.comparison.internal.engine.lib.dotnet.core.runtime.Equality;

public final class HeaderOnlyRecord extends FileNodeBase<HeaderOnlyRecord> {
    public HeaderOnlyRecord(FileNodeHeader fileNodeHeader) {
        super(fileNodeHeader);
    }

    @Override
    public long size() {
        return getHeader().size();
    }

    @Override
    public void accept(FndVisitor fndVisitor) {
        fndVisitor.visit(this);
    }

    @Override
    public byte[] toBytes() {
        return getHeader().toBytes();
    }

    public boolean sameAs(HeaderOnlyRecord headerOnlyRecord) {
        if (Equality.referenceEquals(headerOnlyRecord, null)) {
            return false;
        }
        if (Equality.referenceEquals(this, headerOnlyRecord)) {
            return true;
        }
        if (!Equality.typeOf(this).equalsType(Equality.typeOf(headerOnlyRecord))) {
            return false;
        }
        // Past the null, identity and runtime type checks, two instances are equal exactly when
        // their headers are the same.
        return getHeader().isSameAs(headerOnlyRecord.getHeader());
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof HeaderOnlyRecord ? sameAs((HeaderOnlyRecord) obj) : super.equals(obj);
    }
}
