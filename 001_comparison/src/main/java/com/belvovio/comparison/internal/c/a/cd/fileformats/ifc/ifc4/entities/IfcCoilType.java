package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.schema.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.core.runtime.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcCoilTypeEnum;

/**
 * The coil type counterpart of IfcCoil. It holds the same enumeration, kept separately on the type
 * object rather than shared with its occurrences.
 */
public class IfcCoilType extends IfcEnergyConversionDeviceType {
    /**
     * Identifies the predefined types for a coil from which the required type must be set.
     */
    private IfcCoilTypeEnum predefinedType;
    
    /**
     * Identifies the predefined types for a coil from which the required type must be set.
     */
    @Attribute
    @AttributeOrder(0)
    @ExposedName("getPredefinedType")
    public final IfcCoilTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    /**
     * Identifies the predefined types for a coil from which the required type must be set.
     */
    @Attribute
    @AttributeOrder(1)
    @ExposedName("setPredefinedType")
    public final void setPredefinedType(IfcCoilTypeEnum predefinedType) {
        // Accepts any value, including null, without validation.
        this.predefinedType = predefinedType;
    }

}
