/*
 * An abstract base that stores a curve's control points and closed flag behind plain getters,
 * which subclasses such as IfcBezierCurve read to build geometry.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.attributes.OrderAttribute;
import com.belvovio.comparison.internal.c.a.cd.internal.ifcmodel.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.system.collections.Generic.List;

public abstract class IfcBSplineCurve extends IfcBoundedCurve implements IfcEntity
{
    private List<IfcCartesianPoint> controlPoints;
    /**
     * The flag is boxed, so it may be null, and IfcBezierCurve treats null the same as false.
     */
    private Boolean closedCurve;

    @OrderAttribute(2)
    public List<IfcCartesianPoint> getControlPointsList()
    {
        return controlPoints;
    }

    @OrderAttribute(7)
    public Boolean getClosedCurve()
    {
        return closedCurve;
    }
}
