/*
 * Expands a 64-bit flag mask into integer positions on a Section, and holds a list of sections for
 * subclasses.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection;

abstract class FlagBitsBase {
    private ItemCollection<Section> itemList;

    protected final ItemCollection<Section> getItemList() {
        return this.itemList;
    }

    protected final void setItemList(ItemCollection<Section> value) {
        this.itemList = value;
    }

    /**
     * Expands the set bits of the given flag mask into the positions list of the given descriptor.
     */
    protected final void addFlagIndices(Section region, int offset, long mask) {
        // The list is created only when absent, so positions already present are kept and new ones
        // are appended after them.
        if (region.getValues() == null) {
            region.setValues(new ItemCollection<Integer>());
        }

        long x = 1L;
        // For example, mask 0b101 with offset 10 adds 10 and 12. Bit 63 is tested as well, because
        // on the last pass x is the sign bit.
        for (long i = 0L; i < 64L; i++) {
            if ((mask & x) != 0L) {
                int key = (int)i + offset;
                region.getValues().add(key);
            }
            x <<= (byte)1;
        }
    }
}
