/*
 * Adds a product-specific predefined type to the attributes inherited from
 * IfcConstructionResource. The getter and setter read and write one field directly and are
 * numbered 0 and 1 by MemberOrder.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.modules.cad.core.attributes.ExplicitAttribute;
import com.belvovio.comparison.internal.bundled.modules.cad.core.naming.OriginalName;
import com.belvovio.comparison.internal.bundled.modules.cad.core.ordering.MemberOrder;
import com.belvovio.comparison.internal.bundled.modules.cad.fileformats.ifc.ifc4.types.IfcConstructionProductResourceTypeEnum;

public class IfcConstructionProductResource extends IfcConstructionResource {
    /**
     * Null until setPredefinedType is called.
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
        // Stores the value unchecked, so null is accepted.
        this.predefinedType = value;
    }
}
