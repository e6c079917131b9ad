/*
 * Describes a named unit defined through a conversion. It stores a name and an IfcMeasureWithUnit
 * conversion factor, and derives the external reference relationships that refer to it. The
 * derived lookup passes this unit to a ConversionUnitReferencePredicate, which the model's findAll
 * applies to each IfcExternalReferenceRelationship.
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
public class IfcConversionBasedUnit extends IfcNamedUnit
{
    private IfcLabel name;
    /**
     * The setter holds this value as given, and nothing here relates it to the name or validates
     * it.
     */
    private IfcMeasureWithUnit conversionFactor;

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
    @Attribute
    @ExposedName("getConversionFactor")
    public final IfcMeasureWithUnit getConversionFactor()
    {
        return this.conversionFactor;
    }

    @AttributeOrder(3)
    @Attribute
    @ExposedName("setConversionFactor")
    public final void setConversionFactor(IfcMeasureWithUnit value)
    {
        this.conversionFactor = value;
    }

    @AttributeOrder(5)
    @Derived
    @ExposedName("hasExternalReference")
    public final IfcCollection<IfcExternalReferenceRelationship> hasExternalReference()
    {
        // The search runs afresh on every call. The predicate keeps this instance, so a subclass
        // such as the offset variant is matched as itself.
        return getModel().findAll(IfcExternalReferenceRelationship.class, new ConversionUnitReferencePredicate(this));
    }
}
