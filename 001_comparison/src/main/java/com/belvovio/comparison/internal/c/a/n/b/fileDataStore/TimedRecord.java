/*
 * Models a file node with a header, one object identifier and a 64-bit duration, and supplies its
 * byte form, size and equality. The constructor sets both fields once through private setters.
 * toBytes writes the header, then the identifier, then the duration. size adds a fixed 24 to the
 * header size through MathUtil.convert. accept dispatches to the visitor's overload for this type,
 * and sameAs compares the three parts in layout order.
 */
package com.belvovio.comparison.internal.c.a.n.b.fileDataStore;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.document.render.net.core.common.ArrayUtils;
import com.belvovio.comparison.internal.document.render.net.core.common.ByteConverter;
import com.belvovio.comparison.internal.document.render.net.core.common.Equality;
import com.belvovio.comparison.internal.document.render.net.core.common.LongHelper;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.document.render.net.core.math.MathUtil;
import com.belvovio.comparison.internal.document.render.net.system.collections.Generic.List;

public final class TimedRecord extends FileNodeBase<TimedRecord> {
    private ObjectId first;

    public ObjectId getFirst() {
        return first;
    }

    private void setFirst(ObjectId value) {
        first = value;
    }

    private long duration;

    public long getDuration() {
        return duration;
    }

    private void setDuration(long value) {
        duration = value;
    }

    public TimedRecord(FileNodeHeader header, ObjectId first, long duration) {
        super(header);
        setFirst(first);
        setDuration(duration);
    }

    @Override
    public long size() {
        // The header size is converted, 24 is added, and the sum is converted again with
        // MathUtil.convert and argument 10. The constant does not read the identifier's own size.
        return MathUtil.convert(MathUtil.convert(getHeader().getSize(), 10) + 24L, 10);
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
        // The duration is a long written with ByteConverter.getBytes after the identifier, and it
        // is the last value in the layout.
        data.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(ByteConverter.getBytes(getDuration()))));
        return ArrayUtil.toByteArray(data);
    }

    /**
     * Null yields false and the same instance yields true. Otherwise the header, the identifier
     * and the duration (through LongHelper.areEqual) must all match.
     */
    public boolean sameAs(TimedRecord other) {
        if (Equality.referenceEquals(other, null))
            return false;
        if (Equality.referenceEquals(this, other))
            return true;
        if (!Equality.typeOf(this).isEqual(Equality.typeOf(other)))
            return false;
        return getHeader().isEqual(other.getHeader())
                && getFirst().isEqual(other.getFirst())
                && LongHelper.areEqual(getDuration(), other.getDuration());
    }

    /**
     * A non-TimedRecord argument or null is passed to the inherited equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TimedRecord)
            return sameAs((TimedRecord) obj);

        return super.equals(obj);
    }
}
