/*
 * Holds the single relating-material value of a material association as a plain mutable bean. The
 * setter stores whatever reference it is given, null included, and the getter returns that same
 * reference. Getter and setter carry AttributeOrder 0 and 1, and each ExposedName repeats its own
 * method name.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.cad.engine.core.annotations.order.AttributeOrder;
import com.belvovio.comparison.internal.cad.engine.core.annotations.schema.Attribute;
import com.belvovio.comparison.internal.cad.engine.core.annotations.reflection.ExposedName;
import com.belvovio.comparison.internal.cad.engine.core.fileformats.ifc.ifc4.types.IfcMaterialSelect;

/**
 * IfcRelAssociatesMaterial entity class from IFC schema.
 */
public class IfcRelAssociatesMaterial extends IfcRelAssociates {
    /**
     * Null until setRelatingMaterial is first called; nothing else in this class writes it.
     */
    private IfcMaterialSelect relatingMaterial;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getRelatingMaterial")
    public final IfcMaterialSelect getRelatingMaterial() {
        return relatingMaterial;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setRelatingMaterial")
    public final void setRelatingMaterial(IfcMaterialSelect value) {
        relatingMaterial = value;
    }


}
