/*
 * Abstract base for an external reference that stores a location URI, an identification and a
 * name, each through a getter and setter numbered 0 to 5. It also offers an inverse lookup,
 * numbered 6 and marked Derived rather than Attribute. That lookup scans the owning model for
 * every IfcExternalReferenceRelationship whose relating reference equals this object. It keeps no
 * state and is recomputed on each call from whatever the model holds at that moment, so repeated
 * calls can differ if relationships are added or changed in between.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.engine.core.cad.base.model.AttributeOrder;
import com.belvovio.comparison.internal.engine.core.cad.base.attributes.Attribute;
import com.belvovio.comparison.internal.engine.core.cad.base.attributes.Derived;
import com.belvovio.comparison.internal.engine.core.cad.base.reflection.ExposedName;
import com.belvovio.comparison.internal.engine.core.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.engine.core.cad.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.engine.core.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.engine.core.cad.fileformats.ifc.ifc4.types.IfcIdentifier;
import com.belvovio.comparison.internal.engine.core.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.engine.core.cad.fileformats.ifc.ifc4.types.IfcURIReference;

public abstract class IfcExternalReference extends IfcEntity {
    private IfcURIReference location;
    private IfcIdentifier identification;
    private IfcLabel name;

    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getLocation")
    public final IfcURIReference getLocation() {
        return location;
    }

    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setLocation")
    public final void setLocation(IfcURIReference value) {
        location = value;
    }

    @AttributeOrder(order = 2)
    @Attribute
    @ExposedName(name = "getIdentification")
    public final IfcIdentifier getIdentification() {
        return identification;
    }

    @AttributeOrder(order = 3)
    @Attribute
    @ExposedName(name = "setIdentification")
    public final void setIdentification(IfcIdentifier value) {
        identification = value;
    }

    @AttributeOrder(order = 4)
    @Attribute
    @ExposedName(name = "getName")
    public final IfcLabel getName() {
        return name;
    }

    @AttributeOrder(order = 5)
    @Attribute
    @ExposedName(name = "setName")
    public final void setName(IfcLabel value) {
        name = value;
    }

    @AttributeOrder(order = 6)
    @Derived
    @ExposedName(name = "getExternalReferenceForResources")
    public final IfcCollection<IfcExternalReferenceRelationship> getExternalReferenceForResources() {
        // Asks the model for instances of the relationship class, filtered by the anonymous
        // predicate built below. A new predicate object is created on every call.
        return getModel().findAll(IfcExternalReferenceRelationship.class, new IfcPredicate() {
            @ExposedName(name = "invoke")
            public boolean matchesReference(IfcExternalReferenceRelationship relationship) {
                // Calls equals on the relationship's reference, passing the enclosing object.
                // IfcExternalReference.this is needed because a plain this here would mean the
                // predicate itself.
                return relationship.getRelatingReference().equals(IfcExternalReference.this);
            }

            @Override
            @ExposedName(name = "invoke")
            public boolean invoke(Object o) {
                // Casts before matching, so only IfcExternalReferenceRelationship instances may
                // reach invoke.
                return matchesReference((IfcExternalReferenceRelationship) o);
            }
        });
    }
}
