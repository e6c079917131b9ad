/*
 * Lazily supplies an IFC model's minimum and maximum corners through the ScalarSource interface.
 * Both corners start as zero vectors. The first call to either getter reads the six extents from a
 * BoundsCalculator taken from the image, builds both vectors and sets the initialized flag, so
 * later calls return the cached values.
 */
package com.belvovio.comparison.internal.c.a.cd.f.ifc;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ScalarSource;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcImage;

public class IfcBoundsTracker implements ScalarSource {
    @Override
    public final Vector3D getMinimum() {
        if (!initialized) {
            computeBounds();
            initialized = true;
        }
        return this.minBound;
    }

    private void setMinBound(Vector3D value) {
        minBound = value;
    }

    private Vector3D minBound;

    @Override
    public final Vector3D getMaximum() {
        // Calling either getter first fills both corners, so the other getter does no further
        // work.
        if (!initialized) {
            computeBounds();
            initialized = true;
        }

        return this.maxBound;
    }

    private void setMaxBound(Vector3D value) {
        maxBound = value;
    }

    private Vector3D maxBound;

    @Override
    public final void reset() {
    }

    @Override
    public final void applyIndex(int order) {
    }

    // true when the value lies at the +/-1e20 sentinel
    @Override
    public final boolean isWithin(double amount) {
        // Doubles near 1e20 are spaced 16384 apart, so only exactly -1e20 or +1e20 pass the 1e-4
        // test.
        return MathUtils.abs(amount + 1e20) < 1e-4f
                || MathUtils.abs(amount - 1e20) < 1e-4f;
    }

    public IfcBoundsTracker(IfcImage image, int level) {
        // The private constructor runs first, so the bounds stay zero vectors until computeBounds
        // replaces them.
        this();
        this.image = image;
        this.level = level;
    }

    private IfcBoundsTracker() {
        initialized = false;
        setMinBound(Vector3D.zero());
        setMaxBound(Vector3D.zero());
    }

    private boolean valid;
    private boolean initialized;
    private IfcImage image;
    private int level = 0;

    private boolean isFinite(float d) {
        return !(FloatParser.isNaN(d) || FloatParser.isInfinity(d) || d == -Float.MAX_VALUE
                || d == Float.MAX_VALUE);
    }

    private void computeBounds() {
        if (initialized) {
            return;
        }
        BoundsCalculator bounds = image.l();
        // The float extents widen to double exactly, so the vectors keep the calculator's values
        // unchanged.
        this.minBound = new Vector3D(bounds.getMinX(), bounds.getMinY(), bounds.getMinZ());
        this.maxBound = new Vector3D(bounds.getMaxX(), bounds.getMaxY(), bounds.getMaxZ());

        // valid is false if any of the six extents is NaN, infinite, or equal to plus or minus
        // Float.MAX_VALUE.
        this.valid = isFinite(bounds.getMinX()) && isFinite(bounds.getMinY()) && isFinite(bounds.getMinZ()) &&
                isFinite(bounds.getMaxX()) && isFinite(bounds.getMaxY()) && isFinite(bounds.getMaxZ());
    }
}
