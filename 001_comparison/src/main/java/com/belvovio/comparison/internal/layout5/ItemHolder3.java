/*
 * Holds a private nested Holder whose constructor gives it a new, empty ItemCollection of
 * FlaggedState items. The outer class declares nothing else.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.platform.Collections.ItemAccess;
import com.belvovio.comparison.internal.layout5.platform.Collections.ItemCollection;

final class ItemHolder3 {

    /**
     * The items list is set only by the constructor, through the private setter.
     */
    private static final class Holder {
        private ItemAccess<FlaggedState> items;

        private void setItems(ItemAccess<FlaggedState> items) {
            this.items = items;
        }

        public Holder() {
            setItems(new ItemCollection<FlaggedState>());
        }
    }

}
