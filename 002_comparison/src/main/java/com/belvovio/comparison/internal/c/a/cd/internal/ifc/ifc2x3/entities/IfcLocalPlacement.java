/*
 * Holds a placement that is stated relative to another object placement. Getters expose both
 * references, and their OrderAttribute values put the parent placement at 0 and the relative axis
 * placement at 2.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.attributes.OrderAttribute;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.ifcbase.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types.IfcAxis2Placement;

public class IfcLocalPlacement extends IfcObjectPlacement
        implements
            IfcEntity {
    private IfcObjectPlacement placementRelTo;

    private IfcAxis2Placement relativePlacement;

    @OrderAttribute(order = 0)
    public IfcObjectPlacement getPlacementRelTo() {
        return placementRelTo;
    }

    @OrderAttribute(order = 2)
    public IfcAxis2Placement getRelativePlacement() {
        return relativePlacement;
    }

}
