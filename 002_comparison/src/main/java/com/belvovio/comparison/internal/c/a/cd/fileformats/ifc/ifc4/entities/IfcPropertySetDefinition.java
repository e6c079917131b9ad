/*
 * Finds, on demand, the model objects that refer back to this property set definition, so the
 * results always follow the model's current contents. Each of the three lookups hands
 * getModel().filter a target class and an anonymous predicate. The predicate's invoke casts the
 * raw object and delegates to a typed matches method that tests the back-reference.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Order;
import com.belvovio.comparison.internal.c.a.cd.f.ih.Deadline;
import com.belvovio.comparison.internal.c.a.cd.f.p.Accessor;
import com.belvovio.comparison.internal.c.a.cd.f.p.TypeNames;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcPredicate;

/**
 * SELECT (IfcPropertySet, IfcPreDefinedPropertySet)
 *
 */
public abstract class IfcPropertySetDefinition extends IfcPropertyDefinition {
    /**
     * Type objects whose property sets contain this definition.
     */
    @Order(value = 0)
    @Deadline
    @Accessor(value = "getDefinesType")
    public final IfcCollection<IfcTypeObject> getDefinesType() {
        // Type objects match when their own property set collection holds this instance, which
        // makes this an inverse of hasPropertySets.
        return getModel().filter(IfcTypeObject.class, new IfcPredicate() {
            @Accessor(value = "invoke")
            public boolean matches(IfcTypeObject m) {
                // The first check skips type objects whose collection compares equal to null, so
                // contains is never called on an absent collection.
                return (!TypeNames.areEqual(m.hasPropertySets(), null)) &&
                        m.hasPropertySets().contains(IfcPropertySetDefinition.this);
            }

            @Override
            @Accessor(value = "invoke")
            public boolean invoke(Object o) {
                // The cast expects filter to pass only IfcTypeObject instances; any other object
                // would throw ClassCastException.
                return matches((IfcTypeObject) o);
            }
        });
    }
    /**
     * Template relationships whose related property sets contain this definition.
     */
    @Order(value = 1)
    @Deadline
    @Accessor(value = "isDefinedBy")
    public final IfcCollection<IfcRelDefinesByTemplate> isDefinedBy() {
        return getModel().filter(IfcRelDefinesByTemplate.class, new IfcPredicate() {
            @Accessor(value = "invoke")
            public boolean matches(IfcRelDefinesByTemplate m) {
                // There is no null guard here, so each relationship tested is expected to carry a
                // related property set collection.
                return m.getRelatedPropertySets().contains(IfcPropertySetDefinition.this);
            }

            @Override
            @Accessor(value = "invoke")
            public boolean invoke(Object o) {
                return matches((IfcRelDefinesByTemplate) o);
            }
        });
    }
    /**
     * Property relationships whose relating property definition is this definition.
     */
    @Order(value = 2)
    @Deadline
    @Accessor(value = "getDefinesOccurrence")
    public final IfcCollection<IfcRelDefinesByProperties> getDefinesOccurrence() {
        return getModel().filter(IfcRelDefinesByProperties.class, new IfcPredicate() {
            @Accessor(value = "invoke")
            public boolean matches(IfcRelDefinesByProperties m) {
                // The relating definition is a select wrapper, so its held value is unwrapped with
                // getValue before being compared to this instance.
                return m.getRelatingPropertyDefinition().getValue().equals(IfcPropertySetDefinition.this);
            }

            @Override
            @Accessor(value = "invoke")
            public boolean invoke(Object o) {
                return matches((IfcRelDefinesByProperties) o);
            }
        });
    }
}
