/*
 * Holds an x/y pair, a rectangle copied through copyTo into a Rect this entry owns, the AxisModel
 * it belongs to, and a rotated flag. getMatrix returns that owned Rect.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;

class LabelLayoutEntry
{
    private int x;
    private int y;
    private Rect matrix = new Rect();
    private AxisModel parentLayout;
    private boolean rotated;

    public LabelLayoutEntry( int x, int y, Rect matrix, AxisModel parentLayout, boolean rotated )
    {
        this.x = x;
        this.y = y;
        // A null matrix throws NullPointerException here.
        matrix.copyTo( this.matrix );
        this.parentLayout = parentLayout;
        this.rotated = rotated;
    }

    public int getX()
    {
        return this.x;
    }

    public int getY()
    {
        return this.y;
    }

    public Rect getMatrix()
    {
        return this.matrix;
    }

    public AxisModel getParentLayout()
    {
        return this.parentLayout;
    }

    public boolean isRotated()
    {
        return this.rotated;
    }
}
