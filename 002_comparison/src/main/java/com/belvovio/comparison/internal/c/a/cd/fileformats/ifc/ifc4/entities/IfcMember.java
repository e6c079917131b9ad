/*
 * Adds a stored predefined type enumeration to a building element and exposes it through a plain
 * getter and setter. IfcMemberStandardCase extends this class without adding members.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.meta.ordering.Order;
import com.belvovio.comparison.internal.imaging.cad.meta.properties.Property;
import com.belvovio.comparison.internal.imaging.cad.meta.naming.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcMemberTypeEnum;

/**
 * IfcMember defines a long, slender, structural element that carries compressive as well as tensile loads.
 */
public class IfcMember extends IfcBuildingElement {
    private IfcMemberTypeEnum predefinedType;

    @Order(index = 0)
    @Property
    @Accessor(name = "getPredefinedType")
    public final IfcMemberTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setPredefinedType")
    public final void setPredefinedType(IfcMemberTypeEnum value) {
        // Overwrites the previous type without validation; a null argument is stored as is.
        this.predefinedType = value;
    }
}
