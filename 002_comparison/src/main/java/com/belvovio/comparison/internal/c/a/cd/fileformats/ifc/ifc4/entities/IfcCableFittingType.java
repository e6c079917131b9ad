/*
 * Type-side record for cable fittings holding a single predefined-type enum, exposed through a
 * property getter at order 0 and a setter at order 1 with no logic between field and caller.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.modules.cad.framework.model.Order;
import com.belvovio.comparison.internal.core.modules.cad.framework.metadata.Property;
import com.belvovio.comparison.internal.core.modules.cad.framework.interop.Accessor;
import com.belvovio.comparison.internal.core.modules.cad.fileformats.ifc.ifc4.types.IfcCableFittingTypeEnum;

public class IfcCableFittingType extends IfcFlowFittingType
{
    /**
     * An unset value reads as null; the setter accepts any value, including null.
     */
    private IfcCableFittingTypeEnum predefinedType;
    
    @Accessor("getPredefinedType")
    @Property
    @Order(0)
    public final IfcCableFittingTypeEnum getPredefinedType() {
        return this.predefinedType;
    }
    
    @Accessor("setPredefinedType")
    @Property
    @Order(1)
    public final void setPredefinedType(final IfcCableFittingTypeEnum value) {
        this.predefinedType = value;
    }
}
