/*
 * Holds a shape's bounding frame, an integer rotation and a height and width behind the
 * PictureFrame interface. The frame starts as a new ShapeTransform, and getRotation and
 * setRotation read and write the zOrder field.
 */
package com.belvovio.comparison.shapedata;

import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.model.elements.PictureFrame;
import com.belvovio.comparison.model.elements.ShapeFrame;

import java.util.Objects;

public class ShapeBox implements PictureFrame {
    private ShapeFrame bounds;
    private int zOrder;
    private double height;
    private double width;

    public ShapeBox() {
        setBounds(new ShapeTransform());
    }

    @Override
    public final ShapeFrame getBounds() {
        return bounds;
    }

    public final void setBounds(ShapeFrame bounds) {
        this.bounds = bounds;
    }

    @Override
    public final int getRotation() {
        return zOrder;
    }

    @Override
    public final void setRotation(int zOrder) {
        this.zOrder = zOrder;
    }

    @Override
    public final double getHeight() {
        return height;
    }

    @Override
    public final void setHeight(double height) {
        this.height = height;
    }

    @Override
    public final double getWidth() {
        return width;
    }

    @Override
    public final void setWidth(double width) {
        this.width = width;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ShapeBox shape = (ShapeBox) o;
        // Rotation must match exactly and height and width must give 0 from Utils.compareRounded.
        // The frames are compared through their own equals, and Objects.equals treats two null
        // frames as equal.
        return zOrder == shape.zOrder && Utils.compareRounded(shape.height, height) == 0 && Utils.compareRounded(shape.width, width) == 0 && Objects.equals(bounds, shape.bounds);
    }

    @Override
    public int hashCode() {
        return Objects.hash(bounds, zOrder, height, width);
    }
}
