package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.schema.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.core.runtime.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcCommunicationsApplianceTypeEnum;

/**
 * Type object for communications appliances. It holds the same enumeration as
 * IfcCommunicationsAppliance, stored separately from each occurrence.
 */
public class IfcCommunicationsApplianceType extends IfcFlowTerminalType {
    /**
     * Identifies the predefined types of an communications appliance element from which the type required may be set.
     */
    private IfcCommunicationsApplianceTypeEnum predefinedType;
    
    /**
     * Identifies the predefined types of an communications appliance element from which the type required may be set.
     */
    @Attribute
    @AttributeOrder(0)
    @ExposedName("getPredefinedType")
    public final IfcCommunicationsApplianceTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    /**
     * Identifies the predefined types of an communications appliance element from which the type required may be set.
     */
    @Attribute
    @AttributeOrder(1)
    @ExposedName("setPredefinedType")
    public final void setPredefinedType(IfcCommunicationsApplianceTypeEnum predefinedType) {
        // Any value, including null, is stored without a check.
        this.predefinedType = predefinedType;
    }

}
