/*
 * Turns a circle entity into drawable geometry. The member is cast to Scaled, and its center and
 * scale become one full arc segment wrapped in a ShapeResult.
 */
package com.belvovio.comparison.internal.geometry.builders;

import com.belvovio.comparison.internal.vendor.formats.cad.engine.shapes.ShapeResult;
import com.belvovio.comparison.internal.vendor.formats.cad.engine.primitives.ArcSegment;
import com.belvovio.comparison.internal.vendor.formats.cad.engine.primitives.Drawable;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ifc.entities.GroupMember;
import com.belvovio.comparison.internal.ifc.entities.Scaled;

/**
 * Builds arc from x, y, radius parameters
 */
public class ArcConverter implements ItemBuilder {
    @Override
    public final ShapeResult build(GroupMember groupMember) {
        // The cast throws ClassCastException if the member is not a Scaled, so only circle
        // entities may be passed here.
        Scaled circle = (Scaled) groupMember;

        // build circle for given positions
        ItemList<Drawable> arcs = new ItemList<Drawable>();
        // The 0 to 360 sweep closes the arc into a full circle, with getScale() in the position
        // the class doc calls the radius.
        arcs.addItem(new ArcSegment(circle.getCenterX(), circle.getCenterY(), circle.getScale(), 0, 360));
        return new ShapeResult(arcs);
    }
}
