/*
 * Holds an x/y pair, an enabled flag and a rectangle that the constructor passes through copyTo
 * into a Rect this object owns.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;

class LabelBounds
{
    private int x;
    private int y;
    private Rect matrix = new Rect();
    private boolean enabled;

    public LabelBounds( int x, int y, Rect matrix, boolean enabled )
    {
        this.x = x;
        this.y = y;
        // A null matrix throws NullPointerException here.
        matrix.copyTo( this.matrix );
        this.enabled = enabled;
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

    public boolean isEnabled()
    {
        return this.enabled;
    }
}
