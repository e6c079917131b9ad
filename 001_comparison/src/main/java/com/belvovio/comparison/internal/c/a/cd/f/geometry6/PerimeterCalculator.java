/*
 * Computes the lengths of circles, full elliptical arcs, arc segments and polylines with bulged
 * edges, taking the same input types as AreaCalculator. polylineLength adds chord distances for
 * straight edges and arc lengths for edges whose bulge magnitude exceeds 0.001.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry6;

import com.belvovio.comparison.internal.c.a.cd.f.cache.AngleCalculator;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CurveGeometry;
import com.belvovio.comparison.internal.c.a.cd.f.geometry.Rect;
import com.belvovio.comparison.internal.c.a.cd.f.geometry.Scalar;
import com.belvovio.comparison.internal.c.a.cd.f.geometry.Settings;
import com.belvovio.comparison.internal.c.a.cd.f.geometry.Vec3;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.common.core.imaging.geometry.Point2D2;
import com.belvovio.comparison.internal.collections3.ItemList;

public class PerimeterCalculator {
    public final double circleLength(Scalar scalar) {
        // Formula 2·pi·r.
        return 6.283185307179586d * scalar.getValue();
    }

    public final double ellipseArcLength(Rect rect) {
        if (rect.sameAs(Rect.getZero())) {
            return 0.0d;
        }
        // Only a sweep within 0.001 of 2pi gives a nonzero result; any partial sweep returns 0.
        if (MathUtils.abs(rect.getMaxY() - 6.283185307179586d) > 0.001d) {
            return 0.0d;
        }
        double startAngle = rect.getMaxX();
        double endAngle = rect.getMaxX() + rect.getMaxY();
        double minX = rect.getMinX();
        double minY = rect.getMinY();
        // Ramanujan's approximation of the ellipse circumference
        double ratio = MathUtils.pow(minX - minY, 2.0d) / MathUtils.pow(minX + minY, 2.0d);
        return (MathUtils.abs(endAngle - startAngle) / 6.283185307179586d) * (3.141592653589793d * (minX + minY) * (1.0d + ((3.0d * ratio) / (10.0d + MathUtils.sqrt(4.0d - (3.0d * ratio))))));
    }

    public final double segmentLength(Vec3 vec3) {
        // Radius x times the angle z after toRadians. For example, x = 2 and z = 90 give pi.
        return vec3.getX() * AngleCalculator.toRadians(MathUtils.abs(vec3.getZ()));
    }

    public final double polylineLength(Settings settings) {
        ItemList itemList = new ItemList();
        for (int i = 0; i < settings.getEntries().size(); i++) {
            itemList.addItem(new HomogeneousPoint(((HomogeneousPoint) settings.getEntries().get_Item(i)).getX(), ((HomogeneousPoint) settings.getEntries().get_Item(i)).getY(), ((HomogeneousPoint) settings.getEntries().get_Item(i)).getZ()));
        }
        // Closing the loop adds one more edge; its bulge is read at index n−1 of the value list.
        if (settings.isEnabled()) {
            itemList.addItem((HomogeneousPoint) itemList.get_Item(0));
        }
        double length = 0.0d;
        for (int i = 0; i < itemList.size() - 1; i++) {
            double bulge = settings.getValues().size() > i ? ((Double) settings.getValues().get_Item(i)).doubleValue() : 0.0d;
            if (MathUtils.abs(bulge) > 0.001d) {
                // The product of the first two returned values is taken as the arc length of the
                // edge.
                double[] arcParameters = CurveGeometry.computeArcParameters(bulge, (Point2D2) itemList.get_Item(i), (Point2D2) itemList.get_Item(i + 1));
                length += arcParameters[0] * arcParameters[1];
            } else {
                length += ((HomogeneousPoint) itemList.get_Item(i)).distanceTo((HomogeneousPoint) itemList.get_Item(i + 1));
            }
        }
        if (settings.isEnabled()) {
            length += ((HomogeneousPoint) itemList.get_Item(0)).distanceTo((HomogeneousPoint) itemList.get_Item(itemList.size() - 1));
        }
        return length;
    }
}
