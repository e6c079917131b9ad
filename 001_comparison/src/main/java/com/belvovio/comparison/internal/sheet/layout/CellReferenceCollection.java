/*
 * Holds a list of cell entries and treats the last entry whose type equals the source's current
 * type as the active cell. That cell can be read as an encoded number or an address string, or
 * replaced from an address.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.platform.system.collections.ContinuationWriter;

class CellReferenceCollection extends BaseList {
    private CellSource source;

    public CellReferenceCollection(CellSource cellSource) {
        this.source = cellSource;
    }

    /**
     * Scans from the end, so the most recently stored entry of the given type wins; returns null
     * when none has it.
     */
    CellEntry findLast(int rank) {
        for (int i = getCount() - 1; i > -1; --i) {
            CellEntry cell = items.get(i);
            if ((cell.getType() & 0xFF) == rank) {
                return cell;
            }
        }
        return null;
    }

    /**
     * The low byte of the default cell's type, or 3 when the source has no default cell.
     */
    byte getType() {
        int r = 3;
        if (source.defaultCell != null) {
            r = source.defaultCell.getType() & 0xFF;
        }
        return (byte) r;
    }

    public CellEntry getCell(int index) {
        return items.get(index);
    }

    public int addCell(CellEntry item) {
        ContinuationWriter.add(items, item);
        return getCount() - 1;
    }

    /**
     * Gives -1 when the list is empty or no entry has the current type; otherwise the last
     * matching entry's row and column are encoded with 0 as the third argument.
     */
    long getNumber() {
        if (getCount() < 1) {
            return -1L;
        }
        int rank = getType() & 0xFF;
        for (int i = getCount() - 1; i > -1; --i) {
            CellEntry cell = items.get(i);
            if ((cell.getType() & 0xFF) == rank) {
                return CellData.encode(cell.getRow(), cell.getColumn(), 0);
            }
        }
        return -1L;
    }

    /**
     * Falls back to "A1" in the same two cases where getNumber gives -1.
     */
    String getText() {
        if (getCount() < 1) {
            return "A1";
        }
        int rank = getType() & 0xFF;
        for (int i = getCount() - 1; i > -1; --i) {
            CellEntry cell = items.get(i);
            if ((cell.getType() & 0xFF) == rank) {
                return NumberConverter.toAddress(cell.getRow(), cell.getColumn());
            }
        }
        return "A1";
    }

    void setAddress(String address) {
        int rowIndex = 0;
        int columnIndex = 0;
        int[] row = { 0 };
        int[] column = { 0 };
        NumberConverter.parseAddress(address, row, column);
        int row2 = row[0];
        int column2 = column[0];
        int rank = getType() & 0xFF;
        // An empty list gets one new entry of the current type at the parsed position.
        if (getCount() == 0) {
            CellEntry cell = new CellEntry(rank);
            cell.setPosition(row2, column2);
            ContinuationWriter.add(items, cell);
            return;
        }
        // With entries present, every entry of the current type is replaced at its own index by a
        // new entry at the parsed position; if none match, nothing is added.
        int i = getCount() - 1;
        while (i > -1) {
            if ((((CellEntry) items.get(i)).getType() & 0xFF) == rank) {
                CellEntry cell2 = new CellEntry(rank);
                cell2.setPosition(row2, column2);
                items.set(i, cell2);
            }
            --i;
        }
    }

    @Override
    public Object get(int index) {
        return getCell(index);
    }
}
