/*
 * Ordered Document of Point3 items with typed add and getItem over the inner list.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.engine.system.collections.Document;

class CoList extends Document {
    public final void add(Point3 item) {
        this.getInnerList().addItem(item);
    }

    public final Point3 getItem(int index) {
        return (Point3) this.getInnerList().get_Item(index);
    }

    @Override
    public Object get_Item(int index) {
        return getItem(index);
    }
}
