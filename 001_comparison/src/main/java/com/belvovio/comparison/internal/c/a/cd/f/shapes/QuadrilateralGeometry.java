/*
 * Builds a closed four-sided outline from a Bounds entity and adds its position directly rather
 * than through ShapeGeometryBase. getLeft is the bottom edge length, getTop the height, getRight
 * the top edge's horizontal offset and getBottom the top edge's length; the shape is centered on
 * the bottom width and the height. Example: left 10, top 4, right 2 and bottom 6 at position 0,0
 * give corners (-5,-2), (-3,2), (3,2) and (5,-2).
 */
package com.belvovio.comparison.internal.c.a.cd.f.shapes;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.core.engine.cad.format.results.ShapeResult;
import com.belvovio.comparison.internal.core.engine.cad.format.geometry.Drawable;
import com.belvovio.comparison.internal.core.engine.cad.format.geometry.Line3d;
import com.belvovio.comparison.internal.ifc.entities.Bounds;
import com.belvovio.comparison.internal.ifc.entities.IfcBaseEntity;

/// <summary>
/// Represents a quadrilateral.
/// </summary>
public class QuadrilateralGeometry implements LayoutRenderer {
    /// <summary>
    /// Converts the storage element into a geometry object.
    /// </summary>
    @Override
    public final ShapeResult toGeometry(IfcBaseEntity curve) {
        Bounds boundingBox = (Bounds) curve;
        ItemList<Drawable> pointCollection = new ItemList<Drawable>();
        double x = boundingBox.getStartParam() - boundingBox.getLeft() / 2.0D;
        double y = boundingBox.getEndParam() - boundingBox.getTop() / 2.0D;
        double a = boundingBox.getRight();
        double b = boundingBox.getTop();
        double c = boundingBox.getBottom();
        double d = boundingBox.getLeft();
        // Edges are added in order around the outline, each starting where the previous one ended,
        // and the last one returns to (x, y).
        pointCollection.addItem((new Line3d(x, y, x + a, y + b)));
        pointCollection.addItem((new Line3d(x + a, y + b, x + a + c, y + b)));
        pointCollection.addItem((new Line3d(x + a + c, y + b, x + d, y)));
        pointCollection.addItem((new Line3d(x + d, y, x, y)));
        return new ShapeResult(pointCollection);
    }
}
