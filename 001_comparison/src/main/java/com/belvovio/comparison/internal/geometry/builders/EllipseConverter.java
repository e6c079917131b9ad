/*
 * Converts an IfcBoundingBox into one full elliptical arc centered on its center point and returns
 * it as a ShapeResult.
 */
package com.belvovio.comparison.internal.geometry.builders;

import com.belvovio.comparison.internal.vendor.formats.cad.engine.shapes.ShapeResult;
import com.belvovio.comparison.internal.vendor.formats.cad.engine.primitives.ArcSegment;
import com.belvovio.comparison.internal.vendor.formats.cad.engine.primitives.Drawable;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ifc.entities.GroupMember;
import com.belvovio.comparison.internal.ifc.entities.IfcBoundingBox;

/**
 * Builds ellipse from x, y and two radius parameters
 */
public class EllipseConverter implements ItemBuilder {
    @Override
    public final ShapeResult build(GroupMember groupMember) {
        // The cast throws ClassCastException for any other member type.
        IfcBoundingBox ellipse = (IfcBoundingBox) groupMember;

        // build ellipse for given positions
        ItemList<Drawable> arcs = new ItemList<Drawable>();
        // getMinimum and getMaximum fill the two radius arguments named by the class doc. The 0 to
        // 360 sweep makes the result one closed ellipse rather than a partial arc.
        arcs.addItem(new ArcSegment(ellipse.getCenterX(), ellipse.getCenterY(), ellipse.getMinimum(), ellipse.getMaximum(), 0, 360));
        return new ShapeResult(arcs);
    }
}
