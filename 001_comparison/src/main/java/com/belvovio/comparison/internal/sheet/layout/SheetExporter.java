/*
 * Exports workbook sheets as JSON text. write either hands the whole workbook to
 * WorkbookJsonWriter or attaches parsed chart specs to sheets and then writes each selected sheet,
 * flat through RangeWriter or, in nested mode, as objects shaped by a column tree built from the
 * header rows. In nested mode buildColumnTree fills columns and headerRowIndex, then writeNested
 * reads each data row into CellValue slots and merges them into a RowValues record through
 * appendRow and fillRow, and flushRow writes the record when the next one starts. hasOutput,
 * currentRow and the pending flags on column nodes are shared across these steps and decide where
 * commas and records fall.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.common.convert.IntConverter;
import com.belvovio.comparison.internal.sheet.layout.platform.system.StringComparer;
import com.belvovio.comparison.internal.sheet.layout.platform.system.TypeCast;
import com.belvovio.comparison.internal.sheet.layout.platform.system.io.DocumentStream;
import com.belvovio.comparison.internal.sheet.layout.platform.system.io.JsonTextWriter;

class SheetExporter implements RenderTarget {

    private Workbook workbook;
    private RenderOptions options;
    private RenderContext nodeContext;
    private JsonTextWriter writer;
    private boolean wrapSheets;
    private boolean hasOutput;
    private String indent;

    private boolean useIndent;
    /**
     * Root of the column tree; depth-1 header columns hang directly below it.
     */
    private ColumnNode root;
    /**
     * One node per column of the export box, indexed by column minus box.firstColumn; null when no
     * usable header was found.
     */
    private ColumnNode[] columns;
    /**
     * Record being assembled for the current top-level object; null once it has been written.
     */
    private RowValues currentRow = null;

    private RowWriter rowWriter;

    /**
     * Sheet row index of the last header row, or -1 when none was found; data rows start below it.
     */
    private int headerRowIndex;

    SheetExporter(Workbook workbook, ExportSettings exportSettings) {
        this.workbook = workbook;
        this.options = toRenderOptions(exportSettings);
        this.nodeContext = new RenderContext();
    }

    private RenderOptions toRenderOptions(ExportSettings exportSettings) {
        RenderOptions x = TypeCast.as(exportSettings, RenderOptions.class);

        if (x == null) {
            x = new RenderOptions();
            x.copyFrom(exportSettings);
        }

        return x;
    }

    @Override
    public void release() {
        this.dispose();
    }

    @Override
    public void dispose() {
        this.workbook = null;
        this.options = null;
    }

    @Override
    public void write(DocumentStream documentStream) throws Exception {

        if (this.options.isWorkbookExport()) {
            new WorkbookJsonWriter(this.workbook, this.options).write(documentStream);
            return;
        }

        // Each non-empty spec string is parsed onto the sheet at the same position as a new
        // ChartValueNode; specs containing a quoted "type": key (double or single quotes) go
        // through parseJson, others through parseLooseJson. writeNested later reads column kinds
        // from this node.
        if (this.options.sheetSpecs != null) {

            for (int sheet = 0; sheet < this.options.sheetSpecs.length; sheet++) {
                String chartSpec = this.options.sheetSpecs[sheet];

                if (StringComparer.isNullOrEmpty(chartSpec) == false) {
                    Sheet chart = this.workbook.getSheets().get(sheet);

                    ExpressionParser ep = new ExpressionParser(chartSpec,
                            chart.owner.getSettings().getStore().getCulture());

                    NodeValue chartTree = ep.parse();
                    chart.valueNode = new ChartValueNode();

                    if (chartSpec.indexOf('\"' + "type" + '\"' + ':') != -1 ||
                            chartSpec.indexOf('\'' + "type" + '\'' + ':') != -1) {
                        ChartValueWriter.parseJson(chart.valueNode,
                                null, 5,
                                chartTree);
                    } else {
                        ChartValueWriter.parseLooseJson(chart.valueNode,
                                null, 5,
                                chartTree);
                    }
                }
            }
        }

        int[] sheets = this.options.getSheetIndexes();

        // With no explicit selection every sheet is exported in order, e.g. three sheets give {0,
        // 1, 2}.
        if (sheets == null) {
            sheets = new int[this.workbook.getSheets().getCount()];
            for (int s = 0; s < sheets.length; s++)
                sheets[s] = s;
        }

        this.writer = new JsonTextWriter(documentStream);
        // Several sheets, or alwaysUseObject, wrap the output in one object keyed by sheet name;
        // wrapSheets tells writeSheet to write the keys.
        if (sheets.length > 1 || this.options.alwaysUseObject) {
            this.writer.writeLine("{");
            this.wrapSheets = true;
        }

        for (int s = 0; s < sheets.length; s++) {
            this.writeSheet(sheets[s]);
            if (s != sheets.length - 1) this.writer.writeLine(",");
        }

        if (sheets.length > 1 || this.options.isWrapInObject()) {
            this.writer.newLine();
            this.writer.write("}");
        }

        this.writer.flush();
    }

    private void writeSheet(int s) throws Exception {
        Sheet sheet = this.workbook.getSheets().get(s);
        CellsHolder cellHolder = sheet.getCells();
        CellRange range = null;

        // Without an export area the used block is exported: rows 2..5 and columns 1..3 give a
        // 4-row, 3-column range at (2, 1); a negative last row or column means no cells, and range
        // stays null.
        if (this.options.getExportArea().isEmpty()) {

            int startRow = cellHolder.getFirstRow();
            int startColumn = cellHolder.getFirstColumn();
            int endRow = cellHolder.getLastRow();
            int endColumn = cellHolder.getLastColumn();

            if (endRow >= 0 && endColumn >= 0)
                range = cellHolder.createRange(startRow, startColumn,
                        endRow - startRow + 1, endColumn - startColumn + 1);
        } else {
            range = new CellRange(this.options.getExportArea(), cellHolder);
        }

        if (this.wrapSheets) {
            this.writer.write(RowWriter.quote(cellHolder.sheet.getName()) + ':');

            // An empty sheet still needs a value after its key, so "[]" is written; unwrapped
            // empty sheets write nothing.
            if (range == null)
                this.writer.write("[]");
        }

        if (range != null) {
            if (this.options.isNestedExport())
                this.writeNested(range, this.writer);
            else
                new RangeWriter(range, this.options).writeTo(this.writer);
        }
    }

    /**
     * Writes the range as a JSON array of objects whose keys follow the header tree; it falls back
     * to flat RangeWriter output when no header row is found or every column is directly under
     * root.
     */
    private void writeNested(CellRange range, JsonTextWriter stream) throws Exception {
        this.hasOutput = false;
        // hasOutput is reset per sheet because it decides whether a comma goes before the next
        // item in this array.
        this.useIndent = !StringComparer.isNullOrEmpty(this.options.getIndent());
        if (this.useIndent)
            this.indent = this.options.getIndent();

        CellsHolder cellsHolder = range.cells;
        Box box = range.bounds;
        this.root = new ColumnNode(null, "Root", 0, 0, this.nodeContext);
        this.buildColumnTree(cellsHolder, box);

        if (this.columns == null || this.headerRowIndex == -1) {
            // Unless the caller set the header flag, the flat writer is told there is no header
            // row.
            if (!this.options.headerRowSpecified)
                this.options.setHasHeaderRow(false);
            new RangeWriter(range, this.options).writeTo(stream);
            return;
        }
        
        boolean nested = false;
        for (int body = 0; body < this.columns.length; body++) {
            if (this.columns[body].depth > 1) {
                nested = true;
                break;
            }
        }

        if (nested == false) {
            new RangeWriter(range, this.options).writeTo(stream);
            return;
        }

        
        stream.write('[');
        // A kind stored in the sheet's chart value node under a parent column's key replaces that
        // parent's kind; kind 6 makes fillRow collect the parent's objects in a list.
        if (cellsHolder.sheet.valueNode != null) {
            for (int ii = 0; ii < this.columns.length; ii++) {
                if (this.columns[ii].parent != null) {
                    if (this.columns[ii].parent.key != null) {
                        Object cellObj = cellsHolder.sheet.valueNode.values.get(this.columns[ii].parent.key);
                        if (cellObj != null)
                            this.columns[ii].parent.kind = (Integer) cellObj;
                    }
                }
            }
        }

        CellValue[] CellValueRow = new CellValue[this.columns.length];
        RowCollection rows = cellsHolder.getRows();

        // y is the last data row handled, starting at the header row, so gaps right after the
        // header also count as empty rows.
        int y = this.headerRowIndex;
        int d = 0;

        this.rowWriter = new RowWriter(stream, this.options.getIndent(), false);

        for (; d < rows.getCount(); d++) {
            RowData row = rows.get(d);

            // Rows are expected in ascending index order: header rows are skipped and the loop
            // stops at the first row past the box.
            if (row.getIndex() <= this.headerRowIndex) continue;
            if (row.getIndex() > box.lastRow) break;

            // A gap in row indexes ends the open record, so one record never spans a missing row.
            if (y + 1 != row.getIndex())
                this.flushRow();

            for (int x = 0; x < CellValueRow.length; x++)
                CellValueRow[x] = null;

            // depth starts above any real depth and drops to the shallowest column that gets a
            // value; appendRow treats depth 1 as the start of a new record.
            int depth = this.columns.length;
            // Reset per row, so after the cell loop it is null only when no cell in the box set a
            // value.
            String cellValue = null;

            for (CellData cell : (Iterable<CellData>) row) {
                if (cell.getColumn() < box.firstColumn)
                    continue;
                if (cell.getColumn() > box.lastColumn)
                    break;

                // Slots are relative to the box: with firstColumn 3, column 5 lands in slot 2.
                int cIndex = cell.getColumn() - box.firstColumn;
                if (cell.shouldSkip())
                    continue;

                boolean escape = false;

                switch (cell.getType()) {
                    // Types 2 and 16 set escape, which CellValue carries to the writer; every
                    // other type leaves it false.
                    case 2:
                        if (this.options.isExportAsString())
                            cellValue = cell.getStringValue();
                        else {
                            cellValue = cell.getRawValue(0);
                            escape = true;
                        }
                        break;

                    case 16:
                        cellValue = cell.getBoolValue() ? "true" : "false";
                        escape = true;
                        break;

                    case 4:
                        cellValue = cell.getStringValue();
                        break;

                    default:
                        // Mode 0 uses the cell's string value; a non-zero mode uses the display
                        // format's value, and mode 2 its toValueString; without a display format
                        // cellValue keeps what it held.
                        if (this.options.valueFormatMode != 0) {
                            PdfFormat format = cell.getDisplayFormat();

                            if (format != null) {
                                cellValue = format.value;
                                if (this.options.valueFormatMode == 2)
                                    cellValue = format.toValueString();
                            }
                        } else
                            cellValue = cell.getStringValue();
                }

                CellValueRow[cIndex] = new CellValue(cellValue, escape);
                // fillRow only visits pending columns, so this limits it to columns filled in this
                // row.
                this.columns[cIndex].markPending();

                if (this.columns[cIndex].depth < depth)
                    depth = this.columns[cIndex].depth;
            }

            // A row without values closes the open record and writes nothing; y is not advanced,
            // so it is later written as a null by writeEmptyRows.
            if (cellValue == null) {
                this.flushRow();
                continue;
            }

            // Every missing row between y and this row becomes a JSON null, e.g. y = 4 and row 7
            // write nulls for rows 5 and 6.
            if (!this.options.isSkipEmptyRows())
                this.writeEmptyRows(y, row.getIndex(), this.indent);

            // Filled-in empty cells also lower depth, but they are not marked pending.
            if (this.options.isExportEmptyCells()) {
                for (int ii = 0; ii < CellValueRow.length; ii++) {
                    if (CellValueRow[ii] == null) {
                        CellValueRow[ii] = CellValue.EMPTY.copy();

                        if (this.columns[ii].depth < depth)
                            depth = this.columns[ii].depth;
                    }
                }
            }

            y = row.getIndex();

            this.appendRow(this.rowWriter, depth, range, CellValueRow);
        }

        this.flushRow();

        // With no record written, one template object with every label mapped to null is emitted
        // so the array is not empty.
        if (this.hasOutput == false)
            this.writeEmptyTemplate(this.root, stream, this.indent);

        RangeWriter.finish(this.workbook, stream, this.useIndent);
        stream.write(']');
    }

    /**
     * Scans box rows from the top for header rows; a row is a header while its cells in the box
     * are only non-empty labels (types 8 or 32) or type 1 cells, and rows with no label before the
     * first header are skipped.
     */
    private void buildColumnTree(CellsHolder cellHolder, Box box) {
        String[] cNames = new String[box.lastColumn - box.firstColumn + 1];

        this.headerRowIndex = -1;
        this.columns = null;

        int eCount = 0;

        RowCollection rows = cellHolder.getRows();

        for (int d = 0; d < rows.getCount(); d++) {
            RowData row = rows.get(d);
            if (row.getIndex() < box.firstRow) continue;
            if (row.getIndex() > box.lastRow) break;
            if (row.getIndex() < box.firstRow) continue;

            // isText stays true only when the row has no non-empty label; empty turns true at the
            // first cell of another type and stops reading the row.
            boolean isText = true;
            boolean empty = false;

            for (int x = 0; x < cNames.length; x++)
                cNames[x] = null;

            for (CellData cell : (Iterable<CellData>) row) {
                if (cell.getColumn() < box.firstColumn) continue;
                if (cell.getColumn() > box.lastColumn) break;
                if (cell.shouldSkip()) { continue; }

                switch (cell.getType()) {
                    case 1:
                        break;

                    case 8:
                    case 32:
                        String cellValue = cell.getStringValue();

                        if (StringComparer.isNullOrEmpty(cellValue) == false) {
                            cNames[cell.getColumn() - box.firstColumn] = cellValue;
                            isText = false;
                        }
                        break;

                    default:
                        empty = true;
                        break;
                }
                if (empty) break;
            }

            // A label-less row or a row with another cell type ends the header: slots without a
            // node get default names Column1, Column2 and so on by 1-based slot, and the header is
            // taken to end on the row above; if no header was found, every column gets a default
            // name.
            if (isText || empty) {
                if (this.columns == null) {
                    if (isText) continue;
                    this.columns = new ColumnNode[box.lastColumn - box.firstColumn + 1];
                }

                for (int ii = 0; ii < this.columns.length; ii++) {
                    if (this.columns[ii] == null)
                        this.columns[ii] = new ColumnNode(this.root,
                                "Column" +
                                        IntConverter.toText(ii + 1), this.root.depth + 1, ii, this.nodeContext);
                }
                this.headerRowIndex = row.getIndex() - 1;
                return;
            }

            int startDefaultColumn = 0;

            // On the first header row slot 0 briefly holds root, so a label in column 0 becomes a
            // depth-1 child of root.
            if (this.columns == null) {
                if (cNames[0] == null) {
                    startDefaultColumn = 1;
                }

                this.columns = new ColumnNode[box.lastColumn - box.firstColumn + 1];
                this.columns[0] = this.root;
            }

            // A label below an existing node in its slot becomes that node's child one level
            // deeper; a label in an empty slot becomes a sibling of the nearest node to its left,
            // or a child of root if there is none. Example: row one has A in slot 0 and B in slot
            // 2, row two has x in slot 0 and y in slot 1, giving A{x, y} and B, with x and y at
            // depth 2.
            for (int x = 0; x < cNames.length; x++) {
                if (cNames[x] != null) {
                    ColumnNode cn = this.columns[x];
                    ColumnNode parentNode = cn;

                    for (int p = x; cn == null;) {
                        p--;

                        if (p < 0) {
                            parentNode = this.root;
                            break;
                        }

                        cn = this.columns[p];

                        if (cn != null) {
                            parentNode = cn.parent;
                            break;
                        }
                    }

                    // A null parent discards the tree, and writeNested then writes flat output.
                    if (parentNode == null) {
                        this.columns = null;
                        return;
                    }

                    this.columns[x] = new ColumnNode(parentNode, cNames[x], parentNode.depth + 1, x, this.nodeContext);
                }
            }

            this.headerRowIndex = row.getIndex();

            // Slots still without a node are counted; they get default names instead when the
            // first header row had no label in slot 0 or eCount has reached headerRowLimit.
            // Remaining gaps send the scan to the next row, up to headerRowLimit more rows.
            int hasNull = 0;

            for (int x = 0; x < this.columns.length; x++) {
                if (this.columns[x] == null) {
                    if (startDefaultColumn == 0 && eCount != this.options.headerRowLimit)
                        hasNull++;
                    else
                        this.columns[x] = new ColumnNode(this.root,
                                "Column" +
                                        IntConverter.toText(x + 1), this.root.depth + 1, x, this.nodeContext);
                }
            }

            if (hasNull == 0) return;

            eCount++;

            if (eCount > this.options.headerRowLimit) break;
        }
    }

    /**
     * Writes one null per missing row strictly between topRow and bottomRow, after a comma if
     * anything was already written; adjacent rows write nothing.
     */
    private void writeEmptyRows(int topRow, int bottomRow, String indent) throws Exception {
        if (topRow + 1 >= bottomRow)
            return;

        if (this.hasOutput)
            this.writer.write(",");

        for (int y = topRow + 1; y < bottomRow; y++) {
            if (y > topRow + 1)
                this.writer.write(",");
            if (this.useIndent)
                this.writer.newLine();
            this.writer.write(indent);
            this.writer.write("null");
        }
        this.hasOutput = true;
    }

    /**
     * Writes the open record, after a comma (and a newline when indenting) if earlier output
     * exists, then clears it so the next appendRow starts a new record.
     */
    private void flushRow() throws Exception {
        if (this.currentRow == null) return;

        if (this.hasOutput) {
            this.writer.write(',');

            if (this.useIndent)
                this.writer.newLine();
        }
        this.rowWriter.write(this.currentRow, this.indent);

        this.currentRow = null;

        this.hasOutput = true;
    }

    /**
     * A new record starts when none is open or when this row fills a depth-1 column, writing the
     * previous one first; otherwise the row merges into the open record, as a continuation row
     * filling only deeper columns does.
     */
    private void appendRow(RowWriter rw, int depth, CellRange range, CellValue[] cellValueRow) throws Exception {
        if (this.currentRow == null) {
            this.currentRow = new RowValues();
        } else if (depth == 1) {
            this.flushRow();
            this.currentRow = new RowValues();
        }
        this.fillRow(this.currentRow, this.root, cellValueRow);
    }

    /**
     * Indent doubles per nesting level. Labels are written as quoted keys.
     */
    private void writeEmptyTemplate(ColumnNode node, JsonTextWriter stream, String indent) throws Exception {
        stream.write(indent != null ? indent + '{' : "{");
        if (this.useIndent)
            stream.newLine();
        String lowerIndent = null;
        // With a two-space indent, children get four spaces and grandchildren eight; a null indent
        // stays null and nothing is written for it.
        if (indent != null)
            lowerIndent = indent + indent;
        for (int i = 0; i < node.children.size(); i++) {
            ColumnNode subNode = (ColumnNode) node.children.get(i);
            if (i > 0)
                stream.write(",");
            if (subNode.children != null) {
                if (lowerIndent != null)
                    stream.write(lowerIndent);
                stream.write(RowWriter.quote(subNode.label) + ':');
                writeEmptyTemplate(subNode, stream, lowerIndent);
            } else {
                if (lowerIndent != null)
                    stream.write(lowerIndent);
                stream.write(RowWriter.quote(subNode.label));
                stream.write(" : null");
                if (this.useIndent)
                    stream.newLine();
            }
        }

        if (indent != null)
            stream.write(indent);
        stream.write("}");
        if (this.useIndent)
            stream.newLine();
    }

    /**
     * Decides whether the pending values under node need a new object rather than merging into
     * obj: true when a pending leaf has siblings, when a second child is pending, or when a
     * pending child's label is not yet in obj.
     */
    private boolean needsNewObject(RowValues obj, ColumnNode node) {
        boolean newRow = false;

        for (int nodeIdx = 0, i = 0; nodeIdx < node.children.size(); nodeIdx++) {
            ColumnNode fNode = (ColumnNode) node.children.get(nodeIdx);
            if (fNode.pending == false) continue;
            if (fNode.children == null && node.children.size() != 1) {
                newRow = true;
                break;
            }

            if (i > 0) {
                newRow = true;
                break;
            }

            if (obj.find(fNode.label, true) == null) {
                newRow = true;
                break;
            }

            i++;
        }

        return newRow;
    }

    /**
     * Copies pending values into obj down the column tree: leaves take their CellValue by slot,
     * branches recurse into a nested RowValues, and a label that already holds a value becomes a
     * ListValue so repeated rows build up lists.
     */
    private void fillRow(RowValues obj, ColumnNode node, CellValue[] valueRow) {
        for (int nodeIdx = 0; nodeIdx < node.children.size(); nodeIdx++) {
            ColumnNode cNode = (ColumnNode) node.children.get(nodeIdx);
            if (cNode.pending == false) continue;

            NodeValue targetNodeVal = null;
            NodeValue currentVal = obj.find(cNode.label, true);

            RowValues subObj = null;

            if (cNode.children == null) {
                targetNodeVal = valueRow[cNode.slot];
            } else {
                // Kind 6 starts a fresh object on every row, which is stored inside a list below.
                if (currentVal == null || cNode.kind == 6)
                    targetNodeVal = subObj = new RowValues();
                else {
                    RowValues tmpSubObj = null;

                    // A ListValue holds earlier objects: the last one is reused unless
                    // needsNewObject asks for another, which is appended to the list here.
                    if (currentVal.getType() == 6) {
                        ListValue lst = (ListValue) currentVal;
                        tmpSubObj = (RowValues) lst.items.get(lst.count() - 1);

                        if (this.needsNewObject(tmpSubObj, cNode)) {
                            tmpSubObj = new RowValues();
                            lst.add(tmpSubObj);
                        }
                    } else {
                        // A single existing object is reused; a new one sets targetNodeVal so it
                        // is stored next to the old one, turning the label into a list.
                        tmpSubObj = (RowValues) currentVal;

                        if (this.needsNewObject(tmpSubObj, cNode)) {
                            tmpSubObj = new RowValues();
                            targetNodeVal = tmpSubObj;
                        }
                    }

                    subObj = tmpSubObj;
                }

                this.fillRow(subObj, cNode, valueRow);
            }

            // targetNodeVal is null when values merged into an existing object; otherwise a new
            // label stores it directly (or in a new list for kind 6), and an existing label gets
            // it appended, so a leaf seen twice in one record yields a two-item list.
            if (targetNodeVal != null) {
                if (currentVal == null) {
                    if (cNode.kind == 6) {
                        ListValue lst = new ListValue();
                        obj.put(cNode.label, lst);
                        lst.add(targetNodeVal);
                    } else
                        obj.put(cNode.label, targetNodeVal);
                } else {
                    ListValue lst = null;

                    if (currentVal.getType() == 6)
                        lst = (ListValue) currentVal;
                    else {
                        lst = new ListValue();
                        lst.add(currentVal);
                        obj.put(cNode.label, lst);
                    }

                    lst.add(targetNodeVal);
                }
            }

            // Cleared here so the next row's markPending calls alone decide which columns take
            // part.
            cNode.pending = false;
        }
    }
}
