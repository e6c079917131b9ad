/*
 * Stand-in for the spreadsheet engine's cell collection of a worksheet: the cells (kept in row
 * order), row heights, column widths and merged regions. Reading a cell that does not exist
 * through v() or dZ() creates it, as the engine does.
 */
package com.belvovio.comparison.internal.sheet.layout;

import org.apache.poi.ss.util.CellReference;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class CellCollection implements Iterable<WorksheetCell> {
    final TreeMap<Long, WorksheetCell> cells = new TreeMap<>();
    final Rows rows = new Rows();
    final Columns columns = new Columns();
    final ArrayList<ag> merges = new ArrayList<>();
    double standardWidth = SheetMetrics.DEFAULT_COLUMN_WIDTH;
    double standardHeight = SheetMetrics.DEFAULT_ROW_HEIGHT;

    private static long key(int row, int column) {
        return ((long) row << 20) | column;
    }

    /** One row's settings. */
    public class Row {
        double height = -1;
        boolean wrapped;

        public double getHeight() {
            return height < 0 ? standardHeight : height;
        }

        public void setHeight(double value) {
            height = value;
        }

        /** True when the row height follows its wrapped text. */
        public boolean HW() {
            return wrapped;
        }

        public void dn(boolean value) {
            wrapped = value;
        }
    }

    /** The rows of the sheet. */
    public class Rows {
        final TreeMap<Integer, Row> items = new TreeMap<>();

        public Row gE(int index) {
            return items.computeIfAbsent(index, i -> new Row());
        }

        /** Number of rows up to the last one that holds a cell or its own settings. */
        public int getCount() {
            int last = items.isEmpty() ? -1 : items.lastKey();
            return Math.max(last, fq()) + 1;
        }
    }

    /** One column's settings. */
    public class Column {
        double width = -1;

        public double getWidth() {
            return width < 0 ? standardWidth : width;
        }

        public void setWidth(double value) {
            width = value;
        }
    }

    /** The columns of the sheet. */
    public class Columns {
        final TreeMap<Integer, Column> items = new TreeMap<>();

        public Column cV(int index) {
            return items.computeIfAbsent(index, i -> new Column());
        }

        /** Number of columns up to the last one that holds a cell or its own settings. */
        public int getCount() {
            int last = items.isEmpty() ? -1 : items.lastKey();
            return Math.max(last, fr()) + 1;
        }
    }

    double columnWidth(int column) {
        Column c = columns.items.get(column);
        return c == null ? standardWidth : c.getWidth();
    }

    double rowHeight(int row) {
        Row r = rows.items.get(row);
        return r == null ? standardHeight : r.getHeight();
    }

    /** The cell at a row and column, created when missing. */
    public WorksheetCell v(int row, int column) {
        return cells.computeIfAbsent(key(row, column), k -> new WorksheetCell(this, row, column));
    }

    /** The cell with an A1-style name, created when missing. */
    public WorksheetCell dZ(String name) {
        CellReference ref = new CellReference(name);
        return v(ref.getRow(), ref.getCol());
    }

    public WorksheetCell getRange(String name) {
        return dZ(name);
    }

    /** The existing cell at a row and column, or null. */
    public WorksheetCell get(int row, int column) {
        return cells.get(key(row, column));
    }

    /** The cell at a row and column; a missing one reads as an empty cell that is not added. */
    public WorksheetCell getCell(int row, int column) {
        WorksheetCell c = get(row, column);
        return c != null ? c : new WorksheetCell(this, row, column);
    }

    @Override
    public Iterator<WorksheetCell> iterator() {
        return new ArrayList<>(cells.values()).iterator();
    }

    public Rows nI() {
        return rows;
    }

    public Columns ob() {
        return columns;
    }

    /** The merged regions. */
    public ArrayList<ag> nK() {
        return merges;
    }

    /** Merges rowCount rows and columnCount columns from a first row and column. */
    public void s(int firstRow, int firstColumn, int rowCount, int columnCount) {
        if (rowCount < 1 || columnCount < 1 || rowCount * columnCount < 2) {
            return;
        }
        ag area = new ag(firstRow, firstRow + rowCount - 1, firstColumn, firstColumn + columnCount - 1);
        merges.removeIf(m -> m.aHk <= area.aHl && area.aHk <= m.aHl && m.aHm <= area.aHn && area.aHm <= m.aHn);
        merges.add(area);
    }

    ag mergeAt(int row, int column) {
        for (ag m : merges) {
            if (m.contains(row, column)) {
                return m;
            }
        }
        return null;
    }

    private Iterable<WorksheetCell> valued() {
        ArrayList<WorksheetCell> list = new ArrayList<>();
        for (WorksheetCell c : cells.values()) {
            if (c.value != null && !"".equals(c.value)) {
                list.add(c);
            }
        }
        return list;
    }

    /** The last cell holding a value, or null when the sheet holds none. */
    public WorksheetCell oc() {
        WorksheetCell last = null;
        for (WorksheetCell c : valued()) {
            last = c;
        }
        return last;
    }

    /** Largest row index holding a value, -1 when none. */
    public int fq() {
        int max = -1;
        for (WorksheetCell c : valued()) {
            max = Math.max(max, c.row);
        }
        return max;
    }

    /** Largest column index holding a value, -1 when none. */
    public int fr() {
        int max = -1;
        for (WorksheetCell c : valued()) {
            max = Math.max(max, c.column);
        }
        return max;
    }

    /** Smallest row index holding a value, -1 when none. */
    public int dB() {
        int min = Integer.MAX_VALUE;
        for (WorksheetCell c : valued()) {
            min = Math.min(min, c.row);
        }
        return min == Integer.MAX_VALUE ? -1 : min;
    }

    /** Smallest column index holding a value, -1 when none. */
    public int dA() {
        int min = Integer.MAX_VALUE;
        for (WorksheetCell c : valued()) {
            min = Math.min(min, c.column);
        }
        return min == Integer.MAX_VALUE ? -1 : min;
    }

    public int nV() {
        return dB();
    }

    public int nX() {
        return dA();
    }

    public int nY() {
        return fr();
    }

    public int getLastRow() {
        return fq();
    }

    public int getLastColumn() {
        return fr();
    }

    public int getMaxRow() {
        return fq();
    }

    public int getMaxColumn() {
        return fr();
    }

    /** Standard column width in characters. */
    public double nR() {
        return standardWidth;
    }

    public void au(double value) {
        standardWidth = value;
    }

    /** Standard row height in points. */
    public double nZ() {
        return standardHeight;
    }

    public void ah(double value) {
        standardHeight = value;
    }

    void copyFrom(CellCollection source) {
        cells.clear();
        for (Map.Entry<Long, WorksheetCell> e : source.cells.entrySet()) {
            cells.put(e.getKey(), e.getValue().copyTo(this));
        }
        for (Map.Entry<Integer, Row> e : source.rows.items.entrySet()) {
            Row r = rows.gE(e.getKey());
            r.height = e.getValue().height;
            r.wrapped = e.getValue().wrapped;
        }
        for (Map.Entry<Integer, Column> e : source.columns.items.entrySet()) {
            columns.cV(e.getKey()).width = e.getValue().width;
        }
        merges.clear();
        for (ag m : source.merges) {
            merges.add(new ag(m.aHk, m.aHl, m.aHm, m.aHn));
        }
        standardWidth = source.standardWidth;
        standardHeight = source.standardHeight;
    }
}
