/*
 * Holds the predefined type of a communications appliance in one field, read and written through
 * an annotated getter and setter pair.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.schema.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.core.runtime.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcCommunicationsApplianceTypeEnum;

public class IfcCommunicationsAppliance extends IfcFlowTerminal {
    /**
     * Null until setPredefinedType runs, since no constructor or default sets it.
     */
    private IfcCommunicationsApplianceTypeEnum predefinedType;
    
    @Attribute
    @AttributeOrder(0)
    @ExposedName("getPredefinedType")
    public final IfcCommunicationsApplianceTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    /**
     * Stores the value as given, null included, with no validation.
     */
    @Attribute
    @AttributeOrder(1)
    @ExposedName("setPredefinedType")
    public final void setPredefinedType(IfcCommunicationsApplianceTypeEnum predefinedType) {
        this.predefinedType = predefinedType;
    }

}
