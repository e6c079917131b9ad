/*
 * Adds an equipment-specific predefined type to the shared construction-resource attributes
 * inherited from IfcConstructionResource. The getter and setter are a plain read and write of one
 * field, numbered 0 and 1 by MemberOrder.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.modules.cad.core.attributes.ExplicitAttribute;
import com.belvovio.comparison.internal.bundled.modules.cad.core.naming.OriginalName;
import com.belvovio.comparison.internal.bundled.modules.cad.core.ordering.MemberOrder;
import com.belvovio.comparison.internal.bundled.modules.cad.fileformats.ifc.ifc4.types.IfcConstructionEquipmentResourceTypeEnum;

public class IfcConstructionEquipmentResource extends IfcConstructionResource {
    /**
     * Null until setPredefinedType is called.
     */
    private IfcConstructionEquipmentResourceTypeEnum predefinedType;

    @MemberOrder(index = 0)
    @ExplicitAttribute
    @OriginalName(name = "getPredefinedType")
    public final IfcConstructionEquipmentResourceTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    @MemberOrder(index = 1)
    @ExplicitAttribute
    @OriginalName(name = "setPredefinedType")
    public final void setPredefinedType(IfcConstructionEquipmentResourceTypeEnum value) {
        // Stores the value unchecked, so null is accepted.
        this.predefinedType = value;
    }
}
