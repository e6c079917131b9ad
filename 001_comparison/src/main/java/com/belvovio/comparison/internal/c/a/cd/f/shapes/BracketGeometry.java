/*
 * Builds a profile outline from a Box3's seven components as a list of lines and arcs centered on
 * the origin, with the entity's position added inside the ShapeGeometryBase helpers. Each helper
 * call draws a piece of the lower half plus a copy mirrored across the horizontal axis, so the
 * outline is symmetric top to bottom. The two vertical lines that cross that axis are added once
 * with createLine.
 */
package com.belvovio.comparison.internal.c.a.cd.f.shapes;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.core.engine.cad.format.results.ShapeResult;
import com.belvovio.comparison.internal.core.engine.cad.format.geometry.Drawable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.ifc.entities.Box3;
import com.belvovio.comparison.internal.ifc.entities.IfcBaseEntity;

public class BracketGeometry extends ShapeGeometryBase {
    /// <summary>
    /// Converts the storage element into a geometry object.
    /// </summary>
    @Override
    public ShapeResult toGeometry(IfcBaseEntity curve) {
        Box3 storageElement = (Box3) curve;

        ItemList<Drawable> pointCollection = new ItemList<Drawable>();

        double cornerLength = storageElement.getComponent1();
        double edgeLength = storageElement.getComponent2();
        double squareSideA = storageElement.getComponent3();
        double squareSideB = storageElement.getComponent4();
        double squareSide = storageElement.getComponent5();
        double arcRadius = storageElement.getComponent6();
        double arcStartAngle = storageElement.getComponent7();

        // Vertical rise of the sloped inner edge over its horizontal run, with component 7 read as
        // degrees. Example: edgeLength 100, arcRadius 10, squareSideA 5 and squareSide 5 give a
        // run of 80; at 45 degrees tan is 1, so parameter is -80, while at 0 degrees it is 0 and
        // the edge stays flat.
        double parameter = (edgeLength - arcRadius - squareSideA - squareSide) * -MathUtils.tan(arcStartAngle * Math.PI / 180.0D);

        // The pen starts at the lower-left corner, so with cornerLength 60 it sits at y -30 and
        // the mirrored bottom edge lands at y 30.
        double penX = -edgeLength / 2.0D;
        double penY = -cornerLength / 2.0D;
        // Bottom edge with a mirror offset of 0, so its copy becomes the top edge.
        pointCollection.addRange(createReversedArcPath(storageElement, penX, penY, penX + edgeLength, penY, 0));
        pointCollection.addRange(createRotatedArcPath(storageElement, penX + squareSideA + squareSide, penY + squareSideB + squareSide, squareSide, 180, 270, 0));
        pointCollection.addRange(createReversedArcPath(storageElement, penX + squareSideA + squareSide, penY + squareSideB, penX + edgeLength - arcRadius, penY + squareSideB + parameter, 0));
        pointCollection.addRange(createRotatedArcPath(storageElement, penX + edgeLength - arcRadius, penY + squareSideB + parameter - arcRadius, arcRadius, 0, 90, 0));
        // Right outer edge, running up to where the arc at the tip of the sloped edge ends.
        pointCollection.addRange(createReversedArcPath(storageElement, penX + edgeLength, penY, penX + edgeLength, penY + squareSideB + parameter - arcRadius, 0));
        pointCollection.addItem(createLine(storageElement, penX, penY, penX, penY + cornerLength));
        // Inner vertical edge at penX+squareSideA; its ends at penY+squareSideB+squareSide and
        // penY+cornerLength-squareSideB-squareSide are already symmetric about y 0, so it needs no
        // mirrored copy.
        pointCollection.addItem(createLine(storageElement, penX + squareSideA, penY + squareSideB + squareSide, penX + squareSideA, penY + cornerLength - squareSideB - squareSide));
        return new ShapeResult(pointCollection);
    }
}
