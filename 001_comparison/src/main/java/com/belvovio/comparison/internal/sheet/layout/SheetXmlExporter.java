/*
 * Writes workbook cells as XML to a DocumentStream. save either hands a configured range to
 * RangeExporter or wraps the chosen sheets in a root element. exportSheet clips the requested cell
 * area to each sheet's used bounds and stores it in firstRow, firstCol, lastRow and lastCol. It
 * then writes either flat rows through writeRows or nested header paths through exportHeaderRows.
 * Those fields, together with worksheet, rowLabel and headerCells, are per-sheet state, so the row
 * writers work only after exportSheet has set them. clear and dispose drop the workbook and
 * options, so save must come before them.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.engine.runtime.lang.StringBuilderUtils;
import com.belvovio.comparison.internal.sheet.layout.engine.runtime.lang.StringComparer;
import com.belvovio.comparison.internal.sheet.layout.engine.runtime.lang.TypeCast;
import com.belvovio.comparison.internal.sheet.layout.engine.runtime.lang.io.DocumentStream;
import com.belvovio.comparison.internal.sheet.layout.engine.support.convert.IntFormat;

class SheetXmlExporter implements RenderTarget
{
    private Workbook workbook;
    private ExportOptions options;
    private XmlWriter writer;
    private HeaderCell[] headerCells;
    private CellsHolder worksheet;
    private int firstRow;
    private int firstCol;
    private int lastRow;
    private int lastCol;
    private String rowLabel;

    SheetXmlExporter(final Workbook workbook, final ExportSettings exportSettings) {
        this.workbook = workbook;
        this.options = this.loadOptions(exportSettings);
    }

    /**
     * Uses the settings directly when they already are ExportOptions. If the cast yields null, a
     * fresh ExportOptions copies the given settings instead.
     */
    private ExportOptions loadOptions(final ExportSettings exportSettings) {
        ExportOptions exportOptions = TypeCast.tryCast(exportSettings, ExportOptions.class);
        if (exportOptions == null) {
            exportOptions = new ExportOptions();
            exportOptions.copyFrom(exportSettings);
        }
        return exportOptions;
    }

    @Override
    public void clear() {
        this.workbook = null;
        this.options = null;
    }

    @Override
    public void dispose() {
        this.workbook = null;
        this.options = null;
    }

    @Override
    public void save(final DocumentStream documentStream) throws Exception {
        // A configured range takes over the whole export, bypassing sheet selection and the root
        // element.
        if (this.options.getRange() != null) {
            new RangeExporter(this.workbook, this.options.getRange(), documentStream).export();
            return;
        }
        int[] sheetIndexes = this.options.getSheetIndexes();
        // No sheet list means every sheet in order; for example, three sheets give {0, 1, 2}.
        if (sheetIndexes == null) {
            sheetIndexes = new int[this.workbook.getSheets().getCount()];
            for (int i = 0; i < sheetIndexes.length; ++i) {
                sheetIndexes[i] = i;
            }
        }
        this.writer = new XmlWriter(documentStream, ShortStringReader.getDefault());
        this.writer.writeStartDocument();
        this.writer.writeStartElement("root");
        for (int j = 0; j < sheetIndexes.length; ++j) {
            this.workbook.getSheets().get(j).getCells();
            this.exportSheet(sheetIndexes[j]);
        }
        this.writer.writeEndElement();
        this.writer.writeEndDocument();
        this.writer.close();
    }

    private void exportSheet(final int n) throws Exception {
        final Worksheet worksheet = this.workbook.getSheets().get(n);
        // With sheetNameAsRow, no worksheet wrapper is written and the sheet name becomes each
        // row's element name further down. Every later close is guarded by the same flag to keep
        // elements balanced.
        if (!this.options.sheetNameAsRow) {
            this.writer.writeStartElement("worksheet");
            this.writer.writeAttribute("name", worksheet.getName());
        }
        this.worksheet = worksheet.getCells();
        this.lastCol = -1;
        this.lastRow = -1;
        final int minColumn = this.worksheet.getMinColumn();
        final int minRow = this.worksheet.getMinRow();
        final int maxRow = this.worksheet.getMaxRow();
        final int maxColumn = this.worksheet.getMaxColumn();
        // An empty cell area exports the whole used range; otherwise the area is clipped to it.
        // For example, columns 2 to 10 against used columns 4 to 7 give 4 to 7.
        if (this.options.getCellArea().isEmpty()) {
            this.firstCol = minColumn;
            this.firstRow = minRow;
            this.lastRow = maxRow;
            this.lastCol = maxColumn;
        }
        else {
            this.firstCol = this.options.getCellArea().startColumn;
            if (this.firstCol < minColumn) {
                this.firstCol = minColumn;
            }
            this.firstRow = this.options.getCellArea().startRow;
            if (this.firstRow < minRow) {
                this.firstRow = minRow;
            }
            this.lastRow = this.options.getCellArea().endRow;
            if (this.lastRow > maxRow) {
                this.lastRow = maxRow;
            }
            this.lastCol = this.options.getCellArea().endColumn;
            if (this.lastCol > maxColumn) {
                this.lastCol = maxColumn;
            }
        }
        // A negative bound or an empty column span means there are no cells to export, so no rows
        // are written.
        if (this.lastRow < 0 || this.lastCol < 0 || this.firstCol > this.lastCol) {
            if (!this.options.sheetNameAsRow) {
                this.writer.writeEndElement();
            }
            return;
        }
        this.rowLabel = "Row ";
        if (this.options.sheetNameAsRow) {
            this.rowLabel = sanitizeName(this.workbook.getSheets().get(n).getName());
        }
        if (this.options.nestedHeaders) {
            this.exportHeaderRows(n);
        }
        else {
            this.writeRows();
        }
        if (!this.options.sheetNameAsRow) {
            this.writer.writeEndElement();
        }
    }

    private static String sanitizeName(final String s) {
        final StringBuilder sb = new StringBuilder();
        for (final char c : s.toCharArray()) {
            if (c > '\u0100') {
                sb.append(c);
            }
            else if (Character.isLetterOrDigit(c)) {
                sb.append(c);
            }
            else {
                switch (c) {
                    case '-':
                    case '.':
                    case '_': {
                        sb.append(c);
                        continue;
                    }
                }
            }
        }
        if (sb.length() > 0 && Character.isDigit(sb.charAt(0))) {
            sb.insert(0, '_');
        }
        return StringBuilderUtils.asString(sb);
    }

    private void writeRows() throws Exception {
        final String[] array = new String[this.lastCol - this.firstCol + 1];
        int firstRow = this.firstRow;
        // With a header row, its cells of type 8 name the columns through sanitizeName. A missing
        // row, another cell type or an empty name falls back to "Column" plus the 1-based position
        // in the span, so with firstCol 3 the cell in column 4 gets "Column2".
        if (this.options.hasHeaderRow()) {
            final RowData headerRow = this.worksheet.getRows().getRow(firstRow, true, false, false);
            if (headerRow != null) {
                for (int i = 1; i <= array.length; ++i) {
                    final CellData cell = headerRow.getCell(this.firstCol + i - 1);
                    array[i - 1] = ((cell != null && cell.getType() == 8) ? sanitizeName(cell.getStringValue()) : ("Column" + IntFormat.format(i)));
                    if (StringComparer.isNullOrEmpty(array[i - 1])) {
                        array[i - 1] = "Column" + IntFormat.format(i);
                    }
                }
            }
            else {
                for (int j = 1; j <= array.length; ++j) {
                    array[j - 1] = "Column" + IntFormat.format(j);
                }
            }
            // The header row is now consumed. When it was the last row in the area, one empty
            // element is written per column name and no data rows follow.
            if (++firstRow > this.lastRow) {
                for (int k = 1; k <= array.length; ++k) {
                    this.writer.writeElementString(array[k - 1], null);
                }
                return;
            }
        }
        else {
            for (int l = 1; l <= array.length; ++l) {
                array[l - 1] = "Column" + IntFormat.format(l);
            }
        }
        final RowCollection rows = this.worksheet.getRows();
        // Stopping at the first row past lastRow relies on the collection returning rows in
        // ascending index order. Rows before firstRow, including the header row, are skipped.
        for (int n = 0; n < rows.getCount(); ++n) {
            final RowData row = rows.getAt(n);
            if (row.getIndex() > this.lastRow) {
                break;
            }
            if (row.getIndex() >= firstRow) {
                this.writer.writeStartElement(this.rowLabel);
                if (!this.options.sheetNameAsRow) {
                    this.writer.writeAttribute("index", IntFormat.format(row.getIndex()));
                }
                // Cells left of firstCol are skipped, and the first cell right of lastCol ends the
                // row, which again relies on ascending column order.
                for (final CellData cellData : (Iterable<CellData>) row) {
                    if (cellData.getColumn() < this.firstCol) {
                        continue;
                    }
                    if (cellData.getColumn() > this.lastCol) {
                        break;
                    }
                    // With cellsAsAttributes, each value goes on the row element as an attribute
                    // named after its column; otherwise each value is a child element with that
                    // name.
                    if (this.options.cellsAsAttributes) {
                        this.writer.writeAttribute(array[cellData.getColumn() - this.firstCol], cellData.getStringValue());
                    }
                    else {
                        this.writer.writeElementString(array[cellData.getColumn() - this.firstCol], cellData.getStringValue());
                    }
                }
                this.writer.writeEndElement();
            }
        }
    }

    /**
     * Opens each not yet written ancestor from the top down, then this cell. Every opened cell is
     * recorded in headerCells at its depth slot: the cell at n, its parent at n - 1, and so on.
     */
    private void writeHeaderPath(final HeaderCell headerCell, final XmlWriter xmlWriter, final int n) throws Exception {
        if (headerCell.parent != null && !headerCell.parent.written) {
            this.writeHeaderPath(headerCell.parent, xmlWriter, n - 1);
        }
        xmlWriter.writeStartElement(headerCell.name);
        headerCell.written = true;
        this.headerCells[n] = headerCell;
    }

    /**
     * Before a new leaf is opened, this walks the previous path upward from slot n. It closes one
     * element for each level whose recorded cell differs from the new cell's ancestor there. It
     * stops at an empty slot or at the first shared ancestor, which stays open.
     */
    private void writeHeaderPathIfChanged(final HeaderCell headerCell, final XmlWriter xmlWriter, final int n) throws Exception {
        if (n < 0 || headerCell == null || this.headerCells[n] == null) {
            return;
        }
        if (this.headerCells[n] != headerCell) {
            this.writeHeaderPathIfChanged(headerCell.parent, xmlWriter, n - 1);
            this.headerCells[n].written = false;
            xmlWriter.writeEndElement();
        }
    }

    /**
     * Closes each open element above the already closed leaf and clears the depth slots, which
     * leaves no header path open after a data row.
     */
    private void closeHeaderPath(final XmlWriter xmlWriter) throws Exception {
        for (int i = this.headerCells.length - 1; i >= 0; --i) {
            if (this.headerCells[i] != null) {
                if (i < this.headerCells.length - 1 && this.headerCells[i].written) {
                    xmlWriter.writeEndElement();
                }
                this.headerCells[i].written = false;
                this.headerCells[i] = null;
            }
        }
    }

    /**
     * Builds a header tree with the sanitized sheet name as its root and one leaf per exported
     * column. It then writes each data cell nested inside its column's header path.
     */
    private void exportHeaderRows(final int n) throws Exception {
        final Worksheet worksheet = this.workbook.getSheets().get(n);
        final RowCollection rows = worksheet.getCells().getRows();
        final HeaderCell[] array = new HeaderCell[this.lastCol - this.firstCol + 1];
        array[0] = new HeaderCell(sanitizeName(worksheet.getName()), null);
        int firstRow = this.firstRow;
        // Header rows are consumed from firstRow until every column has a header; afterwards
        // firstRow marks the first data row.
        while (this.hasEmptySlot(array)) {
            this.fillEmptySlots(array, rows.getRow(firstRow, true, false, false));
            ++firstRow;
        }
        // Allocates one slot per consumed header row plus one for the root, so two header rows
        // give three slots. The last slot holds the leaf.
        this.headerCells = new HeaderCell[firstRow - this.firstRow + 1];
        for (int n2 = 0; n2 < rows.getCount(); ++n2) {
            final RowData row = rows.getAt(n2);
            if (row.getIndex() > this.lastRow) {
                break;
            }
            if (row.getIndex() >= firstRow) {
                for (final CellData cellData : (Iterable<CellData>) row) {
                    if (cellData.getColumn() < this.firstCol) {
                        continue;
                    }
                    if (cellData.getColumn() > this.lastCol) {
                        break;
                    }
                    // Cells of type 1 write nothing.
                    if (cellData.getType() == 1) {
                        continue;
                    }
                    // Closes whatever differs from the previous path, then opens the missing
                    // levels, writes the value inside the leaf and closes the leaf at once.
                    this.writeHeaderPathIfChanged(array[cellData.getColumn() - this.firstCol].parent, this.writer, this.headerCells.length - 2);
                    this.writeHeaderPath(array[cellData.getColumn() - this.firstCol], this.writer, this.headerCells.length - 1);
                    this.writer.writeString(cellData.getStringValue());
                    this.writer.writeEndElement();
                }
                // Every open level is closed after each data row, so each row gets its own path
                // starting from the sheet root.
                this.closeHeaderPath(this.writer);
            }
        }
    }

    private boolean hasEmptySlot(final HeaderCell[] array) {
        for (int i = 0; i < array.length; ++i) {
            if (array[i] == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each run of empty slots is filled from the current header row. The nearest filled slot on
     * the run's left serves as the run's start and its parent.
     */
    private void fillEmptySlots(final HeaderCell[] array, final RowData rowData) {
        for (int i = 0; i < array.length; ++i) {
            if (array[i] != null && i + 1 < array.length && array[i + 1] == null) {
                int n;
                for (n = i + 2; n < array.length; ++n) {
                    if (array[n] != null) {
                        break;
                    }
                }
                this.fillSlotRange(rowData, array, i, n - 1);
            }
        }
    }

    /**
     * Fills slots n to n2 below the header that slot n holds, and slot n itself is replaced by a
     * child. Take columns A, B and C where only A has a header and the row has type 8 cells in A
     * and C. A's child takes slot n, B stays empty, and C gets a child. On the next row, B's run
     * starts at A's child, so B ends up one level deeper.
     */
    private void fillSlotRange(final RowData rowData, final HeaderCell[] array, final int n, final int n2) {
        final HeaderCell headerCell = array[n];
        final CellData[] array2 = new CellData[n2 - n + 1];
        int n3 = 0;
        for (int i = n; i <= n2; ++i) {
            final CellData cellData = (rowData == null) ? null : rowData.getCell(i + this.firstCol);
            if (cellData != null && cellData.getType() == 8) {
                ++n3;
            }
            array2[i - n] = cellData;
        }
        // When the range has no type 8 cell, every slot, the start included, gets a generated
        // "Column" name from its 1-based position in the span.
        if (n3 == 0) {
            for (int j = n; j <= n2; ++j) {
                array[j] = new HeaderCell("Column" + IntFormat.format(j + 1), headerCell);
            }
        }
        else {
            for (int k = n; k <= n2; ++k) {
                final CellData cellData2 = array2[k - n];
                if (cellData2 != null && cellData2.getType() == 8) {
                    array[k] = new HeaderCell(sanitizeName(cellData2.getStringValue()), headerCell);
                    if (StringComparer.isNullOrEmpty(array[k].name)) {
                        array[k].name = "Column" + IntFormat.format(k + 1);
                    }
                }
                else if (k == n) {
                    // A start slot without a type 8 cell still gets a generated child, so the run
                    // always gains a level.
                    array[k] = new HeaderCell("Column" + IntFormat.format(k + 1), headerCell);
                }
            }
        }
    }
}
