package com.belvovio.comparison.cells.model.changes;

import com.belvovio.comparison.internal.sheet.layout.PictureShape;

/**
 * One section of a worksheet header: its text and picture.
 */
public abstract class HeaderItem extends ShapeChange {

    public abstract PictureShape getPicture();

    @Override
    public PictureShape getShape() {
        return getPicture();
    }
}
