/*
 * Stores the one predefined-type enum of a tendon anchor in a plain field, behind a final getter
 * and setter at orders 0 and 1. The setter accepts any value, null included, and checks nothing.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.graphics.cad.support.model.MemberOrder;
import com.belvovio.comparison.internal.vendor.graphics.cad.support.attributes.ExplicitAttribute;
import com.belvovio.comparison.internal.vendor.graphics.cad.support.reflection.MemberName;
import com.belvovio.comparison.internal.vendor.graphics.cad.fileformats.ifc.ifc4.types.IfcTendonAnchorTypeEnum;

public class IfcTendonAnchor extends IfcReinforcingElement {
    /**
     * Uses the same enum type that IfcTendonAnchorType holds.
     */
    private IfcTendonAnchorTypeEnum predefinedType;

    @MemberOrder(order = 0)
    @ExplicitAttribute
    @MemberName(name = "getPredefinedType")
    public final IfcTendonAnchorTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    @MemberOrder(order = 1)
    @ExplicitAttribute
    @MemberName(name = "setPredefinedType")
    public final void setPredefinedType(IfcTendonAnchorTypeEnum value) {
        this.predefinedType = value;
    }
}
