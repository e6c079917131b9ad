/*
 * Draws a right circular cone as a wireframe. The base is a full circle of the bottom radius
 * around the origin, and every segment of that circle is joined at both ends to an apex on the Z
 * axis at the given height.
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

public class IfcRightCircularCone extends IfcCsgPrimitive3D implements IfcEntity
{

    private IfcPositiveLengthMeasure height;
    private IfcPositiveLengthMeasure bottomRadius;

    @OrderAttribute(order = 0)
    public IfcPositiveLengthMeasure getHeight()
    {
        return height;
    }

    @OrderAttribute(order = 2)
    public IfcPositiveLengthMeasure getBottomRadius()
    {
        return bottomRadius;
    }

    /**
     * Returns some kind of approximation by circle, bottom radius and height.
     */
    @Override
    @OrderAttribute(order = 4)
    public List<DrawItem> getDrawItems()
    {
        List<DrawItem> items = new List<DrawItem>();
        // Each measure is unwrapped twice to reach a double, so an unset height or radius throws
        // NullPointerException here.
        double radius = this.getBottomRadius().getValue().getValue();
        double height = this.getHeight().getValue().getValue();
        // The arc runs from 0 to 360 around 0,0, which closes the base circle; it is added whole,
        // and its segment lines are reused below.
        Arc arc = new Arc(0, 0, radius, 0, 360);
        items.add(arc);

        // Each base segment adds two apex lines, one from its start and one from its end. For
        // example, with height 3 every line ends at 0,0,3.
        for (Line line : arc.getLines())
        {
            items.add(new Line(line.getStart(), new Vector3(0, 0, height)));
            items.add(new Line(line.getEnd(), new Vector3(0, 0, height)));
        }

        return items;
    }
}
