/*
 * Shrinks the incoming point by a fixed factor before the base CoordinateScaler configures it,
 * leaving data untouched.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging2;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.drawing.compare.CoordinateScaler;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.modules.cad.formats.utils.TypeUtils;

public class ScaledPointFilter extends CoordinateScaler {
    private double scale;

    public ScaledPointFilter(double scale) {
        this.scale = scale;
    }

    @Override
    public void configure(Vector3D point, Vector3D[] data) {
        int dimensionScale = TypeUtils.toInt(MathUtils.power(10.0, 3));
        int coordinateScale = TypeUtils.toInt(MathUtils.power(10.0, 5));
        // The factor is scale times 10^8 converted to int; e.g. scale 0.5 gives 50000000, so X =
        // 100000000 becomes 2.
        int totalScale = TypeUtils.toInt(scale * dimensionScale * coordinateScale);

        Vector3D scaledPoint = new Vector3D(
                point.getX() / totalScale,
                point.getY() / totalScale,
                point.getZ() / totalScale);

        super.configure(scaledPoint, data);
    }
}
