/*
 * Abstract base for swept surfaces; passes the name upward.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items;

public abstract class StepSweptSurface extends StepSurface {
    public StepSweptSurface(String name) {
        super(name);
    }
}
