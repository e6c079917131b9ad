package com.belvovio.comparison.internal.c.a.n.b.model;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.vendor.dotnet.office.fileformat.runtime.ArrayUtils;
import com.belvovio.comparison.internal.vendor.dotnet.office.fileformat.runtime.ByteConverter;
import com.belvovio.comparison.internal.vendor.dotnet.office.fileformat.runtime.Copyable;
import com.belvovio.comparison.internal.vendor.dotnet.office.fileformat.runtime.Equality;
import com.belvovio.comparison.internal.vendor.dotnet.office.fileformat.runtime.NumberEquality;
import com.belvovio.comparison.internal.vendor.dotnet.office.fileformat.TextRun.MathUtil;
import com.belvovio.comparison.internal.vendor.dotnet.office.system.collections.Generic.List;

/// ObjectIdWithLong body
/// Combines an object ID with a value serialized as four bytes.

public class ObjectIdWithLong implements Copyable<ObjectIdWithLong>, SerializableStructure {
    /// The object ID (OID).
    private HeaderData objectId = new HeaderData();

    /// A value serialized as four bytes after the object ID.
    private long referencedId;

    /**
     * The object ID is copied here and again in setObjectId, so the caller's instance stays
     * independent of this one.
     */
    public ObjectIdWithLong(HeaderData objectId, long referencedId) {
        setObjectId(objectId.copy());
        setReferencedId(referencedId);
    }

    /**
     * Returns a copy, so callers cannot change the stored object ID through the result.
     */
    public HeaderData getObjectId() {
        return objectId.copy();
    }

    private void setObjectId(HeaderData value) {
        this.objectId = value.copy();
    }

    public long getReferencedId() {
        return referencedId;
    }

    private void setReferencedId(long value) {
        referencedId = value;
    }

    /// Gets the size of this instance.
    ///
    /// <returns>The size of this instance in bytes.</returns>
    @Override
    public long getSize() {
        // Object ID bytes plus four for the value. For an object ID of N bytes the size is N + 4,
        // and serialize must emit the same count.
        return MathUtil.truncate(MathUtil.truncate(getObjectId().getSize(), 10) + MathUtil.truncate((byte) 4, 6), 10);
    }

    /// Serializes the current instance to a byte array.
    ///
    /// <returns>Return the serialized instance of this class.</returns>
    @Override
    public byte[] serialize() {
        List<Byte> buffer = new List<Byte>();
        buffer.addRange(ArrayUtils.toList(ArrayUtils.checkBytes(getObjectId().serialize())));
        // The value follows the object ID directly, with no padding or length prefix.
        buffer.addRange(ArrayUtils.toList(ArrayUtils.checkBytes(ByteConverter.toBytes(getReferencedId()))));
        return ArrayUtil.toByteArray(buffer);
    }

    /// Checks whether the given Object is equal to the current ObjectIdWithLong.
    ///
    /// <param name="obj">The Object to compare with the current ObjectIdWithLong.</param>
    /// <returns>
    ///   <c>true</c> if the specified Object is equal to the current ObjectIdWithLong; otherwise, <c>false</c>.
    /// </returns>
    public boolean isEqualTo(ObjectIdWithLong obj) {
        if (Equality.referenceEquals(obj, null)) {
            return false;
        }
        if (Equality.referenceEquals(this, obj)) {
            return true;
        }
        if (!Equality.getType(this).isSameTypeAs(Equality.getType(obj))) {
            return false;
        }
        // Equal only when the runtime types match and both the object IDs and the values match.
        return getObjectId().isEqualTo(obj.getObjectId().copy()) && NumberEquality.areEqual(getReferencedId(), obj.getReferencedId());
    }

    /// Checks whether the given Object is equal to the current ObjectIdWithLong.
    ///
    /// <param name="obj">The Object to compare with the current ObjectIdWithLong.</param>
    /// <returns>
    ///   <c>true</c> if the specified Object is equal to the current ObjectIdWithLong; otherwise, <c>false</c>.
    /// </returns>
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ObjectIdWithLong) {
            return isEqualTo((ObjectIdWithLong) obj);
        }
        // Any other type falls back to reference equality, which is false for null.
        return super.equals(obj);
    }
}
