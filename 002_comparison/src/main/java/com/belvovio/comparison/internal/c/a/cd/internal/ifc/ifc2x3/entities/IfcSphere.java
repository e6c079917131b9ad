package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.annotations.OrderAttribute;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.drawing.Arc;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.drawing.Vector3;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.drawing.DrawItem;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.system.collections.Generic.List;

/**
 * A sphere is a special case of a quadric, it represents the set of points in the three dimensional space equidistant from the center.
 */
public class IfcSphere extends IfcCsgPrimitive3D
    implements IfcEntity
{
    /**
     * An attribute of type IfcPositiveLengthMeasure that defines the radius of the sphere.
     * 
     * @return the IfcPositiveLengthMeasure
     */
    @OrderAttribute(value = 0)
    public IfcPositiveLengthMeasure getRadius()
    {
        return this.radius;
    }
    private IfcPositiveLengthMeasure radius;
    
    /**
     * The logic to draw the Ifc Entity properties.
     * 
     * @return the collection of draw items
     */
    @Override
    @OrderAttribute(value = 2)
    public List<DrawItem> getDrawItems()
    {
        {
            List<DrawItem> drawItems = new List<DrawItem>();
            // The radius is read through two getValue levels, so a missing radius or value throws
            // NullPointerException.
            double radius = getRadius().getValue().getValue();
            // Each call adds one full circle of the same radius. The circles differ only in the
            // axis pair passed in, and the list holds seven of them.
            drawItems.add(createArc(radius, new Vector3(1.0, 0.0, 0.0), new Vector3(0.0, 0.0, 1.0)));
            drawItems.add(createArc(radius, new Vector3(1.0, 0.0, 0.0), new Vector3(0.0, 1.0, 0.0)));
            drawItems.add(createArc(radius, new Vector3(0.0, 1.0, 0.0), new Vector3(0.0, 0.0, 1.0)));
            drawItems.add(createArc(radius, new Vector3(0.0, 1.0, 0.0), new Vector3(1.0, 0.0, 0.0)));
            drawItems.add(createArc(radius, new Vector3(0.0, 0.0, 1.0), new Vector3(1.0, 0.0, 0.0)));
            drawItems.add(createArc(radius, new Vector3(0.0, 0.0, 1.0), new Vector3(1.0, 0.0, 0.0)));
            drawItems.add(createArc(radius, new Vector3(0.0, 0.0, 1.0), new Vector3(0.0, 1.0, 0.0)));
            return drawItems;
        }
    }
    
    /**
     * Creates an Arc
     * 
     * @param radius
     *            the arc radius
     * @param centerAxis
     *            the Center Axis of the arc
     * @param refDirection
     *            the reference direction of the arc XAxis
     * @return Arc
     */
    @OrderAttribute(value = 3)
    private Arc createArc(double radius, Vector3 centerAxis, Vector3 refDirection)
    {
        // Built at the local origin with angles 0 to 360, so each arc is a complete circle. With
        // radius 2.5 it spans 5 across.
        Arc arc = new Arc(0.0, 0.0, radius, 0.0, 360.0);
        // Orientation is set only here, after construction, from centerAxis and refDirection.
        arc.setAxes(centerAxis, refDirection);
        return arc;
    }
    
}
