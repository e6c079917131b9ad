/*
 * Models an abstract IFC4 context entity with five stored attributes and two computed inverse
 * lookups. Each attribute is a private field behind a final getter and setter, numbered 0 to 9 by
 * @Order. The two @Deadline methods have no backing field. Each call scans the owning model with
 * findAll and a predicate, so their results follow whatever relationship entities the model holds
 * at that moment.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.core.cad.system.serialization.Order;
import com.belvovio.comparison.internal.vendor.core.cad.system.persistence.ItemType;
import com.belvovio.comparison.internal.vendor.core.cad.system.persistence.Property;
import com.belvovio.comparison.internal.vendor.core.cad.system.persistence.Deadline;
import com.belvovio.comparison.internal.vendor.core.cad.system.reflection.Accessor;
import com.belvovio.comparison.internal.vendor.core.cad.system.reflection.TypeNames;
import com.belvovio.comparison.internal.vendor.core.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.vendor.core.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.vendor.core.cad.fileformats.ifc.ifc4.types.IfcLabel;

/**
 * Abstract, so only subclasses are instantiated; they inherit these final accessors and cannot
 * override them.
 */
public abstract class IfcContext extends IfcObjectDefinition {
    private IfcLabel objectType;

    @Order(value = 0)
    @Property
    @Accessor(value = "getObjectType")
    public final IfcLabel getObjectType() {
        return this.objectType;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setObjectType")
    public final void setObjectType(IfcLabel value) {
        this.objectType = value;
    }

    private IfcLabel longName;

    @Order(value = 2)
    @Property
    @Accessor(value = "getLongName")
    public final IfcLabel getLongName() {
        return this.longName;
    }

    @Order(value = 3)
    @Property
    @Accessor(value = "setLongName")
    public final void setLongName(IfcLabel value) {
        this.longName = value;
    }

    private IfcLabel phase;

    @Order(value = 4)
    @Property
    @Accessor(value = "getPhase")
    public final IfcLabel getPhase() {
        return this.phase;
    }

    @Order(value = 5)
    @Property
    @Accessor(value = "setPhase")
    public final void setPhase(IfcLabel value) {
        this.phase = value;
    }

    /**
     * The setter stores the caller's collection reference itself, so later changes made through
     * either reference are seen by the other. The setter stores null as given.
     */
    private IfcCollection<IfcRepresentationContext> representationContexts;

    @Order(value = 6)
    @Property
    @ItemType(value = IfcRepresentationContext.class)
    @Accessor(value = "getRepresentationContexts")
    public final IfcCollection<IfcRepresentationContext> getRepresentationContexts() {
        return this.representationContexts;
    }

    @Order(value = 7)
    @Property
    @ItemType(value = IfcRepresentationContext.class)
    @Accessor(value = "setRepresentationContexts")
    public final void setRepresentationContexts(IfcCollection<IfcRepresentationContext> value) {
        this.representationContexts = value;
    }

    private IfcUnitAssignment unitsInContext;

    @Order(value = 8)
    @Property
    @Accessor(value = "getUnitsInContext")
    public final IfcUnitAssignment getUnitsInContext() {
        return this.unitsInContext;
    }

    @Order(value = 9)
    @Property
    @Accessor(value = "setUnitsInContext")
    public final void setUnitsInContext(IfcUnitAssignment value) {
        this.unitsInContext = value;
    }

    /**
     * Finds property relationships that list this context among their related objects. For
     * example, if the model holds three such relations and only one lists this context, a
     * one-element collection comes back.
     */
    @Order(value = 10)
    @Deadline
    public final IfcCollection<IfcRelDefinesByProperties> isDefinedBy() {
        // getModel() is dereferenced directly, so a context whose getModel() returns null fails
        // here with a NullPointerException.
        return this.getModel().findAll(IfcRelDefinesByProperties.class, new IfcPredicate() {
            @Override
            public boolean invoke(Object rel) {
                return isDefinedByContext((IfcRelDefinesByProperties) rel);
            }

            public boolean isDefinedByContext(IfcRelDefinesByProperties rel) {
                // contains is reached only when TypeNames.areEqual reports the collection not
                // equal to null. IfcContext.this names the outer entity, because a bare this here
                // would be the predicate object.
                return !TypeNames.areEqual(rel.getRelatedObjects(), null) && rel.getRelatedObjects().contains(IfcContext.this);
            }
        });
    }

    @Order(value = 11)
    @Deadline
    public final IfcCollection<IfcRelDeclares> getDeclares() {
        return this.getModel().findAll(IfcRelDeclares.class, new IfcPredicate() {
            @Override
            public boolean invoke(Object rel) {
                return isDeclaredByContext((IfcRelDeclares) rel);
            }

            public boolean isDeclaredByContext(IfcRelDeclares rel) {
                // Unlike isDefinedBy, this side of the relationship is a single reference, so the
                // match is an equals test on the relating context rather than a membership test.
                return !TypeNames.areEqual(rel.getRelatingContext(), null) && rel.getRelatingContext().equals(IfcContext.this);
            }
        });
    }
}
