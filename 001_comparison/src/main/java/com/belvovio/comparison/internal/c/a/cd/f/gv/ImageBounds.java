package com.belvovio.comparison.internal.c.a.cd.f.gv;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ScalarSource;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.thirdparty.imaging.cd.fileformats.stp.StpImage;

public class ImageBounds implements ScalarSource {
    private Vector3D minimum;
    private Vector3D maximum;
    private boolean valid;
    private boolean computed;
    private StpImage image;
    private int pageIndex = 0;

    @Override
    public final Vector3D getMinimum() {
        // Only the first call runs the renderer. Later calls return the cached corners, even when
        // the estimate failed.
        if (!this.computed) {
            compute();
            this.computed = true;
        }
        return this.minimum;
    }

    /**
     Sets the minimum coordinate of the bounds.
     */
    private void setMinCorner(Vector3D value) {
        this.minimum = value;
    }

    @Override
    public final Vector3D getMaximum() {
        if (!this.computed) {
            compute();
            this.computed = true;
        }
        return this.maximum;
    }

    /**
     Sets the maximum coordinate of the bounds.

     */
    private void setMaxCorner(Vector3D value) {
        this.maximum = value;
    }

    /**
     Initializes a new instance of the <see cref=
     "ImageBounds"/> class.

     */
    public ImageBounds(StpImage image, int pageIndex) {
        this();
        this.image = image;
        this.pageIndex = pageIndex;
    }

    /**
     Prevents a default instance of the <see cref=
     "ImageBounds"/> class from being created.

     */
    private ImageBounds() {
        this.computed = false;
        setMinCorner(Vector3D.zero());
        setMaxCorner(Vector3D.zero());
    }

    private boolean isValidCoordinate(float value) {
        // Rejects NaN, both infinities and both float extremes, plus or minus Float.MAX_VALUE.
        return !FloatParser.isNaN(value) && !FloatParser.isInfinity(value) && value != -3.4028235E38F && value != Float.MAX_VALUE;
    }

    /**
     Does nothing; the bounds are computed lazily.

     */
    @Override
    public final void reset() {
    }

    /**
     Computes the bounds of the image once.

     */
    private void compute() {
        if (this.computed) {
            return;
        }
        this.valid = false;
        StepModelRenderer renderer = new StepModelRenderer(this.image, 0);
        // Single-element arrays act as out parameters. They start with the current corners, which
        // are zero after construction.
        Vector3D[] minHolder = {this.minimum};
        Vector3D[] maxHolder = {this.maximum};
        boolean value = renderer.estimateBounds(this.pageIndex, minHolder, maxHolder);
        this.minimum = minHolder[0];
        this.maximum = maxHolder[0];

        // check, if successfully estimated bounds are valid
        if (value) {
            // Each double component is cast to float first, so a value beyond float range becomes
            // infinity and fails the check.
            this.valid = isValidCoordinate((float) this.minimum.getX())
                    && isValidCoordinate((float) this.minimum.getY())
                    && isValidCoordinate((float) this.minimum.getZ())
                    && isValidCoordinate((float) this.maximum.getX())
                    && isValidCoordinate((float) this.maximum.getY())
                    && isValidCoordinate((float) this.maximum.getZ());
        } else {
            // A failed estimate yields zero corners, and the bounds stay invalid.
            this.minimum = Vector3D.zero();
            this.maximum = Vector3D.zero();
        }
    }

    /**
     Ignores the index.

     */
    @Override
    public final void applyIndex(int index) {
    }

    /**
     Determines whether the specified value is the positive or negative 1E20 sentinel.

     */
    @Override
    public final boolean isWithin(double value) {
        // The tolerance is the float 1E-4 widened to double. Near 1E20, adjacent doubles are 16384
        // apart, so in effect only exactly plus or minus 1E20 matches.
        return MathUtils.abs(value + 1.0E20D) < 9.999999747378752E-05D || MathUtils.abs(value - 1.0E20D) < 9.999999747378752E-05D;
    }
}
