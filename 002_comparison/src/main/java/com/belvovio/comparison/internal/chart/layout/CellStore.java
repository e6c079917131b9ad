/*
 * Stores a sheet's cells in an array indexed by Cell.index and reuses freed slots through a
 * free-index list. count is the number of live cells and maxIndex is one past the highest occupied
 * slot. Holes below maxIndex are kept in freeIndexes, while removeEntry trims trailing holes. An
 * optional DependencyTracker is told when cells are replaced or removed, and it collects unstable
 * cells during recalculateAll.
 */
package com.belvovio.comparison.internal.chart.layout;

import java.util.Iterator;

class CellStore {

    WorkbookContext2 workbook;
    Cell[] entries;
    int count;
    int maxIndex;
    FreeIndexList freeIndexes;
    DependencyTracker tracker;

    CellStore(WorkbookContext2 workbook) {
        count = 0;
        maxIndex = 0;
        this.workbook = workbook;
        entries = new Cell[16];
        freeIndexes = new FreeIndexList();
    }

    Cell getEntry(int i) {
        return entries[i];
    }

    void ensureTracker() {
        if (tracker == null) {
            tracker = new DependencyTracker(this);
        }
    }

    /**
     * When count equals maxIndex there are no holes, so the null check is skipped.
     */
    void propagateFlag(byte flag) {
        if (count == maxIndex) {
            for (int i = maxIndex - 1; i > -1; i--) {
                entries[i].setFlag(flag);
            }
        } else {
            for (int i = maxIndex - 1; i > -1; i--) {
                if (entries[i] != null) {
                    entries[i].setFlag(flag);
                }
            }
        }
    }

    /**
     * Visits slots from the top down. Cells with a nonzero reference count are recalculated unless
     * settled, and unstable ones get flag 0 and are added to tracker, which must already exist
     * (see ensureTracker).
     */
    void recalculateAll(FormulaContext context) {
        for (int i = maxIndex - 1; i > -1; i--) {
            Cell cell = entries[i];
            if (cell != null && cell.getRefCount() != 0) {
                if (!cell.isSettled()) {
                    cell.recalc(context);
                }
                if (cell.isUnstable()) {
                    cell.setFlag((byte) 0);
                    tracker.add(cell.row, cell.column);
                }
            }
        }
    }

    /**
     * Replacing a slot does not change count or maxIndex; the previous occupant is removed from
     * the tracker first, and storing the same cell again does nothing.
     */
    void setEntry(int index, Cell cell) {
        if (entries[index] == cell) {
            return;
        }
        if (tracker != null) {
            tracker.remove(entries[index]);
        }
        cell.index = index;
        entries[index] = cell;
    }

    void reset() {
        entries = new Cell[16];
        freeIndexes = new FreeIndexList();
        tracker = null;
        count = 0;
        maxIndex = 0;
        // With shared tracking on, the trackers of every sheet's cell store are dropped as well.
        if (workbook.getEvalContext().getContext().sharedTracking) {
            Iterator iterator = workbook.getSheets().iterator();
            while (iterator.hasNext()) {
                ((WorkbookContext2) iterator.next()).getSheetData().cellStore.tracker = null;
            }
        }
    }

    /**
     * With no free slots the cell is appended at count, which then equals maxIndex; otherwise the
     * first free index is reused, and maxIndex is raised if needed.
     */
    int addEntry(Cell cell) {
        if (freeIndexes.size() == 0) {
            ensureCapacity(1);
            cell.index = count;
            entries[count] = cell;
            count++;
            maxIndex = count;
        } else {
            int index = freeIndexes.removeFirst();
            entries[index] = cell;
            cell.index = index;
            count++;
            if (index >= maxIndex) {
                maxIndex = index + 1;
            }
        }
        return cell.index;
    }

    /**
     * Removing the top slot shrinks maxIndex past any trailing empty slots and takes those indexes
     * out of freeIndexes; each match is overwritten with the first entry before removeFirst.
     * Example: with slots 2 and 3 empty and maxIndex 5, removing slot 4 leaves maxIndex at 2.
     * Removing a lower slot adds it to freeIndexes.
     */
    void removeEntry(int i) {
        if (tracker != null) {
            tracker.remove(entries[i]);
        }
        entries[i] = null;
        count--;
        if (maxIndex == i + 1) {
            maxIndex--;
            if (--i <= -1 || entries[i] != null) {
                return;
            }
            do {
                for (int free = freeIndexes.size() - 1; free > -1; free--) {
                    if (freeIndexes.get(free) == i) {
                        freeIndexes.set(free, freeIndexes.get(0));
                        freeIndexes.removeFirst();
                        break;
                    }
                }
                maxIndex--;
            } while (--i >= 0 && entries[i] == null);
        } else {
            freeIndexes.add(i);
        }
    }

    /**
     * Grows to double the length, or to count + extra if that is larger.
     */
    void ensureCapacity(int extra) {
        int newLength = count + extra;
        if (newLength > entries.length) {
            int newCapacity = entries.length << 1;
            if (newCapacity < newLength) {
                newCapacity = newLength;
            }
            Cell[] newEntries = new Cell[newCapacity];
            System.arraycopy(entries, 0, newEntries, 0, entries.length);
            entries = newEntries;
        }
    }

}
