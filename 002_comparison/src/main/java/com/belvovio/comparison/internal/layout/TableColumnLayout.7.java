/*
 * Splits a laid-out table into the part that stays in the remaining vertical space of the current
 * page and a rest part that continues on the next one. splitTableToFit first finds the first row
 * that overflows or forces a new page, then moves that split upward to the start of any cell that
 * spans into it. It then returns null when nothing must move, moves the whole table when the split
 * falls inside the repeating rows, moves a run of keep-with-next rows together, or cuts the split
 * row itself cell by cell. Overflowing cell content is divided by splitting paragraphs through
 * ParagraphLayout and nested tables recursively. The passed table is cut in place and its new
 * height goes to usedHeight[0]; each returned part shares the table's spanMap and carries
 * rowOffset and totalRowCount so later splits address the same span map.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.common.core.pd.system.collections.arrays.ArrayHelper;
import com.belvovio.comparison.internal.common.core.pd.system.lang.CssUtils;
import com.belvovio.comparison.internal.document.Annotation;
import com.belvovio.comparison.internal.document.Canvas;
import com.belvovio.comparison.internal.document.Element2;
import com.belvovio.comparison.internal.document.ElementList;
import com.belvovio.comparison.internal.document.FormField;
import com.belvovio.comparison.internal.document.ImageElement;
import com.belvovio.comparison.internal.document.Margins;
import com.belvovio.comparison.internal.document.Paragraph;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.document.Section;
import com.belvovio.comparison.internal.document.Shape2;
import com.belvovio.comparison.internal.document.Table;
import com.belvovio.comparison.internal.document.TableCell;
import com.belvovio.comparison.internal.document.TableCellList;
import com.belvovio.comparison.internal.document.TableRow;

    /**
     * Static table-pagination helper with no fields; splitTableToFit works by changing the table
     * it is given and returning a new part.
     */
    public final class TableColumnLayout {

        /**
         * Returns the part that has to go to the next page, or null when nothing moves; in every
         * case usedHeight[0] ends as the height of what stays (0 for a null return).
         * availableHeight is the room left on this page, and toNextPage forces a split even when
         * the table would fit.
         */
        private static Table splitTableToFit(
                PdfDocument pdfDoc,
                Section pdfSect,
                Table table,
                float availableHeight,
                /*out*/
                float[] usedHeight,
                boolean toNextPage) {

            // Reset first so that both early null returns report no used height.
            usedHeight[0] = 0.0F;
            // The title is measured across the page content width (page width minus left and right
            // margins), and its height is taken out of the room left for rows.
            if (table.getTitleParagraph() != null)
                availableHeight -= table.getTitleParagraph().measureHeight(pdfDoc, pdfDoc.getPageInfo().getPageWidth() - pdfDoc.getPageInfo().getMargins().getLeft() - pdfDoc.getPageInfo().getMargins().getRight());

            // No split when the table fits or there is no room at all, unless toNextPage forces
            // one; e.g. height 300 with 400 available returns null.
            if ((table.height <= availableHeight || availableHeight <= 0.0F) && !toNextPage)
                return null;

            // allowedHeight counts down as rows are consumed; after the loop it holds the room
            // left on this page for the split row.
            float allowedHeight = availableHeight;
            TableRow lastSplittableRow = null;
            for (TableRow row : table.getRows()) {
                // Subtract first, then test; on overflow or a forced page break the row height is
                // added back. Example: 100 available, rows of 40: the third row gives 100-120=-20,
                // so 20 is left for it.
                if ((allowedHeight -= row.rowHeight) < 0.0F || row.isInNewPage())
                {
                    lastSplittableRow = row;
                    allowedHeight += row.rowHeight;
                    break;
                }
            }

            // Every row fits and none starts a new page, which is possible when toNextPage forced
            // the search.
            if (lastSplittableRow == null)
                return null;
            // rowIndex is local to this part; spanMap covers the whole original table, so it is
            // indexed by rowIndex + rowOffset.
            int rowIndex = table.getRows().indexOf(lastSplittableRow);
            int splitRow = rowIndex;
            int cellIndex = 0;
            // For each cell of the split row, rowStart - rowOffset - 1 gives the local row its
            // span starts in; the split moves up to the earliest such row and is clamped at 0.
            // Example: rowOffset 0, a cell with rowStart 3 starts in local row 2, so splitRow 4
            // becomes 2 and a spanning cell is not cut above its first row.
            while ((cellIndex < ArrayHelper.wrap(table.spanMap, 2).getLength(1) && cellIndex < table.getRows().get(rowIndex).getCells().size()))
            {
                if (((table.spanMap[rowIndex + table.rowOffset][cellIndex].rowStart - table.rowOffset - 1 < splitRow && splitRow > 0))) {
                    splitRow = Math.max(0, table.spanMap[rowIndex + table.rowOffset][cellIndex].rowStart - table.rowOffset - 1);
                }

                cellIndex++;
            }

            // maxHeightToFit is the page content height minus the height getChildrenHeight reports
            // and the header table, i.e. the room the table would get on a fresh page.
            float pageHeight = getChildrenHeight(pdfDoc);
            float headerHeight = 0;
            if (table.headerTable == null) {
                headerHeight = 0;
            } else {
                headerHeight = table.headerTable.height;
            }
            float maxHeightToFit = pdfSect.getPageSetup().getPageHeight() - pdfSect.getPageSetup().getMargins().getTop() - pdfSect.getPageSetup().getMargins().getBottom() - pageHeight - headerHeight;

            // When the split lands among the repeating rows, there is no header table and the
            // whole table would fit on a fresh page, all rows move to a full clone and the
            // original is left empty with height 0.
            if ((table.getRepeatingRows() > 0) && (splitRow < table.getRepeatingRows())) {
                if (table.headerTable == null && table.height < maxHeightToFit) {
                    Table table1 = (Table) table.completeClone();
                    // The clone begins at the same original row, so it keeps the same spanMap,
                    // rowOffset and totalRowCount.
                    table1.spanMap = table.spanMap;
                    table1.totalRowCount = table.totalRowCount;
                    table1.rowOffset = table.rowOffset;
                    // Rows are taken off the front until none remain, so an empty part with height
                    // 0 is what stays on this page.
                    while (table.getRows().size() > 0)
                        table.getRows().removeAt(0);
                    table.height = 0.0F;
                    usedHeight[0] = table.height;
                    return table1;
                }
            }

            TableRow split = table.getRows().get(splitRow);
            // Unless the table itself is kept with next, rows before the split that keep with the
            // following row are gathered so the group moves together.
            if (!table.isKeptWithNext() && splitRow > 0) {
                int splitRow1 = splitRow;
                TableRow previousRowToSplit = table.getRows().get(splitRow1 - 1);
                // Walks back while the inspected row keeps with next. Example: splitRow 5 with
                // rows 3 and 4 keeping with next stops at row 2, leaving splitRow1 and
                // previousRowToSplit at row 2.
                while (previousRowToSplit != null && previousRowToSplit.keepsWithNext() && (splitRow1 - 1) >= 0) {
                    previousRowToSplit = table.getRows().get(splitRow1 - 1);
                    splitRow1--;
                }
                // Only acts when the walk moved back and did not reach the first row; otherwise
                // the code below cuts the split row instead.
                if (splitRow1 != splitRow && previousRowToSplit != null && previousRowToSplit != table.getRows().get(0)) {
                    Table table2 = (Table) table.deepClone();
                    // The rows from previousRowToSplit on are handed to table2 through
                    // moveRangeTo, keeping their order.
                    table.getRows().moveRangeTo(previousRowToSplit, table2.getRows());
                    table2.height = table2.getRows().get(0).rowHeight;
                    table2.getRows().size();
                    int columnCount = table2.columnCount;
                    table2.spanMap = table.spanMap;
                    // rowOffset for the new part is the number of original rows before it.
                    // Example: 20 rows in total with 6 in table2 gives rowOffset 14, so
                    // spanMap[localRow + 14] reaches the right original row.
                    table2.rowOffset = table.totalRowCount - table2.getRows().size();
                    table2.totalRowCount = table.totalRowCount;
                    // Row tops run downward as negative offsets: each top is the previous top
                    // minus the previous height, and the part height sums all rows. Heights 30 and
                    // 20 give tops 0 and -30 and height 50.
                    table2.getRows().get(0).top = 0.0F;
                    for (int i = 1; i < table2.getRows().size(); i++) {
                        TableRow rr = table2.getRows().get(i);
                        rr.top = table2.getRows().get(i - 1).top - table2.getRows().get(i - 1).rowHeight;
                        table2.height =  (table2.height + table2.getRows().get(i).rowHeight);
                    }

                    // The staying part loses exactly the height that moved to table2.
                    table.height =  (table.height - table2.height);
                    mergeBordersWithNewNextTablePart(table, table2);
                    usedHeight[0] = table.height;
                    return table2;
                }
            }

            // Same fresh-page room as maxHeightToFit, minus the table's own top and bottom
            // margins; used to tell whether the split row could fit whole on the next page.
            pageHeight = getChildrenHeight(pdfDoc);
            float marginHeight = table.getMargins().getTop() + table.getMargins().getBottom();
            float maxHeightForRowToFit = pdfSect.getPageSetup().getPageHeight() - pdfSect.getPageSetup().getMargins().getTop() - pdfSect.getPageSetup().getMargins().getBottom() - pageHeight - headerHeight - marginHeight;
            // true means the split row is cut, its top staying on this page; false means it moves
            // whole into the rest part. With no cells the loop leaves it true.
            boolean rowFits = true;

            // The row moves whole when it is not already broken and fits on a fresh page; a broken
            // row taller than allowedHeight is always cut. The two row tests do not depend on the
            // cell, so they decide on the first cell when either holds.
            if (!split.isInNewPage()) {
                for (TableCell cell : split.getCells()) {
                    if (!split.isBroken() && split.rowHeight <= maxHeightForRowToFit) {
                        rowFits = false;
                        break;
                    }

                    if ((split.isBroken() && split.rowHeight > allowedHeight)) {
                        rowFits = true;
                        break;
                    }

                    // Spanning cells are judged through their owning row in the cutting pass, so
                    // they do not affect this decision.
                    if (cell.getRowSpan() > 1) {
                        continue;
                    }

                    // Only the first element of each cell is tested: if its first line, first row
                    // or whole height misses the room here but fits on a fresh page, cutting would
                    // leave nothing useful above, so the row moves.
                    if (cell.getElements().size() != 0) {
                        Element2 cellElem = cell.getElements().get(0);
                        if (cellElem instanceof Paragraph) {
                            // Example: firstLineHeight 12 at position.y 5 needs 17; with
                            // allowedHeight 10 and maxHeightForRowToFit 500, 17 > 10 and 17 <=
                            // 500, so the row moves.
                            if (((Paragraph) cellElem).firstLineHeight + ((Paragraph) cellElem).position.y > allowedHeight && ((Paragraph) cellElem).firstLineHeight + ((Paragraph) cellElem).position.y <= maxHeightForRowToFit) {
                                rowFits = false;
                                break;
                            }
                        } else {
                            if (cellElem instanceof Table) {
                                if (((Table) cellElem).getRows().get(0).rowHeight + ((Table) cellElem).position.y > allowedHeight && ((Table) cellElem).getRows().get(0).rowHeight + ((Table) cellElem).position.y <= maxHeightForRowToFit) {
                                    rowFits = false;
                                    break;
                                }
                            } else {
                                // Images, shapes, annotations and form fields cannot be cut, so
                                // their full height is tested, and only with positioning type 0.
                                if ((cellElem instanceof ImageElement || cellElem instanceof Shape2 || cellElem instanceof Annotation || cellElem instanceof FormField)
                                        && cellElem.getPositioningType() == 0) {
                                    if (cellElem.height > allowedHeight && cellElem.height <= maxHeightForRowToFit) {
                                        rowFits = false;
                                        break;
                                    }
                                }
                            }
                        }
                        if (rowFits == false) {
                            break;
                        }
                    }
                }
            } else {
                // A row that starts a new page always moves whole.
                rowFits = false;
            }

            // row2 becomes the first row of the rest part: it copies the split row's properties
            // but starts with no cells and receives one cell per distinct cell found below.
            TableRow row2 = (TableRow) split.deepClone();
            row2.setCells(new TableCellList());
            float maxRowHeight = 0;
            // spanMap index of the split row in the original table.
            int originalRow = splitRow + table.rowOffset;
            float leastSpanRowHeight = 0;
            // A column marks a distinct cell (itemFound) when, in the first row, a cell exists
            // there; below it, when its spanMap entry differs from the next column's, or it is the
            // last of two or more columns, or the only column. Example: 3 columns where 0 and 1
            // are merged: column 0 is skipped, 1 and 2 are found.
            for (cellIndex = 0; cellIndex < table.columnCount; cellIndex++) {
                int originalRow1 = originalRow;
                int nextLevelCellIndex = cellIndex;

                boolean itemFound = (splitRow == 0 && cellIndex < table.getRows().get(splitRow).getCells().size());

                if (!itemFound) {
                    if (splitRow > 0 && nextLevelCellIndex + 1 <= table.columnCount - 1) {
                        if (table.spanMap[originalRow1][nextLevelCellIndex].rowStart != table.spanMap[originalRow1][nextLevelCellIndex + 1].rowStart ||
                                table.spanMap[originalRow1][nextLevelCellIndex].colStart != table.spanMap[originalRow1][nextLevelCellIndex + 1].colStart) {
                            itemFound = true;
                        }
                    }
                }

                if (!itemFound && splitRow > 0) {
                    if (nextLevelCellIndex == table.columnCount - 1 && nextLevelCellIndex - 1 >= 0) {
                        itemFound = true;
                    } else if (table.columnCount == 1) {
                        itemFound = true;
                    }
                }

                if (itemFound) {
                    int realRow1 = splitRow;
                    int realCol1 = cellIndex;

                    if (splitRow != 0) {
                        // Below row 0 the owning cell comes from spanMap: realRow1 is the local
                        // row it starts in (0 when it starts in an earlier part) and realCol1 its
                        // first column.
                        realRow1 = table.spanMap[originalRow1][cellIndex].rowStart - table.rowOffset - 1;
                        if (realRow1 < 0) realRow1 = 0;
                        realCol1 = table.spanMap[originalRow1][cellIndex].colStart;
                    }

                    TableCell cell = table.getRows().get(realRow1).getCells().get(realCol1);
                    // Room the cell may still fill on this page: allowedHeight when the row is
                    // cut, 0 when it moves.
                    float rowSpanHeight = allowedHeight;
                    if (!rowFits) {
                        rowSpanHeight = 0.0F;
                        // When the row moves and the cell starts in the split row, the cell object
                        // itself goes to row2 unchanged.
                        if (splitRow == realRow1) {
                            // the whole cell moves to the new row
                            row2.getCells().add(cell);
                            continue;
                        }
                    }

                    // Height of the rows above the split that a spanning cell already covers here.
                    // Example: cell from row 2, split at row 4, rows 2 and 3 of 15 and 25 give 40.
                    int cellRowStart = realRow1;
                    int cellRowEnd = splitRow;
                    float cellSpanHeight = 0;
                    for (int r = cellRowStart; r < cellRowEnd; r++) {
                        cellSpanHeight += table.getRows().get(r).rowHeight;
                    }

                    float spanAndRowHeight = rowSpanHeight + cellSpanHeight;
                    // cellHeightToFit is reduced by each flowing element; the first element that
                    // drives it below zero is the one divided, and the loop then stops.
                    float cellHeightToFit = spanAndRowHeight;
                    for (Element2 element : cell.getElements()) {
                        // Only elements with positioning type 0 count, and nested tables marked
                        // unsplittable take no room here.
                        if ((element instanceof Paragraph ||
                                element instanceof Table && !((Table) element).isUnsplittable ||
                                element instanceof Canvas ||
                                element instanceof ImageElement ||
                                element instanceof Shape2 ||
                                element instanceof FormField ||
                                element instanceof Annotation) && element.getPositioningType() == 0) {

                            cellHeightToFit -= element.height;

                            if (cellHeightToFit < 0) {
                                float[] nestedUsedHeight = {leastSpanRowHeight};
                                // Top plus bottom padding, taken out of the room passed to the
                                // paragraph split.
                                float cellPadding = cell.getPadding().getTop() + cell.getPadding().getBottom();
                                Element2 splitElement = null;
                                nestedUsedHeight[0] = 0.0F;
                                if (!(element instanceof ImageElement)
                                        && !(element instanceof Shape2)
                                        && !(element instanceof FormField)
                                        && !(element instanceof Annotation)) {
                                    if (element instanceof Paragraph) {
                                        // If the padding exceeds the paragraph's own margins, only
                                        // the padding is deducted, otherwise both are. Adding
                                        // element.height back restores the room before this
                                        // element: 30 left and a 50 high paragraph give -20+50=30,
                                        // minus 4 padding passes 26.
                                        float elementMargins = element.getMargins().getTop() + element.getMargins().getBottom();
                                        if (cellPadding > elementMargins) {
                                            elementMargins = 0.0F;
                                        }
                                        Paragraph paragraph = CssUtils.as(element, Paragraph.class);
                                        // Whatever the paragraph split returns becomes
                                        // splitElement, the first content of the new cell.
                                        splitElement = ParagraphLayout.splitParagraphToFit(pdfDoc, pdfSect, paragraph, cellHeightToFit + element.height - cellPadding - elementMargins);
                                    } else if (element instanceof Table) {
                                        // Nested tables are split recursively without forcing, and
                                        // their kept height comes back through nestedUsedHeight.
                                        splitElement = splitTableToFit(pdfDoc, pdfSect, (Table) element, cellHeightToFit + element.height, nestedUsedHeight, false);
                                    }
                                } else {
                                    // Atomic elements taller than allowedHeight move whole, so
                                    // splitElement is the element itself and is taken out of the
                                    // original cell below.
                                    if (element.height > allowedHeight && element.getPositioningType() == 0) {
                                        splitElement = element;
                                    }
                                }
                                // Height kept by a nested table split (0 otherwise); it later
                                // serves as a lower bound for the cell, the split row and the
                                // table.
                                leastSpanRowHeight = nestedUsedHeight[0];

                                // The span is divided with the split row counted in both parts.
                                // Example: a span of 4 starting at row 2 cut at row 4 leaves
                                // 4-2+1=3 rows here and 4-4+2=2 in the new cell.
                                TableCell afterSplitCell = (TableCell) cell.deepClone();
                                afterSplitCell.setRowSpan(afterSplitCell.getRowSpan() - splitRow + realRow1);
                                cell.setRowSpan(splitRow - realRow1 + 1);
                                afterSplitCell.setElements(new ElementList());
                                // The divided element takes the table's default cell margins.
                                element.setMargins(table.getDefaultCellMargins());
                                if (splitElement != null) {
                                    afterSplitCell.getElements().add(splitElement);
                                }
                                // Elements after the divided one follow splitElement into the new
                                // cell; if it was the last element and nothing was split off, the
                                // element itself moves.
                                if (cell.getElements().indexOf(element) < cell.getElements().size() - 1) {
                                    cell.getElements().moveRangeTo(cell.getElements().get(cell.getElements().indexOf(element) + 1), afterSplitCell.getElements());
                                } else if (splitElement == null) {
                                    cell.getElements().moveRangeTo(cell.getElements().get(cell.getElements().indexOf(element)), afterSplitCell.getElements());
                                }
                                if (splitElement == element) {
                                    cell.getElements().remove(element);
                                }

                                // splitElementHeight is how far the moved content is shifted up,
                                // chosen by case from the element's offsetY (and height); it stays
                                // 0 when a single non-table element moved.
                                float splitElementHeight = 0.0F;
                                if (splitElement != null) {
                                    if (splitElement != element || !(element instanceof Table)) {
                                        if (splitElement != element && element instanceof Table) {
                                            splitElementHeight = element.offsetY - element.height;
                                        } else if (afterSplitCell.getElements().size() > 1) {
                                            if (splitElement instanceof ImageElement || splitElement instanceof Shape2 || splitElement instanceof Annotation ||
                                                    splitElement instanceof FormField)
                                                splitElementHeight = splitElement.offsetY + splitElement.height;
                                            else
                                                splitElementHeight = splitElement.offsetY;
                                        }
                                    } else {
                                        splitElementHeight = splitElement.offsetY;
                                    }
                                }

                                // shift the elements of the new cell part so that it starts at its top
                                if (splitElementHeight != 0.0F)
                                {
                                    // splitElementHeight is only non-zero when splitElement
                                    // exists; it moves to the top and the rest keep their distance
                                    // from it.
                                    splitElement.offsetY = 0.0F;
                                    for (int e = 1; e < afterSplitCell.getElements().size(); e++) {
                                        Element2 elem = afterSplitCell.getElements().get(e);
                                        elem.offsetY -= splitElementHeight;
                                    }
                                }
                                row2.getCells().add(afterSplitCell);
                                afterSplitCell.ownerRow = row2;
                                // When the row moves, the new cell keeps the height below the
                                // spanned rows and the old cell only those rows. Example:
                                // cellHeight 100 and cellSpanHeight 40 give 60 and 40.
                                if (!rowFits) {
                                    afterSplitCell.cellHeight = cell.cellHeight - cellSpanHeight;
                                    cell.cellHeight = cellSpanHeight;
                                } else {
                                    if (afterSplitCell.getElements().size() > 0) {
                                        // When cut, the new cell takes the larger of the height
                                        // left over and the extent of its elements (first offsetY
                                        // minus last offsetY plus last height). Example: 100-70=30
                                        // left, elements from 0 to -20 with last height 15 give
                                        // 35, so 35.
                                        if (cell.cellHeight - spanAndRowHeight > afterSplitCell.getElements().get(0).offsetY - afterSplitCell.getElements().get(afterSplitCell.getElements().size() - 1).offsetY + afterSplitCell.getElements().get(afterSplitCell.getElements().size() - 1).height)
                                            afterSplitCell.cellHeight = cell.cellHeight - spanAndRowHeight;
                                        else
                                            afterSplitCell.cellHeight = afterSplitCell.getElements().get(0).offsetY - afterSplitCell.getElements().get(afterSplitCell.getElements().size() - 1).offsetY +
                                                    afterSplitCell.getElements().get(afterSplitCell.getElements().size() - 1).height;
                                    } else {
                                        afterSplitCell.cellHeight = cell.cellHeight - spanAndRowHeight;
                                    }
                                    // The old cell keeps the rest; the new cell then also gets the
                                    // split element's top margin and the cell's bottom padding.
                                    cell.cellHeight = cell.cellHeight - afterSplitCell.cellHeight;
                                    if (splitElement != null) {
                                        afterSplitCell.cellHeight = afterSplitCell.cellHeight + splitElement.getMargins().getTop() + cell.getPadding().getBottom();
                                    }
                                    if (cell.cellHeight - cellSpanHeight > maxRowHeight)
                                        maxRowHeight = cell.cellHeight - cellSpanHeight;
                                    // The kept cell is at least leastSpanRowHeight, and collapses
                                    // to 0 when smaller than its own vertical padding.
                                    if (cell.cellHeight < leastSpanRowHeight) {
                                        cell.cellHeight = leastSpanRowHeight;
                                    }
                                    if (cell.cellHeight < cell.getPadding().getTop() + cell.getPadding().getBottom()) {
                                        cell.cellHeight = 0;
                                    }
                                }
                                // Only the first overflowing element is divided per cell;
                                // everything after it has already moved.
                                break;
                            }
                        }
                    }

                    // a split row without any content is moved as a whole
                    boolean hasNoContentInCellsBelow = true;
                    // By now cells may have lost their elements to the new cells; if no cell of
                    // the split row holds any, the row is treated as moving whole.
                    for (TableCell cellBelow : split.getCells()) {
                        if (cellBelow.getElements().size() > 0) {
                            hasNoContentInCellsBelow = false;
                            break;
                        }
                    }
                    if (hasNoContentInCellsBelow) {
                        rowFits = false;
                    }

                    // When all content fit, an empty continuation cell is still added so row2 has
                    // a cell for this group; when cut its height is 0 and it is stretched to
                    // row2's height below.
                    if (cellHeightToFit >= 0) {
                        TableCell afterSplitCell = (TableCell) cell.deepClone();
                        afterSplitCell.setRowSpan(afterSplitCell.getRowSpan() - splitRow + realRow1);
                        cell.setRowSpan(splitRow - realRow1 + 1);
                        afterSplitCell.setElements(new ElementList());
                        row2.getCells().add(afterSplitCell);
                        afterSplitCell.ownerRow = row2;
                        if (!rowFits) {
                            afterSplitCell.cellHeight = cell.cellHeight - cellSpanHeight;
                            cell.cellHeight = cellSpanHeight;
                        } else {
                            afterSplitCell.cellHeight = 0;
                            if (spanAndRowHeight - cellSpanHeight > maxRowHeight)
                                maxRowHeight = spanAndRowHeight - cellSpanHeight;
                        }
                    }
                }
            }

            // A cut split row is at least as tall as the part a nested table kept.
            if (rowFits && split.rowHeight < leastSpanRowHeight)
                split.rowHeight = leastSpanRowHeight;

            if (rowFits) {
                for (cellIndex = 0; cellIndex < table.columnCount; cellIndex++) {
                    boolean itemFound = false;

                    if (splitRow == 0 && cellIndex < table.getRows().get(splitRow).getCells().size()) {
                        itemFound = true;
                    }
                    if (!itemFound && splitRow > 0) {
                        if (cellIndex + 1 <= table.columnCount - 1) {
                            if (table.spanMap[originalRow][cellIndex].rowStart != table.spanMap[originalRow][cellIndex + 1].rowStart || table.spanMap[originalRow][cellIndex].colStart != table.spanMap[originalRow][cellIndex + 1].colStart) {
                                itemFound = true;
                            }
                        }
                    }
                    if (!itemFound && splitRow > 0) {
                        if (cellIndex == table.columnCount - 1 && cellIndex - 1 >= 0) {
                            itemFound = true;
                        } else if (table.columnCount == 1) {
                            itemFound = true;
                        }
                    }

                    if (itemFound) {
                        int realRow1 = splitRow;
                        int realCol1;
                        if (splitRow == 0) {
                            realCol1 = cellIndex;
                        } else {
                            realRow1 = table.spanMap[originalRow][cellIndex].rowStart - table.rowOffset - 1;
                            if (realRow1 < 0)
                                realRow1 = 0;
                            realCol1 = table.spanMap[originalRow][cellIndex].colStart;
                        }
                    }
                }
            }

            // A cut row2 is sized only from its cells; a moved row2 starts from the split row's
            // cloned height.
            if (rowFits) {
                row2.rowHeight = 0;
            }
            // Cells with content get applyVerticalOffset; for a spanning cell only the height
            // beyond its following rows counts. Example: span 3, cellHeight 90, next rows 20 and
            // 30 leave 40 for row2.
            for (TableCell cell : row2.getCells()) {
                if (cell.getRowSpan() > 1) {
                    if (cell.getElements().size() > 0)
                        applyVerticalOffset(cell);
                    if (cell.cellHeight != 0) {
                        float maxHeightForCells = cell.cellHeight;
                        for (int r = splitRow + 1; r < splitRow + cell.getRowSpan(); r++)
                            maxHeightForCells -= table.getRows().get(r).rowHeight;
                        if (row2.rowHeight < maxHeightForCells)
                            row2.rowHeight = maxHeightForCells;
                    }
                } else {
                    if (cell.getElements().size() > 0)
                        applyVerticalOffset(cell);
                    if (((cell.cellHeight != 0) && (row2.rowHeight < cell.cellHeight)))
                        row2.rowHeight = cell.cellHeight;
                }
            }

            // Empty-height and spanning cells are reset to row2's height plus the heights of the
            // rows they still span.
            for (TableCell cell : row2.getCells())
                if ((cell.cellHeight == 0) || cell.getRowSpan() > 1) {
                    cell.cellHeight = row2.rowHeight;
                    for (int r = splitRow + 1; r < splitRow + cell.getRowSpan(); r++)
                        cell.cellHeight = cell.cellHeight + table.getRows().get(r).rowHeight;
                }
            // The rest part is a deep clone with its own title and margin copies and the same
            // position, holding row2 followed by the rows moved from split on.
            Table restPart = (Table) table.deepClone();
            if (table.getTitleParagraph() != null)
                restPart.setTitleParagraph((Paragraph) table.getTitleParagraph().completeClone());
            restPart.offsetY = -1;
            restPart.setMargins((Margins) table.getMargins().deepClone());
            table.position.copyTo(restPart.position);
            restPart.getRows().add(row2);
            table.getRows().moveRangeTo(split, restPart.getRows());
            // A moved split row is dropped from the staying part, since row2 now holds its cells.
            if (!rowFits)
                table.getRows().remove(split);
            float repeatRowsHeight = 0.F;
            // Repeating rows are copied to the top of the rest part only when the table has some,
            // no previousPart and partIndex above 0. Inserting at 0 in reverse keeps their order:
            // with 2, row 1 goes in, then row 0 before it.
            if (table.getRepeatingRows() > 0 && table.previousPart == null && table.partIndex > 0)
                for (int i = 0; i < table.getRepeatingRows(); i++)
                {
                    TableRow backupForRepeatingRow = CssUtils.as(table.getRows().get(table.getRepeatingRows() - i - 1).completeClone(), TableRow.class);
                    restPart.getRows().insert(0, backupForRepeatingRow);
                    repeatRowsHeight += backupForRepeatingRow.rowHeight;
                }


            row2.ownerTable = restPart;
            // Same geometry as the keep-with-next case: negative tops, summed height, spanMap
            // shared and rowOffset from the rows this part holds; each row is attached to the rest
            // part.
            restPart.height = restPart.getRows().get(0).rowHeight;
            restPart.getRows().size();
            int columnCount = restPart.columnCount;
            restPart.spanMap = table.spanMap;
            restPart.rowOffset = table.totalRowCount - restPart.getRows().size();
            restPart.totalRowCount = table.totalRowCount;
            restPart.getRows().get(0).top = 0.0F;
            for (int i = 1; i < restPart.getRows().size(); i++) {
                TableRow rr = restPart.getRows().get(i);
                rr.top = restPart.getRows().get(i - 1).top - restPart.getRows().get(i - 1).rowHeight;
                restPart.height =  (restPart.height + restPart.getRows().get(i).rowHeight);
                rr = restPart.getRows().get(i);
                rr.ownerTable = restPart;
            }
            table.height =  (table.height - restPart.height - table.getDefaultCellMargins().getTop() - table.getDefaultCellMargins().getBottom());
            table.height += repeatRowsHeight;
            if (table.height < leastSpanRowHeight && leastSpanRowHeight != 0)
                table.height = leastSpanRowHeight;

            // The staying height is rebuilt from its remaining rows: a row without fixed height
            // takes its tallest single-row cell, using cell width when the vertical text rotation
            // angle is 2. Example: cells 20 and 35 plus a rowspan-2 cell of 80 give 35.
            table.height = 0;
            for (TableRow row3 : table.getRows()) {
                float maxHeightForCells = 0;
                for (TableCell cell : row3.getCells()) {
                    float heightToCheck;
                    if (cell.getVerticalTextRotationAngle() == 2)
                        heightToCheck = cell.cellWidth;
                    else
                        heightToCheck = cell.cellHeight;

                    if (cell.getRowSpan() == 1 && maxHeightForCells < heightToCheck)
                        maxHeightForCells = heightToCheck;
                }
                if (row3.getFixedRowHeight() == 0) {
                    row3.rowHeight = maxHeightForCells;
                } else
                    row3.rowHeight = row3.getFixedRowHeight();

                table.height = table.height + row3.rowHeight;
            }
            // Reports the rebuilt height of what stays on this page.
            usedHeight[0] = table.height;
            // Borders between the two parts are handled before the rest part is returned.
            mergeBordersWithNewNextTablePart(table, restPart);
            return restPart;
        }
}
