/*
 * Holds the output direction for diffs, set to DeleteFirst by the initializer until setDirection
 * replaces it.
 */
package com.belvovio.comparison.internal.c.a.pd.diff;

public class DiffSettings {
    private DiffDirection direction;

    public final void setDirection(DiffDirection value) {
        this.direction = value;
    }

    {
        setDirection(DiffDirection.DeleteFirst);
    }
}
