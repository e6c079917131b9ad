/*
 * Mutable holder for a name, a label and four integer positions: index, column, row and span
 * count. The package-private accessors store values as given, without checks; the ints start at 0
 * and the strings at null.
 */
package com.belvovio.comparison.internal.layout5;

final class EntryData {
    private java.lang.String name;

    final java.lang.String getName() {
        return this.name;
    }

    final void setName(java.lang.String value) {
        this.name = value;
    }

    private int index;

    final int getIndex() {
        return this.index;
    }

    final void setIndex(int value) {
        this.index = value;
    }

    private String label;

    final String getLabel() {
        return this.label;
    }

    final void setLabel(java.lang.String value) {
        this.label = value;
    }

    private int columnIndex;

    final int getColumnIndex() {
        return this.columnIndex;
    }

    final void setColumnIndex(int value) {
        this.columnIndex = value;
    }

    private int rowIndex;

    final int getRowIndex() {
        return this.rowIndex;
    }

    final void setRowIndex(int value) {
        this.rowIndex = value;
    }

    /**
     * Any int is accepted here, including zero or negative values, and nothing ties it to the row
     * or column.
     */
    private int spanCount;

    final int getSpanCount() {
        return this.spanCount;
    }

    final void setSpanCount(int value) {
        this.spanCount = value;
    }
}
