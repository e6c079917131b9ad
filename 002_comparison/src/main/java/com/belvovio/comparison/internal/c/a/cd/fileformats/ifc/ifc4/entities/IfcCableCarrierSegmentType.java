/*
 * Type object for cable carrier segments, carrying just one enum-valued predefined type; its
 * accessor pair reads and replaces that field directly, with the getter ordered before the setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.modules.cad.framework.model.Order;
import com.belvovio.comparison.internal.core.modules.cad.framework.metadata.Property;
import com.belvovio.comparison.internal.core.modules.cad.framework.interop.Accessor;
import com.belvovio.comparison.internal.core.modules.cad.fileformats.ifc.ifc4.types.IfcCableCarrierSegmentTypeEnum;

public class IfcCableCarrierSegmentType extends IfcFlowSegmentType
{
    /**
     * Holds whatever the last setPredefinedType call passed, null included; if never set, it reads
     * as null.
     */
    private IfcCableCarrierSegmentTypeEnum predefinedType;
    
    @Accessor("getPredefinedType")
    @Property
    @Order(0)
    public final IfcCableCarrierSegmentTypeEnum getPredefinedType() {
        return this.predefinedType;
    }
    
    @Accessor("setPredefinedType")
    @Property
    @Order(1)
    public final void setPredefinedType(final IfcCableCarrierSegmentTypeEnum value) {
        this.predefinedType = value;
    }
}
