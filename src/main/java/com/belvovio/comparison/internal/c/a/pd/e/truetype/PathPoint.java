package com.belvovio.comparison.internal.c.a.pd.e.truetype;

import com.belvovio.comparison.internal.binary.visio.records.platform.lang.DeepCloneable;

/**
 * Internal path point interface implemented by path point concrete objects.
 */
public interface PathPoint extends DeepCloneable {
    /**
     * Translates coordinates of path point object.
     * 
     * @param dx The translation factor for X coordinate.
     * @param dy The translation factor for Y coordinate.
     */
    void translate(double dx, double dy);

    /**
     * Creates a copy of the path point.
     */
    PathPoint copy();
}
