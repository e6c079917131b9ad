/*
 * Provides the bounds of an SVG image as a rectangle from the origin to the image's width and
 * height. The rectangle is computed lazily on the first call to either corner getter. Both getters
 * share the initialized flag, so the computation runs once. reset and setPage do nothing, so the
 * bounds do not change after that first computation.
 */
package com.belvovio.comparison.internal.c.a.cd.f.svgexport;

import com.belvovio.comparison.internal.imaging.cad.CadPoint;
import com.belvovio.comparison.internal.c.a.cd.f.ec.CadBounds;
import com.belvovio.comparison.internal.c.a.cd.f.p.FloatUtils;
import com.belvovio.comparison.internal.c.a.cd.f.p.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.svg.SvgImage;

public class SvgImageBounds  implements CadBounds {
    private CadPoint minCorner;
    private CadPoint maxCorner;
    /**
     * Set by computeBounds, and true only if every coordinate of both corners passes
     * isValidCoordinate.
     */
    private boolean boundsValid;
    /**
     * Guards the one-time computation, and both getters set it after calling computeBounds.
     */
    private boolean initialized;

    private SvgImage image;
    private int index = 0;

    @Override
    public final CadPoint getMinCorner() {
        // The first read of either corner triggers the computation, and later reads return the
        // cached corners.
        if (!initialized) {
            computeBounds();
            initialized = true;
        }
        return minCorner;
    }

    private void setMinCorner(CadPoint value) {
        minCorner = value;
    }

    @Override
    public final CadPoint getMaxCorner() {
        if (!initialized) {
            computeBounds();
            initialized = true;
        }
        return maxCorner;
    }

    private void setMaxCorner(CadPoint value) {
        maxCorner = value;
    }

    @Override
    public final void reset() {
    }

    public SvgImageBounds(SvgImage image, int index) {
        // The private constructor first seeds zero corners and clears the initialized flag.
        this();
        this.image = image;
        this.index = index;
    }

    private SvgImageBounds() {
        initialized = false;
        setMinCorner(CadPoint.zero());
        setMaxCorner(CadPoint.zero());
    }

    private boolean isValidCoordinate(float value) {
        // Rejects NaN, both infinities and the two float extremes ±Float.MAX_VALUE.
        return !FloatUtils.isNaN(value) && !FloatUtils.isInfinite(value) &&
                value != -Float.MAX_VALUE && // float.MinValue
                value != Float.MAX_VALUE; // float.MaxValue
    }

    private void computeBounds() {
        if (initialized) {
            return;
        }

        minCorner = new CadPoint(0, 0);
        // The image size is read at the moment of computation, so later size changes are not
        // reflected.
        maxCorner = new CadPoint(image.getWidth(), image.getHeight());

        // Coordinates are cast to float before checking, so a double beyond float range becomes
        // infinity and fails.
        boundsValid = isValidCoordinate((float) minCorner.getX())
                && isValidCoordinate((float) minCorner.getY())
                && isValidCoordinate((float) minCorner.getZ())
                && isValidCoordinate((float) maxCorner.getX())
                && isValidCoordinate((float) maxCorner.getY())
                && isValidCoordinate((float) maxCorner.getZ());
    }

    @Override
    public final boolean isNearInfinite(double val) {
        // True when the value is within 1e-4 of +1e20 or −1e20. For example, exactly 1e20 returns
        // true.
        return MathUtils.abs(val + 1.0e20) < 1.0e-4F ||
                MathUtils.abs(val - 1.0e20) < 1.0e-4F;
    }

    @Override
    public final void setPage(int pageIndex) {
    }
}
