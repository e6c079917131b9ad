/*
 * Contract exposing minimum and maximum Vector3D bounds, a scale test, an index setter and a
 * reset.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.imaging.Vector3D;

public interface ScalarSource 
{
    Vector3D getMinimum();
    Vector3D getMaximum();
    boolean isWithin(double scale);
    void applyIndex(int i);
    void reset();
}
