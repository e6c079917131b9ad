package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.MathUtil;

/**
 * Represents of the page size - width and height. The class contains predefined standard
 * sizes.
 */
public final class PageSize {
    /**
     * Stored in constructor order; the getters reorder them by orientation.
     */
    private float width;
    private float height;

    /**
     * Sizes are in points. These are shared instances, so calling a setter on one returned by a
     * getter changes it for every caller.
     */
    private static final PageSize A0 = new PageSize(2384, 3370);
    private static final PageSize A1 = new PageSize(1684, 2384);
    private static final PageSize A2 = new PageSize(1190, 1684);
    private static final PageSize A3 = new PageSize(842, 1190);
    private static final PageSize A4 = new PageSize(595, 842);
    private static final PageSize A5 = new PageSize(421, 595);
    private static final PageSize A6 = new PageSize(297, 421);
    private static final PageSize B5 = new PageSize(501, 709);
    private static final PageSize Letter = new PageSize(612, 792);
    private static final PageSize Legal = new PageSize(612, 1008);
    private static final PageSize Ledger = new PageSize(1224, 792);
    private static final PageSize Tabloid = new PageSize(792, 1224);

    private boolean landscape = false;

    /**
     * Gets the width of the page, in points.
     */
    public float getWidth() {
        // Width is the longer side in landscape and the shorter side otherwise, whichever field
        // holds it. Example: new PageSize(842, 595) gives width 842, height 595.
        return landscape ? MathUtil.max(width, height) : MathUtil.min(width, height);
    }

    /**
     * Sets the width of the page, in points.
     *
     * @param value The width of the page, in points.
     */
    public void setWidth(float value) {
        // Orientation stays as set at construction. Example: on a portrait 595 by 842 size,
        // setWidth(900) gives getWidth 842 and getHeight 900.
        this.width = value;
    }

    /**
     * Gets the height of the page, in points.
     */
    public float getHeight() {
        return landscape ? MathUtil.min(width, height) : MathUtil.max(width, height);
    }

    /**
     * Sets the height of the page, in points.
     *
     * @param value The height of the page, in points.
     */
    public void setHeight(float value) {
        this.height = value;
    }

    /**
     * Gets the predefined A0 size.
     */
    public static PageSize getA0() {
        return A0;
    }

    /**
     * Gets the predefined A1 size.
     */
    public static PageSize getA1() {
        return A1;
    }

    /**
     * Gets the predefined A2 size.
     */
    public static PageSize getA2() {
        return A2;
    }

    /**
     * Gets the predefined A3 size.
     */
    public static PageSize getA3() {
        return A3;
    }

    /**
     * Gets the predefined A4 size.
     */
    public static PageSize getA4() {
        return A4;
    }

    /**
     * Gets the predefined A5 size.
     */
    public static PageSize getA5() {
        return A5;
    }

    /**
     * Gets the predefined A6 size.
     */
    public static PageSize getA6() {
        return A6;
    }

    /**
     * Initializes a new {@link PageSize} instance with the specified width and height.
     * The orientation will be set automatically.
     *
     * @param x The width, in points.
     * @param y The height, in points.
     */
    public PageSize(float x, float y) {
        width = x;
        height = y;
        // Landscape only when x is strictly greater; a square size counts as portrait.
        landscape = x > y;
    }
}
