/*
 * Draws a right circular cylinder as a wireframe from the segments of a full circle of the given
 * radius around the origin. Each segment is drawn at the base, copied to a top circle at the given
 * height, and joined to that copy by vertical lines at both ends.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.annotations.OrderAttribute;
import com.belvovio.comparison.internal.c.a.cd.internal.drawing.Arc;
import com.belvovio.comparison.internal.c.a.cd.internal.drawing.DrawItem;
import com.belvovio.comparison.internal.c.a.cd.internal.drawing.Line;
import com.belvovio.comparison.internal.c.a.cd.internal.drawing.Vector3;
import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.c.a.cd.system.collections.Generic.List;

public class IfcRightCircularCylinder extends IfcCsgPrimitive3D implements IfcEntity
{

    private IfcPositiveLengthMeasure height;
    private IfcPositiveLengthMeasure radius;

    @OrderAttribute(order = 0)
    public IfcPositiveLengthMeasure getHeight()
    {
        return height;
    }

    @OrderAttribute(order = 2)
    public IfcPositiveLengthMeasure getRadius()
    {
        return radius;
    }

    /**
     * Returns some kind of approximation by circle, radius and height.
     */
    @Override
    @OrderAttribute(order = 4)
    public List<DrawItem> getDrawItems()
    {
        List<DrawItem> items = new List<DrawItem>();
        // Unwrapped twice to reach a double; an unset height throws NullPointerException.
        double height = this.getHeight().getValue().getValue();

        // Unlike the cone, the arc is not added itself; only its segment lines go into the result.
        Arc arc = new Arc(0, 0, this.getRadius().getValue().getValue(), 0, 360);
        // Each segment adds four lines: the base segment, a vertical line at each end, and the
        // matching top segment. For example, with height 2 a segment from (1,0) to (0,1) gives
        // verticals up to (1,0,2) and (0,1,2) and a top edge between those two points.
        for (Line line : arc.getLines())
        {
            items.add(line);
            Vector3 dfStart = line.getStart();
            Vector3 dfEnd = line.getEnd();
            items.add(new Line(dfStart, new Vector3(dfStart.getX(), dfStart.getY(), height)));
            items.add(new Line(dfEnd, new Vector3(dfEnd.getX(), dfEnd.getY(), height)));
            items.add(new Line(new Vector3(dfStart.getX(), dfStart.getY(), height), new Vector3(dfEnd.getX(), dfEnd.getY(), height)));
        }

        return items;
    }

}
