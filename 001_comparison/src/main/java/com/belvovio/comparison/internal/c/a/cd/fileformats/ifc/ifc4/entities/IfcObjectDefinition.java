/*
 * Describes an object definition in the model and works out its inverse relationships when asked,
 * rather than storing them. Each derived method gets the owning model through getModel() and calls
 * findAll with one relationship class and a new anonymous predicate. The predicate keeps those
 * relationships whose reference fields point back at this instance. Five methods test whether this
 * object is inside a relationship's related collection, and two test whether it is the single
 * relating object. The class declares no fields, so these results are never stored on the entity.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shared.engine.cad.core.ifcmodel.AttributeOrder;
import com.belvovio.comparison.internal.shared.engine.cad.core.ifcattributes.Derived;
import com.belvovio.comparison.internal.shared.engine.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.shared.engine.cad.fileformats.ifc.IfcPredicate;

/**
 * <p>
 * ENTITY: IfcObjectDefinition.
 */
public class IfcObjectDefinition extends IfcRoot implements com.belvovio.comparison.internal.shared.engine.cad.core.ifcmodel.ObjectDefinitionAccess {
    //region Properties

    /**
     * INTERNALIZED FROM INTERFACE: ObjectDefinitionAccess.
     */
    @Override
    @AttributeOrder(value = 0)
    @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "getGlobalIdFromInterface_internalized")
    public final String getGlobalIdFromInterface() {
        // Unwraps the typed GlobalId into the plain String that the access interface returns. A
        // GlobalId must already be set, because it is dereferenced without a null check.
        return getGlobalId().getValue();
    }

    /**
     * DERIVE: IfcRelAssigns[] IfcRelAssigns.RelatedObjects().
     */
    @AttributeOrder(value = 1)
    @Derived
    @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "hasAssignments")
    public final IfcCollection<IfcRelAssigns> hasAssignments() {
        // Builds a new predicate on every call and asks the model for every IfcRelAssigns. An
        // empty collection means no assignment lists this object among its related objects.
        return getModel().findAll(IfcRelAssigns.class, new IfcPredicate() {
            @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "invoke")
            public boolean invoke(IfcRelAssigns ifcRelAssigns) {
                // IfcObjectDefinition.this is needed here, because a bare this inside the
                // anonymous class would be the predicate rather than the entity.
                return ifcRelAssigns.getRelatedObjects().contains(IfcObjectDefinition.this);
            }

            // This overload overrides IfcPredicate's method. It casts and then hands off to the
            // typed version, so it relies on findAll passing only IfcRelAssigns items, since any
            // other type would throw ClassCastException.
            @Override
            @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "invoke")
            public boolean invoke(Object item) {
                return invoke((IfcRelAssigns) item);
            }
        });
    }

    /**
     * DERIVE: IfcRelNests[] IfcRelNests.RelatedObjects().
     */
    @AttributeOrder(value = 2)
    @Derived
    @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "getNests")
    public final IfcCollection<IfcRelNests> getNests() {
        // Same scan as hasAssignments, but over IfcRelNests, and it matches this object when it
        // appears among the nested related objects.
        return getModel().findAll(IfcRelNests.class, new IfcPredicate() {
            @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "invoke")
            public boolean invoke(IfcRelNests ifcRelNests) {
                return ifcRelNests.getRelatedObjects().contains(IfcObjectDefinition.this);
            }

            @Override
            @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "invoke")
            public boolean invoke(Object item) {
                return invoke((IfcRelNests) item);
            }
        });
    }

    /**
     * DERIVE: IfcRelNests[] isNestedBy();.
     */
    @AttributeOrder(value = 3)
    @Derived
    @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "isNestedBy")
    public final IfcCollection<IfcRelNests> isNestedBy() {
        return getModel().findAll(IfcRelNests.class, new IfcPredicate() {
            @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "invoke")
            public boolean invoke(IfcRelNests ifcRelNests) {
                // Tests the single RelatingObject instead of a collection, so this finds the nests
                // in which this object is the parent rather than a member. The match uses the
                // relating object's equals.
                return ifcRelNests.getRelatingObject().equals(IfcObjectDefinition.this);
            }

            @Override
            @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "invoke")
            public boolean invoke(Object item) {
                return invoke((IfcRelNests) item);
            }
        });
    }

    /**
     * DERIVE: IfcRelDeclares[] IfcRelDeclares.RelatedDefinitions().
     */
    @AttributeOrder(value = 4)
    @Derived
    @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "hasContext")
    public final IfcCollection<IfcRelDeclares> hasContext() {
        return getModel().findAll(IfcRelDeclares.class, new IfcPredicate() {
            @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "invoke")
            public boolean invoke(IfcRelDeclares ifcRelDeclares) {
                // The this passed to DeclaredDefinitionSelector is the anonymous predicate, not
                // the entity. The collection returned by select is then tested for containing the
                // entity itself.
                return ifcRelDeclares.getRelatedDefinitions().select(Object.class, new DeclaredDefinitionSelector(this)).contains(IfcObjectDefinition.this);
            }

            @Override
            @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "invoke")
            public boolean invoke(Object item) {
                return invoke((IfcRelDeclares) item);
            }
        });
    }

    /**
     * DERIVE: IfcRelAggregates[] isDecomposedBy();.
     */
    @AttributeOrder(value = 5)
    @Derived
    @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "isDecomposedBy")
    public final IfcCollection<IfcRelAggregates> isDecomposedBy() {
        return getModel().findAll(IfcRelAggregates.class, new IfcPredicate() {
            @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "invoke")
            public boolean invoke(IfcRelAggregates ifcRelAggregates) {
                // Reads IfcRelAggregates from the relating end, the reverse of getDecomposes. For
                // example, an aggregate with relating object A and related objects B and C is
                // found by A.isDecomposedBy() only.
                return ifcRelAggregates.getRelatingObject().equals(IfcObjectDefinition.this);
            }

            @Override
            @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "invoke")
            public boolean invoke(Object item) {
                return invoke((IfcRelAggregates) item);
            }
        });
    }

    /**
     * DERIVE: IfcRelAggregates[] getDecomposes();.
     */
    @AttributeOrder(value = 6)
    @Derived
    @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "getDecomposes")
    public final IfcCollection<IfcRelAggregates> getDecomposes() {
        return getModel().findAll(IfcRelAggregates.class, new IfcPredicate() {
            @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "invoke")
            public boolean invoke(IfcRelAggregates ifcRelAggregates) {
                // Reads the same relationship class from the related end. In the example above,
                // that aggregate appears in both B.getDecomposes() and C.getDecomposes(), but not
                // in A.getDecomposes().
                return ifcRelAggregates.getRelatedObjects().contains(IfcObjectDefinition.this);
            }

            @Override
            @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "invoke")
            public boolean invoke(Object item) {
                return invoke((IfcRelAggregates) item);
            }
        });
    }

    /**
     * DERIVE: IfcRelAssociates[] IfcRelAssociates.RelatedObjects()[IfcObjectDefinition].
     */
    @AttributeOrder(value = 7)
    @Derived
    @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "hasAssociations")
    public final IfcCollection<IfcRelAssociates> hasAssociations() {
        return getModel().findAll(IfcRelAssociates.class, new IfcPredicate() {
            @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "invoke")
            public boolean invoke(IfcRelAssociates ifcRelAssociates) {
                // Follows the same pattern as hasContext: RelatedObjects is passed through an
                // AssociatedObjectSelector, built with the predicate as its argument, before this
                // entity is looked up in the result.
                return ifcRelAssociates.getRelatedObjects().select(Object.class, new AssociatedObjectSelector(this)).contains(IfcObjectDefinition.this);
            }

            @Override
            @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "invoke")
            public boolean invoke(Object item) {
                return invoke((IfcRelAssociates) item);
            }
        });
    }

    //endregion
}
