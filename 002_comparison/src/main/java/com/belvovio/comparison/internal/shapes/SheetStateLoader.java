package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.Cell;
import com.belvovio.comparison.internal.spreadsheet.model.ColumnInfo;
import com.belvovio.comparison.internal.spreadsheet.model.ColumnList;
import com.belvovio.comparison.internal.spreadsheet.model.Row;
import com.belvovio.comparison.internal.engine.office.spreadsheet.model.SheetData;
import com.belvovio.comparison.internal.engine.office.spreadsheet.system.conversion.BitOps;

/**
 * Loads sheet data from XLSX serialization into the worksheet cell index.
 */
class SheetStateLoader {

    /** Zero-based index of the last column an XLSX worksheet can hold (16384 columns). */
    private static final long MAX_COLUMN_INDEX = 16383L;

    /**
     * Collects row/column hidden states and cells into the index from the sheet data.
     *
     * @param index         The worksheet cell index to populate.
     * @param sheetData     The deserialized sheet data from XLSX object graph.
     * @param context       The XLSX serialization context passed on when reading cell values.
     */
    public static void collectHiddenRowsAndColumns(WorksheetCellIndex index, SheetData sheetData, XlsxSerializationContext context) {
        // A null sheet leaves the index unchanged.
        if (sheetData == null)
            return;

        for (Row chartRow : sheetData.getSheetData().getRows()) {
            long zeroBasedRow = BitOps.toLong(BitOps.toLong(chartRow.getRowIndex(), 10) - 1L, 10);
            // Only the first entry for a row index sets its hidden state; a later duplicate row
            // never overwrites it.
            if (!index.rowSeen.containsKey(zeroBasedRow)) {
                index.rowSeen.addItem(Long.valueOf(BitOps.toLong(Long.valueOf(BitOps.toLong(Long.valueOf(chartRow.getRowIndex()), 10) - 1L), 10)), Boolean.valueOf(chartRow.isHidden()));
            }
            // Cells are added for every row, including repeated row indexes.
            for (Cell rowCell : chartRow.getCells()) {
                ChartCell chartCell = new ChartCell(index);
                CellValueCopier.readCellValue(chartCell, rowCell, context);
                index.addCell(chartCell);
            }
        }
        for (ColumnList columnList : sheetData.getColumnLists()) {
            for (ColumnInfo columnDef : columnList.getColumns()) {
                // column bounds are one-based; the index is zero-based and limited to the worksheet's columns
                long firstCol = Math.max(BitOps.toLong(BitOps.toLong(columnDef.getMin(), 10) - 1L, 10), 0L);
                // Example: min 1, max 16384 gives columns 0 to 16383; a max beyond 16384 is
                // clamped to 16383 and a min of 0 is clamped to 0.
                long lastCol = Math.min(BitOps.toLong(BitOps.toLong(columnDef.getMax(), 10) - 1L, 10), MAX_COLUMN_INDEX);
                for (long colIndex = firstCol; BitOps.toLong(colIndex, 10) <= lastCol; colIndex += 1L) {
                    // When column ranges overlap, the first definition covering a column decides
                    // its hidden state.
                    if (!index.colSeen.containsKey(colIndex)) {
                        index.colSeen.addItem(Long.valueOf(colIndex), Boolean.valueOf(columnDef.isHidden()));
                    }
                }
            }
        }
    }
}
