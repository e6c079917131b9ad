package com.belvovio.comparison.internal.c.a.h.drawing;

import com.belvovio.comparison.internal.c.a.h.internal.validation.ArgumentValidator;

/**
 * Represents the size and margin of a page.
 */
public class Page implements Cloneable {
    /**
     * Initializes a new instance of the {@link Page} class.
     *
     * @param size   The size.
     * @param margin The margin.
     */
    public Page(Size size, Margin margin) {
        // Both setters reject null, so size and margin are never null.
        this.setSize(size);
        this.setMargin(margin);
    }

    /**
     * Initializes a new instance of the {@link Page} class with default margin.
     *
     * @param size The size.
     */
    public Page(Size size) {
        this(size, new Margin());
    }

    /**
     * Initializes a new instance of the {@link Page} class of A4 size with default margin.
     */
    public Page() {
        // Defaults to A4 with an all-auto margin.
        this(Page.getA4(), new Margin());
    }

    private static Size getA4() {
        // A4 is 210 by 297 millimeters.
        return new Size(Unit.fromMillimeters(210.0), Unit.fromMillimeters(297.0));
    }

    private Size size;

    /**
     * Gets the size.
     */
    public Size getSize() {
        return this.size;
    }

    /**
     * Sets the size.
     *
     * @param value The value.
     */
    public void setSize(Size value) {
        ArgumentValidator.requireNonNull(value, "value");
        this.size = value;
    }

    private Margin margin;

    /**
     * Gets the margin.
     */
    public Margin getMargin() {
        return this.margin;
    }

    /**
     * Sets the margin.
     *
     * @param value The value.
     */
    public void setMargin(Margin value) {
        ArgumentValidator.requireNonNull(value, "value");
        this.margin = value;
    }

    /**
     * @return Returns deep clone of this instance.
     */
    public Page deepClone() {
        // Starts from a shallow copy. Size and margin are then replaced with deep clones, so the
        // copy shares neither with this page.
        final Page that = (Page) this.memberwiseClone();
        that.setSize(this.getSize().deepClone());
        that.setMargin(this.getMargin().deepClone());
        return that;
    }

    /**
     * This class implements Cloneable, so Object.clone gives a shallow copy. The checked exception
     * is wrapped as an unchecked one.
     */
    protected Object memberwiseClone() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
