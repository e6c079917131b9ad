package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.lib.vendor.cad.internal.annotations.OrderAttribute;
import com.belvovio.comparison.internal.lib.vendor.cad.internal.drawing.DrawItem;
import com.belvovio.comparison.internal.lib.vendor.cad.internal.model.IfcEntity;
import com.belvovio.comparison.internal.lib.vendor.cad.system.collections.Generic.List;

/**
 * Spatial solid describing a half side of space.
 */
@SuppressWarnings("unused")
public class IfcHalfSpaceSolid extends IfcGeometricRepresentationItem implements IfcEntity
{
    // Half-space solids produce no draw items.
    @Override
    @OrderAttribute(order = 0)
    public List<DrawItem> getDrawItems()
    {
        // This returns null rather than an empty list, so any caller that iterates or merges the
        // result must check for null first.
        return null;
    }
}
