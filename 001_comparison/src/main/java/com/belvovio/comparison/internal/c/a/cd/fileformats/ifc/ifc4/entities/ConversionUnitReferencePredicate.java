/*
 * Decides, for the model's findAll search, whether an external reference relationship points at
 * one conversion-based unit. It filters the relationship's related resource objects through a
 * ConversionUnitRelatedObjectFilter built from this predicate, then checks whether the stored unit
 * is among the results.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.drawing.cad.annotations.naming.ExposedName;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.ifc.IfcPredicate;

/**
 * Matches external reference relationships whose related resource objects include the unit.
 */
class ConversionUnitReferencePredicate extends IfcPredicate
{
    final IfcConversionBasedUnit unit;

    ConversionUnitReferencePredicate(IfcConversionBasedUnit unit)
    {
        this.unit = unit;
    }

    @ExposedName("invoke")
    public boolean hasUnitReference(IfcExternalReferenceRelationship relationship)
    {
        return relationship.getRelatedResourceObjects()
                           .select(Object.class, new ConversionUnitRelatedObjectFilter(this))
                           .contains(this.unit);
    }

    @Override
    @ExposedName("invoke")
    public boolean invoke(Object o)
    {
        // Casts before delegating, so an argument that is not an IfcExternalReferenceRelationship
        // throws ClassCastException.
        return hasUnitReference((IfcExternalReferenceRelationship) o);
    }
}
