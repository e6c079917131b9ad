/*
 * Holds one property: a CompactId whose kind and flag describe it, plus a value kept in whichever
 * field the chosen constructor sets. That field can hold raw bytes, a length-prefixed blob, a
 * vector of values, a nested property list or an integer. Fields the constructor does not set stay
 * null or 0, and contentEquals, hashCode and toString consider every field whatever the kind.
 * isScalarType and isArrayType classify the id's kind, and isBoolValue reads the id's flag rather
 * than a stored value.
 */
package com.belvovio.comparison.internal.c.a.n.b.model;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.shared.porting.document.core.lang.Copyable;
import com.belvovio.comparison.internal.shared.porting.document.core.lang.Equality;
import com.belvovio.comparison.internal.shared.porting.document.core.lang.StringHelper;
import com.belvovio.comparison.internal.shared.porting.document.core.lang.ArrayUtils;
import com.belvovio.comparison.internal.shared.porting.document.core.conversion.MathUtil;
import com.belvovio.comparison.internal.shared.porting.document.core.text.MessageBuilder;
import com.belvovio.comparison.internal.shared.porting.document.core.globalization.Lcid;

/**
 * A property of a property set together with its value.
 */
public class Property implements Copyable<Property> {
    /**
     * Must be non-null, because isBoolValue, isScalarType, isArrayType and therefore contentEquals
     * dereference it without a check.
     */
    private CompactId propertyId;

    public CompactId getPropertyId() {
        return this.propertyId;
    }

    private void setPropertyId(CompactId value) {
        this.propertyId = value;
    }

    /**
     * The data associated with this property.
     */
    private byte[] bytesValue;

    /**
     * Corresponds to the Prop Id
     */
    public boolean isBoolValue() {
        // There is no separate boolean field; the answer is the flag packed into the id's
        // CompactId record.
        return this.getPropertyId().isFlag();
    }

    public byte[] getBytesValue() {
        return this.bytesValue;
    }

    private void setBytesValue(byte[] value) {
        this.bytesValue = value;
    }

    /**
     * The data associated with this property.
     */
    private LengthPrefixedBlob lengthPrefixedValue;

    /**
     * Size is four bytes and then the data afterwards
     */
    public LengthPrefixedBlob getLengthPrefixedValue() {
        return this.lengthPrefixedValue;
    }

    private void setLengthPrefixedValue(LengthPrefixedBlob value) {
        this.lengthPrefixedValue = value;
    }

    /**
     * Array of Property Value
     */
    private VectorValue arrayValue;

    /**
     * Array of Property Value
     */
    public VectorValue getArrayValue() {
        return this.arrayValue;
    }

    private void setArrayValue(VectorValue value) {
        this.arrayValue = value;
    }

    private PropertyList propertySetValue;

    public PropertyList getPropertySetValue() {
        return this.propertySetValue;
    }

    private void setPropertySetValue(PropertyList value) {
        this.propertySetValue = value;
    }

    private long integerValue;

    public long getIntegerValue() {
        return this.integerValue;
    }

    private void setIntegerValue(long value) {
        this.integerValue = value;
    }

    public Property(CompactId propertyId) {
        this.setPropertyId(propertyId);
    }

    public Property(CompactId propertyId, byte boolValue) {
        this(propertyId);
        // The byte is stored as a one-element bytesValue, so it is compared, hashed and printed as
        // raw bytes. Overload choice matters here: a byte argument selects this constructor, while
        // an int or long argument selects the long constructor.
        bytesValue = new byte[] {boolValue};
    }

    public Property(CompactId propertyId, byte[] bytesValue) {
        this(propertyId);
        this.setBytesValue(bytesValue);
    }

    public Property(CompactId propertyId, LengthPrefixedBlob lengthPrefixBlob) {
        this(propertyId);
        this.setLengthPrefixedValue(lengthPrefixBlob);
    }

    public Property(CompactId propertyId, VectorValue arrayPropValue) {
        this(propertyId);
        this.setArrayValue(arrayPropValue);
    }

    public Property(CompactId propertyId, PropertyList propertySet) {
        this(propertyId);
        this.setPropertySetValue(propertySet);
    }

    /**
     * Integer values are held in a long. With the other constructors integerValue stays 0, and
     * that 0 still takes part in equality and hashing.
     */
    public Property(CompactId propertyId, long value) {
        this(propertyId);
        this.setIntegerValue(value);
    }

    /**
     * Whether the property kind is one of the scalar kinds (3 to 6).
     */
    public boolean isScalarType() {
        byte kind = this.getPropertyId().getKind();

        // Example: kind 4 is scalar, kind 7 is only an array, and any other kind, such as 2, is
        // neither.
        return kind == 3 || kind == 4 || kind == 5 || kind == 6;
    }

    /**
     * Whether the property kind is the array kind (7).
     */
    public boolean isArrayType() {
        byte kind = this.getPropertyId().getKind();

        return kind == 7;
    }

    public boolean contentEquals(Property other) {
        if (Equality.referenceEquals(other, null))
            return false;

        if (Equality.referenceEquals(this, other))
            return true;

        // Compares the id, its flag, each structured value through its type's areEqual, the
        // integer, and finally the byte arrays. The byte arrays match only when both are null, or
        // when both are non-null with equal contents.
        return Equality.objectsEqual(this.getPropertyId(), other.getPropertyId()) && this.isBoolValue() == other.isBoolValue() && LengthPrefixedBlob.areEqual(this.getLengthPrefixedValue(), other.getLengthPrefixedValue()) && VectorValue.areEqual(this.getArrayValue(), other.getArrayValue()) && PropertyList.areEqual(this.getPropertySetValue(), other.getPropertySetValue()) && MathUtil.convertObject(Long.valueOf(this.getIntegerValue()), 10) == MathUtil.convertObject(Long.valueOf(other.getIntegerValue()), 10) && (this.getBytesValue() == null && other.getBytesValue() == null || (this.getBytesValue() != null && other.getBytesValue() != null && ArrayUtil.arraysEqual(this.getBytesValue(), other.getBytesValue())));
    }

    @Override
    public boolean equals(Object obj) {
        // MathUtil.asType is given the Property class, and a null result reaching contentEquals
        // makes it return false.
        return this.contentEquals(MathUtil.asType(obj, (Property.class)));
    }

    @Override
    public int hashCode() {
        // Chains the same multiply-by-397-then-XOR step over the id, bytes, blob, array, property
        // list and integer, with a null part contributing 0. The flag enters only through the id's
        // own hash.
        return (((((this.getPropertyId() != null ? this.getPropertyId().hashCode() : 0) * 397 ^ (this.getBytesValue() != null ? (ArrayUtils.wrap(this.getBytesValue()).hashCode()) : 0)) * 397 ^ (this.getLengthPrefixedValue() != null ? this.getLengthPrefixedValue().hashCode() : 0)) * 397 ^ (this.getArrayValue() != null ? this.getArrayValue().hashCode() : 0)) * 397 ^ (this.getPropertySetValue() != null ? this.getPropertySetValue().hashCode() : 0)) * 397 ^ MathUtil.hashOf(this.getIntegerValue(), 10);
    }

    @Override
    public String toString() {
        MessageBuilder builder = new MessageBuilder();
        String template = "\r\n<{0}>\r\n\t{1}\r\n</{0}>";

        builder.append(StringHelper.format(Lcid.invariant(), template, "Id", this.getPropertyId()));
        // Every field is printed whether it was set or not, so unset values show as null or 0 in
        // their tags.
        builder.append(StringHelper.format(Lcid.invariant(), template, "BoolValue", this.isBoolValue()));
        builder.append(StringHelper.format(Lcid.invariant(), template, "PrtFourBytesOfLengthFollowedByDataValue", this.getLengthPrefixedValue()));
        builder.append(StringHelper.format(Lcid.invariant(), template, "PrtArrayOfPropertyValue", this.getArrayValue()));
        builder.append(StringHelper.format(Lcid.invariant(), template, "PropertySetValue", this.getPropertySetValue()));
        builder.append(StringHelper.format(Lcid.invariant(), template, "IntegerValue", this.getIntegerValue()));
        // Bytes are rendered through ArrayUtil.toDisplayString because a Java array's own toString
        // does not show its contents.
        builder.append(StringHelper.format(Lcid.invariant(), template, "BytesValue", ArrayUtil.toDisplayString(this.getBytesValue())));

        return StringHelper.format(Lcid.invariant(), "<Property>{0}\r\n</Property>", builder.replace("\r\n", "\r\n\t"));
    }
}
