/*
 * Holds a cell's row and column indices, a binding point copied into an instance it owns, an
 * AxisModel and an int offset, all fixed at construction.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;

class TextSegmentInt {
    private int rowIndex;
    private int columnIndex;
    private FloatPoint binding = new FloatPoint();
    private AxisModel format;
    private int offset;

    public TextSegmentInt(int rowIndex, int columnIndex, FloatPoint binding, AxisModel format, int offset) {
        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
        // The field's own FloatPoint receives the values, and getBinding returns that internal
        // object.
        binding.copyTo(this.binding);
        this.format = format;
        this.offset = offset;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public int getColumnIndex() {
        return columnIndex;
    }

    public FloatPoint getBinding() {
        return binding;
    }

    public AxisModel getFormat() {
        return format;
    }

    public int getOffset() {
        return offset;
    }
}
