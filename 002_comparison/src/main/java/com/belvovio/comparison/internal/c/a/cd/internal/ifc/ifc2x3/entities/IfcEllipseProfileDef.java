/*
 * Renders an elliptical profile cross-section: getDrawItems unwraps both semi-axis measures and
 * places one full ellipse draw item at the inherited X and Y position.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.attributes.OrderAttribute;
import com.belvovio.comparison.internal.c.a.cd.internal.drawing.DrawItem;
import com.belvovio.comparison.internal.c.a.cd.internal.drawing.EllipseDrawItem;
import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.c.a.cd.system.collections.Generic.List;

/**
* <para>The IfcEllipseProfileDef is a parameterized profile with an ellipse as the cross-section shape.</para>
*/
public class IfcEllipseProfileDef extends IfcParameterizedProfileDef implements IfcEntity
{
    private IfcPositiveLengthMeasure semiAxis1;
    private IfcPositiveLengthMeasure semiAxis2;

    /**
     * Each call returns a new list holding exactly one item, and both semi-axis fields must be
     * non-null or the unwrapping throws NullPointerException.
     */
    @Override
    @OrderAttribute(order = 0)
    public List<DrawItem> getDrawItems()
    {
        List<DrawItem> list = new List<DrawItem>();
        // The start angle of 0.0 and end of 360.0 draw the whole outline, as an ellipse profile is
        // a closed shape.
        list.addItem(new EllipseDrawItem(getXPos(), getYPos(), getSemiAxis1()
            .getValue().getValue(),
                getSemiAxis2().getValue().getValue(), 0.0, 360.0));
        return list;
    }

    @OrderAttribute(order = 1)
    public final IfcPositiveLengthMeasure getSemiAxis1()
    {
        return semiAxis1;
    }

    @OrderAttribute(order = 3)
    public final IfcPositiveLengthMeasure getSemiAxis2()
    {
        return semiAxis2;
    }
}
