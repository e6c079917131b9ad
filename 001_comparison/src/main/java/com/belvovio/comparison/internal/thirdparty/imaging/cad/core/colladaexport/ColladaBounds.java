/*
 * Serves the minimum and maximum points of a ColladaImage as a ScalarSource. The points are read
 * from the image on first access and cached after that. Until then both hold the zero vectors set
 * by the private constructor.
 */
package com.belvovio.comparison.internal.thirdparty.imaging.cad.core.colladaexport;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ScalarSource;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.collada.ColladaImage;

public class ColladaBounds implements ScalarSource {

    @Override
    public final Vector3D getMinimum()
    {
        // The first call to either getter copies both points from the image. Later calls return
        // the cached vectors.
        if (computed == false)
        {
            computeBounds();
            computed = true;
        }

        return min;
    }

    private void setMin(Vector3D value)
    {
        min = value;
    }

    private Vector3D min;

    @Override
    public final Vector3D getMaximum()
    {
        if (computed == false)
        {
            computeBounds();
            computed = true;
        }

        return max;
    }

    private void setMax(Vector3D value)
    {
        max = value;
    }

    private Vector3D max;

    public ColladaBounds(ColladaImage s, int d) {
        // Chaining to the private constructor first sets the zero defaults and clears the computed
        // flag.
        this();
        image = s;
        index = d;
    }

    private ColladaImage image;

    private ColladaBounds()
    {
        computed = false;
        setMin(Vector3D.zero());
        setMax(Vector3D.zero());
    }

    private int index = 0;

    private boolean valid;

    private boolean computed;

    private boolean isFiniteCoordinate(float ordinate)
    {
        // Rejects NaN, both infinities and the largest float of either sign. A coordinate left at
        // Float.MAX_VALUE therefore counts as not finite.
        return FloatParser.isNaN(ordinate) == false && FloatParser.isInfinity(ordinate) == false && ordinate != -3.4028235E38F && ordinate != Float.MAX_VALUE;
    }

    private void computeBounds()
    {
        // Guards against refilling the points when the flag is already set.
        if (computed)
            return;

        min = image.getMinPoint();
        max = image.getMaxPoint();
        // Coordinates are narrowed to float before the check. The result goes to valid, while min
        // and max are kept whatever it is.
        valid = isFiniteCoordinate((float)min.getX()) &&
                isFiniteCoordinate((float)min.getY()) &&
                isFiniteCoordinate((float)min.getZ()) &&
                isFiniteCoordinate((float)max.getX()) &&
                isFiniteCoordinate((float)max.getY()) &&
                isFiniteCoordinate((float)max.getZ());
    }


    @Override
    public final void reset()
    {
    }

    @Override
    public final void applyIndex(int index)
    {
    }

    // True when the value sits at one of the +/-1e20 placeholder values.
    @Override
    public final boolean isWithin(double zero)
    {
        // The tolerance is the float 1e-4 widened to double, so values within about 0.0001 of
        // either one match.
        return MathUtils.abs(zero + 1.0E+20) < 9.999999747378752e-05 || MathUtils.abs(zero - 1.0E+20) < 9.999999747378752e-05;
    }
}
