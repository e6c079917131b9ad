package com.belvovio.comparison.internal.vendor.core.pd;

/**
 * Stand-in for the PDF engine's page size in points, with the A0 to A6 paper sizes.
 */
public final class PageSize {
    private final float width;
    private final float height;

    public PageSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public static PageSize getA0() {
        return new PageSize(2384, 3370);
    }

    public static PageSize getA1() {
        return new PageSize(1684, 2384);
    }

    public static PageSize getA2() {
        return new PageSize(1191, 1684);
    }

    public static PageSize getA3() {
        return new PageSize(842, 1191);
    }

    public static PageSize getA4() {
        return new PageSize(595, 842);
    }

    public static PageSize getA5() {
        return new PageSize(420, 595);
    }

    public static PageSize getA6() {
        return new PageSize(298, 420);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
