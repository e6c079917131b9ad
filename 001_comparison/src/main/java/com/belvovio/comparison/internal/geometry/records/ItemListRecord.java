/*
 * Pairs an int count with an array of DrawingFormat entries and supports copy and equality. There
 * is no reader, so both fields are set through their public fields.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.shared.drawing.geometry.common.DataObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class ItemListRecord extends DataObject implements Cloneable {
    public int count;
    public DrawingFormat[] items;

    /**
     * count and items are set independently, and nothing here keeps count equal to items.length.
     * The copy points at the same array, so changes to its elements show in both records.
     */
    public void copyTo(ItemListRecord target) {
        target.count = count;
        target.items = items;
    }

    public ItemListRecord copy() {
        ItemListRecord target = new ItemListRecord();
        copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean isEqualTo(ItemListRecord obj) {
        return obj.count == count
                && ObjectUtils.areEqual(obj.items, items);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ItemListRecord)) {
            return false;
        }
        return isEqualTo((ItemListRecord) obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        copyTo((ItemListRecord) target);
    }
}
