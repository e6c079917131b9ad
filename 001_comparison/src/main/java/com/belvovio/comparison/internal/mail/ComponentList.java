/*
 * Holds Component items in an EmptyList and exposes them as a typed Component array, copied
 * element by element through get_Item.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

class ComponentList extends EmptyList<Component> {
    public ComponentList() {
    }

    /**
     * Builds a new array of the current size, so an empty list gives a zero-length array and later
     * list changes do not alter it.
     */
    public Component[] toTypedArray() {
        Component[] result = (Component[]) (new Component[this.size()]);

        for (int i = 0; i < this.size(); ++i) {
            result[i] = this.get_Item(i);
        }

        return result;
    }

    @Override
    public Object[] toArray() {
        return this.toTypedArray();
    }
}
