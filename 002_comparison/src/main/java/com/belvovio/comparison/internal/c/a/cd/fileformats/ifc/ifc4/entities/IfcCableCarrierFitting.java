/*
 * Holds one cable carrier fitting's predefined type as an enum value, stored by setPredefinedType
 * and returned unchanged by getPredefinedType; the Order annotations rank the getter before the
 * setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.modules.cad.framework.model.Order;
import com.belvovio.comparison.internal.core.modules.cad.framework.metadata.Property;
import com.belvovio.comparison.internal.core.modules.cad.framework.interop.Accessor;
import com.belvovio.comparison.internal.core.modules.cad.fileformats.ifc.ifc4.types.IfcCableCarrierFittingTypeEnum;

public class IfcCableCarrierFitting extends IfcFlowFitting
{
    /**
     * Stays null until set; nothing here supplies a default or validates the value.
     */
    private IfcCableCarrierFittingTypeEnum predefinedType;
    
    @Accessor("getPredefinedType")
    @Property
    @Order(0)
    public final IfcCableCarrierFittingTypeEnum getPredefinedType() {
        return this.predefinedType;
    }
    
    @Accessor("setPredefinedType")
    @Property
    @Order(1)
    public final void setPredefinedType(final IfcCableCarrierFittingTypeEnum value) {
        this.predefinedType = value;
    }
}
