package com.belvovio.comparison.internal.pdf;

/**
 * Stand-in for the PDF engine's page margins: DM left, DO bottom, DP right and DN top, set by bd,
 * bf, be and bg. New pages get margins of 72 points.
 */
public class dH {
    private double left = 72;
    private double bottom = 72;
    private double right = 72;
    private double top = 72;

    public double DM() {
        return left;
    }

    public double DO() {
        return bottom;
    }

    public double DP() {
        return right;
    }

    public double DN() {
        return top;
    }

    public void bd(double value) {
        left = value;
    }

    public void be(double value) {
        right = value;
    }

    public void bf(double value) {
        bottom = value;
    }

    public void bg(double value) {
        top = value;
    }
}
