/*
 * Indexes kern entries in two levels, by an int key and then by the entry's key, creating inner
 * tables on demand.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.lib.system.collections.SortedTable;

class KernIndex extends SortedTable {
    public final void addEntry(int i, KernEntry kernEntry) {
        if (!super.containsKey(i)) {
            super.set_Item(i, new SortedTable());
        }

        SortedTable sortedTable = (SortedTable) super.get_Item(i);

        // A repeated inner key is ignored, so the first entry wins.
        if (!sortedTable.containsKey(kernEntry.key)) {
            sortedTable.addItem(kernEntry.key, kernEntry);
        }
    }

    public final SortedTable getSubtable(int i) {
        // Unknown keys yield null, not an empty table.
        return super.containsKey(i) ? (SortedTable) super.get_Item(i) : null;
    }
}
