/*
 * Lays out tables inside a page column. It sizes columns from their cells' fit widths, can move
 * width from one column to another, and places a table on the last page of the document. A table
 * is either added whole, deferred, or split so that the remainder goes on. layoutTable reports its
 * outcome through the one-element nextLayout array: a LayoutState with finished set hands a table
 * (the deferred one or the remainder) back for another pass, while an empty LayoutState ends the
 * work. Column widths sit in table.widths.widths one slot past the column index. Split parts are
 * chained through previousPart, nextPart and linkedPart.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.common.core.pd.system.casting.Operators;
import com.belvovio.comparison.internal.common.core.pd.system.collections.arrays.ArrayHelper;
import com.belvovio.comparison.internal.document.Container2;
import com.belvovio.comparison.internal.document.ElementList;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.document.RowCollection;
import com.belvovio.comparison.internal.document.Section2;
import com.belvovio.comparison.internal.document.Table;
import com.belvovio.comparison.internal.document.TableCell;
import com.belvovio.comparison.internal.document.TableRow;

/// This class is responsible for laying out a table in a column with all the necessary logic to handle various cases.
public final class TableColumnLayout {

    /**
     * Returns, through the one-element arrays, the first index of sum2 where sum1[i] - sum2[i] is
     * largest, and that difference; e.g. sum1 {5, 9} and sum2 {4, 3} give index 1 and 6. Because
     * the test is strict, ties keep the earlier index. sum1 must be at least as long as sum2.
     */
    private static void findMaxDifference(float[] sum1, float[] sum2, int[] maxIndex, float[] maxDiff) {
        maxIndex[0] = 0;
        maxDiff[0] = -10000000;
        for (int i = 0; i < ArrayHelper.wrap(sum2).size(); i++) {
            float diff = sum1[i] - sum2[i];
            if (diff > maxDiff[0]) {
                maxIndex[0] = i;
                maxDiff[0] = diff;
            }
        }
    }

    /**
     * Moves width from column col to column span. In every row, a positive-width cell covering
     * span gains the amount and one covering col loses it, so a cell covering both stays
     * unchanged; cells of zero or negative width are skipped. colWidth and table.widths (offset by
     * one) then shift by the same amount.
     */
    private static void distributeSpan(Table table, int col, int span, float width, float[] colWidth) {
        for (int i = 0; i < table.getRows().size(); i++) {
            TableRow row = table.getRows().get(i);
            for (int cellIndex = 0; cellIndex < row.getCells().size(); cellIndex++) {
                TableCell cell = row.getCells().get(cellIndex);
                if (cell.width > 0) {
                    if (spansColumn(cellIndex, span, row)) {
                        cell.width += width;
                    }
                    if (spansColumn(cellIndex, col, row)) {
                        cell.width -= width;
                    }
                }
            }
        }

        colWidth[col] -= width;
        colWidth[span] += width;

        table.widths.widths[span + 1] += width;
        table.widths.widths[col + 1] -= width;
    }

    /**
     * The cell's first column is the sum of the spans of the cells before it in the row, and its
     * last is start + span - 1; e.g. with spans {2, 1, 3}, cell 2 covers columns 3 to 5.
     */
    private static boolean spansColumn(int cell, int col, TableRow row) {
        int start = 0;
        for (int i = 0; i < cell; i++) {
            TableCell currCell = row.getCells().get(i);
            start += currCell.getColumnsSpan();
        }
        int end = start + (row.getCells().get(cell).getColumnsSpan() - 1);
        return col >= start && col <= end;
    }

    /// Widens columns to the fit width of their single-span cells and sets each such cell's width from its column.
    public static void applyFitWidths(Table table) {

        // Summed before the loop below widens any column, so the header scaling divides by the
        // original total.
        float totalFixedWidth = 0;

        for (int i = 0; i < table.widths.count; i++) {
            totalFixedWidth += table.widths.widths[i + 1];
        }

        // Fit widths apply only when the table has no explicit column widths.
        if (table.getColumnWidths() == null) {
            for (int i = 0; i < table.getRows().size(); i++) {
                TableRow row = table.getRows().get(i);
                for (int j = 0; j < row.getCells().size(); j++) {
                    TableCell cell = row.getCells().get(j);
                    // Cells spanning several columns neither resize a column nor get a width here.
                    if (!(cell.getColumnsSpan() > 1)) {
                        // A column only grows to fit a cell, never shrinks, and a locked column
                        // keeps its width.
                        if (cell.getFitWidth() > table.widths.widths[cell.index + 1] && !table.lockedColumns[cell.index + 1]) {
                            table.widths.widths[cell.index + 1] = cell.getFitWidth();
                        }
                        // With a positive header width and a fixed width of -1, the cell width is
                        // scaled to the header; e.g. column 50, header 300 and total 200 give 50 *
                        // 300 / 200 = 75.
                        if (table.headerCell != null && table.headerCell.width > 0 && table.getFixedWidth() == -1.0F) {
                            cell.width = table.widths.widths[cell.index + 1] * table.headerCell.width / totalFixedWidth;
                        } else {
                            cell.width = table.widths.widths[cell.index + 1];
                        }
                    }
                }
            }
        }
    }

    static void layoutTable(PdfDocument pdf, Section2 section, Table table, FontState topState, FontState fontState, boolean nested, LayoutState[] nextLayout) {
        // Makes sure a page exists before looking up the last one.
        if (pdf.firstNode == null) {
            PageRenderer.createPage(pdf, section, topState);
        }
        Page2 page = PageRenderer.findLastPage(pdf);
        // Set when the table must start on an odd page while the last page's index is even.
        boolean forceNewPage = table.isOnOddPage() && page.index % 2 == 0;

        table.pageIndexNumber = page.index;
        table.pageRowIndex = page.depth;

        if (page.elements == null) {
        	page.elements = new ElementList();
        }

        // A row that asks for a new page rules out placing the table whole or as a floating table.
        boolean containsNewPage = false;
        for (TableRow row : (Iterable<TableRow>) table.getRows()) {
            if (row.isInNewPage()) {
                containsNewPage = true;
                break;
            }
        }

        // Floating or positioned tables are added whole and take no vertical space: topState just
        // copies fontState's top and bottom.
        if (!forceNewPage && (table.floating || table.getPositioningType() != 0) && !containsNewPage) {
            // layout floating table
            page.elements.add(table);
            topState.top = fontState.top;
            topState.bottom = fontState.bottom;
        } else {
            if (table.getPositioningType() == 0 && !table.floating) { // normal positioning
                // Room left in the column, from the table's top down to the leading.
                float avail = table.top - topState.leading;
                // When the table fits, the bottom moves down by its height and bottom margin; e.g.
                // bottom 700, height 120, margin 10 gives 570.
                if (!forceNewPage && avail >= table.consumedHeight - table.margins.bottom && !containsNewPage) {
                    topState.bottom = fontState.bottom - table.consumedHeight - table.getMargins().getBottom();
                    topState.top = fontState.top;
                    page.elements.add(table);
                } else {
                    boolean fp;
                    // A table already first on the page or in the column gains nothing from being
                    // deferred.
                    if (!(table.isFirstParagraph() || table.isFirstParagraphInColumn())) {
                        fp = false;
                    } else {
                        fp = true;
                    }
                    boolean delay = false;
                    if (!fp && !forceNewPage) {
                        // By operator precedence: delay if kept together, or not breakable, or if
                        // rows can't break or the first row isn't broken and that row plus the top
                        // margin exceeds the room left.
                        delay = table.isKeptTogether() || !table.isBroken() || (!table.isRowBroken() || !table.getRows().get(0).isBroken()) && table.getRows().get(0).height + table.margins.top > avail;
                    }
                    // Only a table that is not a continuation is deferred. Its top margin is
                    // folded into consumedHeight and the row offsets and then zeroed, so it is not
                    // applied again where the table is retried.
                    if ((delay || forceNewPage) && !table.continued) {
                        if (forceNewPage) {
                            table.isFirstParagraph(true);
                        } else {
                            table.isFirstParagraphInColumn(true);
                        }
                        table.keepTogetherTail = true;
                        table.consumedHeight -= table.margins.top;
                        for (TableRow row : (Iterable<TableRow>) table.getRows()) {
                            row.offset += table.margins.top;
                        }

                        table.getMargins().setTop(table.margins.top = 0);
                        // Hands the same table back for another pass with the first-paragraph flag
                        // set above.
                        nextLayout[0] = new LayoutState(true, pdf, section, null, table, topState, 0, false);
                        return;
                    }

                    // the table will be split
                    Table nextTable = splitTableToFit(pdf, section, table, avail, new float[]{0}, containsNewPage);
                    if (table != null && nextTable != null) {
                        nextTable.linkedPart = table.linkedPart;
                    }
                    // The first part is added only if it kept at least one row.
                    if (table != null && table.getRows().size() > 0) {
                        page.elements.add(table);
                    }
                    if (table.getCaption() != null) {
                        table.getCaption().left = table.left;
                        // Puts the caption just below the table, with its height measured at the
                        // page's content width (page width minus left and right margins).
                        table.getCaption().top = table.top - table.consumedHeight - table.getCaption().measureHeight(pdf, (pdf.getPageInfo().getPageWidth() - pdf.getPageInfo().getMargins().getLeft() - pdf.getPageInfo().getMargins().getRight()));
                        page.elements.add(table.getCaption());
                    }
                    if (nextTable == null) {
                        nextLayout[0] = new LayoutState();
                        return;
                    }
                    if (nextTable.getRows().size() > 0) {
                        // The remainder starts a new column and is flagged as having a template.
                        nextTable.isFirstParagraphInColumn(true);
                        nextTable.hasTemplate = true;
                        // Reuses a next part already built for an earlier piece of the same table.
                        if (table != null && table.previousPart != null && table.previousPart.nextPart != null) {
                            nextTable.nextPart = table.previousPart.nextPart;
                        } else {
                            // Builds the next part once, only when there are repeating rows and
                            // fewer of them than rows. It deep-clones the table, clears its rows
                            // and height, then copies each repeating row with the default border
                            // and adds up their heights; e.g. rows of 20 and 15 give 35.
                            if (table != null && table.getRepeatingRows() > 0 && table.nextPart == null && table.getRepeatingRows() < table.getRows().size()) {
                                table.nextPart = Operators.castAs(table.deepClone(), Table.class);

                                table.nextPart.consumedHeight = 0;
                                table.nextPart.add(new RowCollection());
                                for (int i = 0; i < table.getRepeatingRows(); i++) {
                                    table.nextPart.getRows().add(Operators.castAs(table.getRows().get(i).completeClone(), TableRow.class));

                                    if (table.getDefaultBorder() != null) {
                                        for (TableCell cell : (Iterable<TableCell>) table.nextPart.getRows().get(table.nextPart.getRows().size() - 1).getCells()) {
                                            cell.setBorder(table.getDefaultBorder());
                                        }
                                    }
                                    table.nextPart.consumedHeight += table.getRows().get(i).height;
                                }

                                // Row of the cell grid holding the last repeating row, shifted by
                                // the table's row offset.
                                int row = table.rowOffset + table.getRepeatingRows() - 1;
                                for (int j = 0; j < table.columnCount; j++) {
                                    int curRow, curCell;
                                    if (table.getRepeatingRows() - 1 != 0 || j >= table.getRows().get(table.getRepeatingRows() - 1).getCells().size()) {
                                        if (table.getRepeatingRows() - 1 <= 0) {
                                            continue;
                                        }
                                        if (j + 1 > table.columnCount - 1
                                                || table.cellGrid[row][j].row == table.cellGrid[row][j + 1].row
                                                && table.cellGrid[row][j].column == table.cellGrid[row][j + 1].column) {
                                            if (!(j == table.columnCount - 1 && j - 1 >= 0) && !(table.columnCount == 1)) {
                                                continue;
                                            }
                                        }
                                    }
                                    // With one repeating row, the cell is taken directly by
                                    // column; otherwise the grid gives the owning cell's row,
                                    // rebased by rowOffset and clamped at 0, and its column.
                                    if (table.getRepeatingRows() - 1 == 0) {
                                        curRow = table.getRepeatingRows() - 1;
                                        curCell = j;
                                    } else {
                                        curRow = table.cellGrid[row][j].row - table.rowOffset - 1;
                                        if (curRow < 0) {
                                            curRow = 0;
                                        }
                                        curCell = table.cellGrid[row][j].column;
                                    }

                                    table.nextPart.getRows().get(curRow).getCells().get(curCell);
                                }

                                // Shares the new next part with the previous part so later pieces
                                // reuse it.
                                if (table.previousPart != null) {
                                    table.previousPart.nextPart = table.nextPart;
                                }
                            }

                            if (table != null) {
                                nextTable.nextPart = table.previousPart == null ? table.nextPart : table.previousPart.nextPart;
                            }
                        }
                        if (nextTable.nextPart != null) {
                            // Top of the next part: page height minus the page's top margin and
                            // the table's top margin, minus the even or odd header height chosen
                            // by the parity of section.pageNumber, where a missing header counts
                            // as 0.
                            nextTable.nextPart.top = section.getPageInfo().getPageHeight() - section.getPageInfo().getMargins().getTop() - table.margins.top;
                            nextTable.nextPart.top -= section.pageNumber % 2 == 0 ? (section.getEvenHeader() == null ? 0 : section.getEvenHeader().height) : (section.getOddHeader() == null ? 0 : section.getOddHeader().height);
                        }
                        nextTable.isTrailing = true;
                        nextTable.keepTogetherTail = true;
                        // Unless the table is a continuation, the remainder is handed back to be
                        // laid out next.
                        if (!table.continued) {
                            nextLayout[0] = new LayoutState(true, pdf, section, null, nextTable, topState, 0, false);
                            return;
                        }

                        // For a continuation, the remainder goes into the document right after
                        // this table and inherits keepTogether. Control then falls through to the
                        // annotation step and an empty state.
                        pdf.wasIgnored = false;
                        nextTable.continued = true;
                        nextTable.keepTogether = table.keepTogether;
                        nextTable.isFirstParagraphInColumn(false);
                        pdf.elements.insertAfter(table, nextTable);
                    }
                }
            }
        }

        // Runs for every path that placed the table without returning early.
        AnnotationZOrder.apply(null, page, table);
        nextLayout[0] = new LayoutState();
    }

    /**
     * Result of one layoutTable call, written into nextLayout[0] for the caller.
     */
    static final class LayoutState {
        public boolean finished = false;
        public PdfDocument pdf = null;
        public Section2 section = null;
        public Container2 topState = null;
        public Table nextTable = null;
        public FontState state = null;
        public int nextLine;
        public boolean nestedColumns = false;

        // finished is always set; the container and the line index are always reset
        public LayoutState(boolean finished, PdfDocument pdf, Section2 section, Container2 topState, Table nextTable, FontState state, int nextLine, boolean nestedColumns) {
            this.finished = true;
            this.pdf = pdf;
            this.section = section;
            this.topState = null;
            this.nextTable = nextTable;
            this.state = state;
            this.nextLine = 0;
        }

        /**
         * Empty state with finished false and no references, used when nothing more needs to be
         * laid out.
         */
        public LayoutState() {
        }
    }
}
