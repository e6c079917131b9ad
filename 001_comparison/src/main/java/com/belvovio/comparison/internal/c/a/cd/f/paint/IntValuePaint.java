/*
 * Abstract paint base holding a single int value set through setValue.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

public abstract class IntValuePaint extends Shape2 {

    private int value;

    public final void setValue(int value) {
        this.value = value;
    }
}
