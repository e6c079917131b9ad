/*
 * Ordered Document of MoveablePath items. The untyped get_Item override also goes through the cast
 * in getItem, so a foreign element throws ClassCastException.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.engine.system.collections.Document;

public class CpList extends Document {
    CpList() {
    }

    public final void add(MoveablePath item) {
        this.getInnerList().addItem(item);
    }

    public final MoveablePath getItem(int index) {
        return (MoveablePath) this.getInnerList().get_Item(index);
    }

    @Override
    public Object get_Item(int index) {
        return getItem(index);
    }
}
