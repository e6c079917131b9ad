/*
 * Holds a horizontal and a vertical spacing as doubles that are fixed at construction and readable
 * only inside the package; the copy and no-argument constructors both go through the two-value
 * constructor.
 */
package com.belvovio.comparison.internal.vendor.lib.printing.render.drawing;

/**
 * The Spacing.
 */
public class Spacing {
    private double horizontal;
    private double vertical;

    Spacing(Spacing spacing) {
        this(spacing.getHorizontal(), spacing.getVertical());
    }

    Spacing() {
        // DrawingOptions uses this zero-in-both-directions value as its starting spacing.
        this(0, 0);
    }

    public Spacing(double horizontal, double vertical) {
        this.setVertical(vertical);
        this.setHorizontal(horizontal);
    }

    /**
     * @return The horizontal spacing.
     */
    final double getHorizontal() {
        return this.horizontal;
    }

    /**
     * @param horizontal The horizontal.
     */
    private void setHorizontal(double horizontal) {
        this.horizontal = horizontal;
    }

    /**
     * @return The vertical spacing.
     */
    final double getVertical() {
        return this.vertical;
    }

    /**
     * @param vertical The vertical.
     */
    private void setVertical(double vertical) {
        this.vertical = vertical;
    }
}
