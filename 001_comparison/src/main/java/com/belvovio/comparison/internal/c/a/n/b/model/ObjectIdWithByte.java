package com.belvovio.comparison.internal.c.a.n.b.model;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.vendor.dotnet.office.fileformat.runtime.ArrayUtils;
import com.belvovio.comparison.internal.vendor.dotnet.office.fileformat.runtime.ByteHelper;
import com.belvovio.comparison.internal.vendor.dotnet.office.fileformat.runtime.Copyable;
import com.belvovio.comparison.internal.vendor.dotnet.office.fileformat.runtime.Equality;
import com.belvovio.comparison.internal.vendor.dotnet.office.fileformat.TextRun.MathUtil;
import com.belvovio.comparison.internal.vendor.dotnet.office.system.collections.Generic.List;

/// ObjectIdWithByte body
/// Combines an object ID with an 8-bit value.

public class ObjectIdWithByte implements Copyable<ObjectIdWithByte>, SerializableStructure {
    /// The object ID (OID).
    private HeaderData objectId = new HeaderData();

    /// An 8-bit value serialized after the object ID.
    private byte tag;

    /**
     * The object ID is copied here and again in setObjectId, so the caller's instance stays
     * independent of this one.
     */
    public ObjectIdWithByte(HeaderData objectId, byte tag) {
        setObjectId(objectId.copy());
        setTag(tag);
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

    public byte getTag() {
        return tag;
    }

    private void setTag(byte value) {
        tag = value;
    }

    /// Gets the size of this instance.
    ///
    /// <returns>The size of this instance in bytes.</returns>
    @Override
    public long getSize() {
        // Object ID bytes plus one for the tag. For an object ID of N bytes the size is N + 1.
        return MathUtil.truncate(MathUtil.truncate(getObjectId().getSize(), 10) + MathUtil.truncate((byte) 1, 6), 10);
    }

    /// Serializes the current instance to a byte array.
    ///
    /// <returns>Return the serialized instance of this class.</returns>
    @Override
    public byte[] serialize() {
        List<Byte> buffer = new List<Byte>();
        buffer.addRange(ArrayUtils.toList(ArrayUtils.checkBytes(getObjectId().serialize())));
        // Java bytes are signed, so a tag above 127 reads back negative from getTag. The
        // serialized bits are unchanged.
        buffer.addItem(getTag());

        return ArrayUtil.toByteArray(buffer);
    }

    /// Checks whether the given Object is equal to the current ObjectIdWithByte.
    ///
    /// <param name="obj">The Object to compare with the current ObjectIdWithByte.</param>
    /// <returns>
    ///   <c>true</c> if the specified Object is equal to the current ObjectIdWithByte; otherwise, <c>false</c>.
    /// </returns>
    public boolean isEqualTo(ObjectIdWithByte obj) {
        if (Equality.referenceEquals(obj, null)) {
            return false;
        }
        if (Equality.referenceEquals(this, obj)) {
            return true;
        }
        if (!Equality.getType(this).isSameTypeAs(Equality.getType(obj))) {
            return false;
        }
        // Equal only when the runtime types match and both the object IDs and the tags match.
        return getObjectId().isEqualTo(obj.getObjectId().copy()) && ByteHelper.areEqual(getTag(), obj.getTag());
    }

    /// Checks whether the given Object is equal to the current ObjectIdWithByte.
    ///
    /// <param name="obj">The Object to compare with the current ObjectIdWithByte.</param>
    /// <returns>
    ///   <c>true</c> if the specified Object is equal to the current ObjectIdWithByte; otherwise, <c>false</c>.
    /// </returns>
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ObjectIdWithByte) {
            return isEqualTo((ObjectIdWithByte) obj);
        }
        // Any other type falls back to reference equality, which is false for null.
        return super.equals(obj);
    }
}
