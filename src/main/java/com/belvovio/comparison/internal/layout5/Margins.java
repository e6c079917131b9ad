/*
 * Holds the four margins as doubles plus an integer mode, with no range checks; each value stays 0
 * until set, and ChartStyle sets all four margins to 1.27 when it is built.
 */
package com.belvovio.comparison.internal.layout5;

/**
 * Margins
 */
public class Margins {
    //** Mode */
    private int mode;
    
    //** Top margin */
    private double top;
    
    //** Right margin */
    private double right;
    
    //** Bottom margin */
    private double bottom;
    
    //** Left margin */
    private double left;
    
    /**
     * Mode
     */
    public final void setMode(int value) {
        mode = value;
    }
    
    /**
     * Top margin
     */
    public final double getTop() {
        return top;
    }

    public final void setTop(double value) {
        // Any double is accepted here, including negative values and NaN.
        top = value;
    }

    /**
     * Right margin
     */
    public final double getRight() {
        return right;
    }

    public final void setRight(double value) {
        right = value;
    }

    /**
     * Bottom margin
     */
    public final double getBottom() {
        return bottom;
    }

    public final void setBottom(double value) {
        bottom = value;
    }

    /**
     * Left margin
     */
    public final double getLeft() {
        return left;
    }

    public final void setLeft(double value) {
        left = value;
    }
}
