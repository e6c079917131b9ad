/*
 * Holds a single predefinedType field with the same enum as IfcBuildingElementPart, but on the
 * IfcElementComponentType side of the hierarchy; its getter and setter take Order indices 0 and 1.
 * Nothing in either class copies one value to the other.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.metadata.Order;
import com.belvovio.comparison.internal.imaging.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.cad.core.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcBuildingElementPartTypeEnum;

public class IfcBuildingElementPartType extends IfcElementComponentType {
    private IfcBuildingElementPartTypeEnum predefinedType;

    /**
     * Get a PredefinedType.
     *
     * @return The PredefinedType
     */
    @Order(index = 0)
    @Property
    @Accessor(name = "getPredefinedType")
    public final IfcBuildingElementPartTypeEnum getPredefinedType() {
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
    public final void setPredefinedType(final IfcBuildingElementPartTypeEnum value) {
        // Only the parameter type limits what can be stored here; null is accepted.
        this.predefinedType = value;
    }
}
