/*
 * Acts as a ScalarSource for one layout of an IgesImage and gives that layout's min and max
 * corners from the image's size helper. The corners are loaded on first access and then cached.
 * Loading also records whether all six coordinates are finite, and isWithin recognises the ±1e20
 * sentinel values.
 */
package com.belvovio.comparison.internal.c.a.cd.f.igesexport;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ScalarSource;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.IgesImage;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

public class IgesSegment implements ScalarSource {
    private Vector3D minimum;
    private Vector3D maximum;
    private boolean valid;
    private boolean initiated;
    private IgesImage image;
    private int layoutNum = 0;

    @Override
    public final Vector3D getMinimum() {
        // Either getter triggers the load of both corners; after that the cached vectors are
        // returned.
        if (!initiated) {
            computeEndpoints();
            initiated = true;
        }
        return minimum;
    }

    private void setMinimum(Vector3D value) {
        minimum = value;
    }

    @Override
    public final Vector3D getMaximum() {
        if (!initiated) {
            computeEndpoints();
            initiated = true;
        }
        return maximum;
    }

    private void setMaximum(Vector3D value) {
        maximum = value;
    }

    public IgesSegment(IgesImage image, int layoutNum) {
        this();
        this.image = image;
        this.layoutNum = layoutNum;
    }

    /**
     * Both corners start as zero vectors and are replaced on the first getter call; the public
     * constructor chains here.
     */
    private IgesSegment() {
        initiated = false;
        setMinimum(Vector3D.zero());
        setMaximum(Vector3D.zero());
    }

    @Override
    public final void applyIndex(int index) {

    }

    private boolean isFinite(float value) {
        // ±Float.MAX_VALUE counts as not finite, as do NaN and the infinities.
        return !FloatParser.isNaN(value) && !FloatParser.isInfinite(value) && value != -Float.MAX_VALUE &&
            value != Float.MAX_VALUE;
    }

    private void computeEndpoints() {
        if (initiated) {
            return;
        }

        HomogeneousPoint leftBottomCorner = image.getSizeHelper().getMinCorner(layoutNum);
        HomogeneousPoint rectTopCorner = image.getSizeHelper().getMaxCorner(layoutNum);
        minimum = new Vector3D(leftBottomCorner.getX(), leftBottomCorner.getY(), leftBottomCorner.getZ());
        maximum = new Vector3D(rectTopCorner.getX(), rectTopCorner.getY(), rectTopCorner.getZ());

        // Coordinates are narrowed to float first, so a double outside float range fails the test:
        // 1e39 casts to Infinity.
        valid = isFinite((float) minimum.getX()) && isFinite((float) minimum.getY()) && isFinite((float) minimum.getZ()) &&
            isFinite((float) maximum.getX()) && isFinite((float) maximum.getY()) && isFinite((float) maximum.getZ());
    }

    @Override
    public final void reset() {
    }

    // True when the value is one of the +/-1e20 sentinel values.
    @Override
    public final boolean isWithin(double t) {
        // t = -1e20 gives |0| < 1e-4 and matches; near 1e20 adjacent doubles are far more than
        // 1e-4 apart, so only exactly ±1e20 match.
        return MathUtils.abs(t + 1e20) < 1e-4f ||
            MathUtils.abs(t - 1e20) < 1e-4f;
    }
}
