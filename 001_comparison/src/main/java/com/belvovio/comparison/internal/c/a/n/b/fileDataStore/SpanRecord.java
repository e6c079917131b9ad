/*
 * Models a file node with a header, two object identifiers, a raw byte array and two integers
 * named start and end. toBytes lays them out as header, first, second, the array bytes as given,
 * start, end. size adds a fixed 54 to the header size through MathUtil.convert, regardless of how
 * long the array is. The array is stored and returned as the same reference, and sameAs compares
 * its contents element by element.
 */
package com.belvovio.comparison.internal.c.a.n.b.fileDataStore;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.document.render.net.core.common.ArrayUtils;
import com.belvovio.comparison.internal.document.render.net.core.common.ByteConverter;
import com.belvovio.comparison.internal.document.render.net.core.common.Equality;
import com.belvovio.comparison.internal.document.render.net.core.common.IntHelper;
import com.belvovio.comparison.internal.document.render.net.core.common.NumberParser;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.document.render.net.core.math.MathUtil;
import com.belvovio.comparison.internal.document.render.net.system.collections.Generic.List;
import java.util.Arrays;

public final class SpanRecord extends FileNodeBase<SpanRecord> {
    private ObjectId first;

    public ObjectId getFirst() {
        return first;
    }

    private void setFirst(ObjectId value) {
        first = value;
    }

    private ObjectId second;

    public ObjectId getSecond() {
        return second;
    }

    private void setSecond(ObjectId value) {
        second = value;
    }

    /**
     * The setter stores the array reference and the getter returns it unchanged, so writes into
     * the returned array change what toBytes emits and what sameAs compares.
     */
    private byte[] data;

    public byte[] getData() {
        return data;
    }

    private void setData(byte[] value) {
        data = value;
    }

    private int start;

    public int getStart() {
        return start;
    }

    private void setStart(int value) {
        start = value;
    }

    private int end;

    public int getEnd() {
        return end;
    }

    private void setEnd(int value) {
        end = value;
    }

    public SpanRecord(FileNodeHeader header, ObjectId first, ObjectId second, byte[] data, int start, int end) {
        super(header);
        setFirst(first);
        setSecond(second);
        setData(data);
        setStart(start);
        setEnd(end);
    }

    /**
     * The 54 is a constant that does not depend on the byte array's length. The header size and
     * the sum are each passed through MathUtil.convert with argument 10.
     */
    @Override
    public long size() {
        return MathUtil.convert(MathUtil.convert(getHeader().getSize(), 10) + 54L, 10);
    }

    @Override
    public void accept(FndVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public byte[] toBytes() {
        List<Byte> data = new List<>();
        data.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(getHeader().toBytes())));
        data.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(getFirst().toBytes())));
        data.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(getSecond().toBytes())));
        // Every byte of the array is appended as is between the second identifier and start.
        data.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(getData())));
        // start is written with getUnsignedBytes and end with getBytes, and end is the last value
        // in the layout.
        data.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(ByteConverter.getUnsignedBytes(getStart()))));
        data.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(ByteConverter.getBytes(getEnd()))));
        return ArrayUtil.toByteArray(data);
    }

    /**
     * Null yields false and the same instance yields true. Otherwise the header, both identifiers,
     * the array contents via Arrays.equals (which treats two null arrays as equal), start and end
     * must all match.
     */
    public boolean sameAs(SpanRecord other) {
        if (Equality.referenceEquals(other, null))
            return false;
        if (Equality.referenceEquals(this, other))
            return true;
        if (!Equality.typeOf(this).isEqual(Equality.typeOf(other)))
            return false;
        return getHeader().isEqual(other.getHeader())
                && getFirst().isEqual(other.getFirst())
                && getSecond().isEqual(other.getSecond())
                && Arrays.equals(getData(), other.getData())
                && NumberParser.areEqual(getStart(), other.getStart())
                && IntHelper.areEqual(getEnd(), other.getEnd());
    }

    /**
     * Arguments that are not SpanRecord, and null, go to the inherited equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SpanRecord)
            return sameAs((SpanRecord) obj);

        return super.equals(obj);
    }
}
