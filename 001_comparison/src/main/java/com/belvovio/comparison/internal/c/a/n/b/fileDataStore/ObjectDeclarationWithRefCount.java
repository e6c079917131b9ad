/*
 * Holds a file node's header and payload together with a reference declaration, a one-byte
 * reference count and a property set. toBytes emits the header, payload and reference bytes, then
 * the count byte. The property set is left out there and is written on its own by writeTo at the
 * payload location's offset. getSize matches toBytes, counting the header, payload and reference
 * plus one byte for the count. isSameAs compares all five parts and backs equals; accept hands the
 * node to the visitor, and toString renders each part as an indented tagged element.
 */
package com.belvovio.comparison.internal.c.a.n.b.fileDataStore;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.document.render.engine.format.common.ArrayUtils;
import com.belvovio.comparison.internal.document.render.engine.format.common.ByteHelper;
import com.belvovio.comparison.internal.document.render.engine.format.common.Equality;
import com.belvovio.comparison.internal.document.render.engine.format.common.StringHelper;
import com.belvovio.comparison.internal.output.RecordWriter;
import com.belvovio.comparison.internal.document.render.engine.format.numerics.MathUtil;
import com.belvovio.comparison.internal.document.render.engine.format.text.MessageBuilder;
import com.belvovio.comparison.internal.document.render.engine.system.collections.Generic.List;

public class ObjectDeclarationWithRefCount
        extends ReferenceRecord<ObjectDeclarationWithRefCount> {

    /**
     * Stored as a signed Java byte, so the count ranges from -128 to 127.
     */
    private byte refCount;

    private com.belvovio.comparison.internal.c.a.n.b.model.ObjectDeclaration2 reference;

    private com.belvovio.comparison.internal.c.a.n.b.model.ObjectPropSet propertySet;

    public ObjectDeclarationWithRefCount(FileNodeHeader hdr, com.belvovio.comparison.internal.c.a.n.b.model.Box payload, com.belvovio.comparison.internal.c.a.n.b.model.ObjectDeclaration2 reference, byte refCount, com.belvovio.comparison.internal.c.a.n.b.model.ObjectPropSet propertySet) {
        super(hdr, payload);
        setReference(reference);
        setRefCount(refCount);
        setPropertySet(propertySet);
    }

    public com.belvovio.comparison.internal.c.a.n.b.model.ObjectDeclaration2 getReference() {
        return reference;
    }

    private void setReference(com.belvovio.comparison.internal.c.a.n.b.model.ObjectDeclaration2 value) {
        reference = value;
    }

    public byte getRefCount() {
        return refCount;
    }

    private void setRefCount(byte value) {
        refCount = value;
    }

    public com.belvovio.comparison.internal.c.a.n.b.model.ObjectPropSet getPropertySet() {
        return propertySet;
    }

    /**
     * Unlike the other setters this one is package-private, so code in this package can swap the
     * property set after construction; writeTo and isSameAs read whatever is set when they are
     * called.
     */
    void setPropertySet(com.belvovio.comparison.internal.c.a.n.b.model.ObjectPropSet value) {
        propertySet = value;
    }

    @Override
    public long getSize() {
        // Header, payload and reference sizes plus 1 for the single count byte that toBytes
        // appends; the property set's bytes are not counted.
        return MathUtil.convert(MathUtil.convert(MathUtil.convert(MathUtil.convert(MathUtil.convert(MathUtil.convert(getHeader().getSize(), 10) + MathUtil.convert(getPayload().getSize(), 10), 10), 10) + MathUtil.convert(getReference().getSize(), 10), 10), 10) + MathUtil.convert((byte) 1, 6), 10);
    }

    @Override
    public void accept(FndVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void writeTo(RecordWriter writer) {
        // Only the property set bytes are written, placed at the offset taken from the payload's
        // location.
        writer.writeAt(getPropertySet().toBytes(), getPayload().getLocation().getOffset());
    }

    @Override
    public byte[] toBytes() {
        List<Byte> result = new List<Byte>();
        result.addRange(ArrayUtils.asEnumerable(ArrayUtils.wrap(getHeader().toBytes())));
        result.addRange(ArrayUtils.asEnumerable(ArrayUtils.wrap(getPayload().toBytes())));
        result.addRange(ArrayUtils.asEnumerable(ArrayUtils.wrap(getReference().toBytes())));
        result.addItem(getRefCount());
        return ArrayUtil.toByteArray(result);
    }

    public boolean isSameAs(ObjectDeclarationWithRefCount obj) {
        if (Equality.referenceEquals(obj, null)) {
            return false;
        }

        if (Equality.referenceEquals(this, obj)) {
            return true;
        }

        // Each part uses its own comparer: the header and reference use their own methods, the
        // payload uses Equality.areEqual, the count uses ByteHelper and the property set uses
        // contentEquals. A null part on this side throws when its method is called.
        return getHeader().isSameAs(obj.getHeader()) && Equality.areEqual(getPayload(), obj.getPayload()) && getReference().isEqualTo(obj.getReference()) && ByteHelper.areEqual(getRefCount(), obj.getRefCount()) && getPropertySet().contentEquals(obj.getPropertySet());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ObjectDeclarationWithRefCount) {
            return this.isSameAs((ObjectDeclarationWithRefCount) obj);
        }

        // Arguments of any other type fall back to ReferenceRecord's equals.
        return super.equals(obj);
    }


    @Override
    public String toString() {
        // In this format {0} is the tag name and {1} is the part's text. A tab is inserted after
        // each CRLF in the part, so the part sits one level inside its tag.
        final String elementFormat = "\r\n<{0}>\r\n\t{1}\r\n</{0}>";
        MessageBuilder builder = new MessageBuilder();
        builder.append(StringHelper.format(com.belvovio.comparison.internal.document.render.engine.format.globalization.Lcid.getInvariant(), elementFormat,
                "Body", StringHelper.replace(getReference().toString(), "\r\n", "\r\n\t")));
        builder.append(StringHelper.format(com.belvovio.comparison.internal.document.render.engine.format.globalization.Lcid.getInvariant(), elementFormat,
                "Header", StringHelper.replace(getHeader().toString(), "\r\n", "\r\n\t")));
        builder.append(StringHelper.format(com.belvovio.comparison.internal.document.render.engine.format.globalization.Lcid.getInvariant(), elementFormat,
                "Reference", StringHelper.replace(getPayload().toString(), "\r\n", "\r\n\t")));
        builder.append(StringHelper.format(com.belvovio.comparison.internal.document.render.engine.format.globalization.Lcid.getInvariant(), elementFormat,
                "CountReferences", StringHelper.replace(ByteHelper.format(getRefCount(), com.belvovio.comparison.internal.document.render.engine.format.globalization.Lcid.getInvariant()), "\r\n", "\r\n\t")));
        builder.append(StringHelper.format(com.belvovio.comparison.internal.document.render.engine.format.globalization.Lcid.getInvariant(), elementFormat,
                "PropSet", StringHelper.replace(getPropertySet().toString(), "\r\n", "\r\n\t")));

        // The same CRLF replacement indents the collected elements once more, and an outer element
        // wraps them, so each part's text ends up two levels deep.
        return StringHelper.format(com.belvovio.comparison.internal.document.render.engine.format.globalization.Lcid.getInvariant(), "<ObjectDeclaration2RefCountFND()>{0}\r\n</ObjectDeclaration2RefCountFND()>", builder.replace("\r\n", "\r\n\t"));
    }
}
