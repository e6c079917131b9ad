package com.belvovio.comparison.internal.c.a.n.b.model;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.vendor.dotnet.office.fileformat.runtime.ArrayUtils;
import com.belvovio.comparison.internal.vendor.dotnet.office.fileformat.runtime.ByteConverter;
import com.belvovio.comparison.internal.vendor.dotnet.office.fileformat.runtime.Copyable;
import com.belvovio.comparison.internal.vendor.dotnet.office.fileformat.runtime.Equality;
import com.belvovio.comparison.internal.vendor.dotnet.office.fileformat.runtime.NumberEquality;
import com.belvovio.comparison.internal.vendor.dotnet.office.fileformat.TextRun.MathUtil;
import com.belvovio.comparison.internal.vendor.dotnet.office.system.collections.Generic.IGenericList;
import com.belvovio.comparison.internal.vendor.dotnet.office.system.collections.Generic.List;

import java.util.Iterator;

/// ObjectReferenceTable body
/// Three 32-bit header values followed by lists of ObjectIdWithByte and ObjectIdWithLong items.

public class ObjectReferenceTable implements Copyable<ObjectReferenceTable>, SerializableStructure {

    /// First 32-bit header value; the three-argument constructor stores the number of qItems here.
    private long version;

    /// Second 32-bit header value; the three-argument constructor stores the number of pItems here.
    private long flags;

    /// Third 32-bit header value.
    private long reserved;

    /// ObjectIdWithByte items, serialized after the header.
    private IGenericList<ObjectIdWithByte> qItems;

    /// ObjectIdWithLong items, serialized after the qItems.
    private IGenericList<ObjectIdWithLong> pItems;

    /**
     * The header values are stored as given and are not checked against the list sizes.
     */
    public ObjectReferenceTable(long version, long flags, long reserved, IGenericList<ObjectIdWithByte> qItems, IGenericList<ObjectIdWithLong> pItems) {
        setVersion(version);
        setFlags(flags);
        setReserved(reserved);
        setQItems(qItems);
        setPItems(pItems);
    }

    /**
     * The counts are taken once, here. The lists are stored by reference, so items added later
     * change getSize and serialize but not version or flags. Empty lists give zero counts, and a
     * null list throws NullPointerException at size().
     */
    public ObjectReferenceTable(long reserved, IGenericList<ObjectIdWithByte> qItems, IGenericList<ObjectIdWithLong> pItems) {
        setVersion(MathUtil.truncate(Integer.valueOf(qItems.size()), 9));
        setFlags(MathUtil.truncate(Integer.valueOf(pItems.size()), 9));
        setReserved(reserved);
        setQItems(qItems);
        setPItems(pItems);
    }

    public long getVersion() {
        return version;
    }

    private void setVersion(long value) {
        version = value;
    }

    public long getFlags() {
        return flags;
    }

    private void setFlags(long value) {
        flags = value;
    }

    public long getReserved() {
        return reserved;
    }

    private void setReserved(long value) {
        reserved = value;
    }

    public IGenericList<ObjectIdWithByte> getQItems() {
        return qItems;
    }

    private void setQItems(IGenericList<ObjectIdWithByte> value) {
        qItems = value;
    }

    public IGenericList<ObjectIdWithLong> getPItems() {
        return pItems;
    }

    private void setPItems(IGenericList<ObjectIdWithLong> value) {
        pItems = value;
    }

    /// Gets the size of this instance.
    ///
    /// <returns>The size of this instance in bytes.</returns>
    @Override
    public long getSize() {
        // Twelve bytes for the three header values, then each item's own size. Example: one item
        // of each kind with N-byte object IDs gives 12 + (N + 1) + (N + 4).
        long result = MathUtil.truncate(MathUtil.truncate(MathUtil.truncate(4L, 10) + MathUtil.truncate(4L, 10), 10) + MathUtil.truncate(4L, 10), 10);
        for (ObjectIdWithByte i : getQItems()) {
            result = MathUtil.truncate(MathUtil.truncate(result, 10) + MathUtil.truncate(i.getSize(), 10), 10);
        }
        for (ObjectIdWithLong i : getPItems()) {
            result = MathUtil.truncate(MathUtil.truncate(result, 10) + MathUtil.truncate(i.getSize(), 10), 10);
        }
        return result;
    }

    /// Serializes the current instance to a byte array.
    ///
    /// <returns>Return the serialized instance of this class.</returns>
    @Override
    public byte[] serialize() {
        List<Byte> buffer = new List<Byte>();
        // The order is fixed: version, flags, reserved, then all qItems, then all pItems. Nothing
        // separates the two lists, so only the header values mark where one ends.
        buffer.addRange(ArrayUtils.toList(ArrayUtils.checkBytes(ByteConverter.toBytes(getVersion()))));
        buffer.addRange(ArrayUtils.toList(ArrayUtils.checkBytes(ByteConverter.toBytes(getFlags()))));
        buffer.addRange(ArrayUtils.toList(ArrayUtils.checkBytes(ByteConverter.toBytes(getReserved()))));
        // Items are written in the lists' iteration order.
        for (Iterator<ObjectIdWithByte> iterator = getQItems().iterator(); iterator.hasNext(); ) {
            ObjectIdWithByte i = iterator.next();
            buffer.addRange(ArrayUtils.toList(ArrayUtils.checkBytes(i.serialize())));
        }
        for (Iterator<ObjectIdWithLong> iterator = getPItems().iterator(); iterator.hasNext(); ) {
            ObjectIdWithLong i = iterator.next();
            buffer.addRange(ArrayUtils.toList(ArrayUtils.checkBytes(i.serialize())));
        }
        return ArrayUtil.toByteArray(buffer);
    }

    /// Checks whether the given Object is equal to the current ObjectReferenceTable.
    ///
    /// <param name="obj">The Object to compare with the current ObjectReferenceTable.</param>
    /// <returns>
    ///   <c>true</c> if the specified Object is equal to the current ObjectReferenceTable; otherwise, <c>false</c>.
    /// </returns>
    public boolean isEqualTo(ObjectReferenceTable obj) {
        if (Equality.referenceEquals(obj, null)) {
            return false;
        }
        if (Equality.referenceEquals(this, obj)) {
            return true;
        }
        if (!Equality.getType(this).isSameTypeAs(Equality.getType(obj))) {
            return false;
        }
        // Header values are compared directly, so a table whose stored counts differ from its list
        // sizes is unequal to one built by the three-argument constructor from the same lists.
        return NumberEquality.areEqual(getVersion(), obj.getVersion()) &&
                NumberEquality.areEqual(getFlags(), obj.getFlags()) &&
                NumberEquality.areEqual(getReserved(), obj.getReserved()) &&
                ArrayUtil.contentEquals(getQItems(), obj.getQItems()) &&
                ArrayUtil.contentEquals(getPItems(), obj.getPItems());
    }

    /// Checks whether the given Object is equal to the current ObjectReferenceTable.
    ///
    /// <param name="obj">The Object to compare with the current ObjectReferenceTable.</param>
    /// <returns><c>true</c> if the specified Object is equal to the current ObjectReferenceTable; otherwise, <c>false</c>.</returns>
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ObjectReferenceTable) {
            return isEqualTo((ObjectReferenceTable) obj);
        }
        // Any other type falls back to reference equality, which is false for null.
        return super.equals(obj);
    }

}
