/*
 * Represents a reference record that carries an ExtendedGuid and an ObjectDataBlock whose bytes
 * live at the payload's referenced position. The fixed part built by toBytes is the header, the
 * payload and the guid, in that order. writeTo places the object data separately, at the payload's
 * position. The guid is copied on every entry and exit, so callers can't change the stored value
 * through a reference they hold or receive.
 */
package com.belvovio.comparison.internal.c.a.n.b.fileDataStore;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.vendor.docs.onenote.core.globalization.Lcid;
import com.belvovio.comparison.internal.c.a.n.b.model.Box;
import com.belvovio.comparison.internal.vendor.docs.onenote.core.model.ObjectDataBlock;
import com.belvovio.comparison.internal.output.RecordWriter;
import com.belvovio.comparison.internal.vendor.docs.onenote.core.runtime.ArrayUtils;
import com.belvovio.comparison.internal.vendor.docs.onenote.core.runtime.Equality;
import com.belvovio.comparison.internal.vendor.docs.onenote.core.runtime.ExtendedGuid;
import com.belvovio.comparison.internal.vendor.docs.onenote.core.runtime.StringHelper;
import com.belvovio.comparison.internal.vendor.docs.onenote.core.text.MessageBuilder;
import com.belvovio.comparison.internal.vendor.docs.onenote.core.util.MathUtil;
import com.belvovio.comparison.internal.vendor.docs.onenote.system.collections.Generic.List;

public final class FileDataStoreObjectReference extends ReferenceRecord<FileDataStoreObjectReference> {

    // Kept as a copy; the getter and setter copy it again
    private ExtendedGuid guidReference = new ExtendedGuid();
    private ObjectDataBlock objectData;

    public FileDataStoreObjectReference(FileNodeHeader header, Box payload, ExtendedGuid guidReference,
                                        ObjectDataBlock objectData) {
        // The guid is copied here and copied again by setGuidReference, so a null guid argument
        // fails at the first copy call.
        super(header, payload);

        setGuidReference(guidReference.copy());
        setObjectData(objectData);
    }

    public ExtendedGuid getGuidReference() {
        return guidReference.copy();
    }

    void setGuidReference(ExtendedGuid value) {
        guidReference = value.copy();
    }

    public ObjectDataBlock getObjectData() {
        return objectData;
    }

    private void setObjectData(ObjectDataBlock value) {
        objectData = value;
    }

    @Override
    public long size() {
        // Header and payload sizes are each fitted to width 10 and summed, and that sum is fitted
        // again. A constant 16, fitted to width 6, is then added, and the total is fitted to width
        // 10.
        return MathUtil.fitBits(
                MathUtil.fitBits(
                        MathUtil.fitBits(getHeader().size(), 10) +
                                MathUtil.fitBits(getPayload().size(), 10), 10) +
                        MathUtil.fitBits((byte) 16, 6)
                , 10)
                ;
    }

    @Override
    public void accept(FndVisitor visitor) {
        // Unlike the list reference, this record passes itself to the visitor instead of
        // forwarding the visitor to children.
        visitor.visit(this);
    }

    @Override
    public void writeTo(RecordWriter stream) {
        // An empty payload leaves nothing to place, so no object data is written; otherwise
        // getObjectData() must be non-null.
        if (!getPayload().isEmpty())
            stream.writeAt(getObjectData().getBytes(), getPayload().getReference().getPosition());
    }

    @Override
    public byte[] toBytes() {
        // Header, payload and guid bytes are joined in that order; the object data is not part of
        // this byte form.
        List result = new List<>();
        result.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(getHeader().toBytes())));
        result.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(getPayload().toBytes())));
        result.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(getGuidReference().toByteArray())));
        return ArrayUtil.toByteArray(result);
    }

    public boolean matches(FileDataStoreObjectReference other) {
        if (Equality.referenceEquals(other, null)) return false;
        if (Equality.referenceEquals(this, other)) return true;
        if (!Equality.typeOf(this).isEqual(Equality.typeOf(other))) return false;

        // Guids compare by value through equals, while header, payload and object data use their
        // isSameAs comparisons; all four must agree.
        return getHeader().isSameAs(other.getHeader()) &&
                getPayload().isSameAs(other.getPayload()) &&
                getGuidReference().equals(other.getGuidReference().copy()) &&
                getObjectData().isSameAs(other.getObjectData());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof FileDataStoreObjectReference)
            return matches((FileDataStoreObjectReference) obj);

        return super.equals(obj);
    }

    @Override
    public String toString() {
        MessageBuilder result = new MessageBuilder();
        String format = "\r\n<{0}>\r\n\t{1}\r\n</{0}>";

        result.append(StringHelper.format(Lcid.getInvariantCulture(), format, "Header", StringHelper.replace(getHeader().toString(), "\r\n", "\r\n\t")));
        result.append(StringHelper.format(Lcid.getInvariantCulture(), format, "Reference", StringHelper.replace(getPayload().toString(), "\r\n", "\r\n\t")));
        // The guid has no line breaks to indent, so it is formatted directly with
        // MathUtil.formatGuid.
        result.append(StringHelper.format(Lcid.getInvariantCulture(), format, "GuidReference", MathUtil.formatGuid(getGuidReference())));
        result.append(StringHelper.format(Lcid.getInvariantCulture(), format, "Data", StringHelper.replace(getObjectData().toString(), "\r\n", "\r\n\t")));
        return StringHelper.format(Lcid.getInvariantCulture(), "<FileDataStoreObjectReferenceFND>{0}\r\n</FileDataStoreObjectReferenceFND>", result.replace("\r\n", "\r\n\t"));
    }
}
