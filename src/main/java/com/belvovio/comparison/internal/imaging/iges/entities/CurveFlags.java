/*
 * Four boolean queries on the flags that Curve2.getFlags returns: closed, periodic, planar and
 * rational.
 */
package com.belvovio.comparison.internal.imaging.iges.entities;

public interface CurveFlags {

    boolean isClosed();

    boolean isPeriodic();

    boolean isPlanar();

    boolean isRational();
}
