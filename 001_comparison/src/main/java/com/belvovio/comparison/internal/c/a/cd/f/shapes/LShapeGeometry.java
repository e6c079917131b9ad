/*
 * Builds a profile outline from six Box2 components as lines and arcs. Each helper call draws a
 * piece at the entity's position plus a copy turned 180 degrees about the origin (both coordinates
 * negated), so the finished outline is point-symmetric and every edge appears twice. Example:
 * width 100 and height 40 put startY at -50 and startX at -20; the last edge then runs along y 50
 * from x -20-depth to 20, and its copy along y -50 from 20+depth to -20.
 */
package com.belvovio.comparison.internal.c.a.cd.f.shapes;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.core.engine.cad.format.results.ShapeResult;
import com.belvovio.comparison.internal.core.engine.cad.format.geometry.Drawable;
import com.belvovio.comparison.internal.ifc.entities.Box2;
import com.belvovio.comparison.internal.ifc.entities.IfcBaseEntity;

public class LShapeGeometry extends ShapeGeometryBase {
    /// <summary>
    /// Converts the storage element into a geometry object.
    /// </summary>
    @Override
    public ShapeResult toGeometry(IfcBaseEntity curve) {
        Box2 inclinedSquareCap = (Box2) curve;
        ItemList<Drawable> pointCollection = new ItemList<Drawable>();

        double width = inclinedSquareCap.getComponent1();
        double depth = inclinedSquareCap.getComponent2();
        double height = inclinedSquareCap.getComponent3();
        double slopeDepth = inclinedSquareCap.getComponent4();
        double slopeWidth = inclinedSquareCap.getComponent5();
        double filletRadius = inclinedSquareCap.getComponent6();

        double startX = -height / 2.0D;
        double startY = -width / 2.0D;
        // Vertical edge at x startX, from the bottom up to where the slopeWidth arc begins.
        pointCollection.addRange(createArcPath(inclinedSquareCap, startX, startY, startX, startY + width - slopeDepth - slopeWidth, 0, 0));
        pointCollection.addRange(createStrokedArcPath(inclinedSquareCap, startX - slopeWidth, startY + width - slopeDepth - slopeWidth, slopeWidth, 0, 90, 0, 0));
        // Horizontal edge at width-slopeDepth above the bottom, reaching left to the fillet.
        pointCollection.addRange(createArcPath(inclinedSquareCap, startX - slopeWidth, startY + width - slopeDepth, startX - depth + filletRadius, startY + width - slopeDepth, 0, 0));
        pointCollection.addRange(createStrokedArcPath(inclinedSquareCap, startX - depth + filletRadius, startY + width - slopeDepth + filletRadius, filletRadius, 180, 270, 0, 0));
        // Outer vertical edge at x startX-depth, running up to the top.
        pointCollection.addRange(createArcPath(inclinedSquareCap, startX - depth, startY + width - slopeDepth + filletRadius, startX - depth, startY + width, 0, 0));
        pointCollection.addRange(createArcPath(inclinedSquareCap, startX - depth, startY + width, startX + height, startY + width, 0, 0));
        return new ShapeResult(pointCollection);
    }
}
