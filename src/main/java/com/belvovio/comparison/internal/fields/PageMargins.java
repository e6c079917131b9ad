/*
 * Holds the top, bottom, left and right margins as doubles plus a border setting as an int.
 * Setters store values unchecked, and each field starts at zero.
 */
package com.belvovio.comparison.internal.fields;

public class PageMargins
{
    private double top;
    private double bottom;
    private double left;
    private double right;
    private int borders;

    public void setTop(double top)
    {
        this.top = top;
    }

    public void setBottom(double bottom)
    {
        this.bottom = bottom;
    }

    public void setLeft(double left)
    {
        this.left = left;
    }

    public void setRight(double right)
    {
        this.right = right;
    }

    public void setBorders(int borders)
    {
        this.borders = borders;
    }
}
