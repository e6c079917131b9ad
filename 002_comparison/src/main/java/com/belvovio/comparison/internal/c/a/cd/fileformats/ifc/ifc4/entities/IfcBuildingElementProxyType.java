/*
 * Extends the abstract IfcBuildingElementType with a predefinedType of the same enum that
 * IfcBuildingElementProxy uses. Its getter and setter take Order indices 0 and 1. This field is
 * separate from the one on IfcBuildingElementProxy, so each must be set on its own.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.metadata.Order;
import com.belvovio.comparison.internal.imaging.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.cad.core.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcBuildingElementProxyTypeEnum;

public class IfcBuildingElementProxyType extends IfcBuildingElementType {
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
        // Accepts null and stores it, which leaves the value unset.
        this.predefinedType = value;
    }
}
