package com.belvovio.comparison.utils;

import com.belvovio.comparison.internal.c.a.b.a.geometry.FloatRectangle;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Bounding box
 */
public class BoundingBox {

    /**
     * Stored as double, but every getter and conversion narrows to float. For example, 16777217.0
     * comes back as 16777216.0f.
     */
    private double x;
    private double y;
    private double width;
    private double height;

    /**
     * No validation is done; negative or NaN width and height are kept as given.
     */
    private BoundingBox(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Creates a bounding box.
     *
     * @param x       the specified x coordinate.
     * @param y       the specified y coordinate.
     * @param width   the specified width.
     * @param height  the specified height.
     * @return bounding box instance with provided parameters.
     */
    public static BoundingBox of(double x, double y, double width, double height) {
        return new BoundingBox(x, y, width, height);
    }

    /**
     * Creates a point.
     *
     * @param x       the specified x coordinate.
     * @param y       the specified y coordinate.
     * @return bounding box instance with provided parameters. The width and height will be 0.
     */
    public static BoundingBox ofPoint(double x, double y) {
        // A zero-size box, so getWidth and getHeight return 0.
        return BoundingBox.of(x, y, 0, 0);
    }

    /**
     * Create bounding box from rectangle.
     *
     * @param rectangle the specified rectangle. Must be not null
     * @return bounding box instance with rectangle parameters.
     */
    public static BoundingBox ofRectangle(Rectangle2D.Float rectangle) {
        // A null rectangle throws NullPointerException. Widening float to double is exact.
        return new BoundingBox(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
    }

    /**
     * Returns the width of rectangle.
     *
     * @return the rectangle width.
     */
    public float getWidth() {
        return (float) this.width;
    }

    /**
     * Returns the height of rectangle.
     *
     * @return the rectangle height.
     */
    public float getHeight() {
        return (float) this.height;
    }

    /**
     * Moves the bounding box horizontally.
     *
     * @param dx        the distance by which to offset the rectangle
     *                  horizontally.
     * @return this instance.
     */
    public BoundingBox translateX(double dx) {
        // Mutates this instance instead of returning a copy, and returns it for chaining. Width
        // and height stay unchanged.
        this.x += dx;
        return this;
    }

    /**
     * Moves the bounding box vertically.
     *
     * @param dy        the distance by which to offset the rectangle
     *                  vertically.
     * @return this instance.
     */
    public BoundingBox translateY(double dy) {
        this.y += dy;
        return this;
    }

    /**
     * Returns a bounding box in form of rectangle.
     *
     * @return the rectangle that is equal to this bounding box.
     */
    public FloatRectangle toRect() {
        return new FloatRectangle((float) this.x, (float) this.y, (float) this.width, (float) this.height);
    }

    /**
     * Returns a bounding box in form of point.
     *
     * @return the point that is equal to start location of this bounding box.
     */
    public Point2D.Float toPoint() {
        return new Point2D.Float((float) this.x, (float) this.y);
    }
}
