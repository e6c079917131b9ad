/*
 * Describes a reference record that carries an ObjectDeclaration2, a long value, a raw byte array
 * and an ObjectPropSet. toBytes() lays out the header, the payload, the declaration, the value's
 * bytes and the data bytes, and sizes its list from size(). The prop set is kept out of those
 * bytes and is written by writeTo() at the payload offset. Unlike its siblings, the class is not
 * final.
 */
package com.belvovio.comparison.internal.c.a.n.b.fileDataStore;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.c.a.n.b.lang.ArrayUtils;
import com.belvovio.comparison.internal.c.a.n.b.lang.ByteConverter;
import com.belvovio.comparison.internal.c.a.n.b.model.Box;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectDeclaration2;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectPropSet;
import com.belvovio.comparison.internal.c.a.n.b.numeric.MathUtil;
import com.belvovio.comparison.internal.output.RecordWriter;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;
import com.belvovio.comparison.internal.c.a.n.system.exceptions.NotImplementedException;

public class ObjectPropRecord extends ReferenceRecord<ObjectPropRecord> {
    public ObjectPropRecord(FileNodeHeader header, Box box, ObjectDeclaration2 objectDeclaration, long value,
            ObjectPropSet objectPropSet, byte[] data) {
        super(header, box);
        setObjectDeclaration(objectDeclaration);
        setValue(value);
        setPropSet(objectPropSet);
        setData(data);
    }

    private ObjectPropSet propSet;

    public ObjectPropSet getPropSet() {
        return propSet;
    }

    /**
     * This setter is package-private, unlike the others, so code in this package can replace the
     * prop set after construction; writeTo always uses the current value.
     */
    void setPropSet(ObjectPropSet value) {
        propSet = value;

    }

    private ObjectDeclaration2 objectDeclaration;

    public ObjectDeclaration2 getObjectDeclaration() {
        return objectDeclaration;
    }

    private void setObjectDeclaration(ObjectDeclaration2 value) {
        objectDeclaration = value;

    }

    private long value;

    public long getValue() {
        return value;
    }

    private void setValue(long value) {
        this.value = value;
    }

    /**
     * The same array reference is stored and returned, so changes to the caller's array show up in
     * later toBytes() output.
     */
    private byte[] data;

    public byte[] getData() {
        return data;
    }

    private void setData(byte[] value) {
        data = value;
    }

    @Override
    public long size() {
        // Header plus payload come first, then the declaration's size, 4 bytes and 16 bytes; a
        // 16-byte header, a 12-byte payload and a 20-byte declaration give 16 + 12 + 20 + 4 + 16 =
        // 68.
        final long prim = MathUtil.toLong(MathUtil.toLong(getHeader().size(), 10) + MathUtil.toLong(getPayload().size(), 10),
                10);
        return MathUtil.toLong(
                MathUtil.toLong(MathUtil.toLong(MathUtil.toLong(MathUtil.toLong(MathUtil.toLong(prim, 10) + MathUtil.toLong(getObjectDeclaration().size(), 10),
                        10), 10) + MathUtil.toLong((byte) 4, 6), 10), 10) + MathUtil.toLong(16L, 10), 10);
    }

    @Override
    public void accept(FndVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void writeTo(RecordWriter recordWriter) {
        recordWriter.writeAt(getPropSet().toBytes(), getPayload().getLocation().getOffset());
    }

    @Override
    public byte[] toBytes() {
        // size() serves only as the starting capacity, converted to int; the data array's length
        // plays no part in it.
        List<Byte> lst = new List<>(MathUtil.toInt(size(), 10));
        lst.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(getHeader().toBytes())));
        lst.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(getPayload().toBytes())));
        lst.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(getObjectDeclaration().toBytes())));
        // The value bytes follow the declaration, and the data comes last, so its length decides
        // where the record ends.
        lst.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(ByteConverter.getBytes(getValue()))));
        lst.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(getData())));

        return ArrayUtil.toByteArray(lst);
    }

    public boolean isEqualTo(ObjectPropRecord other)
    {
        throw new NotImplementedException();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ObjectPropRecord) {
            return isEqualTo((ObjectPropRecord) obj);
        }

        return super.equals(obj);
    }
}
