/*
 * Abstract control entity with a stored identification and a computed inverse list of assignment
 * relationships. The identifier sits in a private field with final accessors. getControls keeps
 * nothing and queries the model each time it is called.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.core.cad.system.serialization.Order;
import com.belvovio.comparison.internal.vendor.core.cad.system.persistence.Property;
import com.belvovio.comparison.internal.vendor.core.cad.system.persistence.Deadline;
import com.belvovio.comparison.internal.vendor.core.cad.system.reflection.Accessor;
import com.belvovio.comparison.internal.vendor.core.cad.system.reflection.TypeNames;
import com.belvovio.comparison.internal.vendor.core.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.vendor.core.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.vendor.core.cad.fileformats.ifc.ifc4.types.IfcIdentifier;

public abstract class IfcControl extends IfcObject {
    private IfcIdentifier identification;

    @Order(value = 0)
    @Property
    @Accessor(value = "getIdentification")
    public final IfcIdentifier getIdentification() {
        return this.identification;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setIdentification")
    public final void setIdentification(IfcIdentifier value) {
        this.identification = value;
    }

    /**
     * Selects the assign-to-control relationships whose relating control equals this entity.
     * equals is called only after areEqual reports the relating control not equal to null.
     * IfcControl.this is needed because this inside the predicate is the predicate itself.
     */
    @Order(value = 2)
    @Deadline
    public final IfcCollection<IfcRelAssignsToControl> getControls() {
        return this.getModel().findAll(IfcRelAssignsToControl.class, new IfcPredicate() {
            @Override
            public boolean invoke(Object entry) {
                return isControlledBy((IfcRelAssignsToControl) entry);
            }

            public boolean isControlledBy(IfcRelAssignsToControl r) {
                return !TypeNames.areEqual(r.getRelatingControl(), null) && r.getRelatingControl().equals(IfcControl.this);
            }
        });
    }
}
