/*
 * Supplies the index, header and data writers that AbstractCellWriter uses, and fills a
 * CalendarRule from one node record. writeNode reads id, parent id and depth from the fixed part
 * of the cell data. It then takes a label from list entry 1 and row data from list entry 3 when
 * they are present. A node with parent id -1 and no row data is reset but keeps its label and id;
 * a node under parent 0 with no week rules is reset in full.
 */
package com.belvovio.comparison.internal.layout5;

final class NodeSerializer extends AbstractCellWriter {

    @Override
    protected IndexWriter getIndexWriter() {
        return new RecordReader6();
    }

     @Override
    protected ListReader getHeaderWriter() {
        return new HeaderListReader();
    }

     @Override
    protected DataWriter getDataWriter() {
        return new CellDataWriter();
    }

    public final void writeNode(CalendarRule patternCell, IndexedCache<ByteSlice> listData, ByteSlice cellData) {
        // The cell data starts with three 4-byte integers at offsets 0, 4 and 8: id, parent id and
        // depth. Each read works on its own cellData.copy().
        patternCell.setId(BinaryValueConverter.readInt(cellData.copy(), 0));
        int parentId = BinaryValueConverter.readInt(cellData.copy(), 4);
        patternCell.setDepth(BinaryValueConverter.readInt(cellData.copy(), 8));

        boolean gotResult;

        if (parentId != -1) {
            // The parent is a new CalendarRule built only from the id, not a lookup of an existing
            // rule.
            CalendarRule parent = new CalendarRule(parentId);
            patternCell.setParent(parent);
        }

        ByteSlice cellEntry = new ByteSlice();
        ByteSlice[] cellEntryHolder = {cellEntry};

        // A null listData counts as a miss for both entries, so neither a label nor a row is read.
        gotResult = listData != null && listData.tryGet(1, cellEntryHolder);
        cellEntry = cellEntryHolder[0];

        if (gotResult) {
            patternCell.setLabel(BinaryValueConverter.readNullTerminatedString(cellEntry.copy()));
        }

        gotResult = listData != null && listData.tryGet(3, cellEntryHolder);
        cellEntry = cellEntryHolder[0];

        if (gotResult) {
            writeRow(patternCell, cellEntry.copy());
        } else if (parentId == -1) {
            // Keep the label and id across the reset
            String parentName = patternCell.getLabel();
            int parentId2 = patternCell.getId();
            ValueFactory.reset(patternCell);
            patternCell.setLabel(parentName);
            patternCell.setId(parentId2);
        }

        // This runs after the row step. A node with parent id 0 whose row data added no week rules
        // is therefore fully reset, label and id included.
        if (parentId == 0 && patternCell.getWeekRules().size() == 0) {
            ValueFactory.reset(patternCell);
        }
    }
}
