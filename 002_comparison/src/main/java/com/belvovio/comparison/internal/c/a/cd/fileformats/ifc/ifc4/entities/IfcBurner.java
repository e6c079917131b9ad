/*
 * Adds one predefined-type value to IfcEnergyConversionDevice, with a getter and setter at Order
 * indices 0 and 1. IfcBurnerType keeps the same enum in a field of its own, and nothing here
 * copies values between the two classes.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.metadata.Order;
import com.belvovio.comparison.internal.imaging.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.cad.core.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcBurnerTypeEnum;

public class IfcBurner extends IfcEnergyConversionDevice {
    private IfcBurnerTypeEnum predefinedType;

    /**
     * Get a PredefinedType.
     *
     * @return The PredefinedType
     */
    @Order(index = 0)
    @Property
    @Accessor(name = "getPredefinedType")
    public final IfcBurnerTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    /**
     * Set a PredefinedType.
     *
     * @param value The PredefinedType
     */
    @Order(index = 1)
    @Property
    @Accessor(name = "setPredefinedType")
    public final void setPredefinedType(final IfcBurnerTypeEnum value) {
        // Stores the argument as given, null included, and overwrites any earlier value.
        this.predefinedType = value;
    }
}
