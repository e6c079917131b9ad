/*
 * Type-level counterpart of IfcTendonAnchor, holding the same enum type in one field. It is read
 * and replaced through a final getter and setter at orders 0 and 1, and nothing is checked on
 * write.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.graphics.cad.support.model.MemberOrder;
import com.belvovio.comparison.internal.vendor.graphics.cad.support.attributes.ExplicitAttribute;
import com.belvovio.comparison.internal.vendor.graphics.cad.support.reflection.MemberName;
import com.belvovio.comparison.internal.vendor.graphics.cad.fileformats.ifc.ifc4.types.IfcTendonAnchorTypeEnum;

public class IfcTendonAnchorType extends IfcReinforcingElementType {
    /**
     * Stays null, the Java default, until setPredefinedType is called.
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
