/*
 * Extended property set bound to one IfcMaterialDefinition through a single getter/setter pair.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.engines.cad.meta.ordering.AttributeOrder;
import com.belvovio.comparison.internal.bundled.engines.cad.meta.schema.Attribute;
import com.belvovio.comparison.internal.bundled.engines.cad.meta.naming.ExposedName;

public class IfcMaterialProperties extends IfcExtendedProperties {
    /**
     * Typed as IfcMaterialDefinition, so it accepts subclasses such as IfcMaterialProfile or
     * IfcMaterialProfileSet, and it stays null until setMaterial is called.
     */
    private IfcMaterialDefinition material;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getMaterial")
    public final IfcMaterialDefinition getMaterial() {
        return this.material;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setMaterial")
    public final void setMaterial(IfcMaterialDefinition value) {
        this.material = value;
    }
}
