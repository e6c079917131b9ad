/*
 * Assigns each distinct normalized part name a stable index and returns the stored entries by that
 * index.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

import com.belvovio.comparison.internal.thirdparty.office.presentation.core.io.PathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;

class PartNameTable {
    private PartNameEntry[] entries = new PartNameEntry[0];

    public final PartNameEntry getEntry(int index) {
        return entries[index];
    }


    /**
     * Scans the normalized names linearly; on a miss it copies the entries into an array one slot
     * larger. Example: the first part gets 0, and a later part whose name normalizes to the same
     * value also gets 0.
     */
    final int getOrAddIndex(PackageItem part) {
        String name = PathUtil.normalize(part.getName());
        for (int i = 0; i < entries.length; ++i) {
            if (StringUtil.areEqual(entries[i].getNormalizedName(), name)) {
                return i;
            }
        }

        PartNameEntry[] newTable = new PartNameEntry[entries.length + 1];
        System.arraycopy(entries, 0, newTable, 0, entries.length);
        newTable[newTable.length - 1] = new PartNameEntry(name, part.getName());
        entries = newTable;
        return entries.length - 1;
    }
}
