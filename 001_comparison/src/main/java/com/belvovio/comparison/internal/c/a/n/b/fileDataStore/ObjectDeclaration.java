/*
 * Represents a file node that pairs a header and a payload box, both taken through
 * ReferenceRecord, with an extended GUID of state data. toBytes joins the header, payload and
 * state-data bytes in that order. getSize adds the header and payload sizes plus a fixed 16.
 * equals defers to isSameAs, which compares the payload and the state data but not the header.
 */
package com.belvovio.comparison.internal.c.a.n.b.fileDataStore;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.document.render.engine.format.common.ArrayUtils;
import com.belvovio.comparison.internal.document.render.engine.format.common.Equality;
import com.belvovio.comparison.internal.output.RecordWriter;
import com.belvovio.comparison.internal.document.render.engine.format.numerics.MathUtil;
import com.belvovio.comparison.internal.document.render.engine.system.collections.Generic.List;
import com.belvovio.comparison.internal.document.render.engine.system.exceptions.NotImplementedException;

public final class ObjectDeclaration
        extends ReferenceRecord<ObjectDeclaration> {
    /**
     * Values pass through copy() on the way in and again on the way out, so callers get what
     * copy() returns rather than this field itself.
     */
    private com.belvovio.comparison.internal.document.render.engine.format.common.ExtendedGuid stateData = new com.belvovio.comparison.internal.document.render.engine.format.common.ExtendedGuid();

    public ObjectDeclaration(FileNodeHeader hdr, com.belvovio.comparison.internal.c.a.n.b.model.Box payload, com.belvovio.comparison.internal.document.render.engine.format.common.ExtendedGuid stateData) {
        super(hdr, payload);
        // The argument is copied here and again inside setStateData, and a null argument throws at
        // the first copy() call.
        setStateData(stateData.copy());
    }

    public final com.belvovio.comparison.internal.document.render.engine.format.common.ExtendedGuid getStateData() {
        return stateData.copy();
    }

    private void setStateData(com.belvovio.comparison.internal.document.render.engine.format.common.ExtendedGuid value) {
        stateData = value.copy();
    }

    @Override
    public long getSize() {
        // Adds header size + payload size + 16, and passes each term and each partial sum through
        // MathUtil.convert.
        return MathUtil.convert(MathUtil.convert(MathUtil.convert(getHeader().getSize(), 10) + MathUtil.convert(getPayload().getSize(), 10), 10) + MathUtil.convert((byte) 16, 6), 10);
    }

    @Override
    public void accept(FndVisitor visitor) {
        throw new NotImplementedException();
    }

    @Override
    public void writeTo(RecordWriter writer) {
    }

    @Override
    public byte[] toBytes() {
        List<Byte> result = new List<Byte>();
        result.addRange(ArrayUtils.asEnumerable(ArrayUtils.wrap(getHeader().toBytes())));
        result.addRange(ArrayUtils.asEnumerable(ArrayUtils.wrap(getPayload().toBytes())));
        result.addRange(ArrayUtils.asEnumerable(ArrayUtils.wrap(getStateData().toBytes())));
        return ArrayUtil.toByteArray(result);
    }

    public boolean isSameAs(ObjectDeclaration obj) {
        // The checks run in order: null gives false, the same instance gives true, and a different
        // runtime type gives false before any field is read.
        if (Equality.referenceEquals(obj, null)) {
            return false;
        }

        if (Equality.referenceEquals(this, obj)) {
            return true;
        }

        if (!Equality.getType(this).isSameType(Equality.getType(obj))) {
            return false;
        }

        // Headers are not compared, so two declarations that differ only in their header count as
        // equal.
        return getPayload().isSameAs(obj.getPayload()) && getStateData().equals(obj.getStateData().copy());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ObjectDeclaration) {
            return this.isSameAs((ObjectDeclaration) obj);
        }

        // Arguments of any other type fall back to ReferenceRecord's equals.
        return super.equals(obj);
    }

}
