/*
 * Loads an owner's settings from a tree of data nodes. readData stores the raw bytes on the owner
 * and calls load. It then copies boolean and integer attributes of the header node into the owner.
 * Last, it turns each child of the footer node into a ShapeOptions.Entry added to the owner's
 * listeners.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Iterator;

import com.belvovio.comparison.internal.layout5.common.Defaults.CloseableIterator;
import com.belvovio.comparison.internal.layout5.common.Defaults.EmptyValues;
import com.belvovio.comparison.internal.layout5.common.Defaults.IntFormatter;
import com.belvovio.comparison.internal.layout5.common.data.DataElement;
import com.belvovio.comparison.internal.layout5.common.reflection.Iterables;

final class TableReader extends AbstractRecordLoader {
    public TableReader(ShapeOptions i_model) {
        super(i_model);
    }

    /**
     * True only when the attribute equals the decoded literal; any other value counts as false.
     */
    private boolean isFlagSet(DataElement i_object, String i_fieldName) {
        return EmptyValues.areEqual(i_object.getAttribute(i_fieldName), StringDecoder.decode(new byte[]{}));
    }

    /**
     * result starts at 0, and the method returns whatever tryParse leaves there.
     */
    private int readInt(DataElement i_object, String i_fieldName) {
        int[] result = new int[]{0};
        IntFormatter.tryParse(i_object.getAttribute(i_fieldName), result);
        return result[0];
    }

    /**
     * setData and load run before readFields and readItems, which read the header and footer
     * nodes.
     */
    public final void readData(ByteSlice i_data) {
        getOwner().setData(i_data.toBytes());
        load();
        readFields();
        readItems();
    }

    private void readFields() {
        DataElement header = getHeaderNode();
        getOwner().setHidden(isFlagSet(header, StringDecoder.decode(new byte[]{})));
        getOwner().setReadOnly(isFlagSet(header, StringDecoder.decode(new byte[]{})));
        getOwner().setSelected(isFlagSet(header, StringDecoder.decode(new byte[]{})));
        getOwner().setDirty(isFlagSet(header, StringDecoder.decode(new byte[]{})));
        getOwner().setVisible2(isFlagSet(header, StringDecoder.decode(new byte[]{})));
        getOwner().setDepth(readInt(header, StringDecoder.decode(new byte[]{})));
        getOwner().setCount(readInt(header, StringDecoder.decode(new byte[]{})));
    }

    private void readItem(DataElement i_item) {
        ShapeOptions.Entry entry = new ShapeOptions.Entry();
        entry.setOrder(readInt(i_item, StringDecoder.decode(new byte[]{})));
        entry.setActive(isFlagSet(i_item, StringDecoder.decode(new byte[]{})));
        getOwner().getListeners().addItem(entry);
    }

    /**
     * The finally block disposes a CloseableIterator even when readItem throws, for example when a
     * child is not a DataElement and the cast fails.
     */
    private void readItems() {
        Iterator iterator = getFooterNode().getChildNodes().iterator();
        try {
            while (iterator.hasNext()) {
                DataElement item = (DataElement) iterator.next();
                readItem(item);
            }
        } finally {
            if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }
    }
}
