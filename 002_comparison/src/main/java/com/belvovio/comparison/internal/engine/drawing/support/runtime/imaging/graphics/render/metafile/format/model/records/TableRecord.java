/*
 * FlaggedRecord that stores row, column and header-row counts, a Cell array, a short array of
 * widths, an index, an AffineMatrix transform and a String title, plus hasBorder read from
 * hasFlag(15).
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.AffineMatrix;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.streams.Cell;

public class TableRecord extends FlaggedRecord {
    /**
     * The three counts are plain ints with no link to the lengths of cells or widths, so code that
     * walks the arrays should take sizes from the arrays themselves.
     */
    private int rowCount;
    private int columnCount;
    private int headerRows;
    private Cell[] cells;
    private short[] widths;
    private int index;
    private AffineMatrix transform;
    private String title;

    public TableRecord(Operation a) {
        super(a);
    }

    public final int getRowCount() {
        return this.rowCount;
    }

    public final void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public final int getColumnCount() {
        return this.columnCount;
    }

    public final void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public final int getHeaderRows() {
        return this.headerRows;
    }

    public final void setHeaderRows(int headerRows) {
        this.headerRows = headerRows;
    }

    public final Cell[] getCells() {
        // Returns the stored array itself, so writing into it changes the record; setCells and
        // setWidths likewise keep the caller's arrays.
        return this.cells;
    }

    public final void setCells(Cell[] cells) {
        this.cells = cells;
    }

    public final short[] getWidths() {
        return this.widths;
    }

    public final void setWidths(short[] widths) {
        this.widths = widths;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final boolean hasBorder() {
        return hasFlag(15);
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final AffineMatrix getTransform() {
        return this.transform;
    }

    public final void setTransform(AffineMatrix transform) {
        this.transform = transform;
    }
}
