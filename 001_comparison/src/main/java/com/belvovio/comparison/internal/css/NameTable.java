/*
 * Holds the name entries of an EntryTable in list order. Entries arrive through readEntry when a
 * table is read, or through addName when one is built. writeEntries writes them back in that
 * order, each name before its entry record.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.RenderTargetHelper;
import com.belvovio.comparison.internal.crypto.internal.StreamReader;

import java.util.ArrayList;
import java.util.Iterator;

final class NameTable extends EntryTable {
    private ArrayList<NameEntry> entries = new ArrayList();

    /**
     * Scans linearly and returns the name of the first entry whose key matches, or an empty string
     * when none does.
     */
    final String findName(int key) {
        Iterator iterator = this.entries.iterator();

        NameEntry entry;
        do {
            if (!iterator.hasNext()) {
                return "";
            }

            entry = (NameEntry)iterator.next();
        } while(entry.key != key);

        return entry.name;
    }

    /**
     * The key puts the given index in the low bits and the current entry count, shifted left by
     * four, above it. For example, index 3 with 2 existing entries gives 3 | 32 = 35. An index of
     * 16 or more overlaps the count bits.
     */
    final int addName(int index, String name) {
        NameEntry entry;
        NameEntry created;
        (created = entry = new NameEntry()).key = index | this.entries.size() << 4;
        created.flags = 255;
        entry.name = name;
        ListUtil.add(this.entries, entry);
        return entry.key;
    }

    @Override
    protected final void readEntry(String name, StreamReader reader) throws Exception {
        NameEntry entry = new NameEntry(name, reader);
        ListUtil.add(this.entries, entry);
    }

    @Override
    protected final int getCount() {
        return this.entries.size();
    }

    @Override
    protected final int getEntrySize() {
        return 8;
    }

    @Override
    protected final void writeEntries(RenderTargetHelper output) throws Exception {
        Iterator iterator = this.entries.iterator();

        while(iterator.hasNext()) {
            NameEntry entry;
            String name = (entry = (NameEntry)iterator.next()).name;
            writeName(name, output);
            entry.write(output);
        }

    }
}
