package com.belvovio.comparison.internal.shaded.lib.cad.core.draco;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ScalarSource;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.draco.DracoImage;

/**
 * Provides Scene object bounds calculation in supported format
 */
public class DracoBounds implements ScalarSource {

    /**
     * The maximum corner.
     */
    private Vector3D maxPoint;

    /**
     * The minimum corner.
     */
    private Vector3D minPoint;

    /**
     * true if all coordinates are finite.
     */
    private boolean allFinite;

    /**
     * true if bounds were computed.
     */
    private boolean computed;

    /**
     * index is stored from the constructor but is never used when computing the bounds.
     */
    private DracoImage image;
    private int index = 0;

    /**
     * Gets source bounds as {@link Vector3D} corner
     *
     * @return {@link Vector3D} minimum point
     */
    @Override
    public final Vector3D getMinimum() {
        // Lazy computation: both corners read zero until first accessed, and later calls reuse the
        // cached result.
        if (!computed) {
            computeBounds();
            computed = true;
        }
        return minPoint;
    }

    private void setMinPoint(Vector3D value) {
        minPoint = value;
    }

    /**
     * Gets source bounds as {@link Vector3D} corner
     *
     * @return {@link Vector3D} maximum point
     */
    @Override
    public final Vector3D getMaximum() {
        if (!computed) {
            computeBounds();
            computed = true;
        }
        return maxPoint;
    }

    private void setMaxPoint(Vector3D value) {
        maxPoint = value;
    }

    /**
     * Initializes new instance of the {@link DracoBounds} class.
     *
     * @param image {@link DracoImage} image
     * @param startPage starting page for rendering
     */
    public DracoBounds(DracoImage image, int startPage) {
        this();
        this.image = image;
        index = startPage;
    }

    private DracoBounds() {
        computed = false;
        setMinPoint(Vector3D.zero());
        setMaxPoint(Vector3D.zero());
    }

    /**
     * Also rejects plus and minus Float.MAX_VALUE, so extents left at the float limits count as
     * not finite.
     */
    private boolean isValidCoordinate(float f) {
        return !FloatParser.isNaN(f) && !FloatParser.isInfinite(f)
                && (f != -3.4028234663852886E38) && (f != 3.4028234663852886E38);
    }

    /**
     * Sets allFinite but not computed. The getters set the flag, so a direct call would recompute.
     */
    private void computeBounds() {
        if (computed) {
            return;
        }
        DracoBoundsCalculator bounds = image.getCamera();
        bounds.accumulateBounds();
        this.minPoint = new Vector3D(bounds.getMinX(), bounds.getMinY(), bounds.getMinZ());
        this.maxPoint = new Vector3D(bounds.getMaxX(), bounds.getMaxY(), bounds.getMaxZ());
        allFinite = isValidCoordinate(bounds.getMinX()) && isValidCoordinate(bounds.getMinY()) && isValidCoordinate(bounds.getMinZ())
                && isValidCoordinate(bounds.getMaxX()) && isValidCoordinate(bounds.getMaxY()) && isValidCoordinate(bounds.getMaxZ());
    }

    /**
     * Left empty: bounds depend only on the image, and reset does not clear the cached result.
     */
    @Override
    public final void reset() {
    }

    @Override
    public final void applyIndex(int pageIndex) {
    }

    /**
     * Checks whether the value equals -1e20 or 1e20 within a small tolerance.
     *
     * @param v value of dimension to check
     * @return true if the value is close to -1e20 or 1e20
     */
    @Override
    public final boolean isWithin(double v) {
        // The tolerance is 1e-4 widened from float. Near 1e20 the gap between adjacent doubles is
        // 2^14 = 16384, so in practice only exactly plus or minus 1e20 matches.
        return MathUtils.abs(v + 1e+20) < 9.999999747378752e-05 || MathUtils.abs(v - 1e+20) < 9.999999747378752e-05;
    }
}
