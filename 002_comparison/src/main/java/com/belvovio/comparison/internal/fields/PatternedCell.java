/*
 * A cell style, tagged with an index and a field, that starts with background pattern 1.
 */
package com.belvovio.comparison.internal.fields;

public class PatternedCell extends CellStyle {
    private int field;
    private int index;

    public PatternedCell(final int index) {
        this.index = index;
        this.setBackgroundPattern(1);
    }

    public void setField(final int value) {
        this.field = value;
    }
}
