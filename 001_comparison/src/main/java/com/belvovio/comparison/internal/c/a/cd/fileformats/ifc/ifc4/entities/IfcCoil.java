package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.schema.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.core.runtime.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcCoilTypeEnum;

/**
 * A coil element that stores only its predefined type. The value is null until set, and its
 * AttributeOrder numbers continue none from the parent.
 */
public class IfcCoil extends IfcEnergyConversionDevice {
    /**
     * Identifies the predefined types of a coil element from which the type required may be set.
     */
    private IfcCoilTypeEnum predefinedType;
    
    /**
     * Identifies the predefined types of a coil element from which the type required may be set.
     */
    @Attribute
    @AttributeOrder(0)
    @ExposedName("getPredefinedType")
    public final IfcCoilTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    /**
     * Identifies the predefined types of a coil element from which the type required may be set.
     */
    @Attribute
    @AttributeOrder(1)
    @ExposedName("setPredefinedType")
    public final void setPredefinedType(IfcCoilTypeEnum predefinedType) {
        // Stores the value as given, with no check; passing null clears it.
        this.predefinedType = predefinedType;
    }

}
