/*
 * Type definition for cable segments whose only own state is the predefined-type enum, passed
 * straight through its annotated accessor pair.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.modules.cad.framework.model.Order;
import com.belvovio.comparison.internal.core.modules.cad.framework.metadata.Property;
import com.belvovio.comparison.internal.core.modules.cad.framework.interop.Accessor;
import com.belvovio.comparison.internal.core.modules.cad.fileformats.ifc.ifc4.types.IfcCableSegmentTypeEnum;

public class IfcCableSegmentType extends IfcFlowSegmentType
{
    /**
     * Null unless set; the getter does not replace an absent value with a default, and the setter
     * performs no range or null check.
     */
    private IfcCableSegmentTypeEnum predefinedType;
    
    @Accessor("getPredefinedType")
    @Property
    @Order(0)
    public final IfcCableSegmentTypeEnum getPredefinedType() {
        return this.predefinedType;
    }
    
    @Accessor("setPredefinedType")
    @Property
    @Order(1)
    public final void setPredefinedType(final IfcCableSegmentTypeEnum value) {
        this.predefinedType = value;
    }
}
