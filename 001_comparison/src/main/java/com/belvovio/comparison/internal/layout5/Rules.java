/*
 * Holds a collection of Border items, three byte arrays and visibility flags for a set of rules.
 * The constructor creates the item collection, which is readable only within the package and
 * cannot be replaced from outside. The byte arrays are stored by reference, without copying. The
 * nested Buffers class creates three separate empty Border collections.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.collections.ItemCollection;

public final class Rules {
    
    private ItemCollection<Border> items;
    private boolean shown;
    private boolean enabled;
    private byte[] data;
    private byte[] secondaryData;
    private byte[] tertiaryData;
    private boolean visible;
    
    public Rules() {
        this.setItems(new ItemCollection<Border>());
    }
    
    private void setItems(final ItemCollection<Border> value) {
        this.items = value;
    }
    
    ItemCollection<Border> getItems() {
        return this.items;
    }
    
    public final void setVisible(final boolean value) {
        this.visible = value;
    }
    
    final void setData(final byte[] value) {
        // The array is assigned as given, so later changes to it by the caller show through this
        // field. The secondary and tertiary setters work the same way.
        this.data = value;
    }
    
    final void setSecondaryData(final byte[] value) {
        this.secondaryData = value;
    }
    
    final void setTertiaryData(final byte[] value) {
        this.tertiaryData = value;
    }
    
    public final void setShown(final boolean value) {
        this.shown = value;
    }
    
    public final void setEnabled(final boolean value) {
        this.enabled = value;
    }
    
    static final class Buffers {
        private ItemCollection<Border> items;
        private ItemCollection<Border> secondItems;
        private ItemCollection<Border> thirdItems;
        
        /**
         * Each collection is its own instance, so adding to one leaves the other two unchanged.
         */
        public Buffers() {
            this.setItems(new ItemCollection<Border>());
            this.setThirdItems(new ItemCollection<Border>());
            this.setSecondItems(new ItemCollection<Border>());
        }
        
        private void setItems(final ItemCollection<Border> value) {
            this.items = value;
        }
        
        private void setSecondItems(final ItemCollection<Border> value) {
            this.secondItems = value;
        }
        
        private void setThirdItems(final ItemCollection<Border> value) {
            this.thirdItems = value;
        }
    }
}
