/*
 * Models a file node with a header, two object identifiers, a width and a height, and supplies its
 * byte form, size and equality. Private setters fix every field in the constructor, so a node
 * keeps its values. toBytes writes header, first, second, width and height in that order. size
 * adds a fixed 46 to the header size through MathUtil.convert. accept dispatches to the visitor's
 * overload for this type, and sameAs walks the same fields in layout order.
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

public final class RectRecord extends FileNodeBase<RectRecord> {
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
     * Serialized with getUnsignedBytes and compared with NumberParser.areEqual.
     */
    private int width;

    public int getWidth() {
        return width;
    }

    private void setWidth(int value) {
        width = value;
    }

    /**
     * Serialized with getBytes and compared with IntHelper.areEqual. These helpers differ from the
     * ones used for width.
     */
    private int height;

    public int getHeight() {
        return height;
    }

    private void setHeight(int value) {
        height = value;
    }

    public RectRecord(FileNodeHeader header, ObjectId first, ObjectId second, int width, int height) {
        super(header);
        setFirst(first);
        setSecond(second);
        setWidth(width);
        setHeight(height);
    }

    /**
     * The header size is converted, 46 is added, and the sum is converted again, each time with
     * MathUtil.convert and argument 10. The 46 is a fixed constant, so it must be changed by hand
     * if the layout changes.
     */
    @Override
    public long size() {
        return MathUtil.convert(MathUtil.convert(getHeader().getSize(), 10) + 46L, 10);
    }

    @Override
    public void accept(FndVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Both integers come after both identifiers, and the order of the addRange calls is the
     * resulting byte layout.
     */
    @Override
    public byte[] toBytes() {
        List<Byte> data = new List<>();
        data.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(getHeader().toBytes())));
        data.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(getFirst().toBytes())));
        data.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(getSecond().toBytes())));
        data.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(ByteConverter.getUnsignedBytes(getWidth()))));
        data.addRange(ArrayUtils.asIterable(ArrayUtils.wrap(ByteConverter.getBytes(getHeight()))));
        return ArrayUtil.toByteArray(data);
    }

    /**
     * Null yields false and the same instance yields true. Otherwise the header, both identifiers,
     * width and height must all be equal, checked in that order with short-circuit &&.
     */
    public boolean sameAs(RectRecord other) {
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
                && IntHelper.areEqual(getHeight(), other.getHeight());
    }

    /**
     * Any argument that is not a RectRecord, including null, is handled by the inherited equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RectRecord)
            return sameAs((RectRecord) obj);

        return super.equals(obj);
    }
}
