/*
 * Validates and repairs table layout in a per-table, per-row and per-cell pass, reporting
 * corrections through an optional Logger2. processTable handles merged cells and grid rebuilding,
 * then shrinks over-wide tables. fixRow caps row height and cell count, normalizeRow removes empty
 * rows, repairs merge flags at row ends and lifts cell revisions to the row, and fixCell repairs
 * widths and converts colors. The processedTables set is shared by processTable and fixCell, so a
 * table's layout is rebuilt at most once per fixer instance. Every step that returns a value
 * returns 0.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.datetime.MathUtil;
import com.belvovio.comparison.internal.datetime.ObjectHashSet;

final class TableLayoutFixer {
    /**
     * Tables whose layout markProcessed has already rebuilt.
     */
    private ObjectHashSet processedTables = new ObjectHashSet();
    private boolean checkMergedCells;
    private boolean enforceCellWidth;
    private boolean limitCellCount;
    // A table may be up to one millimetre wider than its target width before it is shrunk.
    private static int widthTolerance = CharUtil.pointToTwips(UnitConverter.millimeterToPoint(1.0));
    private Logger2 issueListener;

    TableLayoutFixer(int flags, Logger2 listener) {
        // Flag 0x800 makes more than 63 cells per row an error, 0x40 selects the merged-cell path
        // in processTable, and 0x200 makes fixCell apply a default cell definition when 3020 is
        // missing.
        this.limitCellCount = (flags & 0x800) != 0;
        this.checkMergedCells = (flags & 0x40) != 0;
        this.enforceCellWidth = (flags & 0x200) != 0;
        this.issueListener = listener;
    }

    final int processTable(Table table) throws Exception {
        // Tables without content are left untouched.
        if (table.hasContent()) {
            if (this.checkMergedCells) {
                boolean hasMerged = false;

                for (TableRow row : table.getRows()) {
                    for (TableCell cell : row.getBorders()) {
                        // The non-short-circuit |= makes ensureWidth run on every cell, even after
                        // one has already returned true.
                        hasMerged |= cell.getAttributes().ensureWidth();
                    }
                }

                if (hasMerged) {
                    this.markProcessed(table);
                }

                table.mergeHorizontalCells();
            } else {
                // In the other mode a grid with no columns triggers a layout rebuild.
                TableGrid layout = new TableGrid(table);
                if (layout.getColumns().length == 0) {
                    this.markProcessed(table);
                }
            }

            // Vertical merge and width fitting run in both modes.
            table.updateVerticalMerge();
            this.fitTableWidth(table);
            TableProperties props;
            // A first row with relative vertical position 2 and a vertical alignment other than -1
            // or 0 gets distance from text (4190) set to 0 and its vertical alignment (4200)
            // removed.
            if (table.getFirstRow() != null
                    && (props = table.getFirstRow().getAttrs()).getRelativeVerticalPosition() == 2
                    && props.getVerticalAlignment() != -1 && props.getVerticalAlignment() != 0) {
                table.setAttribute(4190, Integer.valueOf(0));
                table.removeAttribute(4200);
            }
        }

        return 0;
    }

    /**
     * Returns true only when this call rebuilt the layout, so fixCell refits width only after an
     * actual rebuild.
     */
    private boolean markProcessed(Table table) throws Exception {
        if (this.processedTables.contains(table)) {
            return false;
        } else {
            table.buildLayout();
            this.processedTables.add(table);
            return true;
        }
    }

    final int fixRow(TableRow row) throws Exception {
        // With the limit flag, 64 or more cells throws. At exactly 63 cells nothing is thrown, but
        // the warning below still fires because it uses >=.
        if (this.limitCellCount && row.getBorders().getCount() > 63) {
            throw new IllegalStateException("More than 63 cells per row is not supported for this file format.");
        } else {
            // 31680 is the largest row height allowed.
            if (row.getAttrs().getHeight() > 31680) {
                row.getAttrs().setHeight(31680);
                BorderWriter.warn(this.issueListener, "Table row height exceed maximum allowed, corrected.");
            }

            if (row.getBorders().getCount() >= 63) {
                BorderWriter.warn(this.issueListener, "Cell count per row must not exceed 63, document can have problem while opened in MS Word.");
            }

            TableAttrConverter.convertRowAttrs(row);
            return 0;
        }
    }

    final int normalizeRow(TableRow row) {
        // An empty row is removed and reported, and the rest of the normalization is skipped.
        if (!row.hasCells()) {
            this.reportIssue(65536, "Empty table row was removed.");
            row.remove();
            return 0;
        } else {
            TableCell firstCell = row.getFirstCell();
            // A row may not start with horizontal merge value 2 or end with value 1; these are
            // rewritten to 1 and 0.
            if (firstCell.getAttributes().getHorizontalMerge() == 2) {
                firstCell.getAttributes().setHorizontalMerge(1);
            }

            TableCell lastCell = row.getLastCell();
            if (lastCell.getAttributes().getHorizontalMerge() == 1) {
                lastCell.getAttributes().setHorizontalMerge(0);
            }

            // Both flags start true and are ANDed over every cell, so a single cell without the
            // revision clears its flag.
            boolean allLeft = true;
            boolean allRight = true;

            for (TableCell cell : row.getBorders()) {
                allLeft &= cell.getPreviousCell().getFormatting().isInsertRevision();
                allRight &= cell.getPreviousCell().getFormatting().isDeleteRevision();
            }

            // When every cell is marked as inserted or deleted, the row gets the same revision.
            if (allLeft && !row.getAttrs().isInsertRevision()) {
                // The row revision copies author and date from the first cell's revision, with
                // type 0 under id 14 for insert and type 1 under id 12 for delete. It is skipped
                // when the row already has that revision.
                row.getAttrs().set(14, new BorderLine(0, row.getFirstCell().getPreviousCell().getFormatting().getInsertRevision().getAuthor(), row.getFirstCell().getPreviousCell().getFormatting().getInsertRevision().getDateTime()));
            }

            if (allRight && !row.getAttrs().isDeleteRevision()) {
                row.getAttrs().set(12, new BorderLine(1, row.getFirstCell().getPreviousCell().getFormatting().getDeleteRevision().getAuthor(), row.getFirstCell().getPreviousCell().getFormatting().getDeleteRevision().getDateTime()));
            }

            row.updateHeaderRow();
            return 0;
        }
    }

    final int fixCell(TableCell cell) throws Exception {
        // Only applies when enforcement is on and the cell has no own 3020 value.
        if (this.enforceCellWidth && !cell.getAttributes().contains(3020)) {
            cell.getAttributes().setCellDef(RtfSizePair.DEFAULT);
        }

        cell.ensureMinimum();
        // A corrected width is reported, and the table layout is rebuilt and refitted only on the
        // first correction for that table.
        if (cell.getAttributes().ensureWidth()) {
            this.reportIssue(65536, "Invalid cell width, table layout updated.");
            if (this.markProcessed(cell.getRow().getTable())) {
                this.fitTableWidth(cell.getRow().getTable());
            }
        }

        TableAttrConverter.convertCellAttrs(cell);
        return 0;
    }

    private void fitTableWidth(Table table) throws Exception {
        int tableWidth = table.getTableWidth();
        // 31680 is the largest table width allowed.
        if (tableWidth > 31680) {
            this.resizeTableWidth(table, 31680);
            tableWidth = table.getTableWidth();
        }

        // False for tables with no rows or floating tables. Nested tables qualify when the
        // preferred width is empty or auto. Other tables with auto fit allowed qualify when the
        // document's grow-autofit compatibility option is off, and the rest qualify when the
        // preferred width is empty.
        boolean autoFitTable = table.getRows().getCount() != 0 && (
                table.isFloating() ? false :
                        (table.isNested() ? (table.getPreferredWidth().isEmpty() || table.getPreferredWidth().isAuto()) :
                                (table.getAllowAutoFit() ?
                                        (!table.getDocument().getSettings().compatibilityOptions.getGrowAutofit()) :
                                        table.getPreferredWidth().isEmpty())));
        if (autoFitTable) {
            // The target width is computed from content when auto fit is allowed or the preferred
            // width type is 2; otherwise it is the current width, which can never trigger a
            // shrink.
            int width = table.getAllowAutoFit() || table.getPreferredWidth().getType() == 2 ? BorderWriter.calculateTableWidth(table) : tableWidth;
            // An absolute preferred width at least as large as the target resets the target to the
            // current width capped at 31680, which prevents shrinking.
            if (table.getPreferredWidth().isAbsolute() && table.getPreferredWidth().getAbsoluteValue() >= width) {
                width = tableWidth < 31680 ? tableWidth : 31680;
            }

            // One millimetre is about 2.83 points, roughly 56.7 twips before rounding, so a table
            // only slightly wider than its target is left alone.
            if (tableWidth > width + widthTolerance) {
                this.resizeTableWidth(table, width);
            }
        }

    }

    private void resizeTableWidth(Table table, int width) {
        // For example, a target of 10000 on a 12000-wide table gives a factor of about 0.833, and
        // a factor of 1 or more does nothing.
        double factor = (double) width / table.getTableWidth();
        if (factor < 1.0) {
            // Tables carrying revisions are never resized.
            if (table.hasRevisions2()) {
                return;
            }

            this.reportIssue(65536, "Table width exceed maximum allowed, table was resized.");

            int rowWidth;
            for (TableRow row : table.getRows()) {
                rowWidth = 0;

                for (TableCell cell : row.getBorders()) {
                    // Three 4000-wide cells become 3333 each after rounding, a row total of 9999.
                    cell.getAttributes().setWidth((int) MathUtil.round(factor * cell.getAttributes().getWidth()));
                    rowWidth += cell.getAttributes().getWidth();
                }

                // The last cell takes up the rounding difference.
                int cellWidth;
                // In that example the last cell gets 3333 + 1 = 3334. A negative result leaves the
                // scaled width in place.
                if ((cellWidth = row.getLastCell().getAttributes().getWidth() + (width - rowWidth)) >= 0) {
                    row.getLastCell().getAttributes().setWidth(cellWidth);
                }
            }
        }
    }

    final void reportIssue(int code, String message) {
        if (this.issueListener != null) {
            // The event is built with 65536 and 18 whatever code is passed, and nothing is sent
            // without a listener.
            this.issueListener.warning(new ReportEvent(65536, 18, message));
        }
    }

}
