/*
 * Record of type 4010 whose body is a run of ComplexDataItem entries packed back to back with no
 * count. Reading splits the header's body length into items, and writing emits them in order. The
 * record size is the sum of their sizes, and mergeItems can shrink the array before writing.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.vendor.office.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.vendor.office.shapes.system.bits.BitOps;
import com.belvovio.comparison.internal.vendor.office.shapes.system.lang.io.BinaryReader;
import com.belvovio.comparison.internal.vendor.office.shapes.system.lang.io.BinaryWriter;

public class ComplexPropertyContainer extends ParentedRecord {
    /**
     * Starts with one default item, which stays in place if a read finds a body length of zero.
     */
    private ComplexDataItem[] items = {new ComplexDataItem()};

    public ComplexPropertyContainer(RecordState State) {
        super(State);
        getHeader().setType(4010);
    }

    public ComplexDataItem[] getItems() {
        return items;
    }

    public void setItems(ComplexDataItem[] value) {
        items = value;
    }

    @Override
    protected void readBody(BinaryReader reader) {
        int size = getHeader().getLength();
        ItemList<ComplexDataItem> list = new ItemList<ComplexDataItem>();
        // Subtracts each item's own size until the declared length is used up or passed.
        while (size > 0) {
            ComplexDataItem item = new ComplexDataItem();
            item.readFrom(reader);
            size -= item.getSize();
            list.addItem(item);
        }
        if (list.size() > 0) {
            ComplexDataItem[] array = new ComplexDataItem[list.size()];
            for (int i = 0; i < array.length; i++) {
                array[i] = list.get_Item(i);
            }
            items = array;
        }
    }

    @Override
    public void writeBody(BinaryWriter writer) {
        for (int i = 0; i < items.length; i++) {
            items[i].writeTo(writer);
        }
    }

    @Override
    public int getRecordSize() {
        int nSize = 0;
        for (int i = 0; i < items.length; i++) {
            nSize += items[i].getSize();
        }
        return nSize;
    }

    /**
     * A null or zero-length array counts as empty, as does one whose items all have empty data.
     */
    public boolean allItemsEmpty() {
        if (items == null) {
            return true;
        }
        if (items.length < 1) {
            return true;
        }
        for (int i = 0; i < items.length; i++) {
            if (!items[i].getData().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    // joins neighbouring items with equal data, adding up their values
    public void mergeItems() {
        if ((items == null) || (items.length < 2)) {
            return;
        }

        ItemList<ComplexDataItem> list = new ItemList<ComplexDataItem>();
        ComplexDataItem item = items[0];

        list.addItem(item);

        for (int i = 1; i < items.length; i++) {
            // Each item is compared with the first item of its run, whose value is changed in
            // place. Example: data A, A, B, A with values 2, 3, 1, 4 gives A, B, A with values 5,
            // 1, 4.
            if (items[i].isSameAs(item)) {
                item.setValue(BitOps.toUInt32(BitOps.toUInt32(item.getValue(), 10) + BitOps.toUInt32(items[i].getValue(), 10), 10));
            } else {
                item = items[i];
                list.addItem(item);
            }
        }
        items = list.toArray(new ComplexDataItem[0]);
    }
}
