/*
 * Gives an SVG image's bounds as a scalar source: the minimum is the origin (0, 0) and the maximum
 * is the image's width and height. Both are computed on the first call to either getter and then
 * kept, because reset does not clear initialized. Selecting a slice index or resetting has no
 * effect.
 */
package com.belvovio.comparison.internal.svg.export;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ScalarSource;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.common.MathFunctions;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.svg.SvgImage;

/**
 * 
 The bounds of an SVG image, computed lazily from its width and height.
 */
public class ImageBounds implements ScalarSource {

    private Vector3D origin;


    /**
     * The first call to either getter computes both vectors; later calls return the same objects.
     */
    @Override
    public final Vector3D getMinimum() {
        if (!initialized) {
            computeBounds();
            initialized = true;
        }

        return origin;
    }

    private void setOrigin(Vector3D value) {
        origin = value;
    }

    private Vector3D size;

    @Override
    public final Vector3D getMaximum() {
        if (!initialized) {
            computeBounds();
            initialized = true;
        }

        return size;
    }

    private void setSize(Vector3D value) {
        size = value;
    }


    /**
     * Only this constructor sets image, which computeBounds reads, so bounds are only available
     * through it.
     */
    public ImageBounds(SvgImage image, int pageNumber) {
        this();
        this.image = image;
        this.pageIndex = pageNumber;

    }

    /**
     Initializes a new instance with zero bounds.
     */
    private ImageBounds() {

        initialized = false;
        setOrigin(Vector3D.zero());
        setSize(Vector3D.zero());

    }

    private boolean valid;

    private SvgImage image;

    private int pageIndex = 0;

    /**
     * Besides NaN and infinity, exactly plus or minus Float.MAX_VALUE also counts as not finite.
     */
    private boolean isFinite(float value) {
        return !MathUtils.isNaN(value) &&
                !MathUtils.isInfinite(value) &&
                (value != -3.4028235E38F) &&
                (value != Float.MAX_VALUE);
    }


    /**
     * valid is true only when every component, each narrowed to float, passes isFinite.
     */
    private void computeBounds() {
        if (initialized)
            return;
        this.origin = new Vector3D(0.0, 0.0);
        this.size = new Vector3D(image.getWidth(), image.getHeight());
        this.valid = isFinite((float) origin.getX()) &&
                isFinite((float) origin.getY()) &&
                isFinite((float) origin.getZ()) &&
                isFinite((float) size.getX()) &&
                isFinite((float) size.getY()) &&
                isFinite((float) size.getZ());

    }

    @Override
    public final void reset() {
    }

    /**
     Has no effect for this source.

     @param index The index of the slice to select.
     */
    @Override
    public final void applyIndex(int index) {
    }

    private boolean initialized;

    // True when the value is within epsilon of -1E20 or 1E20.
    @Override
    public final boolean isWithin(double value) {
        return (MathFunctions.abs(value + 1E20) < 9.999999747378752E-5) ||
                (MathFunctions.abs(value - 1E20) < 9.999999747378752E-5);
    }


}
