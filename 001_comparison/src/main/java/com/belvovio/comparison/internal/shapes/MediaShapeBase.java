package com.belvovio.comparison.internal.shapes;

/**
 * Base class for media shapes.
 */
public class MediaShapeBase implements ChartContext, LineGeometry {
    private float rotation;

    // - infrastructure
    private ChartContext parent;
    private int zOrder;
    private byte opacity;
    /**
     * Created once in the constructor and never replaced.
     */
    private final FillFormat fillFormat;
    private final ScaledValue scaleX;
    private final ScaledValue scaleY;

    /**
     * Gets the order of the object.
     *
     * @return Gets the Z axis order.
     */
    @Override
    public final int getRowCount() {
        // The interface's row count is this shape's z-order.
        return zOrder;
    }

    public final void setZOrder(int value) {
        zOrder = value;
    }

    /**
     * Gets the object transparency.
     *
     * @return The object's transparency.
     */
    @Override
    public final byte getFlagBits() {
        // Returns opacity, which defaults to (byte)255 and so is stored as -1 in Java's signed
        // byte. Callers that need 255 must mask with 0xFF.
        return opacity;
    }

    /**
     * Sets the object transparency.
     *
     * @param value The object's transparency.
     */
    public final void setOpacity(byte value) {
        opacity = value;
    }

    /**
     * Gets the object fill format.
     *
     * @return Object fill format.
     */
    public final FillFormat getFillFormat() {
        return fillFormat;
    }

    /**
     * Gets the origin value.
     *
     * @return The origin value.
     */
    @Override
    public final ScalableValue getOrigin() {
        // Returns the live ScaledValue objects rather than copies, so changes made through
        // getOrigin or getDestination persist in the shape.
        return scaleX;
    }

    /**
     * Gets the extents value.
     *
     * @return The extents value.
     */
    @Override
    public final ScalableValue getDestination() {
        return scaleY;
    }

    @Override
    public final float getRatio() {
        // Reports the rotation as the ratio.
        return getRotation();
    }

    /**
     * Gets the main shape rotation.
     *
     * @return The main shape rotation.
     */
    final float getRotation() {
        return rotation;
    }

    /**
     * Sets the main shape rotation.
     *
     * @param value The main shape rotation.
     */
    final void setRotation(float value) {
        rotation = value;
    }

    /**
     * Initializes a new instance of the {@link MediaShapeBase} class within a parent object.
     *
     * @param parent The parent object.
     */
    MediaShapeBase(PresentationDoc parent) {
        // - assign parent.
        this.parent = parent;

        // - setup media defaults.
        zOrder = 0;
        opacity = (byte) 255;

        // - setup fill defaults.
        fillFormat = new FillFormatImpl();

        // - scale defaults.
        scaleX = new ScaledValue();
        // The defaults are 73 for scaleX and 1 for scaleY.
        scaleX.setScale(73);
        scaleY = new ScaledValue();
        scaleY.setScale(1);
    }

    /**
     * Gets a parent object.
     *
     * @return The parent object.
     */
    @Override
    public final ChartContext getParent() {
        return parent;
    }
}
