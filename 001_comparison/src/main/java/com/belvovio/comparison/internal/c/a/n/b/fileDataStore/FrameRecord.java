/*
 * Models a file node that holds a header, three object identifiers and two integers, and supplies
 * its byte form, size and equality. The constructor sets all six values once through private
 * setters. toBytes lays them out as header, first, second, width, height, third. size adds a fixed
 * 66 to the header size through MathUtil.convert. accept dispatches to the visitor's overload for
 * this type, and sameAs compares the same fields in layout order.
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

public final class FrameRecord extends FileNodeBase<FrameRecord> {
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
     * Written between the second and third identifiers with getUnsignedBytes.
     */
    private int width;

    public int getWidth() {
        return width;
    }

    private void setWidth(int value) {
        width = value;
    }

    /**
     * Written right after width, but with getBytes rather than getUnsignedBytes.
     */
    private int height;

    public int getHeight() {
        return height;
    }

    private void setHeight(int value) {
        height = value;
    }

    private ObjectId third;

    public ObjectId getThird() {
        return third;
    }

    private void setThird(ObjectId value) {
        third = value;
    }

    public FrameRecord(FileNodeHeader header, ObjectId first, ObjectId second, int width, int height, ObjectId third) {
        super(header);
        setFirst(first);
        setSecond(second);
        setWidth(width);
        setHeight(height);
        setThird(third);
    }

    /**
     * The header size and the sum each pass through MathUtil.convert with argument 10, and 66 is
     * added between the two calls. The 66 is a constant that does not read the identifiers' own
     * sizes, so a change to the field layout needs it updated by hand.
     */
    @Override
    public long size() {
        return MathUtil.convert(MathUtil.convert(getHeader().getSize(), 10) + 66L, 10);
    }

    @Override
    public void accept(FndVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public byte[] toBytes() {
        // The two integers sit between the second and third identifiers. Width goes through
        // getUnsignedBytes and height through getBytes, and the order of the addRange calls fixes
        // the layout.
        List<Byte> data = new List<>();
        data.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(getHeader().toBytes())));
        data.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(getFirst().toBytes())));
        data.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(getSecond().toBytes())));
        data.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(ByteConverter.getUnsignedBytes(getWidth()))));
        data.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(ByteConverter.getBytes(getHeight()))));
        data.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(getThird().toBytes())));
        return ArrayUtil.toByteArray(data);
    }

    /**
     * Null gives false and the same instance gives true. After that the header, the three
     * identifiers and both integers must match. Width is compared with NumberParser.areEqual and
     * height with IntHelper.areEqual.
     */
    public boolean sameAs(FrameRecord other) {
        if (Equality.referenceEquals(other, null))
            return false;
        if (Equality.referenceEquals(this, other))
            return true;
        if (!Equality.typeOf(this).isEqual(Equality.typeOf(other)))
            return false;
        return getHeader().isEqual(other.getHeader())
                && getFirst().isEqual(other.getFirst())
                && getSecond().isEqual(other.getSecond())
                && NumberParser.areEqual(getWidth(), other.getWidth())
                && IntHelper.areEqual(getHeight(), other.getHeight())
                && getThird().isEqual(other.getThird());
    }

    /**
     * A non-FrameRecord argument, or null, falls through to the inherited equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof FrameRecord)
            return sameAs((FrameRecord) obj);

        return super.equals(obj);
    }
}
