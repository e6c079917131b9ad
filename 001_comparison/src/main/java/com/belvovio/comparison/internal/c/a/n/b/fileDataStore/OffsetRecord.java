/*
 * Models a file node that holds a header, a HeaderData block and a 64-bit offset. The HeaderData
 * passes through copy() both when it is stored and when it is read, so callers receive what copy()
 * returns rather than the field itself. toBytes writes the header, the source block and then the
 * offset. size adds a fixed 8 to the header size through MathUtil.convert. sameAs compares all
 * three parts.
 */
package com.belvovio.comparison.internal.c.a.n.b.fileDataStore;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.document.render.net.core.common.ArrayUtils;
import com.belvovio.comparison.internal.document.render.net.core.common.ByteConverter;
import com.belvovio.comparison.internal.document.render.net.core.common.Equality;
import com.belvovio.comparison.internal.document.render.net.core.common.LongHelper;
import com.belvovio.comparison.internal.document.render.net.core.math.MathUtil;
import com.belvovio.comparison.internal.c.a.n.b.model.HeaderData;
import com.belvovio.comparison.internal.document.render.net.system.collections.Generic.List;

public final class OffsetRecord extends FileNodeBase<OffsetRecord> {
    /**
     * Starts as a new HeaderData, so the field is not null before the constructor calls setSource.
     */
    private HeaderData source = new HeaderData();

    public HeaderData getSource() {
        return source.copy();
    }

    private void setSource(HeaderData value) {
        source = value.copy();
    }

    private long offset;

    public long getOffset() {
        return offset;
    }

    private void setOffset(long value) {
        offset = value;
    }

    /**
     * source must not be null because copy() is called on it at once. setSource then calls copy()
     * again on that result.
     */
    public OffsetRecord(FileNodeHeader header, HeaderData source, long offset) {
        super(header);
        setSource(source.copy());
        setOffset(offset);
    }

    @Override
    public long size() {
        // Adds only 8 to the header size, between two MathUtil.convert calls. The HeaderData block
        // is not counted here.
        return MathUtil.convert(MathUtil.convert(getHeader().getSize(), 10) + 8L, 10);
    }

    @Override
    public void accept(FndVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public byte[] toBytes() {
        List<Byte> data = new List<>();
        data.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(getHeader().toBytes())));
        // Serializes the object that getSource returns from copy(), placed between the header and
        // the offset.
        data.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(getSource().toBytes())));
        // The offset is a long written with ByteConverter.getBytes.
        data.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(ByteConverter.getBytes(getOffset()))));
        return ArrayUtil.toByteArray(data);
    }

    /**
     * Null gives false and the same instance gives true. Otherwise the header, the copied source
     * blocks and the offsets must all match, the offsets through LongHelper.areEqual.
     */
    public boolean sameAs(OffsetRecord other) {
        if (Equality.referenceEquals(other, null))
            return false;
        if (Equality.referenceEquals(this, other))
            return true;
        if (!Equality.typeOf(this).isEqual(Equality.typeOf(other)))
            return false;
        return getHeader().isEqual(other.getHeader())
                && getSource().isEqual(other.getSource().copy())
                && LongHelper.areEqual(getOffset(), other.getOffset());
    }

    /**
     * Anything that is not an OffsetRecord, null included, is left to the inherited equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof OffsetRecord)
            return sameAs((OffsetRecord) obj);

        return super.equals(obj);
    }
}
