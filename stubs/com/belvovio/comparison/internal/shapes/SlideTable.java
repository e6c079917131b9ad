// Stand-in for the presentation engine's table (stands nowhere in the tree): a grid of cells with
// column widths and row heights. Cells are addressed by column, then row.
package com.belvovio.comparison.internal.shapes;

import java.util.ArrayList;
import java.util.List;

public class SlideTable extends lY {
    final List<Double> columnWidths = new ArrayList<Double>();
    final List<Double> rowHeights = new ArrayList<Double>();
    /** Cells by column, then row. */
    final List<List<SlideTableCell>> cells = new ArrayList<List<SlideTableCell>>();
    private final EngineList<lH> rows = new EngineList<lH>();
    private final EngineList<ga> columns = new EngineList<ga>();
    private boolean firstRow;
    private boolean firstColumn;
    private boolean lastRow;
    private boolean lastColumn;
    private boolean horizontalBanding;
    private boolean verticalBanding;
    private boolean rightToLeft;
    private int stylePreset = -1;

    public SlideTable(double[] columnWidths, double[] rowHeights) {
        float width = 0;
        float height = 0;
        for (int column = 0; column < columnWidths.length; column++) {
            this.columnWidths.add(columnWidths[column]);
            width += columnWidths[column];
            List<SlideTableCell> columnCells = new ArrayList<SlideTableCell>();
            for (int row = 0; row < rowHeights.length; row++) {
                columnCells.add(new SlideTableCell(this, column, row));
            }
            cells.add(columnCells);
            columns.add(new ga(this, column));
        }
        for (int row = 0; row < rowHeights.length; row++) {
            this.rowHeights.add(rowHeights[row]);
            height += rowHeights[row];
            rows.add(new lH(this, row));
        }
        setWidth(width);
        setHeight(height);
    }

    public EngineList<lH> moN() {
        return rows;
    }

    public EngineList<lH> getRows() {
        return rows;
    }

    public EngineList<ga> moO() {
        return columns;
    }

    public EngineList<ga> getColumns() {
        return columns;
    }

    public SlideTableCell iI(int column, int row) {
        return cells.get(column).get(row);
    }

    /**
     * Merges the range that spans both cells into its top left cell and returns that cell.
     */
    public SlideTableCell a(SlideTableCell first, SlideTableCell second, boolean allowSplitting) {
        int left = Math.min(first.column, second.column);
        int top = Math.min(first.row, second.row);
        int right = Math.max(first.column + first.columnSpan, second.column + second.columnSpan);
        int bottom = Math.max(first.row + first.rowSpan, second.row + second.rowSpan);
        SlideTableCell cell = iI(left, top);
        cell.columnSpan = right - left;
        cell.rowSpan = bottom - top;
        return cell;
    }

    public boolean moV() {
        return firstRow;
    }

    public void Hk(boolean value) {
        firstRow = value;
    }

    public boolean moQ() {
        return firstColumn;
    }

    public void Hf(boolean value) {
        firstColumn = value;
    }

    public boolean moW() {
        return lastRow;
    }

    public void Hl(boolean value) {
        lastRow = value;
    }

    public int moP() {
        return stylePreset;
    }

    public void bbT(int value) {
        stylePreset = value;
    }

    public boolean moS() {
        return lastColumn;
    }

    public void Hh(boolean value) {
        lastColumn = value;
    }

    public boolean moR() {
        return horizontalBanding;
    }

    public void Hg(boolean value) {
        horizontalBanding = value;
    }

    public boolean moU() {
        return verticalBanding;
    }

    public void Hj(boolean value) {
        verticalBanding = value;
    }

    public boolean moT() {
        return rightToLeft;
    }

    public void Hi(boolean value) {
        rightToLeft = value;
    }
}
