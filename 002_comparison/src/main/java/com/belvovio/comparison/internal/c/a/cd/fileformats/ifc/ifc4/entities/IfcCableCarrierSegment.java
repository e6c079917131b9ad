/*
 * Stores the predefined type of a cable carrier segment in one enum field, read and written only
 * through the annotated getter and setter pair, which add no conversion or checks.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.modules.cad.framework.model.Order;
import com.belvovio.comparison.internal.core.modules.cad.framework.metadata.Property;
import com.belvovio.comparison.internal.core.modules.cad.framework.interop.Accessor;
import com.belvovio.comparison.internal.core.modules.cad.fileformats.ifc.ifc4.types.IfcCableCarrierSegmentTypeEnum;

public class IfcCableCarrierSegment extends IfcFlowSegment
{
    /**
     * Starts as null; each setter call replaces the earlier value.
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
