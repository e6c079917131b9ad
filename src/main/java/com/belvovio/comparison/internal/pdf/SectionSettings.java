package com.belvovio.comparison.internal.pdf;

/**
 * Settings for the section splitter.
 */
public final class SectionSettings {

    /**
     * The tolerance
     */
    private double toleranceX = 0.005;

    /**
     * The tolerance
     */
    private double toleranceY = 0.005;

    /**
     * The bounds
     */
    private DoubleRectangle bounds;

    /**
     * Gets the tolerance.
     */
    public final double getToleranceY() {
        // There are no setters for the tolerances, so they stay 0.005. The splitter copies them
        // into its own fields on every split.
        return toleranceY;
    }

    /**
     * Gets the tolerance.
     */
    public final double getToleranceX() {
        return toleranceX;
    }

    /**
     * Gets the bounds.
     */
    public final DoubleRectangle getBounds() {
        return bounds;
    }

    /**
     * Sets the bounds.
     */
    public final void setBounds(DoubleRectangle value) {
        // Bounds are null until set and are passed to PageTextLayout as they are.
        bounds = value;
    }

}
