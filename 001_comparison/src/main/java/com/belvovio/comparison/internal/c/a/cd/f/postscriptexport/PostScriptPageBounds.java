/*
 * Supplies the minimum and maximum corners of one page of a PostScriptImage and computes them only
 * when first asked. Both getters share one computed flag. Whichever getter is called first runs
 * the page transform once, and later calls return the cached corners. Construction chains through
 * the private constructor, which starts both corners at zero before the image and page index are
 * stored.
 */
package com.belvovio.comparison.internal.c.a.cd.f.postscriptexport;

import com.belvovio.comparison.internal.c.a.cd.f.imaging.ScalarSource;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.postscript.PostScriptImage;
import com.belvovio.comparison.internal.imaging.Vector3D;

public class PostScriptPageBounds implements ScalarSource {
    private Vector3D minPoint;
    private Vector3D maxPoint;
    private boolean boundsValid;
    /**
     * Set by the getters after computeBounds returns and never cleared.
     */
    private boolean computed = false;
    private PostScriptImage image;
    private int pageIndex;

    public PostScriptPageBounds(PostScriptImage image, int pageIndex) {
        this();
        this.image = image;
        this.pageIndex = pageIndex;
    }

    private PostScriptPageBounds() {
        setMinPoint(Vector3D.zero());
        setMaxPoint(Vector3D.zero());
    }

    @Override
    public final Vector3D getMinimum() {
        if (!computed) {
            computeBounds();
            computed = true;
        }
        return minPoint;
    }

    private void setMinPoint(Vector3D minPoint) {
        this.minPoint = minPoint;
    }

    @Override
    public final Vector3D getMaximum() {
        if (!computed) {
            computeBounds();
            computed = true;
        }
        return maxPoint;
    }

    private void setMaxPoint(Vector3D maxPoint) {
        this.maxPoint = maxPoint;
    }

    @Override
    public final void reset() {

    }

    @Override
    public final void applyIndex(int index) {
    }

    // True when the value lies at one of the +/-1e20 sentinel values
    @Override
    public final boolean isWithin(double v) {
        // Example: v = -1e20 gives a difference of 0 and returns true, while v = 0 gives 1e20 and
        // returns false.
        return MathUtils.abs(v + 1e20D) < 9.999999747378752e-05 || MathUtils.abs(v - 1e20D) < 9.999999747378752e-05;
    }

    private boolean isFiniteFloat(float f) {
        // The strict comparisons reject exactly ±Float.MAX_VALUE as well as NaN and the
        // infinities.
        return !FloatParser.isNaN(f) && !FloatParser.isInfinite(f) && (f > -Float.MAX_VALUE && f < Float.MAX_VALUE);
    }

    private void computeBounds() {
        if (computed) {
            return;
        }
        // One-element arrays let the transform replace the corner objects; the zero vectors from
        // construction are the starting values.
        Vector3D[] min = {minPoint};
        Vector3D[] max = {maxPoint};
        image.getPages()[pageIndex].transform(min, max, null, false);

        minPoint = min[0];
        maxPoint = max[0];
        // Each coordinate is narrowed to float first, so a double such as 1e39 becomes infinite
        // and marks the bounds invalid even though it is finite as a double.
        boundsValid = isFiniteFloat((float) minPoint.getX()) && isFiniteFloat((float) minPoint.getY()) && isFiniteFloat((float) minPoint.getZ()) &&
                isFiniteFloat((float) maxPoint.getX()) && isFiniteFloat((float) maxPoint.getY()) && isFiniteFloat((float) maxPoint.getZ());
    }
}
