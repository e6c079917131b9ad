/*
 * Carries an applicable-occurrence identifier and a collection of property set definitions for a
 * type. It also finds the IfcRelDefinesByType relations that point at this type. The stored fields
 * are plain getter and setter pairs. getTypes keeps no state of its own and queries the model on
 * every call, so its result reflects the relations in the model at that moment.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Order;
import com.belvovio.comparison.internal.c.a.cd.f.ih.Deadline;
import com.belvovio.comparison.internal.c.a.cd.f.ih.ItemType;
import com.belvovio.comparison.internal.c.a.cd.f.ih.Property;
import com.belvovio.comparison.internal.c.a.cd.f.p.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcIdentifier;

public class IfcTypeObject extends IfcObjectDefinition {
    private IfcIdentifier applicableOccurrence;
    private IfcCollection<IfcPropertySetDefinition> propertySets;

    @Order (a = 0)
    @Property
    @Accessor (a = "getApplicableOccurrence" )
    public final IfcIdentifier getApplicableOccurrence() {
        return this.applicableOccurrence;
    }

    @Order (a = 1)
    @Property
    @Accessor (a = "setApplicableOccurrence" )
    public final void setApplicableOccurrence(IfcIdentifier value) {
        this.applicableOccurrence = value;
    }

    /**
     * Despite its name, this getter returns the stored collection, or null if setPropertySets was
     * never called.
     */
    @Order (a = 2)
    @Property
    @ItemType (a = IfcPropertySetDefinition.class)
    @Accessor (a = "hasPropertySets" )
    public final IfcCollection<IfcPropertySetDefinition> hasPropertySets() {
        return this.propertySets;
    }

    @Order (a = 3)
    @Property
    @ItemType (a = IfcPropertySetDefinition.class)
    @Accessor (a = "setPropertySets" )
    public final void setPropertySets(IfcCollection<IfcPropertySetDefinition> value) {
        this.propertySets = value;
    }

    @Order (a = 4)
    @Deadline
    @Accessor (a = "getTypes" )
    public final IfcCollection<IfcRelDefinesByType> getTypes() {
        // Asks the model for IfcRelDefinesByType instances and keeps those whose relating type
        // equals this object; a relation with a null relating type throws NullPointerException
        // inside the check.
        return getModel().findAll(IfcRelDefinesByType.class, new IfcPredicate() {
            @Accessor (a = "invoke" )
            public boolean isRelatedToThisType(IfcRelDefinesByType e) {
                return e.getRelatingType().equals(IfcTypeObject.this);
            }

            @Override
            @Accessor (a = "invoke" )
            public boolean invoke(Object o) {
                // invoke overrides IfcPredicate and casts its argument before delegating, so only
                // IfcRelDefinesByType objects may reach it without a ClassCastException.
                return isRelatedToThisType((IfcRelDefinesByType) o);
            }
        });
    }
}
