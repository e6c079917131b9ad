/*
 * Typed list of NamedValue entries kept in the inherited item collection; the index getter
 * override returns the same cast entry as getEntry.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.common.shapes.collections.Document;

class AfmEntryList extends Document {
    public AfmEntryList() {
    }

    public final NamedValue getEntry(int index) {
        return (NamedValue)(this.getItems().get_Item(index));
    }

    public void addEntry(NamedValue entry) {
        this.getItems().addItem(entry);
    }

    @Override
    public Object get_Item(int index) {
        return this.getEntry(index);
    }
}
