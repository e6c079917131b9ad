/*
 * Holds the single relating-library value of a library association as a plain mutable bean. The
 * setter stores whatever reference it is given, null included, and the getter returns that same
 * reference. Getter and setter carry AttributeOrder 0 and 1, and each ExposedName repeats its own
 * method name.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.cad.engine.core.annotations.order.AttributeOrder;
import com.belvovio.comparison.internal.cad.engine.core.annotations.schema.Attribute;
import com.belvovio.comparison.internal.cad.engine.core.annotations.reflection.ExposedName;
import com.belvovio.comparison.internal.cad.engine.core.fileformats.ifc.ifc4.types.IfcLibrarySelect;

/**
 * IfcRelAssociatesLibrary entity class from IFC schema.
 */
public class IfcRelAssociatesLibrary extends IfcRelAssociates {
    /**
     * Null until setRelatingLibrary is first called; nothing else in this class writes it.
     */
    private IfcLibrarySelect relatingLibrary;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getRelatingLibrary")
    public final IfcLibrarySelect getRelatingLibrary() {
        return relatingLibrary;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setRelatingLibrary")
    public final void setRelatingLibrary(IfcLibrarySelect value) {
        relatingLibrary = value;
    }


}
