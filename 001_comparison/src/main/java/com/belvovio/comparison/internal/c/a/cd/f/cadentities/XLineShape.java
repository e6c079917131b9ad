/*
 * Builds the two finite endpoints used to draw an XLINE from its first point and a direction
 * scaled by the ratio. The end point steps back one scaled direction from the first point, and the
 * start point steps forward twice from there, so the segment is centred on the first point.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.InfinityEntityHandler;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseInfinityEntity;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

public class XLineShape extends InfinityEntityHandler {

    /// <summary>
    ///     Returns supporting entity type
    /// </summary>
    /// <value>The name of the entity type.</value>
    @Override
    public CadEntityTypeName getEntityTypeName() {
        return CadEntityTypeName.XLINE;
    }

    @Override
    protected HomogeneousPoint getStartPoint(CadBaseInfinityEntity cadXline, float ratio) {
        // Worked example: with first point (0,0,0) and scaled direction (5,0,0), the end point is
        // (-5,0,0). Adding twice the direction, (10,0,0), gives a start point of (5,0,0).
        HomogeneousPoint endPoint = getEndPoint(cadXline, ratio);
        HomogeneousPoint direction = HomogeneousPoint.scale(
                scaleDirection(cadXline, ratio),
                2.0);

        HomogeneousPoint startPoint = HomogeneousPoint.add(endPoint, direction);
        return startPoint;
    }

    @Override
    protected HomogeneousPoint getEndPoint(CadBaseInfinityEntity cadXline, float ratio) {
        HomogeneousPoint point = new HomogeneousPoint(cadXline.getFirstPoint().getX(),
                cadXline.getFirstPoint().getY(),
                cadXline.getFirstPoint().getZ());
        HomogeneousPoint scaleDirection = scaleDirection(cadXline, ratio);
        // Subtracting the scaled direction places the end point one scaled length behind the first
        // point.
        HomogeneousPoint endPoint = HomogeneousPoint.subtract(point, scaleDirection);
        return endPoint;
    }
}
