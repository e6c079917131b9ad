package com.belvovio.comparison.internal.c.a.cd.f.bounds;

import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

/**
 * Bounding box.
 */
public interface BoundingBox
{
    /**
     * Gets the height
     */
    int getHeight();

    /**
     * Gets the width
     */
    int getWidth();

    /**
     * Gets depth
     */
    int getDepth();

    /**
     * Corner points per index; which indexes are valid depends on the implementation.
     */
    HomogeneousPoint getMaxPoint(int i);

    HomogeneousPoint getMinPoint(int i);
}
