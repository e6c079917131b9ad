/*
 * Changes ValueList so that adding an existing key overwrites its value through set_Item instead
 * of calling the base add. Removing a key that is absent does nothing.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.shared.base.pd.system.collections.ValueList;

/**
 * Item table whose addItem replaces the value of an existing key
 */
public class ItemTable extends ValueList {
    @Override
    public void addItem(Object itemKey, Object itemValue) {
        if (this.containsKey(itemKey)) {
            this.set_Item(itemKey, itemValue);
        } else {
            super.addItem(itemKey, itemValue);
        }
    }

    @Override
    public void removeItem(Object itemKey) {
        if (this.containsKey(itemKey)) {
            this.get_Item(itemKey);
            super.removeItem(itemKey);
        }
    }
}
