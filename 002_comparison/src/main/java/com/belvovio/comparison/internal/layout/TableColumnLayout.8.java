/*
 * Lays out tables whose contents span several pages. It shifts a cell's elements so that they are
 * measured from the cell's top, and it sums the heights of the items on a page found by
 * PageLookup. It copies the bottom border onto the last row of one table part and the top border
 * onto the first row of the next part. It also renders a table's pending cells. All the helpers
 * are static and read or change the table, cell and row objects passed in.
 */
package com.belvovio.comparison.internal.layout;

import java.util.Iterator;

import com.belvovio.comparison.internal.document.Annotation;
import com.belvovio.comparison.internal.document.Element2;
import com.belvovio.comparison.internal.document.FormField;
import com.belvovio.comparison.internal.document.ImageElement;
import com.belvovio.comparison.internal.document.Paragraph;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.document.Section2;
import com.belvovio.comparison.internal.document.Shape2;
import com.belvovio.comparison.internal.document.Table;
import com.belvovio.comparison.internal.document.TableCell;
import com.belvovio.comparison.internal.document.TableRow;

/**
 * Table layout helpers: vertical offsets of cell content, border propagation
 * between the parts of a split table, and rendering of a table's pending cells.
 */
public final class TableColumnLayout {

    /**
     * The cell must hold at least one element. Only the first element sets the offset, which adds
     * its top margin, the row's top padding and the row's top cell spacing. For example, a
     * paragraph at y 100 with margin 5, padding 3 and spacing 2 gives 110, so a sibling at y 120
     * moves to 10.
     */
    private static void setVerticalOffsets(TableCell tableCell) {
        Element2 first = tableCell.getElements().elementAt(0);
        // Images, shapes, annotations and form fields are measured from their bottom edge
        float m18 = (first instanceof ImageElement || first instanceof Shape2 || first instanceof Annotation || first instanceof FormField) ?
                (first.y + first.height) :
                first.y;
        float n = m18 + first.getMargin().getTop();
        if (tableCell.row != null && tableCell.row.getPadding() != null) {
            n += tableCell.row.getPadding().getTop();
        }
        if (tableCell.row != null && tableCell.row.format != null && tableCell.row.format.getCellSpacing() != null) {
            n += tableCell.row.format.getCellSpacing().getTop();
        }
        // Only these five element types trigger the shift. For any other type of first element,
        // the offset is computed and then dropped.
        if (first instanceof ImageElement || first instanceof Shape2 || first instanceof Annotation || first instanceof FormField || first instanceof Paragraph) {
            for (Element2 element : tableCell.getElements()) {
                element.y -= n;
            }
        }
    }


    /**
     * Returns 0 when no page is found or the page has no items.
     */
    private static float getPageHeight(PdfDocument pdfDocument) {
        Page2 calculateOffset = PageLookup.calculateOffset(pdfDocument);
        float n = 0.0f;
        if (calculateOffset != null && calculateOffset.items != null) {
            Iterator<Element2> iterator = calculateOffset.items.iterator();
            while (iterator.hasNext()) {
                n += iterator.next().height;
            }
        }
        return n;
    }

    /**
     * Sets borders only when the table has its own borders, or when its source table exists and
     * has borders. b picks the source table's borders over the table's own.
     */
    private static void copyBordersToSplitTable(Table table, Table table2) {
        if (table == null || table2 == null) {
            return;
        }
        if (table.sourceTable != null || (table.hasBorders && table.getBorders() != null)) {
            if (table.sourceTable == null || (table.sourceTable.hasBorders && table.sourceTable.getBorders() != null)) {
                boolean b = table.sourceTable != null && table.sourceTable.hasBorders && table.sourceTable.getBorders() != null;
                // n is the last row of this part, and n2 is the same row in the whole-table cell
                // grid, shifted by rowOffset.
                int n = table.getRows().size() - 1;
                int n2 = n + table.rowOffset;
                for (int i = 0; i < table.columnCount; ++i) {
                    // With several rows, a column is chosen where the grid cell differs from the
                    // one to its right, or where it is the last column. For example, with three
                    // columns where columns 0 and 1 belong to one merged cell, columns 1 and 2 are
                    // chosen. This sets each cell's bottom border once.
                    if ((n == 0 && i < table.getRows().rowAt(n).getCells().size()) || (n > 0 && ((i + 1 <= table.columnCount - 1 && (table.cellGrid[n2][i].rowIndex != table.cellGrid[n2][i + 1].rowIndex || table.cellGrid[n2][i].columnIndex != table.cellGrid[n2][i + 1].columnIndex)) || (i == table.columnCount - 1 && i - 1 >= 0) || table.columnCount == 1))) {
                        int n3;
                        int n4;
                        if (n == 0) {
                            n3 = n;
                            n4 = i;
                        } else {
                            // The target row is the grid's row index, less rowOffset and one,
                            // clamped at zero so the index stays valid.
                            n3 = table.cellGrid[n2][i].rowIndex - table.rowOffset - 1;
                            if (n3 < 0) {
                                n3 = 0;
                            }
                            n4 = table.cellGrid[n2][i].columnIndex;
                        }
                        TableCell column = table.getRows().rowAt(n3).getCells().cellAt(n4);
                        if (!b) {
                            column.getBorders().setBottom(table.getBorders().getBottom());
                        }
                        else {
                            column.getBorders().setBottom(table.sourceTable.getBorders().getBottom());
                        }
                    }
                }

                TableRow row2 = null;
                // The next part's first row gets a top border only if the split table has no
                // linked table (own borders) or no repeating rows (source borders).
                if (table2.getBorders() != null) {
                    row2 = table2.getRows().rowAt(0);
                    for (int j = 0; j < row2.getCells().size(); ++j) {
                        if (!b) {
                            if (table.linkedTable == null) {
                                row2.getCells().cellAt(j).getBorders().setTop(table.getBorders().getTop());
                            }
                        }
                        else if (table.sourceTable.getRepeatingRows() == 0) {
                            row2.getCells().cellAt(j).getBorders().setTop(table.sourceTable.getBorders().getTop());
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Each pending cell is rendered with its own row. A null or empty list does nothing.
     */
    static void renderPendingCells(PdfDocument pdfDocument, Section2 section2, Table table, FontState state, int n) {
        if (table.pendingCells == null || table.pendingCells.size() == 0) {
            return;
        }
        for (TableCell tableCell : table.pendingCells) {
            TableCellRenderer.renderCell(pdfDocument, section2, table, tableCell.row, tableCell, state, n);
        }
    }

}
