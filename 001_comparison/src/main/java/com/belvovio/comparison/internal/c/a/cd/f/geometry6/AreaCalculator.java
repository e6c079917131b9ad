/*
 * Computes the areas of circles, circular segments and closed polylines whose edges may be bulged
 * into arcs. polygonArea first takes the shoelace area of the vertices. For each bulged edge it
 * then adds the segment between chord and arc. Where that arc crosses a neighbouring edge, it
 * subtracts the overlapping segment.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry6;

import com.belvovio.comparison.internal.c.a.cd.f.cache.AngleCalculator;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CurveGeometry;
import com.belvovio.comparison.internal.c.a.cd.f.cadentities.HatchExporter;
import com.belvovio.comparison.internal.c.a.cd.f.geometry.Rect;
import com.belvovio.comparison.internal.c.a.cd.f.geometry.Scalar;
import com.belvovio.comparison.internal.c.a.cd.f.geometry.Settings;
import com.belvovio.comparison.internal.c.a.cd.f.geometry.Vec3;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.collections3.ItemList;

public class AreaCalculator {
    public final double circleArea(Scalar scalar) {
        // Formula pi·r², for example r = 2 gives 12.566.
        return 3.141592653589793d * scalar.getValue() * scalar.getValue();
    }

    public final double ellipseArea(Rect rect) {
        // Only |maxY| is used as the swept angle, with minX·minY in place of r². For example,
        // sweep pi with minX = minY = 1 gives 0.5·pi = 1.571.
        double sweep = MathUtils.abs(rect.getMaxY());
        return 0.5d * (sweep - MathUtils.sin(sweep)) * rect.getMinX() * rect.getMinY();
    }

    public final double segmentArea(Vec3 vec3) {
        // The z component goes through AngleCalculator.toRadians and x is the radius. For example,
        // z = 180 and x = 2 give 0.5·pi·4 = 6.283, half a circle of radius 2.
        double angle = AngleCalculator.toRadians(MathUtils.abs(vec3.getZ()));
        return 0.5d * (angle - MathUtils.sin(angle)) * vec3.getX() * vec3.getX();
    }

    public final double polygonArea(Settings settings) {
        ItemList itemList = new ItemList();
        for (int i = 0; i < settings.getEntries().size(); i++) {
            itemList.addItem(new Cad3DPoint(((HomogeneousPoint) settings.getEntries().get_Item(i)).getX(),
                    ((HomogeneousPoint) settings.getEntries().get_Item(i)).getY(),
                    ((HomogeneousPoint) settings.getEntries().get_Item(i)).getZ()));
        }
        // Closing the loop appends the same first-point object. The reference check at the
        // wrap-around below depends on that. An empty entry list makes get_Item(0) fail here or at
        // the closing term.
        if (settings.isEnabled()) {
            itemList.addItem((Cad3DPoint) itemList.get_Item(0));
        }
        // Shoelace formula over the straight edges
        double sum = 0.0d;
        for (int i = 0; i < itemList.size() - 1; i++) {
            sum += (((Cad3DPoint) itemList.get_Item(i)).getX() * ((Cad3DPoint) itemList.get_Item(i + 1)).getY()) - (((Cad3DPoint) itemList.get_Item(i + 1)).getX() * ((Cad3DPoint) itemList.get_Item(i)).getY());
        }
        // Adds the wrap-around term from the last point to the first. For a closed loop it is
        // zero, because both are the same point. Example: the closed unit square
        // (0,0),(1,0),(1,1),(0,1) gives a sum of 2 and an area of 1.
        double area = MathUtils.abs(sum + (((Cad3DPoint) itemList.get_Item(itemList.size() - 1)).getX() * ((Cad3DPoint) itemList.get_Item(0)).getY()) - (((Cad3DPoint) itemList.get_Item(0)).getX() * ((Cad3DPoint) itemList.get_Item(itemList.size() - 1)).getY())) / 2.0d;
        // Add the circular segments of bulged edges, minus overlaps with neighbouring edges
        int index = 0;
        while (index < itemList.size() - 1) {
            // Bulges are indexed by edge; an edge with no entry is treated as straight.
            double bulge = settings.getValues().size() > index ? ((Double) settings.getValues().get_Item(index)).doubleValue() : 0.0d;
            if (MathUtils.abs(bulge) > 0.001d) {
                // The included arc angle is 4·atan(bulge), so a bulge of 1 gives pi, a semicircle.
                // A negative bulge makes the angle, the sagitta, the radius and the added segment
                // area all negative, so that arc removes area.
                double angle = 4.0d * MathUtils.atan(bulge);
                Cad2DPoint start = new Cad2DPoint(((Cad3DPoint) itemList.get_Item(index)).getX(), ((Cad3DPoint) itemList.get_Item(index)).getY());
                Cad2DPoint end = new Cad2DPoint(((Cad3DPoint) itemList.get_Item(index + 1)).getX(), ((Cad3DPoint) itemList.get_Item(index + 1)).getY());
                double distance = start.distance(end);
                double sagitta = distance * MathUtils.tan(angle / 4.0d) * 0.5d;
                // Radius from chord d and sagitta s. Example: bulge 1 and d = 2 give s = 1 and r =
                // (4 + 4) / 8 = 1, so the area added is 0.5·pi = 1.571.
                double radius = ((4.0d * sagitta * sagitta) + (distance * distance)) / (8.0d * sagitta);
                area += 0.5d * (angle - MathUtils.sin(angle)) * radius * radius;
                int direction = bulge >= 0.0d ? 1 : -1;
                double dirX = (end.getX() - start.getX()) / distance;
                double dirY = (end.getY() - start.getY()) / distance;
                // Distance from the chord midpoint to the centre along the chord's normal.
                // Rounding can make the root negative, giving NaN, which is then taken as 0; a
                // semicircle gives exactly 0.
                double offset = MathUtils.sqrt((radius * radius) - ((distance * distance) / 4.0d));
                if (NumberUtils.isNaN(offset)) {
                    offset = 0.0d;
                }
                Cad2DPoint center = new Cad2DPoint(((start.getX() + end.getX()) / 2.0d) - ((direction * offset) * dirY), ((start.getY() + end.getY()) / 2.0d) + ((direction * offset) * dirX));
                // When |r| < |s| the arc is longer than a semicircle, so the centre is moved to
                // the opposite side of the chord.
                if (MathUtils.abs(radius) < MathUtils.abs(sagitta)) {
                    center.setX(((start.getX() + end.getX()) / 2.0d) + ((direction * offset) * dirY));
                    center.setY(((start.getY() + end.getY()) / 2.0d) - ((direction * offset) * dirX));
                }
                Cad2DPoint axis = new Cad2DPoint(1.0d, 0.0d);
                Cad2DPoint toStart = new Cad2DPoint(start.getX() - center.getX(), start.getY() - center.getY());
                double dot = (axis.getX() * toStart.getX()) + (axis.getY() * toStart.getY());
                double cross = (axis.getX() * toStart.getY()) - (axis.getY() * toStart.getX());
                // Angle of the start point around the centre, measured from +x and mapped into the
                // range [0, 2pi) so it can be passed to the intersection test.
                double startAngle = MathUtils.atan2(cross, dot);
                if (cross < 0.0d) {
                    startAngle += 6.283185307179586d;
                }
                // The first edge is never checked against a predecessor, even in a closed loop.
                if (index != 0) {
                    Cad2DPoint previous = new Cad2DPoint(((Cad3DPoint) itemList.get_Item(index - 1)).getX(), ((Cad3DPoint) itemList.get_Item(index - 1)).getY());
                    Cad2DPoint next = null;
                    boolean[] found = {false};
                    // Intersects the previous edge with this arc. Whether a hit was found comes
                    // back through the one-element array.
                    Cad2DPoint[] intersections = CurveGeometry.circleLineIntersections(previous, start, center, radius, startAngle, angle, found);
                    boolean intersects = found[0];
                    if (intersections != null && intersects && HatchExporter.isPointOnSegment(start.getApsPoint(), end.getApsPoint(), intersections[0].getApsPoint())) {
                        // The overlap angle comes from the chord between the two hits, 2·asin(c /
                        // 2r). The matching segment area, doubled, is then subtracted.
                        double overlapAngle = 2.0d * MathUtils.asin(0.5d * intersections[0].distance(intersections[1]) / radius);
                        area -= 2.0d * (0.5d * (overlapAngle - MathUtils.sin(overlapAngle)) * radius * radius);
                    }
                    if (index < itemList.size() - 2) {
                        next = new Cad2DPoint(((Cad3DPoint) itemList.get_Item(index + 2)).getX(), ((Cad3DPoint) itemList.get_Item(index + 2)).getY());
                    } else if (itemList.get_Item(index + 1) == itemList.get_Item(0)) {
                        next = new Cad2DPoint(((Cad3DPoint) itemList.get_Item(1)).getX(), ((Cad3DPoint) itemList.get_Item(1)).getY());
                    }
                    if (next != null) {
                        // The flag is cleared before the array is reused, so a stale hit from the
                        // previous test cannot carry over.
                        found[0] = false;
                        Cad2DPoint[] nextIntersections = CurveGeometry.circleLineIntersections(end, next, center, radius, startAngle, angle, found);
                        boolean nextIntersects = found[0];
                        if (nextIntersections != null && nextIntersects && HatchExporter.isPointOnSegment(end.getApsPoint(), start.getApsPoint(), nextIntersections[1].getApsPoint())) {
                            double overlapAngle = 2.0d * MathUtils.asin(0.5d * nextIntersections[0].distance(nextIntersections[1]) / radius);
                            area -= 2.0d * (0.5d * (overlapAngle - MathUtils.sin(overlapAngle)) * radius * radius);
                        }
                    }
                }
            }
            index++;
        }
        return area;
    }
}
