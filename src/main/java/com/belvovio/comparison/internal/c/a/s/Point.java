/*
 * Holds one animation point: a time, a value and a formula, set only through the three-argument
 * constructor.
 */
package com.belvovio.comparison.internal.c.a.s;

public class Point implements IPoint {
    /**
     * Stays NaN after the no-argument constructor, which also leaves the value null and the
     * formula empty.
     */
    private float time = Float.NaN;
    private Object value;

    @Override
    public final Object getValue() {
        return value;
    }

    private String formula = "";

    @Override
    public final String getFormula() {
        return formula;
    }

    public Point()
    {
    }

    public Point(float time, Object value, String formula)
    {
        this.time = time;
        this.value = value;
        this.formula = formula;
    }

    /*IPoint*/
    @Override
    public final float getTime() {
        return time;
    }
}
