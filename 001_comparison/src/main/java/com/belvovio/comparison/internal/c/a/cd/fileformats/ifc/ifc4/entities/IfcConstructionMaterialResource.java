/*
 * Adds a material-specific predefined type to the attributes inherited from
 * IfcConstructionResource. The two accessors read and write one field directly, ordered 0 and 1 by
 * MemberOrder.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.modules.cad.core.attributes.ExplicitAttribute;
import com.belvovio.comparison.internal.bundled.modules.cad.core.naming.OriginalName;
import com.belvovio.comparison.internal.bundled.modules.cad.core.ordering.MemberOrder;
import com.belvovio.comparison.internal.bundled.modules.cad.fileformats.ifc.ifc4.types.IfcConstructionMaterialResourceTypeEnum;

public class IfcConstructionMaterialResource extends IfcConstructionResource {
    /**
     * Null until setPredefinedType is called.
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
        // Stores the value unchecked, so null is accepted.
        this.predefinedType = value;
    }
}
