/*
 * Plain holder of six double margin values: horizontal and vertical, which subclasses can reach
 * directly as protected fields, and private left, top, right and bottom behind final accessors.
 * The setters store values as given, with no range checks and no link between the horizontal and
 * vertical pair and the four sides. Every field starts at 0.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

public class Margins extends MarginsBase
{
    protected double horizontal;
    protected double vertical;

    public double getHorizontal() {
        return horizontal;
    }

    public void setHorizontal(double horizontal2) {
        horizontal = horizontal2;
    }

    public double getVertical() {
        return vertical;
    }

    public void setVertical(double vertical2) {
        vertical = vertical2;
    }

    private double left;
    private double top;
    private double right;
    private double bottom;

    public final double getLeft() {
        return this.left;
    }

    public final void setLeft(double value) {
        this.left = value;
    }

    public final double getTop() {
        return this.top;
    }

    public final void setTop(double value) {
        this.top = value;
    }

    public final double getRight() {
        return this.right;
    }

    public final void setRight(double value) {
        this.right = value;
    }

    public final double getBottom() {
        return this.bottom;
    }

    public final void setBottom(double value) {
        this.bottom = value;
    }
}
