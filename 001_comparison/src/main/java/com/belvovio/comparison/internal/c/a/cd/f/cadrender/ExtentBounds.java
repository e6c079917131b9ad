/*
 * Abstract holder of a 3D axis-aligned extent for a drawing seen from an observer point;
 * subclasses fill the six protected bounds, and callers read them back as ordered float values.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadrender;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.vendor.library.cad.fileformats.ObserverPoint;

public abstract class ExtentBounds
{
    protected final Drawing renderContext;
    protected final ObserverPoint observerPoint;

    /**
     * Minimums start at the largest float and maximums at its negative, so the first value folded
     * in with min and max replaces both.
     */
    protected double minX = Float.MAX_VALUE;
    protected double minY = Float.MAX_VALUE;
    protected double minZ = Float.MAX_VALUE;
    protected double maxX = -Float.MAX_VALUE;
    protected double maxY = -Float.MAX_VALUE;
    protected double maxZ = -Float.MAX_VALUE;

    protected ExtentBounds(Drawing renderContext, ObserverPoint observerPoint)
    {
        this.renderContext = renderContext;
        this.observerPoint = observerPoint;
    }

    public final float getWidth()
    {
        // Width and height are never below 1, so a flat or single-point extent still yields 1; for
        // minX 5 and maxX 5.4 the width is 1.
        return MathUtils.max(1.0F, getMaxX() - getMinX());
    }

    public final float getHeight()
    {
        return MathUtils.max(1.0F, getMaxY() - getMinY());
    }

    public final float getDepth()
    {
        // Depth has no lower limit and is 0 for a flat extent.
        return (float)(MathUtils.max(minZ, maxZ) - MathUtils.min(minZ, maxZ));
    }

    public final float getMinX()
    {
        // Each getter takes the min or max of its pair, so swapped bounds still come back ordered.
        return (float)MathUtils.min(minX, maxX);
    }

    public final float getMaxX()
    {
        return (float)MathUtils.max(minX, maxX);
    }

    public final float getMinY()
    {
        return (float)MathUtils.min(minY, maxY);
    }

    public final float getMaxY()
    {
        return (float)MathUtils.max(minY, maxY);
    }

    public final float getMinZ()
    {
        return (float)MathUtils.min(minZ, maxZ);
    }

    public final float getMaxZ()
    {
        return (float)MathUtils.max(minZ, maxZ);
    }
}
