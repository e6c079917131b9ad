/*
 * Draws a solid by passing the request to its single outer closed shell, so the solid draws
 * exactly what that shell draws.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.attributes.OrderAttribute;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.drawing.DrawItem;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.ifcbase.IfcEntity;
import com.belvovio.comparison.internal.shaded.vendor.cad.system.collections.Generic.List;

public class IfcManifoldSolidBrep extends IfcSolidModel
        implements IfcEntity {
    private IfcClosedShell outer;

    @Override
    @OrderAttribute(order = 0)
    public List<DrawItem> getDrawItems() {
        // Throws NullPointerException when no outer shell has been set, because the call is made
        // on the result of getOuter directly.
        return getOuter().getDrawItems();
    }

    @OrderAttribute(order = 1)
    public final IfcClosedShell getOuter() {
        return outer;
    }

}
