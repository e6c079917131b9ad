/*
 * Turns a CAD ray into a finite segment sized by a bounding value: one end is the ray's first
 * point and the other lies along its direction scaled by that value.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.InfinityEntityHandler;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseInfinityEntity;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

public class RayEntityConverter extends InfinityEntityHandler {

    @Override
    public CadEntityTypeName getEntityTypeName() {
        return CadEntityTypeName.RAY;
    }

    @Override
    protected HomogeneousPoint getStartPoint(CadBaseInfinityEntity entity, float bounding) {
        // The start point is computed from getEndPoint, so a change to the end point moves both
        // ends of the segment.
        return HomogeneousPoint.add(getEndPoint(entity, bounding), scaleDirection(entity, bounding));
    }

    @Override
    protected HomogeneousPoint getEndPoint(CadBaseInfinityEntity entity, float bounding) {
        return new HomogeneousPoint(entity.getFirstPoint().getX(), entity.getFirstPoint().getY(), entity.getFirstPoint().getZ());
    }
}
