/*
 * Keeps a running 32-bit checksum over a list of ChecksumItem entries. computeChecksum folds the
 * list into the stored total, and commitAndClear and reset store that fold and then empty the
 * list. reset and addItem also add one to the total.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.common.collections.ItemList;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

final class ChecksumAccumulator {
    private final ItemList<ChecksumItem> items;
    private long checksum;

    ChecksumAccumulator(ItemList<ChecksumItem> items) {
        this.items = items;
    }

    public final void reset() {
        checksum = computeChecksum();
        incrementCounter();
        items.clear();
    }

    final void addItem(ChecksumEntry c) {
        items.addItem(c);
        incrementCounter();
    }

    final void commitAndClear() {
        checksum = computeChecksum();
        items.clear();
    }

    // Adds the item values to the stored checksum as unsigned 32-bit numbers.
    final long computeChecksum() {
        long l = checksum;
        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                // Both operands and the sum are masked to 32 bits, so 0xFFFFFFFF plus 2 wraps to
                // 1.
                l = (l & 0xFFFFFFFFL) + (((ChecksumEntry) iterator.next()).getValue() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
            }
        } finally {
            if (TypeChecks.implementsInterface(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return l;
    }

    private void incrementCounter() {
        // Unmasked; computeChecksum masks only when it folds an item, so on an empty list
        // 0xFFFFFFFF plus one comes back as 0x100000000.
        checksum += 1L;
    }
}
