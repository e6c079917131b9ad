package com.belvovio.comparison.internal.c.a.n.b.model;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.vendor.dotnet.office.fileformat.runtime.ArrayUtils;
import com.belvovio.comparison.internal.vendor.dotnet.office.fileformat.runtime.BoolHash;
import com.belvovio.comparison.internal.vendor.dotnet.office.fileformat.runtime.ByteConverter;
import com.belvovio.comparison.internal.vendor.dotnet.office.fileformat.runtime.Copyable;
import com.belvovio.comparison.internal.vendor.dotnet.office.fileformat.runtime.Equality;
import com.belvovio.comparison.internal.vendor.dotnet.office.fileformat.runtime.NumberEquality;
import com.belvovio.comparison.internal.vendor.dotnet.office.fileformat.runtime.StringHelper;
import com.belvovio.comparison.internal.vendor.dotnet.office.fileformat.globalization.Lcid;
import com.belvovio.comparison.internal.vendor.dotnet.office.fileformat.text.MessageBuilder;
import com.belvovio.comparison.internal.vendor.dotnet.office.fileformat.TextRun.MathUtil;
import com.belvovio.comparison.internal.vendor.dotnet.office.system.collections.BitArray;
import com.belvovio.comparison.internal.vendor.dotnet.office.system.collections.Generic.List;

/// ObjectDeclarationWithRefCount body
/// Declares an object by its object ID, a packed class index and count field, and its reference flags.

public class ObjectDeclarationWithRefCount implements Copyable<ObjectDeclarationWithRefCount> {
    /// The object ID (OID) of the declared object.
    private HeaderData objectId = new HeaderData();

    /// Class index; its low 10 bits are serialized.
    private long classIndex;

    /// Count value; its low 4 bits are serialized above the class index.
    private long odcs;

    /// Reserved value; it is not serialized.
    private long reserved1;

    /// Whether the declared object contains OID references.
    private boolean hasOidReferences;

    /// Whether the declared object contains OSID references.
    private boolean hasOsidReferences;

    /// Reserved bits.
    private BitArray reserved2;

    /**
     * The object ID is copied as in ObjectDeclaration2, and reserved2 is kept by reference. No
     * range checks are made here: an out-of-range class index or count is accepted and only
     * trimmed when serialized.
     */
    public ObjectDeclarationWithRefCount(HeaderData objectId, long classIndex, long odcs, long reserved1, boolean hasOidReferences, boolean hasOsidReferences, BitArray reserved2) {
        setObjectId(objectId.copy());
        setClassIndex(classIndex);
        setOdcs(odcs);
        setReserved1(reserved1);
        setHasOidReferences(hasOidReferences);
        setHasOsidReferences(hasOsidReferences);
        setReserved2(reserved2);
    }

    public HeaderData getObjectId() {
        return objectId.copy();
    }

    private void setObjectId(HeaderData value) {
        this.objectId = value.copy();
    }

    public long getClassIndex() {
        return classIndex;
    }

    private void setClassIndex(long value) {
        classIndex = value;
    }

    public long getOdcs() {
        return odcs;
    }

    private void setOdcs(long value) {
        odcs = value;
    }

    public long getReserved1() {
        return reserved1;
    }

    private void setReserved1(long value) {
        reserved1 = value;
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

    public BitArray getReserved2() {
        return reserved2;
    }

    private void setReserved2(BitArray value) {
        reserved2 = value;
    }

    /// Gets the size of this instance.
    ///
    /// <returns>The size of this instance in bytes.</returns>
    public long getSize() {
        // Object ID bytes plus six fixed bytes for the packed class index and count, the reserved
        // area and the flags. serialize must produce the same count.
        return MathUtil.truncate(MathUtil.truncate(getObjectId().getSize(), 10) + 6L, 10);
    }

    /// Serializes the current instance to a byte array.
    ///
    /// <returns>Return the serialized instance of this class.</returns>
    public byte[] serialize() {
        List<Byte> buffer = new List<Byte>(10);
        buffer.addRange(ArrayUtils.toList(ArrayUtils.checkBytes(getObjectId().serialize())));
        // The class index takes bits 0-9 and the count takes bits 10-13. Higher bits of either
        // value are dropped. Example: class index 5 and count 3 give 5 | (3 << 10) = 3077
        // (0x0C05). A class index of 0x401 is written as 1.
        buffer.addRange(ArrayUtils.toList(ArrayUtils.checkBytes(ByteConverter.toBytes(MathUtil.convert(Long.valueOf(MathUtil.truncate(Long.valueOf(MathUtil.truncate(Long.valueOf(MathUtil.truncate(Long.valueOf(MathUtil.truncate(Long.valueOf(getClassIndex()), 10) & 0x3ffL), 10) << 0), 10)
                | MathUtil.truncate(Long.valueOf(MathUtil.truncate(Long.valueOf(MathUtil.truncate(Long.valueOf(getOdcs()), 10) & 0xfL), 10) << 10), 10)), 10)), 10)))));
        // Four zero bytes reserve room for the flag bits copied in below. reserved1 is never
        // written.
        buffer.addRange(ArrayUtils.toList(ArrayUtils.checkBytes(new byte[4])));

        BitArray temp = new BitArray(32);
        temp.set(0, getHasOidReferences());
        temp.set(1, getHasOsidReferences());
        byte[] result = ArrayUtil.toByteArray(buffer);
        // The 32 flag bits are copied starting at byte index 6 of the whole result, not at the end
        // of the object ID, so where they land depends on the object ID's serialized length. Bit 0
        // holds hasOidReferences and bit 1 holds hasOsidReferences. The other bits stay zero, and
        // reserved2 is not written.
        temp.copyTo(ArrayUtils.checkBytes(result), 6);
        return result;
    }

    /// Checks whether the given Object is equal to the current ObjectDeclarationWithRefCount.
    ///
    /// <param name="obj">The Object to compare with the current ObjectDeclarationWithRefCount.</param>
    /// <returns>
    ///   <c>true</c> if the specified Object is equal to the current ObjectDeclarationWithRefCount; otherwise, <c>false</c>.
    /// </returns>
    public boolean isEqualTo(ObjectDeclarationWithRefCount obj) {
        if (Equality.referenceEquals(obj, null)) {
            return false;
        }
        if (Equality.referenceEquals(this, obj)) {
            return true;
        }
        if (!Equality.getType(this).isSameTypeAs(Equality.getType(obj))) {
            return false;
        }

        // reserved1 and reserved2 take part in equality although serialize writes neither.
        return getObjectId().isEqualTo(obj.getObjectId().copy()) &&
                NumberEquality.areEqual(getClassIndex(), obj.getClassIndex()) &&
                NumberEquality.areEqual(getOdcs(), obj.getOdcs()) &&
                NumberEquality.areEqual(getReserved1(), obj.getReserved1()) &&
                BoolHash.areEqual(getHasOidReferences(), obj.getHasOidReferences()) &&
                BoolHash.areEqual(getHasOsidReferences(), obj.getHasOsidReferences()) &&
                ArrayUtil.contentEquals(getReserved2(), obj.getReserved2());
    }

    /// Checks whether the given Object is equal to the current ObjectDeclarationWithRefCount.
    ///
    /// <param name="obj">The Object to compare with the current ObjectDeclarationWithRefCount.</param>
    /// <returns><c>true</c> if the specified Object is equal to the current ObjectDeclarationWithRefCount; otherwise, <c>false</c>.</returns>
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ObjectDeclarationWithRefCount) {
            return isEqualTo((ObjectDeclarationWithRefCount) obj);
        }
        // Any other type falls back to reference equality, which is false for null and for objects
        // of other classes.
        return super.equals(obj);
    }

    /// Returns a string that represents the current ObjectDeclarationWithRefCount.
    ///
    /// <returns>A string that represents the current ObjectDeclarationWithRefCount.</returns>
    @Override
    public String toString() {
        MessageBuilder result = new MessageBuilder();
        String tag = "\r\n<{0}>\r\n\t{1}\r\n</{0}>";
        result.appendLine(StringHelper.format(Lcid.invariantCulture(), tag, "Oid", StringHelper.replace(getObjectId().toString(), "\r\n", "\r\n\t")));
        result.appendLine(StringHelper.format(Lcid.invariantCulture(), tag, "Jci", MathUtil.toText(Long.valueOf(getClassIndex()))));
        result.appendLine(StringHelper.format(Lcid.invariantCulture(), tag, "Odcs", MathUtil.toText(Long.valueOf(getOdcs()))));
        result.appendLine(StringHelper.format(Lcid.invariantCulture(), tag, "FReserved1", MathUtil.toText(Long.valueOf(getReserved1()))));
        result.appendLine(StringHelper.format(Lcid.invariantCulture(), tag, "FHasOidReferences", MathUtil.toText(Boolean.valueOf(getHasOidReferences()))));
        result.appendLine(StringHelper.format(Lcid.invariantCulture(), tag, "FHasOsidReferences", MathUtil.toText(Boolean.valueOf(getHasOsidReferences()))));
        // The reserved bits are formatted as the BitArray object itself, not packed into a byte as
        // in ObjectDeclaration2.
        result.appendLine(StringHelper.format(Lcid.invariantCulture(), tag, "FReserved2", getReserved2()));
        return StringHelper.format(Lcid.invariantCulture(), "<ObjectDeclarationWithRefCountBody>{0}\r\n</ObjectDeclarationWithRefCountBody>", result.build("\r\n", "\r\n\t"));
    }

    /// Converts ObjectDeclarationWithRefCount to ObjectDeclaration2.
    ///
    /// <returns>The object as instance of the ObjectDeclaration2 class.</returns>
    public ObjectDeclaration2 toObjectDeclaration2() {
        // The class ID is the class index with bit 0x20000 set.
        long reserved = MathUtil.truncate(Long.valueOf(MathUtil.truncate(Long.valueOf(getClassIndex()), 10) | MathUtil.truncate(Integer.valueOf(131072), 9)), 10);
        // Example: class index 5 gives class ID 0x20005 (131077). The count, reserved1 and
        // reserved2 are dropped, and the result gets six empty reserved bits.
        return new ObjectDeclaration2(getObjectId().copy(), new BodyReferenceData(reserved), getHasOidReferences(), getHasOsidReferences());
    }

}
