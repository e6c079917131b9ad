/*
 * Holds a cell's row and column indices, a binding point copied into an instance it owns, and a
 * visibility flag. All values are fixed at construction and read through getters.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;

class TextSegmentFlags {
    private int rowIndex;
    private int columnIndex;
    private FloatPoint binding = new FloatPoint();
    private boolean visible;
    private boolean resolved;

    /**
     * Marks the entry as unresolved, with visible left false.
     */
    public TextSegmentFlags(int rowIndex, int columnIndex, FloatPoint binding) {
        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
        binding.copyTo(this.binding);
        this.visible = false;
        this.resolved = false;
    }

    /**
     * Marks the entry as resolved, so isResolved tells whether visible was supplied or is only the
     * false default.
     */
    public TextSegmentFlags(int rowIndex, int columnIndex, FloatPoint binding, boolean visible) {
        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
        binding.copyTo(this.binding);
        this.visible = visible;
        this.resolved = true;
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

    public boolean isVisible() {
        return visible;
    }

    public boolean isResolved() {
        return resolved;
    }
}
