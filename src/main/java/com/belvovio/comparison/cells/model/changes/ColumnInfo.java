package com.belvovio.comparison.cells.model.changes;

import com.belvovio.comparison.internal.sheet.layout.PictureShape;

/**
 * One section of a worksheet footer: its text and picture.
 */
public abstract class ColumnInfo extends ShapeChange {

    public abstract PictureShape getPicture();

    @Override
    public PictureShape getShape() {
        return getPicture();
    }
}
