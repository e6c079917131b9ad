package com.belvovio.comparison.internal.c.a.h.drawing;

import com.belvovio.comparison.internal.c.a.h.internal.validation.ArgumentValidator;

/**
 * Size with basic units support.
 */
public class Size implements Cloneable {
    /**
     * The height of the size.
     */
    private Length height;
    /**
     * The width of the size.
     */
    private Length width;

    /**
     * Initializes a new instance of the {@link Size} class.
     */
    public Size() {
        // The default size is zero by zero pixels.
        this(0, 0);
    }

    /**
     * Initializes a new instance of the {@link Size} class.
     *
     * @param width  The width in pixels.
     * @param height The height in pixels.
     */
    public Size(int width, int height) {
        // The ints widen to double pixel lengths.
        this(Unit.fromPixels(width), Unit.fromPixels(height));
    }

    /**
     * Initializes a new instance of the {@link Size} class.
     *
     * @param width  The width.
     * @param height The height.
     */
    public Size(Length width, Length height) {
        // Width is validated and set before height. The setters repeat the null check, so neither
        // field ever holds null.
        ArgumentValidator.validateNotNull(width, "width");
        ArgumentValidator.validateNotNull(height, "height");
        this.setWidth(width);
        this.setHeight(height);
    }

    /**
     * Gets the height of the size.
     *
     * @return Current height.
     */
    public Length getHeight() {
        return this.height;
    }

    /**
     * Sets the height of the size.
     *
     * @param value New value.
     */
    public void setHeight(Length value) {
        ArgumentValidator.validateNotNull(value, "value");
        this.height = value;
    }

    /**
     * Gets the width of the size.
     *
     * @return Current width.
     */
    public Length getWidth() {
        return this.width;
    }

    /**
     * Sets the width of the size.
     *
     * @param value New value.
     */
    public void setWidth(Length value) {
        ArgumentValidator.validateNotNull(value, "value");
        this.width = value;
    }

    /**
     * Creates the deep clone of this size instance.
     *
     * @return Size.
     */
    public Size deepClone() {
        // The shallow copy shares this size's Length objects. Both are replaced below with new
        // ones built from value and unit type, so the clone holds no Length shared with this
        // instance.
        Size size = (Size) this.memberwiseClone();
        size.setWidth(new Length(this.getWidth().getValue(), this.getWidth().getUnitType()));
        size.setHeight(new Length(this.getHeight().getValue(), this.getHeight().getUnitType()));

        return size;
    }

    /**
     * Creates a shallow copy of the current {@link Object}.
     *
     * @return A shallow copy of the current {@link Object}.
     */
    protected Object memberwiseClone() {
        try {
            // Size implements Cloneable, so Object.clone does not throw here unless a subclass's
            // clone does. Any such exception surfaces unchecked as IllegalStateException.
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
