/*
 * Builds a profile outline from nine Matrix4 elements, centered on the origin: a full-width top
 * edge, sloped flange faces, fillets into a narrower stem, and a bottom edge. Each createSegment
 * or createReversedStrokedArcPath call draws a left-half piece plus a copy mirrored across the
 * vertical axis, and the helpers add the entity's position. The top and bottom edges span that
 * axis and are drawn once. Here penY holds the horizontal start and penX the vertical one, because
 * the helpers take x first.
 */
package com.belvovio.comparison.internal.c.a.cd.f.shapes;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.core.engine.cad.format.results.ShapeResult;
import com.belvovio.comparison.internal.core.engine.cad.format.geometry.Drawable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.ifc.entities.IfcBaseEntity;
import com.belvovio.comparison.internal.ifc.entities.Matrix4;

public class FrameGeometry extends ShapeGeometryBase {
    /// <summary>
    /// Converts the storage element into a geometry object.
    /// </summary>
    @Override
    public ShapeResult toGeometry(IfcBaseEntity curve) {
        Matrix4 box = (Matrix4) curve;
        ItemList<Drawable> pointCollection = new ItemList<Drawable>();

        double depth = box.getElement1();
        double width = box.getElement2();
        double webThickness = box.getElement3();
        double flangeThickness = box.getElement4();
        double filletRadius = box.getElement5();
        double edgeRadius = box.getElement6();
        double flangeAngle = box.getElement7();
        double material = box.getElement8();
        double y3 = box.getElement9();

        // Vertical drop of the sloped face under the flange, equal to its horizontal run times the
        // tan of element 8 in degrees. Example: width 100, webThickness 10, filletRadius 8 and
        // edgeRadius 4 give a run of 33; at 0 degrees filletDiff is 0 and the face is flat.
        double filletDiff = (width - webThickness) / 2.0D - filletRadius - edgeRadius;
        double tan = MathUtils.tan(material * Math.PI / 180.0D);
        filletDiff *= tan;
        // Sideways lean of the stem side, equal to its vertical run times the tan of element 9 in
        // degrees; flangeAngle serves below as the radius of the stem's bottom corner arcs.
        double warpedWidth = depth - flangeThickness - filletRadius - flangeAngle;
        warpedWidth *= MathUtils.tan(y3 * Math.PI / 180.0D);
        double penY = -width / 2.0D;
        double penX = -depth / 2.0D;

        // Outer flange side at x -width/2, running from the top down to where the edgeRadius arc
        // begins.
        pointCollection.addRange(createSegment(box, penY, penX + depth, penY, penX + depth - (flangeThickness - edgeRadius) + filletDiff, 0));
        pointCollection.addRange(createReversedStrokedArcPath(box, penY + edgeRadius, penX + depth - (flangeThickness - edgeRadius) + filletDiff, edgeRadius, 180, 270, 0));
        pointCollection.addRange(createSegment(box, penY + edgeRadius, penX + depth - flangeThickness + filletDiff, -webThickness / 2.0D - filletRadius, penX + depth - flangeThickness, 0));
        pointCollection.addRange(createReversedStrokedArcPath(box, -webThickness / 2.0D - filletRadius, penX + depth - flangeThickness - filletRadius, filletRadius, 0, 90, 0));
        // Stem side, shifted sideways by warpedWidth at its bottom end.
        pointCollection.addRange(createSegment(box, -webThickness / 2.0D, penX + depth - flangeThickness - filletRadius, -webThickness / 2.0D + warpedWidth, penX + flangeAngle, 0));
        pointCollection.addRange(createReversedStrokedArcPath(box, -webThickness / 2.0D + flangeAngle + warpedWidth, penX + flangeAngle, flangeAngle, 180, 270, 0));
        // Bottom edge between the two bottom corner arcs; it is symmetric about x 0, so it is
        // drawn once.
        pointCollection.addItem((createLine(box, -webThickness / 2.0D + flangeAngle + warpedWidth, penX, webThickness / 2.0D - flangeAngle - warpedWidth, penX)));
        // Top edge, spanning the full width at y depth/2.
        pointCollection.addItem((createLine(box, penY, penX + depth, penY + width, penX + depth)));
        return new ShapeResult(pointCollection);
    }
}
