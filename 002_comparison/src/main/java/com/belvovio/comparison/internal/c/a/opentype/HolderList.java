/*
 * Ordered Document of ValueSlot entries. getItem and the get_Item override both cast, so other
 * element types raise ClassCastException.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.engine.system.collections.Document;

class HolderList extends Document {
    public HolderList() {

    }

    public final ValueSlot getItem(int index) {
        return (ValueSlot) this.getInnerList().get_Item(index);
    }

    public final void add(ValueSlot item) {
        this.getInnerList().addItem(item);
    }

    @Override
    public Object get_Item(int index) {
        return getItem(index);
    }
}
