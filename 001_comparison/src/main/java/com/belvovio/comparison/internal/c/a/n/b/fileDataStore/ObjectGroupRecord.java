/*
 * Ties a header, a payload reference and an ObjectId to a FileNodeList that holds the group's
 * contents. toBytes() emits only the header, the payload and the object id. The list itself is
 * written by RecordWriter.writeElements together with the payload. Visitors are forwarded into the
 * list and never see this record. Equality covers all four parts, including a full comparison of
 * the list.
 */
package com.belvovio.comparison.internal.c.a.n.b.fileDataStore;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.lang.ArrayUtils;
import com.belvovio.comparison.internal.c.a.n.b.lang.Equality;
import com.belvovio.comparison.internal.c.a.n.b.model.Box;
import com.belvovio.comparison.internal.c.a.n.b.numeric.MathUtil;
import com.belvovio.comparison.internal.output.RecordWriter;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;

public final class ObjectGroupRecord extends ReferenceRecord<ObjectGroupRecord> {
    /**
     * Final and set once in the constructor; the getter returns this same instance, so changes
     * made through it are seen by writeTo and accept.
     */
    private final FileNodeList fileNodeList;

    public ObjectGroupRecord(FileNodeHeader header, Box box, ObjectId objectId, FileNodeList fileNodeList) {
        super(header, box);
        setObjectId(objectId);
        this.fileNodeList = fileNodeList;
    }

    public FileNodeList getFileNodeList() {
        return fileNodeList;
    }

    private ObjectId objectId;

    public ObjectId getObjectId() {
        return objectId;
    }

    private void setObjectId(ObjectId value) {
        objectId = value;
    }

    @Override
    public long size() {
        final long prim = MathUtil.toLong(MathUtil.toLong(getHeader().size(), 10) + MathUtil.toLong(getPayload().size(), 10),
                10);

        // 4 + 16 is 20, which fits in a byte; a 16-byte header with a 12-byte payload gives a size
        // of 48.
        return MathUtil.toLong(prim + MathUtil.toLong((byte)(4 + 16), 6), 10);
    }

    /**
     * The visitor goes to the list after tryCast and unwrap turn it into a ContainerRecord; this
     * record is never passed to visit itself.
     */
    @Override
    public void accept(FndVisitor visitor) {
        ((ContainerRecord) ArrayUtil.unwrap(ArrayUtil.tryCast(ContainerRecord.class, fileNodeList))).accept(visitor);
    }

    @Override
    public void writeTo(RecordWriter recordWriter) {
        // The writer gets the whole list together with this record's payload, so this record adds
        // no bytes of its own here.
        recordWriter.writeElements(fileNodeList, getPayload());
    }

    @Override
    public byte[] toBytes() {
        List<Byte> lst = new List<Byte>();
        lst.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(getHeader().toBytes())));
        lst.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(getPayload().toBytes())));
        lst.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(getObjectId().toBytes())));

        return ArrayUtil.toByteArray(lst);
    }

    public boolean isEqualTo(ObjectGroupRecord other)
    {
        if (Equality.referenceEquals(other, null))
            return false;
        if (Equality.referenceEquals(this, other))
            return true;

        // The list comparison comes last, so the header, payload and id checks can fail before it
        // runs.
        final boolean equal =
            Equality.typeOf(this).isSame(Equality.typeOf(other)) &&
                getHeader().isEqualTo(other.getHeader()) && getPayload().isEqualTo(other.getPayload())
                && getObjectId().isEqualTo(other.getObjectId())
                && fileNodeList.isEqualTo(other.getFileNodeList());

        return equal;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ObjectGroupRecord) {
            return isEqualTo((ObjectGroupRecord) obj);
        }
        return super.equals(obj);
    }
}
