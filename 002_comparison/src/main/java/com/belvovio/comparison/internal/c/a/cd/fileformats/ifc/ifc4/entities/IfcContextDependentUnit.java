/*
 * Represents a named unit that adds its own label and one computed inverse lookup of external
 * reference relationships. The name is a plain field behind a final getter and setter.
 * hasExternalReference holds no state and rescans the owning model on every call.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.core.cad.system.serialization.Order;
import com.belvovio.comparison.internal.vendor.core.cad.system.persistence.Property;
import com.belvovio.comparison.internal.vendor.core.cad.system.persistence.Deadline;
import com.belvovio.comparison.internal.vendor.core.cad.system.reflection.Accessor;
import com.belvovio.comparison.internal.vendor.core.cad.system.reflection.TypeNames;
import com.belvovio.comparison.internal.vendor.core.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.vendor.core.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.vendor.core.cad.fileformats.ifc.ifc4.types.IfcLabel;

public class IfcContextDependentUnit extends IfcNamedUnit {
    private IfcLabel name;

    @Order(value = 0)
    @Property
    @Accessor(value = "getName")
    public final IfcLabel getName() {
        return this.name;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setName")
    public final void setName(IfcLabel value) {
        this.name = value;
    }

    /**
     * Returns the external reference relationships in the model whose related resource objects,
     * after select, contain this unit. The guard runs first, so select and contains are reached
     * only when areEqual reports the list not equal to null. Like the other lookups, it needs
     * getModel() to return a non-null model.
     */
    @Order(value = 2)
    @Deadline
    public final IfcCollection<IfcExternalReferenceRelationship> hasExternalReference() {
        return this.getModel().findAll(IfcExternalReferenceRelationship.class, new IfcPredicate() {
            @Override
            public boolean invoke(Object rel) {
                return RelatesToUnit((IfcExternalReferenceRelationship) rel);
            }

            public boolean RelatesToUnit(IfcExternalReferenceRelationship rel) {
                // related resource objects are mapped to plain objects before looking up this unit
                return !TypeNames.areEqual(rel.getRelatedResourceObjects(), null) && rel.getRelatedResourceObjects().select(Object.class, new ContextDependentUnitObjectSelector(this)).contains(IfcContextDependentUnit.this);
            }
        });
    }
}
