/*
 * Adds one predefined-type value to IfcBuildingElement, which declares no members of its own. The
 * getter and setter sit at Order indices 0 and 1 and only read and write the field.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.metadata.Order;
import com.belvovio.comparison.internal.imaging.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.cad.core.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcBuildingElementProxyTypeEnum;

public class IfcBuildingElementProxy extends IfcBuildingElement {
    private IfcBuildingElementProxyTypeEnum predefinedType;

    /**
     * Get a PredefinedType.
     *
     * @return The PredefinedType
     */
    @Order(index = 0)
    @Property
    @Accessor(name = "getPredefinedType")
    public final IfcBuildingElementProxyTypeEnum getPredefinedType() {
        // Returns null until setPredefinedType is called with a value.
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
    public final void setPredefinedType(final IfcBuildingElementProxyTypeEnum value) {
        // Overwrites any earlier value, so the most recent call always wins.
        this.predefinedType = value;
    }
}
