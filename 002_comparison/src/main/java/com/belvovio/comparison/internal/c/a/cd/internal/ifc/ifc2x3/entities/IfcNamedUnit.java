/*
 * Gives abstract unit entities a single unit-type enum value, which is read through a getter
 * tagged with OrderAttribute order 2.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.attributes.OrderAttribute;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.ifcbase.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums.IfcUnitEnum;

public abstract class IfcNamedUnit implements IfcEntity {
    private IfcUnitEnum unitType;

    @OrderAttribute(order = 2)
    public IfcUnitEnum getUnitType() {
        return unitType;
    }

}
