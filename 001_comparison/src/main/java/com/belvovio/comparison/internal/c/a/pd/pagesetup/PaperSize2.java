/*
 * Wraps a Dimensions value built from a paper name, width and height. getHeight, getWidth and
 * toString read straight through to it. No equals is defined, so two instances with the same
 * measurements still compare by identity.
 */
package com.belvovio.comparison.internal.c.a.pd.pagesetup;

import com.belvovio.comparison.internal.c.a.pd.internal.printing.Dimensions;

public class PaperSize2 {
    Dimensions dimensions;
    public PaperSize2() {
         dimensions = new Dimensions();
    }

    PaperSize2(Dimensions dimensions1) {
        dimensions = dimensions1;
    }

    public PaperSize2(int id, String name, int width, int height) {
        dimensions = new Dimensions(name, width, height);
    }

    public int getHeight() { return dimensions.getHeight(); }

    public int getWidth() { return dimensions.getWidth(); }

    @Override
    public String toString() {
        return dimensions.toString();
    }
}
