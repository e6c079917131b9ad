/*
 * Lazily supplies 3DS bounds as minimum and maximum vectors. The first getMinimum or getMaximum
 * call runs the image's ThreeDSExtentBounds and caches both vectors. Before that, both hold zero
 * vectors from the private constructor. reset and applyIndex do nothing, and isWithin tests a
 * value against the ±1E20 markers.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gA;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ScalarSource;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.threeds.ThreeDSImage;

public class ThreeDSScalarRange implements ScalarSource {

    private Vector3D minimum;

    private Vector3D maximum;

    private boolean allFinite;

    private boolean initialized;

    private ThreeDSImage image;

    private int index = 0;

    @Override
    public final Vector3D getMinimum() {
        if (!initialized) {
            // The flag is set here after computing, and computeBounds also returns early when it
            // is set, so the extent pass runs at most once per instance.
            computeBounds();
            initialized = true;
        }
        return minimum;
    }

    private void setMinimum(Vector3D minimum) {
        this.minimum = minimum;
    }

    @Override
    public final Vector3D getMaximum() {
        if (!initialized) {
            computeBounds();
            initialized = true;
        }
        return maximum;
    }

    private void setMaximum(Vector3D maximum) {
        this.maximum = maximum;
    }

    public ThreeDSScalarRange(ThreeDSImage image, int index) {
        // Chains to the private constructor first, so the zero vectors and the cleared flag are in
        // place before the image and index are stored.
        this();
        this.image = image;
        this.index = index;
    }

    private ThreeDSScalarRange() {
        this.initialized = false;
        setMinimum(Vector3D.zero());
        setMaximum(Vector3D.zero());
    }

    private boolean isValid(float value) {
        // Rejects NaN, both infinities, and ±Float.MAX_VALUE. For example, 3.5f passes, while
        // Float.MAX_VALUE fails.
        return !FloatParser.isNaN((float) value) && !FloatParser.isInfinite((float) value)
                && value != -Float.MAX_VALUE && value != Float.MAX_VALUE;
    }

    private void computeBounds() {
        if (initialized)
            return;
        ThreeDSExtentBounds renderer = image.getRenderer();
        renderer.compute();
        minimum = new Vector3D(renderer.getMinX(), renderer.getMinY(), renderer.getMinZ());
        maximum = new Vector3D(renderer.getMaxX(), renderer.getMaxY(), renderer.getMaxZ());
        // True only if all six extent values pass isValid.
        allFinite = (isValid(renderer.getMinX()) && isValid(renderer.getMinY()) && isValid(renderer.getMinZ()) && isValid(renderer.getMaxX())
                && isValid(renderer.getMaxY()) && isValid(renderer.getMaxZ()));
    }

    @Override
    public final void reset() {
    }

    // true when the value lies within 1e-4 of +1E20 or -1E20
    @Override
    public final boolean isWithin(double value) {
        // Example: -1E20 gives abs(0) on the first test, so true. 0 gives 1E20 on both tests, so
        // false.
        return (MathUtils.abs(value + 1E20) < 9.999999747378752E-5D || MathUtils.abs(value - 1E20) < 9.999999747378752E-5D);
    }

    @Override
    public final void applyIndex(int value) {
    }
}
