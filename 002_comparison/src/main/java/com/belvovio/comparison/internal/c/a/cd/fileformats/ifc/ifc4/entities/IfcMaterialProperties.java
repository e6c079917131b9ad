/*
 * Ties a set of extended properties to one material definition through a single reference, read
 * and written by a plain getter and setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.meta.ordering.Order;
import com.belvovio.comparison.internal.imaging.cad.meta.properties.Property;
import com.belvovio.comparison.internal.imaging.cad.meta.naming.Accessor;

/**
 * An entity to extend material definitions with properties.
 */
public class IfcMaterialProperties extends IfcExtendedProperties {
    /**
     * Typed as IfcMaterialDefinition, so it can point to a material profile or a profile set,
     * since both extend that type.
     */
    private IfcMaterialDefinition material;

    @Order(index = 0)
    @Property
    @Accessor(name = "getMaterial")
    public final IfcMaterialDefinition getMaterial() {
        return this.material;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setMaterial")
    public final void setMaterial(IfcMaterialDefinition value) {
        this.material = value;
    }
}
