/*
 * Holds the single relating-document value of a document association as a plain mutable bean. The
 * setter stores whatever reference it is given, null included, and the getter returns that same
 * reference. Getter and setter carry AttributeOrder 0 and 1, and each ExposedName repeats its own
 * method name.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.cad.engine.core.annotations.order.AttributeOrder;
import com.belvovio.comparison.internal.cad.engine.core.annotations.schema.Attribute;
import com.belvovio.comparison.internal.cad.engine.core.annotations.reflection.ExposedName;
import com.belvovio.comparison.internal.cad.engine.core.fileformats.ifc.ifc4.types.IfcDocumentSelect;

/**
 * IfcRelAssociatesDocument entity class from IFC schema.
 */
public class IfcRelAssociatesDocument extends IfcRelAssociates {
    /**
     * Null until setRelatingDocument is first called; nothing else in this class writes it.
     */
    private IfcDocumentSelect relatingDocument;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getRelatingDocument")
    public final IfcDocumentSelect getRelatingDocument() {
        return relatingDocument;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setRelatingDocument")
    public final void setRelatingDocument(IfcDocumentSelect value) {
        relatingDocument = value;
    }


}
