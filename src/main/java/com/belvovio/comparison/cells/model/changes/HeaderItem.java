package com.belvovio.comparison.cells.model.changes;

import com.belvovio.comparison.internal.sheet.layout.iw;

/**
 * One section of a worksheet header: its text and picture.
 */
public abstract class HeaderItem extends ShapeChange {

    public abstract iw getPicture();

    @Override
    public iw getShape() {
        return getPicture();
    }
}
