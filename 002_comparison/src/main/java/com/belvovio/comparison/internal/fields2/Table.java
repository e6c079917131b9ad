/*
 * Models a table as a list of row nodes whose table-level formatting is not stored on the table
 * itself but copied onto every row's attributes. getAttribute reads a value from the first row,
 * falling back to defaults when there are no rows, while setAttribute writes the value to every
 * row and rejects an empty table. Row and cell walks follow first-child and next-sibling links, so
 * rows and cells are visited in document order. The normalisation passes mergeHorizontalCells and
 * updateVerticalMerge rewrite cell merge flags in place. updateVerticalMerge uses TableGrid so
 * that cells are compared by grid column rather than by their position in the row.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.datetime.IntIntMap;
import com.belvovio.comparison.internal.datetime.IntObjectMap;

@SuppressWarnings("unchecked")
public class Table extends ChildList<TableRow> {
    /**
     * Created lazily by getAttributes and deep-copied by createCopy; it is separate from the
     * per-row attributes that the public getters and setters use.
     */
    private TableProperties tableAttributes;

    public Table(DocumentBase doc) {
        super(doc);
    }

    @Override
    public int getNodeType() {
        // syncAllowAutoFit relies on this value when it calls getAncestor(5) to find the enclosing
        // table.
        return 5;
    }

    public TableRow getFirstRow() {
        return (TableRow) BorderWriter.findFirstRow(this.getFirstChild());
    }

    public TableRow getLastRow() {
        return (TableRow) BorderWriter.findLastRow(this.getLastChild());
    }

    /**
     * Lazily built cache that wraps this table; createCopy clears it on the copy.
     */
    private RowCollection rows;

    public RowCollection getRows() {
        if (rows == null) {
            rows = new RowCollection(this);
        }
        return rows;
    }

    /**
     * Returns true as soon as any row yields one cell, so a table whose first row is empty but
     * whose second row has a cell still counts as having content.
     */
    boolean hasContent() {
        for (TableRow row : this.getRows()) {
            for (TableCell cell : row.getBorders()) {
                return true;
            }
        }
        return false;
    }

    @Override
    Node2 createCopy(boolean copyChildren, CloneContext context) throws Exception {
        Table table = (Table) super.createCopy(copyChildren, context);

        if (tableAttributes != null) {
            // The copy gets its own TableProperties, so editing one table's properties does not
            // affect the other.
            table.tableAttributes = (TableProperties) tableAttributes.deepCopy();
        }

        // Clearing the field forces getRows on the copy to build a new collection bound to the
        // copy rather than to the source table.
        table.rows = null;

        return table;
    }

    @Override
    public boolean accept(IVisitor visitor) throws Exception {
        return acceptChildren(visitor);
    }

    @Override
    int visitBefore(IVisitor visitor) throws Exception {
        return visitor.visitTableStart(this);
    }

    @Override
    int visitAfter(IVisitor visitor) throws Exception {
        return visitor.visitTableEnd(this);
    }

    TableCell getCell(int row, int colIdx) {
        try {
            // Out-of-range row or column indexes return null instead of throwing; colIdx counts
            // cells in the row, not grid columns, so a merged cell occupies one index.
            if (row < 0 || row >= this.getRows().getCount())
                return null;

            Borders2 cells = this.getRows().get(row).getBorders();
            if (colIdx < 0 || colIdx >= cells.getCount())
                return null;

            return cells.get(colIdx);
        } catch (Exception e) {
            // Checked exceptions raised while reading rows or cells are rethrown unchecked, so
            // callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    int getColumnCount() {
        int nCols = 0;
        // The result is the widest row measured in column spans: spans 1+2 give 3, and four single
        // cells give 4, so the result is 4; an empty table gives 0.
        for (TableRow row = this.getFirstRow(); row != null; row = (TableRow) row.getNextSibling()) {
            int rowCols = 0;
            for (TableCell cell = row.getFirstCell(); cell != null; cell = (TableCell) cell.getNextSibling())
                rowCols += cell.getAttributes().getColumnSpan();

            nCols = Math.max(nCols, rowCols);
        }

        return nCols;
    }

    TableLayout buildLayout() throws Exception {
        TableLayoutBuilder builder;
        builder = new TableLayoutBuilder(this);
        return builder.build();
    }

    void mergeHorizontalCells() {
        TableCell lastStartCell;

        for (TableRow row = this.getFirstRow(); row != null; row = row.getNextRow()) {
            // The start cell is reset for each row, so a horizontal merge never crosses rows.
            lastStartCell = null;
            TableCell cell = (TableCell) row.getFirstCell();

            while (cell != null) {
                switch (cell.getAttributes().getHorizontalMerge()) {
                    case 0:
                        lastStartCell = null;
                        break;

                    case 1:
                        // A start cell is reset to 0 here. Continuation cells are either removed
                        // or reset to 0, so after this pass no remaining cell has a non-zero
                        // horizontal merge value.
                        lastStartCell = cell;
                        cell.getAttributes().setHorizontalMerge(0);
                        break;

                    case 2:
                        if (lastStartCell != null) {
                            // Merge this cell into the lastStartCell.
                            lastStartCell.getAttributes().setWidth(lastStartCell.getAttributes().getWidth() + cell.getAttributes().getWidth());
                            // Widths and spans accumulate: a start cell of width 1000 and span 1
                            // merged with a cell of width 500 and span 2 becomes width
                            // 1000+500=1500 and span 3.
                            lastStartCell.getAttributes().setColumnSpan(lastStartCell.getAttributes().getColumnSpan() + cell.getAttributes().getColumnSpan());

                            // The cell definitions are summed only when both cells are absolute
                            // and the merged cell has a non-zero width; otherwise the start cell
                            // keeps its own definition.
                            if (cell.getAttributes().getWidth() != 0 &&
                                    lastStartCell.getAttributes().getCellDef().isAbsolute() &&
                                    cell.getAttributes().getCellDef().isAbsolute()) {
                                int newWidth = lastStartCell.getAttributes().getCellDef().getValue() + cell.getAttributes().getCellDef().getValue();

                                lastStartCell.getAttributes().setCellDef(RtfSizePair.fromValue(newWidth));
                            }

                            // Only the last cell of a merged run hands its attribute 3140 over to the start cell.
                            if (cell.getNextSibling() == null || ((TableCell) cell.getNextSibling()).getAttributes().getHorizontalMerge() != 2) {
                                // The run ends here, at the end of the row or before a cell whose
                                // merge value is not 2. If this last cell has no attribute 3140,
                                // the start cell loses its own as well.
                                CellProperties cellAttr = cell.getAttributes();
                                Object cellBgColourNode = cellAttr.get(3140);

                                if (cellBgColourNode != null)
                                    lastStartCell.getAttributes().set(3140, cellBgColourNode);
                                else
                                    lastStartCell.getAttributes().remove(3140);
                            }
                            cell.remove();
                            // The merged cell is now detached, so the loop continues from the
                            // start cell, whose next cell is the one that followed the removed
                            // cell.
                            cell = lastStartCell;
                        } else
                            // This cell is marked to merge with the previous, but there is no starting cell just to the left.
                            // Just remove the merge setting
                            cell.getAttributes().setHorizontalMerge(0);
                        break;

                    default:
                        // Any other merge value aborts the pass, leaving rows already processed
                        // merged.
                        throw new IllegalStateException("Unknown cell merge type.");
                }
                cell = cell.getNextCell();
            }
        }
    }

    void updateVerticalMerge() throws Exception {
        // Without tracked changes the vertical merge flags are left exactly as they are.
        if (!hasTrackedChanges())
            return;

        TableGrid gridInfo = new TableGrid(this);

        if (gridInfo.getGridColumns().length == 0)
            return;

        // These maps are keyed by starting grid column. prevCellGridPos holds the span and
        // prevRowCells holds the cell for each vertically merged cell of the previous row.
        IntIntMap prevCellGridPos = new IntIntMap();
        IntObjectMap prevRowCells = new IntObjectMap();

        for (TableRow row = this.getFirstRow(); row != null; row = (TableRow) row.getNextSibling()) {
            gridInfo.startRow(row);

            IntIntMap cellGridPos = new IntIntMap();
            IntObjectMap rowCells = new IntObjectMap();
            // The walk starts at the row's grid start column, so rows with leading grid offsets
            // still line up with the row above.
            int gridCol = gridInfo.getStartColumn();
            TableCell cell = (TableCell) row.getFirstCell();

            while (cell != null) {
                int colSpan = gridInfo.nextCellSpan();

                if (cell.getAttributes().getVerticalMerge() != 0) {
                    int prevSpan = prevCellGridPos.get(gridCol);

                    // A merge starts again where the cell above is missing or spans other columns.
                    if (IntIntMap.isMissing(prevSpan) || prevSpan != colSpan)
                        cell.getAttributes().setVerticalMerge(1);

                    // A row with exactly one cell and no attribute 4120 gets one whose width is 23
                    // times the first paragraph's break-font size, for example 23×10=230. When the
                    // cell has no paragraph, the width is 276.
                    if (row.getAttrs().isSet(4120) == false
                            && row.getBorders().getCount() == 1) {
                        int width = (row.getFirstCell().getFirstParagraph() != null ?
                                (int) (23.0 * row.getFirstCell().getFirstParagraph().getParagraphBreakFont().getSize()) : 276/* 23 * 12 */);

                        row.getAttrs().set(4120,
                                new RtfColor(0, width));
                    }

                    // Only cells with a non-zero vertical merge are recorded, so a cell with value
                    // 0 breaks the chain for the row below.
                    cellGridPos.set(gridCol, colSpan);
                    rowCells.set(gridCol, cell);
                }

                gridCol += colSpan;
                cell = (TableCell) cell.getNextSibling();
            }

            for (IntObjectMap.Enumerator c = prevRowCells.enumerator(); c.moveNext(); ) {
                TableCell cell2 = (TableCell) c.getValue();
                // A start cell in the previous row that has no merged cell below it at the same
                // grid column is reset to 0.
                if (cell2.getAttributes().getVerticalMerge() == 1 && rowCells.get(c.getKey()) == null)
                    cell2.getAttributes().setVerticalMerge(0);
            }

            // The current row's maps become the previous row's maps for the next iteration.
            prevCellGridPos = cellGridPos;
            prevRowCells = rowCells;
        }

        // No vertical merge may start in the last row.
        for (TableCell lastRowCell = (TableCell) this.getLastRow().getFirstCell(); lastRowCell != null; lastRowCell = (TableCell) lastRowCell.getNextSibling()) {
            if (lastRowCell.getAttributes().getVerticalMerge() == 1)
                lastRowCell.getAttributes().setVerticalMerge(0);
        }
    }

    void syncAllowAutoFit() throws Exception {
        // Only nested tables that have at least one row are synchronised with their parent.
        if (!this.isNested() || this.getFirstRow() == null)
            return;

        boolean parentAutoFit = ((Table) this.getAncestor(5)).getAllowAutoFit();

        if (parentAutoFit != this.getAllowAutoFit()) {
            // When the parent disallows auto fit, the layout is built before the flag is changed,
            // so it is computed with this table's current setting.
            if (!parentAutoFit)
                this.buildLayout();

            this.setAllowAutoFit(parentAutoFit);
        }
    }

    int getRemainingWidth() {
        TableRow firstRow = this.getFirstRow();
        if (firstRow == null)
            return 0;

        CellProperties cellf = firstRow.getFirstCell().getAttributes();
        TableProperties rowf = firstRow.getAttrs();

        boolean isNested = this.isNested();
        // Width values come from the first row only; the result is not clamped, so it is negative
        // when the used width exceeds the table width.
        int tableWidth = rowf.getCellSpacingType();
        int usedWidth = rowf.getCellWidthContribution(cellf, isNested);

        return tableWidth - usedWidth;
    }

    @Override
    boolean isTableNode(Node2 node) {
        return BorderWriter.isTableChild(node);
    }

    boolean isNested() {
        if (this.getParentNode() == null)
            return false;

        // Node type 7 is a cell.
        return (this.getParentNode().getNodeType() == 7) ?
                true : false;
    }

    // ===================== attributes getters and setters START =====================
    public int getAlignment() {
        // Reads the value from the first row through getAttribute; a table with no rows returns
        // the default for 4010.
        return (int) getAttribute(4010);
    }

    public void setAlignment(int value) throws Exception {
        setAttribute(4010, value);
    }

    public boolean getAllowAutoFit() {
        return (boolean) getAttribute(4240);
    }

    public void setAllowAutoFit(boolean value) throws Exception {
        setAttribute(4240, value);
    }

    public RtfSizePair getPreferredWidth() {
        return (RtfSizePair) getAttribute(4230);
    }

    public void setPreferredWidth(RtfSizePair value) throws Exception {
        setAttribute(4230, value);
    }

    public boolean getBidi() {
        return (boolean) getAttribute(4380);
    }

    public void setBidi(boolean value) throws Exception {
        setAttribute(4380, value);
    }

    public double getLeftPadding() {
        int twips = (int) getAttribute(4020);
        // The value is stored in twips, and dividing by 20 gives points: 144 twips gives 7.2
        // points. The setter converts back with CharUtil.toTwips.
        return twips / 20d;
    }

    public void setLeftPadding(double value) throws Exception {
        setAttribute(4020, CharUtil.toTwips(value));
    }

    public double getRightPadding() {
        int twips = (int) getAttribute(4320);
        return twips / 20d;
    }

    public void setRightPadding(double value) throws Exception {
        setAttribute(4320, CharUtil.toTwips(value));
    }

    public double getTopPadding() {
        int twips = (int) getAttribute(4300);
        return twips / 20d;
    }

    public void setTopPadding(double value) throws Exception {
        setAttribute(4300, CharUtil.toTwips(value));
    }

    public double getBottomPadding() {
        int twips = (int) getAttribute(4310);
        return twips / 20d;
    }

    public void setBottomPadding(double value) throws Exception {
        setAttribute(4310, CharUtil.toTwips(value));
    }

    public double getCellSpacing() {
        int twips = (int) getAttribute(4290);
        return twips / 20d;
    }

    public void setCellSpacing(double value) throws Exception {
        setAttribute(4290, CharUtil.toTwips(value));
    }

    public double getLeftIndent() {
        int twips = (int) getAttribute(4340);
        return twips / 20d;
    }

    public void setLeftIndent(double value) throws Exception {
        setAttribute(4340, CharUtil.toTwips(value));
    }

    public void setStyleOptions(int value) throws Exception {
        setAttribute(4140, value);
    }

    /*
     * Returns the Style2 of table
     */
    public Style2 getStyle() {
        // The style is looked up in the document's lists by this table's style index, with 11 as
        // the second argument.
        return this.getDocument().getLists().findStyle(this.getStyleIndex(), 11);
    }

    /*
     * Sets wrapping for text around nested table
     */
    public void setTextWrapping(int value) throws Exception {
        // Value 1 writes the floating-position attributes to every row. Alignment 2 maps to anchor
        // 3, alignment 1 maps to anchor 2, and the left indent becomes 4170 minus 1, so 720
        // becomes 719.
        if (value == 1) {
            TableProperties rowAttrs = (TableProperties) this.getFirstRow().getAttrs();

            this.setAttribute(4160, 2);
            this.setAttribute(4190, 0);
            this.setAttribute(4210, 180);
            this.setAttribute(4270, 180);
            this.setAttribute(4350, false);

            int alignment = (int) rowAttrs.getValueOrDefault(4010);

            if (alignment == 2) {
                this.setAttribute(4180, 3);
            } else if (alignment == 1) {
                this.setAttribute(4180, 2);
            }

            // Alignment is removed only after it has been read and translated into 4180.
            this.removeAttribute(4010);

            if (rowAttrs.contains(4340)) {
                this.setAttribute(4170, (int) rowAttrs.get(4340) - 1);
            }

            this.removeAttribute(4340);
        } else {
            TableProperties rowAttrs = (TableProperties) this.getFirstRow().getAttrs();

            // The reverse mapping restores alignment from the anchor: 3 gives 2 and 2 gives 1. All
            // floating attributes are then removed from every row.
            int anchor = (int) rowAttrs.getValueOrDefault(4180);

            if (anchor == 3)
                this.setAttribute(4010, 2);
            else if (anchor == 2)
                this.setAttribute(4010, 1);

            this.removeAttribute(4170);
            this.removeAttribute(4160);
            this.removeAttribute(4150);
            this.removeAttribute(4190);
            this.removeAttribute(4210);
            this.removeAttribute(4270);
            this.removeAttribute(4350);
            this.removeAttribute(4180);
            this.removeAttribute(4200);
        }
    }

    /*
     * Returns the style index
     */
    int getStyleIndex() {
        return (int) this.getAttribute(4005);
    }

    boolean isFloating() {
        // Whether the table floats is decided by the first row alone; a table with no rows does
        // not float.
        if (this.getRows().getCount() > 0 && this.getRows().get(0).getAttrs().isFloating())
            return true;

        return false;
    }
    // ===================== attributes getters and setters END =====================

    TableProperties getAttributes() {
        if (tableAttributes == null)
            tableAttributes = new TableProperties();

        return tableAttributes;
    }

    int getTableWidth() {
        // The result is the largest sum of cell widths in any row: rows summing to 3000 and 2800
        // give 3000.
        if (this.getRows().getCount() == 0)
            return 0;

        int maxWidth = 0;

        for (TableRow row : this.getRows()) {
            int rowWidth = 0;
            for (TableCell cell : row.getBorders())
                rowWidth += cell.getAttributes().getWidth();

            maxWidth = Math.max(maxWidth, rowWidth);
        }

        return maxWidth;
    }

    boolean hasRevisions2() {
        // Returns true if any row's attributes report revisions; an empty table gives false.
        for (TableRow row : this.getRows())
            if (row.getAttrs().hasRevisions())
                return true;

        return false;
    }

    void removeAttribute(int attrType) {
        // Removes the attribute from every row; on an empty table nothing happens, unlike
        // setAttribute.
        for (TableRow row = this.getFirstRow(); row != null; row = (TableRow) row.getNextSibling())
            row.getAttrs().remove(attrType);
    }

    void setAttribute(int attrType, Object value) throws Exception {
        TableRow row;
        TableProperties rowAttrs;

        // The value is held only on rows, so with no rows there is nowhere to store it.
        if (this.getFirstRow() == null)
            throw new IllegalStateException("Formatting cannot be applied because the table is empty. Add at least one row to the table first.");

        for (row = this.getFirstRow(); row != null; row = row.getNextRow()) {
            // Setting the style index (4005) clears each row's shading and attribute 3060 on every
            // cell in the table. Attributes 4120, 4240 and 4230 are saved first and restored
            // afterwards.
            if (attrType == 4005) {
                rowAttrs = (TableProperties) row.getAttrs();

                // Keep these row attributes across the style change.
                Object revisionProperties1 = rowAttrs.get(4120);
                Object revisionProperties2 = rowAttrs.get(4240);
                Object revisionProperties3 = rowAttrs.get(4230);

                row.getShading().clearFormatting();
                this.removeCellAttribute(3060);

                if (revisionProperties1 != null)
                    row.getAttrs().set(4120, revisionProperties1);
                if (revisionProperties2 != null)
                    row.getAttrs().set(4240, revisionProperties2);
                if (revisionProperties3 != null)
                    row.getAttrs().set(4230, revisionProperties3);
            }

            // Every row receives the same value, so reading it back from the first row matches
            // what was set.
            row.getAttrs().set(attrType, value);
        }
    }

    private void removeCellAttribute(int attrType) {
        for (TableRow row = this.getFirstRow(); row != null; row = (TableRow) row.getNextSibling())
            for (TableCell cell = (TableCell) row.getFirstCell(); cell != null; cell = (TableCell) cell.getNextSibling())
                cell.getAttributes().remove(attrType);
    }

    private Object getAttribute(int attrType) {
        Object attrValue;
        TableRow row;

        row = this.getFirstRow();

        // A table with no rows returns the default value, so the getters still work on an empty
        // table.
        if (row == null)
            return TableProperties.getDefault(attrType);

        if (attrType == 4005) {
            if (row.getAttrs() != null) {
                // The style index is read through getStyleIndex on the row's attributes; all other
                // attributes go through fetchRowAttr.
                return row.getAttrs().getStyleIndex();
            } else
                return TableProperties.getDefault(4005);
        } else
            attrValue = row.fetchRowAttr(attrType);

        return attrValue;
    }
}
