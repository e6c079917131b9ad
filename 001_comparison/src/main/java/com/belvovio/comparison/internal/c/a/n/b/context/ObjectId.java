/*
 * Identifies an object by an ExtendedGuid and a sequence number, and gives it value equality,
 * hashing, a text form and a byte form. The GUID is copied on the way in and on the way out, and
 * both setters are private, so an instance's own methods cannot change it after construction.
 * sameAs holds the field comparison; equals adds a type check before calling it, and hashCode
 * mixes the same two fields.
 */
package com.belvovio.comparison.internal.c.a.n.b.context;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.engine.formats.onenote.store.primitives.ArrayUtils;
import com.belvovio.comparison.internal.engine.formats.onenote.store.primitives.ByteConverter;
import com.belvovio.comparison.internal.engine.formats.onenote.store.primitives.Copyable;
import com.belvovio.comparison.internal.engine.formats.onenote.store.primitives.Equality;
import com.belvovio.comparison.internal.engine.formats.onenote.store.primitives.ExtendedGuid;
import com.belvovio.comparison.internal.engine.formats.onenote.store.primitives.StringHelper;
import com.belvovio.comparison.internal.engine.formats.onenote.store.globalization.Lcid;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectRecord;
import com.belvovio.comparison.internal.engine.formats.onenote.system.collections.Generic.List;

public class ObjectId implements Copyable<ObjectId>, ObjectRecord {

    /**
     * Shared empty id: the empty GUID with sequence 0.
     */
    public static final ObjectId EMPTY = new ObjectId(ExtendedGuid.EMPTY, 0);
    private ExtendedGuid guid = new ExtendedGuid();

    public final ExtendedGuid getGuid() {
        return guid.copy();
    }

    private void setGuid(ExtendedGuid value) {
        guid = value.copy();
    }

    private long sequence;

    public final long getSequence() {
        return sequence;
    }

    private void setSequence(long value) {
        sequence = value;
    }

    /**
     * Returns a fresh GUID with sequence 1, the same sequence that most constants in DefaultGuids
     * use.
     */
    public static ObjectId create() {
        return new ObjectId(ExtendedGuid.newGuid(), 1);
    }

    public ObjectId(ExtendedGuid extendedGuid, long sequence) {
        setGuid(extendedGuid);
        setSequence(sequence);
    }

    public ObjectId(java.lang.String objectId, long sequence) {
        setGuid(new ExtendedGuid(objectId));
        setSequence(sequence);
    }

    public final boolean sameAs(ObjectId other) {
        if (Equality.referenceEquals(this, other)) {
            return true;
        }
        if (Equality.referenceEquals(null, other)) {
            return false;
        }
        // Both fields must match. For example, the same GUID with sequences 1 and 2 gives false.
        return getSequence() == other.getSequence() && getGuid().equals((other.getGuid()));
    }

    public boolean equals(java.lang.Object other) {
        if (Equality.referenceEquals(null, other)) {
            return false;
        }
        // Rejects objects whose Equality.typeOf differs from this one's, so the cast below runs
        // only on a matching type.
        if (Equality.typeOf(other) != Equality.typeOf(this)) {
            return false;
        }
        return sameAs((ObjectId) other);
    }

    public int hashCode() {
        // Multiplies the GUID hash by 397 and XORs in the sequence. The int cast keeps only the
        // low 32 bits of the sequence. Equal ids give equal hashes because the same two fields
        // drive sameAs.
        return (getGuid().hashCode() * 397) ^ (int) getSequence();
    }

    public static boolean areEqual(ObjectId left, ObjectId right) {
        return Equality.equal(left, right);
    }

    public static boolean areNotEqual(ObjectId left, ObjectId right) {
        return !Equality.equal(left, right);
    }

    public java.lang.String toString() {
        return StringHelper.format(Lcid.invariant(), "{0}, {1}", getGuid(), getSequence());
    }

    /**
     * Returns a fixed 20 for every instance, whatever the GUID or sequence holds.
     */
    public final long size() {
        return 20;
    }

    /**
     * Writes the GUID bytes followed by the sequence bytes, in field order.
     */
    public final byte[] toBytes() {
        List buffer = new List<Byte>();
        buffer.addRange(ArrayUtils.toList(ArrayUtils.asSegment(getGuid().toBytes())));
        buffer.addRange(ArrayUtils.toList(ArrayUtils.asSegment(ByteConverter.toBytes(getSequence()))));

        return ArrayUtil.toArray(buffer);
    }
}
