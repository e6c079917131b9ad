/*
 * Holds a file node's header and payload with a reference declaration, a reference count and a
 * property set, keeping the count as a long. toBytes appends the count after the header, payload
 * and reference bytes by converting it through an int cast. getSize adds a fixed 4 to the other
 * three sizes. writeTo writes only the property set bytes at the payload location's offset, and
 * accept passes the node to the visitor.
 */
package com.belvovio.comparison.internal.c.a.n.b.fileDataStore;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.document.render.engine.format.common.ArrayUtils;
import com.belvovio.comparison.internal.document.render.engine.format.common.ByteConverter;
import com.belvovio.comparison.internal.output.RecordWriter;
import com.belvovio.comparison.internal.document.render.engine.format.numerics.MathUtil;
import com.belvovio.comparison.internal.document.render.engine.system.collections.Generic.List;
import com.belvovio.comparison.internal.document.render.engine.system.exceptions.NotImplementedException;

public class ObjectReferenceDeclaration
        extends ReferenceRecord<ObjectReferenceDeclaration> {

    private com.belvovio.comparison.internal.c.a.n.b.model.ObjectPropSet propertySet;
    private com.belvovio.comparison.internal.c.a.n.b.model.ObjectDeclaration2 reference;
    /**
     * Kept as a long, but toBytes casts it to int first, so only the low 32 bits reach
     * ByteConverter.
     */
    private long refCount;

    public ObjectReferenceDeclaration(FileNodeHeader hdr, com.belvovio.comparison.internal.c.a.n.b.model.Box payload, com.belvovio.comparison.internal.c.a.n.b.model.ObjectDeclaration2 reference, long refCount, com.belvovio.comparison.internal.c.a.n.b.model.ObjectPropSet propertySet) {
        super(hdr, payload);
        setReference(reference);
        setRefCount(refCount);
        setPropertySet(propertySet);
    }

    public com.belvovio.comparison.internal.c.a.n.b.model.ObjectPropSet getPropertySet() {
        return propertySet;
    }

    /**
     * Package-private, so code in this package can replace the property set after construction;
     * writeTo reads it when called.
     */
    void setPropertySet(com.belvovio.comparison.internal.c.a.n.b.model.ObjectPropSet value) {
        propertySet = value;
    }

    public com.belvovio.comparison.internal.c.a.n.b.model.ObjectDeclaration2 getReference() {
        return reference;
    }

    private void setReference(com.belvovio.comparison.internal.c.a.n.b.model.ObjectDeclaration2 value) {
        reference = value;
    }

    public long getRefCount() {
        return refCount;
    }

    private void setRefCount(long value) {
        refCount = value;
    }

    @Override
    public long getSize() {
        // Header, payload and reference sizes plus 4, each step passed through MathUtil.convert;
        // the property set is not included.
        return MathUtil.convert(MathUtil.convert(MathUtil.convert(MathUtil.convert(MathUtil.convert(MathUtil.convert(getHeader().getSize(), 10) + MathUtil.convert(getPayload().getSize(), 10), 10), 10) + MathUtil.convert(getReference().getSize(), 10), 10), 10) +
                MathUtil.convert((byte) 4, 6), 10);
    }

    @Override
    public void accept(FndVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void writeTo(RecordWriter writer) {
        // The property set is written here rather than in toBytes, at the offset taken from the
        // payload's location.
        writer.writeAt(getPropertySet().toBytes(), getPayload().getLocation().getOffset());
    }

    @Override
    public byte[] toBytes() {
        List<Byte> result = new List<Byte>();
        result.addRange(ArrayUtils.asEnumerable(ArrayUtils.wrap(getHeader().toBytes())));
        result.addRange(ArrayUtils.asEnumerable(ArrayUtils.wrap(getPayload().toBytes())));
        result.addRange(ArrayUtils.asEnumerable(ArrayUtils.wrap(getReference().toBytes())));
        result.addRange(ArrayUtils.asEnumerable(ArrayUtils.wrap(ByteConverter.getBytes((int) getRefCount()))));
        return ArrayUtil.toByteArray(result);
    }

    public boolean isSameAs(ObjectReferenceDeclaration obj) {
        throw new NotImplementedException();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ObjectReferenceDeclaration) {
            return this.isSameAs((ObjectReferenceDeclaration) obj);
        }

        // Arguments of any other type fall back to ReferenceRecord's equals.
        return super.equals(obj);
    }

}
