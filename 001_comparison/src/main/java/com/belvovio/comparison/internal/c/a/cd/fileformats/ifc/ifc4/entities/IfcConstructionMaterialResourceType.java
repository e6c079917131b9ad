/*
 * Keeps the material predefined type for a construction material resource type, on top of the base
 * costs and base quantity held by IfcConstructionResourceType. Both accessors work directly on the
 * single field.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.modules.cad.core.attributes.ExplicitAttribute;
import com.belvovio.comparison.internal.bundled.modules.cad.core.naming.OriginalName;
import com.belvovio.comparison.internal.bundled.modules.cad.core.ordering.MemberOrder;
import com.belvovio.comparison.internal.bundled.modules.cad.fileformats.ifc.ifc4.types.IfcConstructionMaterialResourceTypeEnum;

public class IfcConstructionMaterialResourceType extends IfcConstructionResourceType {
    /**
     * Null until set; no default enumeration value is chosen.
     */
    private IfcConstructionMaterialResourceTypeEnum predefinedType;

    @MemberOrder(index = 0)
    @ExplicitAttribute
    @OriginalName(name = "getPredefinedType")
    public final IfcConstructionMaterialResourceTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    @MemberOrder(index = 1)
    @ExplicitAttribute
    @OriginalName(name = "setPredefinedType")
    public final void setPredefinedType(IfcConstructionMaterialResourceTypeEnum value) {
        // Replaces any earlier value with no validation.
        this.predefinedType = value;
    }
}
