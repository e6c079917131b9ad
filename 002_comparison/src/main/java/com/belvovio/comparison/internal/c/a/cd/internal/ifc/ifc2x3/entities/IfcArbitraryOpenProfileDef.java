/*
 * An open profile that follows a single bounded curve and returns that curve's own draw items
 * unchanged as the profile's geometry.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.attributes.OrderAttribute;
import com.belvovio.comparison.internal.c.a.cd.internal.geometry.DrawItem;
import com.belvovio.comparison.internal.c.a.cd.internal.ifcmodel.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.system.collections.Generic.List;

public class IfcArbitraryOpenProfileDef extends IfcProfileDef implements IfcEntity
{
    private IfcBoundedCurve curve;

    @OrderAttribute(0)
    @Override
    public List<DrawItem> getDrawItems()
    {
        // Fails with a NullPointerException when the curve field is null.
        return getCurve().getDrawItems();
    }

    @OrderAttribute(1)
    public final IfcBoundedCurve getCurve()
    {
        return curve;
    }
}
