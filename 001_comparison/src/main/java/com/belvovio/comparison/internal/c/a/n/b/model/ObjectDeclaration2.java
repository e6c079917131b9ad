package com.belvovio.comparison.internal.c.a.n.b.model;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.vendor.dotnet.office.fileformat.runtime.ArrayUtils;
import com.belvovio.comparison.internal.vendor.dotnet.office.fileformat.runtime.BoolHash;
import com.belvovio.comparison.internal.vendor.dotnet.office.fileformat.runtime.Copyable;
import com.belvovio.comparison.internal.vendor.dotnet.office.fileformat.runtime.Equality;
import com.belvovio.comparison.internal.vendor.dotnet.office.fileformat.runtime.StringHelper;
import com.belvovio.comparison.internal.vendor.dotnet.office.fileformat.globalization.Lcid;
import com.belvovio.comparison.internal.vendor.dotnet.office.fileformat.text.MessageBuilder;
import com.belvovio.comparison.internal.vendor.dotnet.office.fileformat.TextRun.MathUtil;
import com.belvovio.comparison.internal.vendor.dotnet.office.system.collections.BitArray;
import com.belvovio.comparison.internal.vendor.dotnet.office.system.collections.Generic.List;

/// ObjectDeclaration2 body
/// Declares an object by its object ID, its class ID and its reference flags.

public class ObjectDeclaration2 implements Copyable<ObjectDeclaration2>, SerializableStructure {
    /// The object ID (OID) of the declared object.
    private HeaderData objectId = new HeaderData();

    /// The class ID (JCID) of the declared object.
    private BodyReferenceData classId;

    /// Whether the declared object contains OID references.
    private boolean hasOidReferences;

    /// Whether the declared object contains OSID references.
    private boolean hasOsidReferences;

    /// Reserved bits; the four-argument constructor uses six empty bits.
    private BitArray reserved;

    /**
     * The object ID is copied here and copied again in setObjectId, so later changes to the
     * caller's instance never reach this declaration. The class ID and reserved bits are kept by
     * reference.
     */
    public ObjectDeclaration2(HeaderData objectId, BodyReferenceData classId, boolean hasOidReferences, boolean hasOsidReferences, BitArray reserved) {
        setObjectId(objectId.copy());
        setClassId(classId);
        setHasOidReferences(hasOidReferences);
        setHasOsidReferences(hasOsidReferences);
        setReserved(reserved);
    }

    /**
     * Same as the five-argument form, except that the reserved bits start as six unset bits.
     */
    public ObjectDeclaration2(HeaderData objectId, BodyReferenceData classId, boolean hasOidReferences, boolean hasOsidReferences) {
        setObjectId(objectId.copy());
        setClassId(classId);
        setHasOidReferences(hasOidReferences);
        setHasOsidReferences(hasOsidReferences);
        setReserved(new BitArray( 6));
    }

    /**
     * Returns a copy, so callers cannot change the stored object ID through the result.
     */
    public HeaderData getObjectId() {
        return objectId.copy();
    }

    void setObjectId(HeaderData value) {
        this.objectId = value.copy();
    }

    public BodyReferenceData getClassId() {
        return classId;
    }

    private void setClassId(BodyReferenceData value) {
        classId = value;
    }

    public boolean getHasOidReferences() {
        return hasOidReferences;
    }

    private void setHasOidReferences(boolean value) {
        hasOidReferences = value;
    }

    public boolean getHasOsidReferences() {
        return hasOsidReferences;
    }

    private void setHasOsidReferences(boolean value) {
        hasOsidReferences = value;
    }

    public BitArray getReserved() {
        return reserved;
    }

    private void setReserved(BitArray value) {
        reserved = value;
    }

    /// Gets the size of this instance.
    ///
    /// <returns>The size of this instance in bytes.</returns>
    @Override
    public long getSize() {
        // Object ID bytes, plus class ID bytes, plus one byte for the two reference flags. This
        // must match the length serialize produces.
        return MathUtil.truncate(MathUtil.truncate(MathUtil.truncate(MathUtil.truncate(getObjectId().getSize(), 10) + MathUtil.truncate(getClassId().getSize(), 10), 10), 10) + 1L, 10);
    }

    /// Serializes the current instance to a byte array.
    ///
    /// <returns>Return the serialized instance of this class.</returns>
    @Override
    public byte[] serialize() {
        List<Byte> buffer = new List<Byte>(9);
        buffer.addRange(ArrayUtils.toList(ArrayUtils.checkBytes(getObjectId().serialize())));
        buffer.addRange(ArrayUtils.toList(ArrayUtils.checkBytes(getClassId().serialize())));
        // Placeholder byte for the reference flags. It stays zero until the bit copy below
        // overwrites it.
        buffer.addItem((byte) 0);
        BitArray temp = new BitArray( 8);
        temp.set(0, getHasOidReferences());
        temp.set(1, getHasOsidReferences());
        byte[] result = ArrayUtil.toByteArray(buffer);
        // The flags are written at byte index 8 of the whole result. They land on the placeholder
        // only when the object ID and class ID together serialize to 8 bytes. Bit 0 holds
        // hasOidReferences and bit 1 holds hasOsidReferences. The reserved bits are never written.
        temp.copyTo(ArrayUtils.checkBytes(result), 8);
        return result;
    }

    /// Checks whether the given Object is equal to the current ObjectDeclaration2.
    ///
    /// <param name="obj">The Object to compare with the current ObjectDeclaration2.</param>
    /// <returns>
    ///   <c>true</c> if the specified Object is equal to the current ObjectDeclaration2; otherwise, <c>false</c>.
    /// </returns>
    public boolean isEqualTo(ObjectDeclaration2 obj) {
        if (Equality.referenceEquals(obj, null)) {
            return false;
        }
        if (Equality.referenceEquals(this, obj)) {
            return true;
        }
        // Requires the exact same runtime type, so a subclass instance never equals a base
        // instance even when every field matches.
        if (!Equality.getType(this).isSameTypeAs(Equality.getType(obj))) {
            return false;
        }
        // The reserved bits take part in equality although serialize never writes them.
        return getObjectId().isEqualTo(obj.getObjectId().copy()) &&
                getClassId().isEqualTo(obj.getClassId()) &&
                BoolHash.areEqual(getHasOidReferences(), obj.getHasOidReferences()) &&
                BoolHash.areEqual(getHasOsidReferences(), obj.getHasOsidReferences()) &&
                ArrayUtil.contentEquals(getReserved(), obj.getReserved());
    }

    /// Checks whether the given Object is equal to the current ObjectDeclaration2.
    ///
    /// <param name="obj">The Object to compare with the current ObjectDeclaration2.</param>
    /// <returns><c>true</c> if the specified Object is equal to the current ObjectDeclaration2; otherwise, <c>false</c>.</returns>
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ObjectDeclaration2) {
            return isEqualTo((ObjectDeclaration2) obj);
        }
        // Any other type falls back to reference equality, which is false for null and for objects
        // of other classes.
        return super.equals(obj);
    }

    /// Returns a string that represents the current ObjectDeclaration2.
    ///
    /// <returns>A string that represents the current ObjectDeclaration2.</returns>
    @Override
    public String toString() {
        MessageBuilder result = new MessageBuilder();
        String tag = "\r\n<{0}>\r\n\t{1}\r\n</{0}>";
        // Line breaks inside the nested output are replaced so that it is indented one tab under
        // its tag.
        result.appendLine(StringHelper.format(Lcid.invariantCulture(), tag, "Oid", StringHelper.replace(getObjectId().toString(), "\r\n", "\r\n\t")));
        result.appendLine(StringHelper.format(Lcid.invariantCulture(), tag, "Jcid", StringHelper.replace(getClassId().toString(), "\r\n", "\r\n\t")));
        result.appendLine(StringHelper.format(Lcid.invariantCulture(), tag, "FHasOidReferences", MathUtil.toText(Boolean.valueOf(getHasOidReferences()))));
        result.appendLine(StringHelper.format(Lcid.invariantCulture(), tag, "FHasOsidReferences", MathUtil.toText(Boolean.valueOf(getHasOsidReferences()))));
        // The reserved bits are packed into this single byte. More than eight reserved bits do not
        // fit, while the six default bits do.
        byte[] tempVar = new byte[1];
        getReserved().copyTo(ArrayUtils.checkBytes(tempVar), 0);
        result.appendLine(StringHelper.format(Lcid.invariantCulture(), tag, "FReserved2", ArrayUtil.describe(tempVar)));
        return StringHelper.format(Lcid.invariantCulture(), "<ObjectDeclaration2Body>{0}\r\n</ObjectDeclaration2Body>", result.build("\r\n", "\r\n\t"));
    }
}
