/*
 * Produces a wireframe of the box from the origin to (x, y, z) given by an Extent. build calls
 * boxEdges once for each of the four vertical sides. Each call returns that side's bottom edge,
 * top edge and two vertical edges.
 */
package com.belvovio.comparison.internal.geometry.builders;

import com.belvovio.comparison.internal.vendor.formats.cad.engine.shapes.ShapeResult;
import com.belvovio.comparison.internal.vendor.formats.cad.engine.primitives.Drawable;
import com.belvovio.comparison.internal.vendor.formats.cad.engine.primitives.Line3d;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ifc.entities.Extent;
import com.belvovio.comparison.internal.ifc.entities.GroupMember;

/**
 * Builds the edges of a box (Extent)
 */
public class BoxEdgesConverter implements ItemBuilder {
    @Override
    public final ShapeResult build(GroupMember groupMember) {
        Extent geometry = (Extent) groupMember;
        // The capacity is 4 sides × 4 lines. Each corner's vertical edge is emitted by both sides
        // that meet there, so the 16 lines cover the box's 12 distinct edges.
        ItemList<Drawable> resItems = new ItemList<Drawable>(16);
        double x = geometry.getX(), y = geometry.getY(), z = geometry.getZ();
        resItems.addRange(ArrayUtils.asList(boxEdges(0, 0, x, 0, z)));
        resItems.addRange(ArrayUtils.asList(boxEdges(0, 0, 0, y, z)));
        resItems.addRange(ArrayUtils.asList(boxEdges(0, y, x, y, z)));
        resItems.addRange(ArrayUtils.asList(boxEdges(x, 0, x, y, z)));
        return new ShapeResult(resItems);
    }

    /**
     * (x1, y1)–(x2, y2) is one side's base edge at z = 0. The side is extruded up to height z, and
     * the returned lines are in the order bottom, top, vertical at start, vertical at end.
     */
    private static Drawable[] boxEdges(double x1, double y1, double x2, double y2, double z) {
        return new Drawable[] {
                new Line3d(x1, y1, 0, x2, y2, 0),
                new Line3d(x1, y1, z, x2, y2, z),
                new Line3d(x1, y1, 0, x1, y1, z),
                new Line3d(x2, y2, 0, x2, y2, z)};
    }
}
