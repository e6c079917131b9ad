/*
 * A profile outlined by one outer curve, where getDrawItems returns that curve's draw items as
 * they are and adds no geometry of its own.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.attributes.OrderAttribute;
import com.belvovio.comparison.internal.c.a.cd.internal.geometry.DrawItem;
import com.belvovio.comparison.internal.c.a.cd.internal.ifcmodel.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.system.collections.Generic.List;

public class IfcArbitraryClosedProfileDef extends IfcProfileDef implements IfcEntity
{
    private IfcCurve outerCurve;

    @OrderAttribute(0)
    @Override
    public List<DrawItem> getDrawItems()
    {
        // Requires outerCurve to be set, because a null curve fails here with a
        // NullPointerException.
        return getOuterCurve().getDrawItems();
    }

    @OrderAttribute(1)
    public final IfcCurve getOuterCurve()
    {
        return outerCurve;
    }
}
