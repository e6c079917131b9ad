/*
 * Behavior whose from, to and by values are strings, together with an int value type, an int calc
 * mode and a point collection.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IPropertyEffect extends IBehavior {
    public String getFrom();

    public void setFrom(String value);

    public String getTo();

    public void setTo(String value);

    public String getBy();

    public void setBy(String value);

    public int getValueType();

    public void setValueType(int value);

    public int getCalcMode();

    public void setCalcMode(int value);

    public IPointCollection getPoints();
}
