package com.belvovio.comparison.cells.model.changes;

import com.belvovio.comparison.internal.sheet.layout.PictureShape;

/**
 * Abstract class representing a change to a shape within a {@link CellBlock}.
 *
 * <p>
 * This class extends {@link CellBlock} and adds specific properties for
 * tracking changes in shapes.
 * </p>
 */
public abstract class ShapeChange extends CellBlock {

    /**
     * Gets the type of the shape change.
     *
     * @return The change type.
     */
    public abstract int getType();

    /**
     * Gets the representation of the shape.
     *
     * @return The shape object.
     */
    public abstract PictureShape getShape();

}
