/*
 * Turns an ellipse's two semi-axis measures into drawing output: getDrawItems reads them through
 * their getters and pairs them with the inherited X and Y position in one ellipse draw item.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.attributes.OrderAttribute;
import com.belvovio.comparison.internal.c.a.cd.internal.drawing.DrawItem;
import com.belvovio.comparison.internal.c.a.cd.internal.drawing.EllipseDrawItem;
import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.c.a.cd.system.collections.Generic.List;

/**
* <para>An IfcEllipse is defined by two axes which are of different size. When both axes are of about the same size then an IfcCircle might be used.</para>
*/
public class IfcEllipse extends IfcConic implements IfcEntity
{
    private IfcPositiveLengthMeasure semiAxis1;
    private IfcPositiveLengthMeasure semiAxis2;

    /**
     * Builds a new one-item list on each call, and a null semi-axis field throws
     * NullPointerException when its value is unwrapped.
     */
    @Override
    @OrderAttribute(order = 0)
    public List<DrawItem> getDrawItems()
    {
        List<DrawItem> list = new List<DrawItem>();
        // The sweep from 0.0 to 360.0 degrees makes a closed ellipse rather than an arc.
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
