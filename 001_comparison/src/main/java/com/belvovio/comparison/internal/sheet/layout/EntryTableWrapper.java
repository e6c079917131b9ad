/*
 * Presents a cell format list as a table with one extra slot at the index equal to the list's
 * count at construction, so one new format can be staged without touching the list. Indexes below
 * that slot read and write the wrapped list. Name and entry lookups go straight to the list. Every
 * append overwrites the single staged slot and returns the same index.
 */
package com.belvovio.comparison.internal.sheet.layout;

/**
 * Wraps a cell format list and adds one pending entry right after its last index.
 */
class EntryTableWrapper implements CellFormatTable {
    private final CellFormatList table;
    private final int count;
    private CellFormat pendingEntry;

    EntryTableWrapper(FormatSource source) {
        this.table = (CellFormatList) source.owner.getSettings().getFormats();
        // Captured once, so the staged slot's index stays fixed even if the wrapped list changes
        // size later.
        this.count = table.getCount();
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public CellFormat getEntry(int index) {
        if (index == count) {
            return pendingEntry;
        }
        if (index > -1 && index < count) {
            return table.get(index);
        }

        // Negative indexes and indexes above the staged slot fall back to entry 15 of the wrapped
        // list.
        return table.get(15);
    }

    @Override
    public void setEntry(int index, CellFormat value) {
        if (index == count) {
            pendingEntry = value;
        }

        // Negative indexes also pass this test and go to the wrapped list.
        if (index < count) {
            table.setEntry(index, value);
        }
    }

    @Override
    public CellFormat getEntryByName(String name) {
        return table.getEntryByName(name);
    }

    @Override
    public int indexOfName(String name) {
        return table.indexOfName(name);
    }

    @Override
    public int indexOfEntry(int index) {
        return table.indexOfEntry(index);
    }

    @Override
    public int getCapacity() {
        return count + 1;
    }

    @Override
    public int appendEntry(CellFormat entry) {
        // A second append replaces the first staged entry, and both calls return the same index.
        this.pendingEntry = entry;
        return count;
    }

    @Override
    public int addEntry(CellFormat entry, CopyOptions settings) {
        return appendEntry(entry);
    }

    @Override
    public int tryAppend(CellFormat entry, boolean reorderStyles, CopyOptions settings) {
        return -1;
    }
}
