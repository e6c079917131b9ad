/*
 * Typed wrapper over CollectionBase that stores ObjectItem values and casts them back when getItem
 * or get_Item reads them.
 */
package com.belvovio.comparison.internal.shapes.core.rendering;

import com.belvovio.comparison.internal.shapes.collections.CollectionBase;

public class ObjectCollection extends CollectionBase {
    public final void appendItem(ObjectItem value) {
        getList().addItem(value);
    }

    public final ObjectItem getItem(int index) {
        return (ObjectItem) getList().get_Item(index);
    }

    @Override
    public Object get_Item(int index) {
        return getItem(index);
    }
}
