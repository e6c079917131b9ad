/*
 * Supplies the 3D minimum and maximum of an OBJ image as a scalar source. The bounds are computed
 * lazily, on the first getMinimum or getMaximum call, from the image's extent-bounds object. Until
 * that call both bounds hold the zero vectors set in the private constructor. reset and
 * setCurrentIndex do nothing, so the bounds stay fixed once computed.
 */
package com.belvovio.comparison.internal.c.a.cd.core.obj;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ScalarSource;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.obj.ObjImage;

public class ObjScalarBounds implements ScalarSource {
    private Vector3D minimum;
    private Vector3D maximum;
    private ObjImage objImage;
    private int page = 0;
    private boolean computedBounds;
    private boolean valid;

    @Override
    public final Vector3D getMinimum() {
        // The flag is set only after compute returns, so compute's own guard matters only for a
        // direct call. Once the flag is set, later calls return the cached vectors even if the
        // image changes.
        if (!this.computedBounds) {
            this.compute();
            this.computedBounds = true;
        }

        return this.minimum;
    }

    private void setMinimum(Vector3D minimum) {
        this.minimum = minimum;
    }

    @Override
    public final Vector3D getMaximum() {
        if (!this.computedBounds) {
            this.compute();
            this.computedBounds = true;
        }

        return this.maximum;
    }

    private void setMaximum(Vector3D maximum) {
        this.maximum = maximum;
    }

    /**
     * Chains to the private constructor first, so the zero bounds and the cleared flag are in
     * place before the image is stored.
     */
    public ObjScalarBounds(ObjImage objImage, int page) {
        this();
        this.objImage = objImage;
        this.page = page;
    }

    private ObjScalarBounds() {
        this.computedBounds = false;
        this.setMinimum(Vector3D.zero());
        this.setMaximum(Vector3D.zero());
    }

    private boolean isFinite(float value) {
        // Besides NaN and infinities, this also rejects exactly -Float.MAX_VALUE and
        // Float.MAX_VALUE.
        return !FloatParser.isNaN(value) && !FloatParser.isInfinity(value) && value != -3.4028235E38F && value != Float.MAX_VALUE;
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void setCurrentIndex(int index) {
    }

    // Values within 1e-4 of +/-1e20 are treated as "no data"
    @Override
    public final boolean isNoDataValue(double value) {
        // For example, -1e20 gives abs(0) < 1e-4, which is true. The tolerance is the float 1e-4
        // widened to double.
        return MathUtils.abs(value + 1.0E20D) < (double) 1.0E-4F || MathUtils.abs(value + -1.0E20D) < (double) 1.0E-4F;
    }

    private void compute() {
        if (this.computedBounds) return;

        // This re-runs the extent computation on the image's extent-bounds object, then copies its
        // six floats into new vectors.
        ObjExtentBounds objExtentBounds = this.objImage.getExtentBounds();
        objExtentBounds.computeExtents();
        this.minimum = new Vector3D(objExtentBounds.getMinX(), objExtentBounds.getMinY(), objExtentBounds.getMinZ());
        this.maximum = new Vector3D(objExtentBounds.getMaxX(), objExtentBounds.getMaxY(), objExtentBounds.getMaxZ());
        // valid is true only when all six bound components pass isFinite.
        this.valid = this.isFinite(objExtentBounds.getMinX()) && this.isFinite(objExtentBounds.getMinY()) && this.isFinite(objExtentBounds.getMinZ()) && this.isFinite(objExtentBounds.getMaxX()) && this.isFinite(objExtentBounds.getMaxY()) && this.isFinite(objExtentBounds.getMaxZ());
    }
}
