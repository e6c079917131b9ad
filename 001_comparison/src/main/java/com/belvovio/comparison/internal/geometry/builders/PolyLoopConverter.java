/*
 * Converts a loop set's point lists into straight edges. Each consecutive pair of points becomes
 * one line, and a final line joins the first and last points so the polygon is closed. A null loop
 * collection yields an empty result.
 */
package com.belvovio.comparison.internal.geometry.builders;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ifc.entities.GroupMember;
import com.belvovio.comparison.internal.ifc.entities.IfcLoopSet;
import com.belvovio.comparison.internal.ifc.entities.IfcValueHolder;
import com.belvovio.comparison.internal.imaging.core.primitives.Line3d;
import com.belvovio.comparison.internal.imaging.core.shapes.ShapeResult;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

public class PolyLoopConverter implements ItemBuilder {

    @Override
    public final ShapeResult build(GroupMember element) {
        IfcLoopSet loopSet = (IfcLoopSet) element;
        ItemList edges = new ItemList();
        IfcCollection<IfcCollection<IfcValueHolder>> loops = loopSet.getLoops();

        if (loops != null) {
            // With n points this adds n-1 edges plus the closing one. For 4 points that gives 0-1,
            // 1-2, 2-3 and then 0-3. With a single point this adds nothing, and the closing edge
            // joins point 0 to itself.
            for (int i = 0; i < loops.getCount() - 1; i++) {
                edges.addItem(makeEdge(loops, i, i + 1));
            }
            // Close the loop between the first and the last point
            edges.addItem(makeEdge(loops, 0, loops.getCount() - 1));
        }

        return new ShapeResult(edges);
    }

    private static Line3d makeEdge(IfcCollection<IfcCollection<IfcValueHolder>> loops, int from, int to) {
        IfcCollection<IfcValueHolder> startPoint = loops.get_Item(from);
        IfcCollection<IfcValueHolder> endPoint = loops.get_Item(to);

        // Each point needs at least two values.
        double x1 = startPoint.get_Item(0).getValue();
        double y1 = startPoint.get_Item(1).getValue();
        // A point with only two coordinates is placed at z 0.
        double z1 = startPoint.getCount() > 2 ? startPoint.get_Item(2).getValue() : 0.0;

        double x2 = endPoint.get_Item(0).getValue();
        double y2 = endPoint.get_Item(1).getValue();
        double z2 = endPoint.getCount() > 2 ? endPoint.get_Item(2).getValue() : 0.0;

        return new Line3d(x1, y1, z1, x2, y2, z2);
    }
}
