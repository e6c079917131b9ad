/*
 * Supplies the 3D bounds of a DGN image as a ScalarSource, building them from DgnExtents the first
 * time either the minimum or the maximum is requested. Both getters share the computed flag, so
 * the extents are built at most once, and before that the fields hold the zero vectors set by the
 * private constructor. isWithin tests a scalar against the ±1E20 marker.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.rendering;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.DgnImage;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ScalarSource;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;

public class BaseRecord implements ScalarSource
{
    // Extents of the DGN image, computed on first access.
    private Vector3D minimum;

    @Override
    public final Vector3D getMinimum()
    {
        // Either getter sets computed after the first computation, so the other getter then
        // returns the cached vector without building DgnExtents again.
        if (!this.computed)
        {
            this.computeBounds();
            this.computed = true;
        }
        return this.minimum;
    }

    private void setMinimum(Vector3D value)
    {
        this.minimum = value;
    }

    private Vector3D maximum;

    @Override
    public final Vector3D getMaximum()
    {
        if (!this.computed)
        {
            this.computeBounds();
            this.computed = true;
        }
        return this.maximum;
    }

    private void setMaximum(Vector3D value)
    {
        this.maximum = value;
    }

    private boolean finite;
    private boolean computed;
    private DgnImage image;
    private int index = 0;

    public BaseRecord(DgnImage image, int index)
    {
        // Chaining to the private constructor first sets both bounds to zero vectors and computed
        // to false before the image is attached.
        this();
        this.image = image;
        this.index = index;
    }

    private BaseRecord()
    {
        this.computed = false;
        this.setMinimum(Vector3D.zero());
        this.setMaximum(Vector3D.zero());
    }

    @Override
    public final void reset()
    {
    }

    @Override
    public final void applyIndex(int index)
    {
    }


    @Override
    public final boolean isWithin(double value)
    {
        // True when the value lies at the +/-1E20 marker, within a small tolerance.
        return MathUtils.abs(value + 1E20) < 9.999999747378752e-05 || MathUtils.abs(value - 1E20) < 9.999999747378752e-05;
    }

    private boolean isUsable(float value)
    {
        // Rejects NaN, infinities and the two largest-magnitude finite floats, since
        // -3.4028235E+38f is the negative of Float.MAX_VALUE.
        return !FloatParser.isNaN(value) && !FloatParser.isInfinity(value) &&
                value != -3.4028235E+38f && value != Float.MAX_VALUE;
    }

    private void computeBounds()
    {
        // Guards direct calls; only the getters set computed, so without this check a second
        // direct call would rebuild the extents.
        if (computed)
            return;
        DgnExtents extents = new DgnExtents(image);
        // Copies only X, Y and Z of the homogeneous extents; an image with no drawables yields the
        // unit-range default from DgnExtents.
        minimum = new Vector3D(extents.getMin().getX(), extents.getMin().getY(), extents.getMin().getZ());
        maximum = new Vector3D(extents.getMax().getX(), extents.getMax().getY(), extents.getMax().getZ());
        // Each coordinate is narrowed to float before the check, so a double beyond float range
        // becomes infinity and counts as unusable.
        finite =
                isUsable((float) minimum.getX()) &&
                        isUsable((float) minimum.getY()) &&
                        isUsable((float) minimum.getZ()) &&
                        isUsable((float) maximum.getX()) &&
                        isUsable((float) maximum.getY()) &&
                        isUsable((float) maximum.getZ());
    }
}
