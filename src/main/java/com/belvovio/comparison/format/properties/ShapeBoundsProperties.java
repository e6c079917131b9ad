package com.belvovio.comparison.format.properties;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.internal.shapes.ChartTitle;

/**
 * Shape bounds properties
 */
public class ShapeBoundsProperties extends ShapeObjectProperties {

    private float x;
    private float y;
    private float height;
    private float width;
    /**
     * Never set by the constructor, so it stays 0 until setRight is called. It is not computed
     * from x and width: x 10 and width 5 still read Right 0.
     */
    private float right;
    /**
     * Copied from source.lXR(); this class never tests intersections itself.
     */
    private boolean overlay;

    /**
     * Takes a snapshot when built: coordinates, size and overlay are copied once from source, and
     * the superclass receives source.lUL() rather than source itself.
     */
    public ShapeBoundsProperties(ChartTitle source) {
        super(source.lUL());
        // The setters used here are final, so a subclass cannot change what the constructor
        // stores.
        setX(source.getX());
        setY(source.getY());
        setHeight(source.getHeight());
        setWidth(source.getWidth());
        setOverlay(source.lXR());
    }

    /**
     * Returns the x-coordinate of shape
     *
     * @return the x-coordinate of shape
     */
    @ComparisonAttribute(value = "X")
    public final float getX() {
        return x;
    }

    /**
     * Sets the x-coordinate of shape
     *
     * @param value the x-coordinate of shape
     */
    @ComparisonAttribute(value = "X", enabled = false)
    public final void setX(float value) {
        x = value;
    }

    /**
     * Returns the y-coordinate of shape
     *
     * @return the y-coordinate of shape
     */
    @ComparisonAttribute(value = "Y")
    public final float getY() {
        return y;
    }

    /**
     * Sets the y-coordinate of shape
     *
     * @param value the y-coordinate of shape
     */
    @ComparisonAttribute(value = "Y", enabled = false)
    public final void setY(float value) {
        y = value;
    }

    /**
     * Returns the shape height
     *
     * @return the shape height
     */
    @ComparisonAttribute(value = "Height")
    public final float getHeight() {
        return height;
    }

    /**
     * Sets the shape height
     *
     * @param value the shape height
     */
    @ComparisonAttribute(value = "Height", enabled = false)
    public final void setHeight(float value) {
        height = value;
    }

    /**
     * Returns the shape width
     *
     * @return the shape width
     */
    @ComparisonAttribute(value = "Width")
    public final float getWidth() {
        return width;
    }

    /**
     * Sets the shape width
     *
     * @param value the shape width
     */
    @ComparisonAttribute(value = "Width", enabled = false)
    public final void setWidth(float value) {
        width = value;
    }

    /**
     * Returns the right drawing coordinates
     *
     * @return the right drawing coordinates
     */
    @ComparisonAttribute(value = "Right")
    public final float getRight() {
        return right;
    }

    /**
     * Sets the right drawing coordinates
     *
     * @param value the right drawing coordinates
     */
    @ComparisonAttribute(value = "Right", enabled = false)
    public final void setRight(float value) {
        right = value;
    }

    /**
     * Returns true, if the bounds of this shape intersects with another bounds.
     *
     * @return true, if the bounds of this shape intersects with another bounds
     */
    @ComparisonAttribute(value = "Overlay")
    public final boolean isOverlay() {
        return overlay;
    }

    /**
     * Sets true, if the bounds of this shape intersects with another bounds.
     *
     * @param value true, if the bounds of this shape intersects with another bounds
     */
    @ComparisonAttribute(value = "Overlay", enabled = false)
    public final void setOverlay(boolean value) {
        overlay = value;
    }

}
