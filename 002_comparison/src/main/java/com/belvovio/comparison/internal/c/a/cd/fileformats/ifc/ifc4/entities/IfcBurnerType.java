/*
 * Adds one predefined-type value to IfcEnergyConversionDeviceType through a getter and setter at
 * Order indices 0 and 1; IfcBurner holds the same enum in a separate field.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.metadata.Order;
import com.belvovio.comparison.internal.imaging.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.cad.core.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcBurnerTypeEnum;

public class IfcBurnerType extends IfcEnergyConversionDeviceType {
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
        // Returns null until setPredefinedType is called with a non-null value.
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
        // Each later call replaces the earlier value, and no check is made on it.
        this.predefinedType = value;
    }
}
