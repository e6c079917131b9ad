/*
 * Decides, for findAll, whether an external reference relationship refers to one context-dependent
 * unit. It filters the relationship's related resource objects with a UnitRelatedObjectFilter
 * built from this predicate, then checks that the stored unit is among them.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.drawing.cad.annotations.naming.ExposedName;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.ifc.IfcPredicate;

/**
 * Matches external reference relationships whose related resource objects include the unit.
 */
class UnitReferencePredicate extends IfcPredicate
{
    final IfcContextDependentUnit unit;

    UnitReferencePredicate(IfcContextDependentUnit unit)
    {
        this.unit = unit;
    }

    @ExposedName("invoke")
    public boolean hasUnitReference(IfcExternalReferenceRelationship relationship)
    {
        return relationship.getRelatedResourceObjects()
                           .select(Object.class, new UnitRelatedObjectFilter(this))
                           .contains(this.unit);
    }

    @Override
    @ExposedName("invoke")
    public boolean invoke(Object o)
    {
        // Casts before delegating, so an argument of any other type throws ClassCastException.
        return hasUnitReference((IfcExternalReferenceRelationship) o);
    }
}
