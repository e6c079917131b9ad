/*
 * Holds the spacing before, between and after, a percent value and two matrices. Each matrix is
 * stored through copy(), so the caller's instance is not kept.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.drawing.Matrix;

public class Spacing
{

    private int percent ;
    private int before ;
    private int between ;
    private int after ;
    private Matrix matrixA ;
    private Matrix matrixB ;

    public Spacing()
    {
        this.matrixA = new Matrix();
        this.matrixB = new Matrix();
    }

    public final void setPercent(final int value)
    {
        // Percent is limited to 0 through 99. Out-of-range input such as 100 or -1 is stored as 0,
        // not moved to the nearest bound.
        if (value >= 0 && value <= 99)
        {
            this.percent = value;
        }
        else
        {
            this.percent = 0;
        }
    }

    void setMatrixA(final Matrix value)
    {
        this.matrixA = value.copy();
    }

    public final void setBefore(final int value)
    {
        this.before = value;
    }

    void setMatrixB(final Matrix value)
    {
        this.matrixB = value.copy();
    }

    public final void setAfter(final int value)
    {
        this.after = value;
    }

    public final void setBetween(final int value)
    {
        this.between = value;
    }
}
