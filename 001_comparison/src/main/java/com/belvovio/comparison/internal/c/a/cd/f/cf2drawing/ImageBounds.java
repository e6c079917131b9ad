/*
 * Provides an image's minimum and maximum corners as a ScalarSource, computing them lazily on the
 * first getMinimum or getMaximum call from a BoundingBox over the image. Both getters share the
 * computed flag, so whichever runs first does the single computation and both then return cached
 * points.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cf2drawing;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.BoundingBox;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ScalarSource;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cf2.CF2Image;

public class ImageBounds implements ScalarSource {
    private Vector3D minPoint;
    private Vector3D maxPoint;
    private boolean valid;
    private boolean computed;
    private CF2Image image;
    private int index = 0;

    public ImageBounds(CF2Image image, int index) {
        this();
        this.image = image;
        this.index = index;
    }



    /**
     * Both corners start at zero and are replaced on first access.
     */
    private ImageBounds() {
        computed = false;

        setMinPoint(Vector3D.zero());
        setMaxPoint(Vector3D.zero());
    }

    private void setMinPoint(final Vector3D value) {
        minPoint = value;
    }

    @Override
    public final Vector3D getMinimum() {
        // The flag is set here rather than in computeBounds, which only reads it.
        if (!computed) {
            computeBounds();
            computed = true;
        }
        return minPoint;
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void applyIndex(int value) {
    }

    private void setMaxPoint(final Vector3D value) {
        maxPoint = value;
    }

    @Override
    public final Vector3D getMaximum() {
        if (!computed) {
            computeBounds();
            computed = true;
        }
        return maxPoint;
    }

    @Override
    public final boolean isWithin(double value) {
        // True only when value lies within 1e-4 of -1e20 or +1e20. For example, 1e20 gives true,
        // while 1e19 gives false.
        return (MathUtils.abs(value + 1e20) < 1.0E-4f) || (MathUtils.abs(value - 1e20) < 1.0E-4f);
    }

    private boolean isValidCoordinate(float val) {
        // A coordinate is rejected when it is NaN, infinite, or exactly ±Float.MAX_VALUE.
        return (!FloatParser.isNaN(val) &&
                !FloatParser.isInfinite(val) &&
                (val != -Float.MAX_VALUE) &&
                (val != Float.MAX_VALUE));
    }

    private void computeBounds() {
        if (computed) {
            return;
        }

        BoundingBox box = new BoundingBox(image);
        minPoint = new Vector3D(box.getMinPoint().getX(), box.getMinPoint().getY());
        maxPoint = new Vector3D(box.getMaxPoint().getX(), box.getMaxPoint().getY());

        // Each double is narrowed to float before the check, so a finite double beyond float range
        // becomes infinite and counts as invalid; the bounds are valid only when all six
        // components pass.
        valid = (isValidCoordinate((float)minPoint.getX()) && isValidCoordinate((float)minPoint.getY()) && isValidCoordinate((float)minPoint.getZ()) &&
                isValidCoordinate((float)maxPoint.getX()) && isValidCoordinate((float)maxPoint.getY()) && isValidCoordinate((float)maxPoint.getZ()));
    }
}
