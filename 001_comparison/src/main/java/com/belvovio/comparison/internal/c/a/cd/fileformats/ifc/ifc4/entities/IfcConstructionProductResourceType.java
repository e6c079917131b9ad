/*
 * Records the product predefined type for a construction product resource type, extending the base
 * costs and base quantity held in IfcConstructionResourceType. Both accessors go straight to the
 * single field.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.modules.cad.core.attributes.ExplicitAttribute;
import com.belvovio.comparison.internal.bundled.modules.cad.core.naming.OriginalName;
import com.belvovio.comparison.internal.bundled.modules.cad.core.ordering.MemberOrder;
import com.belvovio.comparison.internal.bundled.modules.cad.fileformats.ifc.ifc4.types.IfcConstructionProductResourceTypeEnum;

public class IfcConstructionProductResourceType extends IfcConstructionResourceType {
    /**
     * Null until set; no default enumeration value is chosen.
     */
    private IfcConstructionProductResourceTypeEnum predefinedType;

    @MemberOrder(index = 0)
    @ExplicitAttribute
    @OriginalName(name = "getPredefinedType")
    public final IfcConstructionProductResourceTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    @MemberOrder(index = 1)
    @ExplicitAttribute
    @OriginalName(name = "setPredefinedType")
    public final void setPredefinedType(IfcConstructionProductResourceTypeEnum value) {
        // Replaces any earlier value with no validation.
        this.predefinedType = value;
    }
}
