/*
 * Turns a scalar representation item into seven full-circle arcs that share one radius, each built
 * by createArc with a different pair of axis vectors.
 */
package com.belvovio.comparison.internal.geometry.builders;

import com.belvovio.comparison.internal.ifc.entities.GroupMember;
import com.belvovio.comparison.internal.ifc.entities.ScalarValue;
import com.belvovio.comparison.internal.shaded.modules.cad.core.shapes.ShapeResult;
import com.belvovio.comparison.internal.shaded.modules.cad.core.primitives.ArcSegment;
import com.belvovio.comparison.internal.shaded.modules.cad.core.primitives.Drawable;
import com.belvovio.comparison.internal.shaded.modules.cad.core.primitives.Vector3d;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Represents {@link ItemBuilder} which builds full circles of the item's radius in several planes.
 * 
 */
public class CircleArcBuilder implements ItemBuilder
{
    @Override
    public final ShapeResult build(GroupMember item)
    {
        ScalarValue representation = (ScalarValue)item;

        ItemList<Drawable> g = new ItemList<Drawable>();
        // The item's value becomes the radius of every arc, with no check for a negative or zero
        // value.
        double r = representation.getValue();
        g.addItem(createArc(r, new Vector3d(1, 0, 0), new Vector3d(0, 0, 1)));
        g.addItem(createArc(r, new Vector3d(1, 0, 0), new Vector3d(0, 1, 0)));
        g.addItem(createArc(r, new Vector3d(0, 1, 0), new Vector3d(0, 0, 1)));
        g.addItem(createArc(r, new Vector3d(0, 1, 0), new Vector3d(1, 0, 0)));
        g.addItem(createArc(r, new Vector3d(0, 0, 1), new Vector3d(0, 0, 1)));
        g.addItem(createArc(r, new Vector3d(0, 0, 1), new Vector3d(1, 0, 0)));
        g.addItem(createArc(r, new Vector3d(0, 0, 1), new Vector3d(0, 1, 0)));

        return new ShapeResult(g);
    }

    /**
     * Every arc starts as a 0 to 360 sweep centred at (0, 0). Only the two vectors passed to
     * setAxes differ between calls, so all orientation comes from them.
     */
    private static ArcSegment createArc(double radius, Vector3d origin, Vector3d normal)
    {
        ArcSegment arc = new ArcSegment(0, 0, radius, 0, 360);
        arc.setAxes(origin, normal);
        return arc;
    }
}
