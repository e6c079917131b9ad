/*
 * Stores a context-dependent unit's name and derives the external reference relationships that
 * point at this unit, by asking the model to scan them with a predicate bound to this instance.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.drawing.cad.annotations.ordering.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.annotations.schema.Attribute;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.annotations.schema.Derived;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.annotations.naming.ExposedName;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.ifc.ifc4.types.IfcLabel;

/**
 * SUBTYPE OF (IfcNamedUnit)
 */
public class IfcContextDependentUnit extends IfcNamedUnit
{
    private IfcLabel name;

    @AttributeOrder(0)
    @Attribute
    @ExposedName("getName")
    public final IfcLabel getName()
    {
        return this.name;
    }

    @AttributeOrder(1)
    @Attribute
    @ExposedName("setName")
    public final void setName(IfcLabel value)
    {
        this.name = value;
    }

    @AttributeOrder(2)
    @Derived
    @ExposedName("hasExternalReference")
    public final IfcCollection<IfcExternalReferenceRelationship> hasExternalReference()
    {
        // Each call builds a new UnitReferencePredicate holding this unit and runs findAll over
        // the model's IfcExternalReferenceRelationship entities, and nothing is cached here.
        return getModel().findAll(IfcExternalReferenceRelationship.class, new UnitReferencePredicate(this));
    }
}
