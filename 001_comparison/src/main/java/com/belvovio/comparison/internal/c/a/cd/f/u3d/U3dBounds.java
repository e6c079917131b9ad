package com.belvovio.comparison.internal.c.a.cd.f.u3d;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ScalarSource;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.u3d.U3dImage;

/**
 * Lazily computed model bounds of a U3D image, exposed as a scalar source.
 */
public class U3dBounds implements ScalarSource {
    private U3dImage image;
    private int depth = 0;
    private Vector3D minPoint;
    private boolean valid;
    private Vector3D maxPoint;
    private boolean computed;

  /**
   * Points start at zero until first requested.
   */
  private U3dBounds() {
        computed = false;
        setMinPoint(Vector3D.zero());
        setMaxPoint(Vector3D.zero());
    }
  
    /**
     * Minimum point of the model bounds.
     */
    @Override
    public final Vector3D getMinimum() {
        // Bounds are computed once, on the first read of either corner. Later reads return the
        // cached points.
        if (!computed) {
            ensureBounds();
            computed = true;
        }

        return minPoint;
    }

    private void setMinPoint(Vector3D value) {
        minPoint = value;
    }
  
    /**
     * Maximum point of the model bounds
     */
    @Override
    public final Vector3D getMaximum() {
        if (!computed) {
            ensureBounds();
            computed = true;
        }

        return maxPoint;
    }

    private void setMaxPoint(Vector3D value) {
        maxPoint = value;
    }
  
    /**
     * Initializes a new instance of the U3dBounds class.
     *
     * @param image The image.
     * @param depth The layout index used when computing the bounds.
     */
    public U3dBounds(U3dImage image, int depth)
    {
      this();
      this.image = image;
      this.depth = depth;
    }
  
  
    private boolean isFiniteCoordinate(float v) {
        // ±Float.MAX_VALUE is rejected as well as NaN and infinity. Casting an untouched
        // Double.MAX_VALUE start corner to float gives infinity, so it also fails.
        return !FloatParser.isNaN(v) && !FloatParser.isInfinity(v) && v != -Float.MAX_VALUE && v != Float.MAX_VALUE;
    }

    /**
     * Builds a fresh renderer with depth 0. The stored depth is passed as the layout id.
     */
    private void ensureBounds() {
        if (computed) {
            return;
        }

        valid = false;
        U3dImageRenderer renderer = new U3dImageRenderer(image, 0);
        Vector3D[] minResult = {minPoint};
        Vector3D[] maxResult = {maxPoint};
        boolean v = renderer.computeBounds2(this.depth, minResult, maxResult);
        minPoint = minResult[0];
        maxPoint = maxResult[0];
        // When bounds were computed but are not finite, the points keep those values. Only a false
        // result resets them to zero.
        if (v) {
            valid = isFiniteCoordinate((float) minPoint.getX()) && isFiniteCoordinate((float) minPoint.getY()) && isFiniteCoordinate((float) minPoint.getZ()) && isFiniteCoordinate((float) maxPoint.getX()) && isFiniteCoordinate((float) maxPoint.getY()) && isFiniteCoordinate((float) maxPoint.getZ());
        } else {
            minPoint = Vector3D.zero();
            maxPoint = Vector3D.zero();
        }
    }

    /**
     * Resets this instance of the estimator, if applicable.
     */
    @Override
    public final void reset() {
    }

    /**
     * Applies the specified index.
     *
     * @param index The index.
     */
    @Override
    public final void applyIndex(int index) {
    }

    /**
     * Determines whether the specified value is in range.
     *
     * @param value The value.
     * @return True if the value is close to 1e20 or -1e20.
     */
    @Override
    public final boolean isWithin(double value) {
        // The double spacing near 1e20 is 16384. Within 0.0001, only values equal to the double
        // nearest ±1e20 match.
        return MathUtils.abs(value + 1e20) < 0.0001f || MathUtils.abs(value - 1e20) < 0.0001f;
    }
}
