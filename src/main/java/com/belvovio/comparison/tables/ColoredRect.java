package com.belvovio.comparison.tables;

import com.belvovio.comparison.model.Bounds;
import com.belvovio.comparison.internal.pdf.Rectangle;
import com.belvovio.comparison.utils.ColorValue2;

import java.awt.Color;
import java.util.Objects;

/**
 * A color plus a rectangle. Equality and hash depend on both, and both have setters, so an
 * instance must not be changed while it is stored in a hash-based collection.
 */
public final class ColoredRect {


    /**
     * Rectangle options: a scale, an enabled flag and a target {@link Bounds}.
     */
    public static class RectOptions {
        /**
         * Options start disabled with no target. The scale is fixed at construction.
         */
        public RectOptions(double scale) {
            this.scale = scale;
            enabled = false;
            target = null;
        }

        private final double scale;

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean value) {
            enabled = value;
        }

        private boolean enabled;

        public Bounds getTarget() {
            return target;
        }

        public void setTarget(Bounds value) {
            target = value;
        }

        private Bounds target;
    }

    public ColoredRect() {
        // The color starts from the ColorValue2 default, and the rectangle stays null until set.
        setColor(ColorValue2.fromDefault().toAwtColor());
    }

    public ColoredRect(ColoredRect rect) {
        // The source must have a rectangle, since a null rect throws NullPointerException here.
        // The color is rebuilt through ColorValue2 rather than shared.
        setColor(ColorValue2.fromAwtColor(rect.color).toAwtColor());
        setRect(rect.rect.lwD());
    }

    /**
     * Indicates whether the current object is equal to another object of the same type.
     *
     * @param obj An object to compare with this object.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        ColoredRect other = (ColoredRect) obj;
        // Rectangle equality relies on the equals of Rectangle.
        return Objects.equals(getColor(), other.getColor()) && Objects.equals(getRect(), other.getRect());
    }

    /**
     * Serves as a hash function for a particular type.
     *
     * @return A hash code for the current object.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getColor(), getRect());
    }

    /**
     * Gets the Color
     *
     * @return The Color
     */
    private Color color;

    public Color getColor() {
        return color;
    }

    /**
     * Sets the Color
     *
     * @param value The Color
     */
    public void setColor(Color value) {
        color = value;
    }

    /**
     * Gets the Rect
     *
     * @return The Rect in PDF's notation x1,y1,x2,y2
     */
    private Rectangle rect;

    public Rectangle getRect() {
        return rect;
    }

    /**
     * Sets the Rect
     *
     * @param value The Rect in PDF's notation x1,y1,x2,y2
     */
    public void setRect(Rectangle value) {
        rect = value;
    }


}
