/*
 * IndexedList of ByteSlice items that inserts at a given index and casts on read.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.engine.system.collections.IndexedList;

class ElementList extends IndexedList {
    public final void add(int index, ByteSlice item) {
        super.addItem(index, item);
    }

    public final ByteSlice getItem(int index) {
        return (ByteSlice) super.get_Item(index);
    }
}
