package com.belvovio.comparison.cells.model.changes;

import com.belvovio.comparison.internal.sheet.layout.iw;

/**
 * One section of a worksheet footer: its text and picture.
 */
public abstract class ColumnInfo extends ShapeChange {

    public abstract iw getPicture();

    @Override
    public iw getShape() {
        return getPicture();
    }
}
