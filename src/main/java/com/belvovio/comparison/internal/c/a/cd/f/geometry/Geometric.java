/*
 * Empty marker interface implemented by Rect, Settings, Scalar and Vec3.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry;

public interface Geometric {

}
