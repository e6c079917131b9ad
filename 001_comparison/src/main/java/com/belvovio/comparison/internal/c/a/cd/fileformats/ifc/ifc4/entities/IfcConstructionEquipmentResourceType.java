/*
 * Stores the equipment predefined type for a construction equipment resource type, building on the
 * base costs and base quantity kept in IfcConstructionResourceType. Reads and writes go straight
 * to the single field.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.modules.cad.core.attributes.ExplicitAttribute;
import com.belvovio.comparison.internal.bundled.modules.cad.core.naming.OriginalName;
import com.belvovio.comparison.internal.bundled.modules.cad.core.ordering.MemberOrder;
import com.belvovio.comparison.internal.bundled.modules.cad.fileformats.ifc.ifc4.types.IfcConstructionEquipmentResourceTypeEnum;

public class IfcConstructionEquipmentResourceType extends IfcConstructionResourceType {
    /**
     * Null until set; no default enumeration value is chosen.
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
        // Replaces any earlier value with no validation.
        this.predefinedType = value;
    }
}
