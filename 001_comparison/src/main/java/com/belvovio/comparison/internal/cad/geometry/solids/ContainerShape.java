package com.belvovio.comparison.internal.cad.geometry.solids;

import com.belvovio.comparison.internal.lib.core.cad.drawing.paint.Shape;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Container shape holding child shapes, opacity, visibility, bounds, and a transformation matrix.
 */
public abstract class ContainerShape extends Shape {

    /**
     * Protected, so only subclasses construct it; all fields start as null or 0.
     */
    protected ContainerShape() {
    }

    /**
     * Copy constructor; the bounds array is not copied.
     *
     * @param f The source container shape to copy from.
     */
    protected ContainerShape(ContainerShape f) {
        super(f);
        // Shares the source's matrix array rather than copying it.
        setMatrix(f.getMatrix());
        // Shares the same ItemList, so adding or removing a child through either shape changes
        // both.
        setChildren(f.getChildren());
        setOpacity(f.getOpacity());
        // The bounds field is not copied and stays null in the new shape.
        setVisible(f.getVisible());
    }

    private float[] matrix;
    private ItemList<Shape> children;
    private byte opacity;
    private byte visible;
    /**
     * Set only through setBounds; the copy constructor leaves it null.
     */
    private float[] bounds;

    /**
     * Gets the transformation matrix.
     *
     * @return A float array representing the transformation matrix.
     */
    public final float[] getMatrix() {
        return matrix;
    }

    /**
     * Sets the transformation matrix.
     *
     * @param value A float array representing the transformation matrix.
     */
    public final void setMatrix(float[] value) {
        this.matrix = value;
    }

    /**
     * Gets the list of child shapes.
     *
     * @return An {@link ItemList}
     * of child {@link Shape} objects.
     */
    public final ItemList<Shape> getChildren() {
        return children;
    }

    /**
     * Sets the list of child shapes.
     *
     * @param value An {@link ItemList}
     * of child {@link Shape} objects.
     */
    public final void setChildren(ItemList<Shape> value) {
        this.children = value;
    }

    /**
     * Gets the opacity value.
     *
     * @return A byte representing the opacity level.
     */
    public final byte getOpacity() {
        return opacity;
    }

    /**
     * Sets the opacity value.
     *
     * @param value A byte representing the opacity level.
     */
    public final void setOpacity(byte value) {
        this.opacity = value;
    }

    /**
     * Gets the visibility flag.
     *
     * @return A byte representing the visibility state.
     */
    public final byte getVisible() {
        return visible;
    }

    /**
     * Sets the visibility flag.
     *
     * @param value A byte representing the visibility state.
     */
    public final void setVisible(byte value) {
        this.visible = value;
    }

    /**
     * Gets the bounds array.
     *
     * @return A float array representing the shape bounds.
     */
    public final float[] getBounds() {
        return bounds;
    }

    /**
     * Sets the bounds array.
     *
     * @param value A float array representing the shape bounds.
     */
    public final void setBounds(float[] value) {
        this.bounds = value;
    }
}
