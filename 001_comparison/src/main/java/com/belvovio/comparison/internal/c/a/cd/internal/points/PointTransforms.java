package com.belvovio.comparison.internal.c.a.cd.internal.points;

import com.belvovio.comparison.internal.c.a.cd.internal.transforms.Transform2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.DgnPoint;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

/**
 * Static helpers only; each method returns a new DgnPoint and leaves its arguments unchanged.
 */
public final class PointTransforms {
    /**
     * Scales a point and adds an offset, storing the result in a new point.
     *
     * @param point        The point to scale.
     * @param scale        The value to scale by.
     * @param offset       The vector to add to the scaled point.
     * @param adjustOffset True to pass each offset component through MathUtils.adjust first.
     * @return The result of the scaling and addition.
     */
    public static DgnPoint scaleAndAdd(DgnPoint point, double scale, DgnPoint offset, boolean adjustOffset) {
        // Work on a copy so that adjusting components never alters the caller's offset point.
        DgnPoint dgnPoint = new DgnPoint(offset.getX(), offset.getY(), offset.getZ());
        if (adjustOffset) {
            dgnPoint.setX(MathUtils.adjust(dgnPoint.getX()));
            dgnPoint.setY(MathUtils.adjust(dgnPoint.getY()));
            dgnPoint.setZ(MathUtils.adjust(dgnPoint.getZ()));
        }

        // Each component is point * scale + offset; e.g. (1, 2, 3) scaled by 2 with offset (10, 0,
        // 0) gives (12, 4, 6).
        return new DgnPoint((point.getX() * scale) + dgnPoint.getX(), (point.getY() * scale) + dgnPoint.getY(), (point.getZ() * scale) + dgnPoint.getZ());
    }

    /**
     * Transforms a point
     *
     * @param point     The point
     * @param transform The transformation matrix, or null to use a new default one
     * @return The transformed point
     */
    public static DgnPoint transformPoint(DgnPoint point, Transform2 transform){
        // A w of 1 lets the translation part of the matrix move the point.
        HomogeneousPoint h = new HomogeneousPoint(point.getX(), point.getY(), point.getZ(), 1d);
        h.transform(transform != null ? transform : new Transform2());

        DgnPoint result = new DgnPoint(h.getX(), h.getY(), h.getZ());
        return result;
    }
}
