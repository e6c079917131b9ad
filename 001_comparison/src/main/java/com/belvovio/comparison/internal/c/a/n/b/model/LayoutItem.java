/*
 * Groups an index, an ExtentValue and a list of SizeValue items, and serializes them as the index
 * bytes, then the extent bytes, then each item in list order. size() assumes 4 bytes for the index
 * and 12 for the extent and adds each item's own size. toBytes uses size() only to presize its
 * buffer.
 */
package com.belvovio.comparison.internal.c.a.n.b.model;

import com.belvovio.comparison.internal.engine.formats.onenote.store.TextRun.MathUtil;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.engine.formats.onenote.store.primitives.ArrayUtils;
import com.belvovio.comparison.internal.engine.formats.onenote.store.primitives.ByteConverter;
import com.belvovio.comparison.internal.engine.formats.onenote.store.primitives.Copyable;
import com.belvovio.comparison.internal.engine.formats.onenote.system.collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.engine.formats.onenote.system.collections.Generic.List;

public class LayoutItem implements Copyable<LayoutItem>, StreamSource2 {

    private long index;

    public long getIndex() {
        return index;
    }

    private void setIndex(long value) {
        this.index = value;
    }

    private ExtentValue extent;

    public ExtentValue getExtent() {
        return extent;
    }

    private void setExtent(ExtentValue value) {
        this.extent = value;
    }

    private List<SizeValue> items;

    /**
     * Returns the live list, so adding or removing items changes later size() and toBytes results.
     */
    public List<SizeValue> getItems() {
        return items;
    }

    private void setItems(List<SizeValue> value) {
        items = value;
    }

    public LayoutItem(long index, ExtentValue extent, IGenericEnumerable< SizeValue > items) {
        setIndex(index);
        setExtent(extent);
        // Copies the supplied items into a new list, so later changes to the source collection do
        // not reach this object.
        setItems(new List<SizeValue>(items));
    }

    public long size() {
        // 4-byte index plus 12-byte extent
        long totalSize = MathUtil.wrap(MathUtil.wrap(4L, 10) + MathUtil.wrap(12L, 10), 10);

        // For example, two items of sizes 8 and 4 give 16 + 8 + 4 = 28. With no items the result
        // stays 16.
        for (SizeValue item : getItems()) {
            totalSize = MathUtil.wrap(MathUtil.wrap(totalSize, 10) + MathUtil.wrap(item.size(), 10), 10);
        }

        return totalSize;
    }

    public byte[] toBytes() {
        List buffer = new List<Byte>(MathUtil.capacity(Long.valueOf(size()), 10));
        buffer.addRange(ArrayUtils.toList(ArrayUtils.asSegment(ByteConverter.toBytes(getIndex()))));
        buffer.addRange(ArrayUtils.toList(ArrayUtils.asSegment(getExtent().toBytes())));

        for (SizeValue item : getItems()) {
            buffer.addRange(ArrayUtils.toList(ArrayUtils.asSegment(item.toBytes())));
        }

        return ArrayUtil.toArray(buffer);
    }

}
