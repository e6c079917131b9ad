/*
 * Wraps an OutlineValue and exposes its value id through getId. When the outline value carries a
 * non-null value, the private constructor runs it through bhu.a and, only if that call reports
 * valid, passes the date field to a bbj call chain.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.r;

public class Value
{
    private  static final r maximumDate = new r (2149, 12, 31);
    private  static final r minimumDate = new r (1984, 1, 1);

    private r date  = new r ();
    private final OutlineValue outlineValue;

    public Value()
    {
        this(new OutlineValue());
    }

    private Value (OutlineValue outlineValue)
    {
        this.outlineValue = outlineValue;

        // A null value leaves date at its initial new r().
        if (outlineValue.getValue() == null)
            return;

        // One-element array handed to bhu.a along with the value; its slot starts at 0 and is read
        // back as dx.
        double[] number = { 0 };
        boolean valid = bhu.a(outlineValue.getValue(), number);

        double dx = number[0];

        if (valid)
        {
            bbj.c(bbj.c(com.belvovio.comparison.internal.c.a.t.private_.ir.d.d(Double.valueOf(dx), 14)), 0).d(this.date);
        }
    }

    public final int getId()
    {
        return getOutlineValue().getValueId();
    }

    final OutlineValue getOutlineValue()
    {
        return outlineValue;
    }

}
