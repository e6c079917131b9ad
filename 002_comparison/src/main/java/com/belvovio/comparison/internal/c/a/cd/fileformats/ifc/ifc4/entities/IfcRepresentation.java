/*
 * Stores a representation's context, identifier, type label and item collection, and derives three
 * reverse links on demand. The overriding c() unwraps the type label to a String, and d() retypes
 * the items as az, falling back to an empty collection when no items are set.
 * getRepresentationMap, getLayerAssignments and getOfProductRepresentation each call b().a with a
 * predicate that accepts an object only when it refers to this representation. None of them keeps
 * its result in a field, so each call asks again.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Y;
import com.belvovio.comparison.internal.c.a.cd.f.ig.ay;
import com.belvovio.comparison.internal.c.a.cd.f.ig.az;
import com.belvovio.comparison.internal.c.a.cd.f.ih.b;
import com.belvovio.comparison.internal.c.a.cd.f.ih.d;
import com.belvovio.comparison.internal.c.a.cd.f.ih.f;
import com.belvovio.comparison.internal.c.a.cd.f.p.E;
import com.belvovio.comparison.internal.c.a.cd.f.p.F;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;

public class IfcRepresentation extends IfcEntityBase implements ay {

    private IfcRepresentationContext contextOfItems;
    private IfcLabel representationIdentifier;
    private IfcLabel representationType;
    /**
     * May be null; d() treats null as having no items.
     */
    private IfcCollection<IfcRepresentationItem> items;

    @Override
    @Y(a = 0)
    @E(a = "getRepresentationTypeFromInterface_internalized")
    public final String c() {
        // Callers must set representationType first, because getValue() is called with no null
        // test in between.
        return getRepresentationType().getValue();
    }

    @Override
    @Y(a = 1)
    @E(a = "getItemsFromInterface_internalized")
    public final IfcCollection<? extends az> d() {
        // A null item collection is answered with a new empty IfcCollection typed by
        // IfcRepresentationItem instead of null, so callers can iterate the result without a
        // check.
        if (getItems() != null) {
            // The mapping returns each item unchanged; returning it as az compiles because
            // IfcRepresentationItem implements az, so the mapping itself only widens the static
            // type.
            return getItems().select(az.class, new IfcSelectPredicate() {
                public az asStyleable(IfcRepresentationItem t) {
                    return t;
                }

                @Override
                public Object invoke(Object o) {
                    return asStyleable((IfcRepresentationItem) o);
                }
            });
        }

        return new IfcCollection<>(IfcRepresentationItem.class);
    }

    @Y(a = 2)
    @d
    @E(a = "getContextOfItems")
    public final IfcRepresentationContext getContextOfItems() {
        return this.contextOfItems;
    }

    @Y(a = 3)
    @d
    @E(a = "setContextOfItems")
    public final void setContextOfItems(IfcRepresentationContext value) {
        this.contextOfItems = value;
    }

    @Y(a = 4)
    @d
    @E(a = "getRepresentationIdentifier")
    public final IfcLabel getRepresentationIdentifier() {
        return this.representationIdentifier;
    }

    @Y(a = 5)
    @d
    @E(a = "setRepresentationIdentifier")
    public final void setRepresentationIdentifier(IfcLabel value) {
        this.representationIdentifier = value;
    }

    @Y(a = 6)
    @d
    @E(a = "getRepresentationType")
    public final IfcLabel getRepresentationType() {
        return this.representationType;
    }

    @Y(a = 7)
    @d
    @E(a = "setRepresentationType")
    public final void setRepresentationType(IfcLabel value) {
        this.representationType = value;
    }

    @Y(a = 8)
    @d
    @b(a = IfcRepresentationItem.class)
    @E(a = "getItems")
    public final IfcCollection<IfcRepresentationItem> getItems() {
        return this.items;
    }

    @Y(a = 9)
    @d
    @b(a = IfcRepresentationItem.class)
    @E(a = "setItems")
    public final void setItems(IfcCollection<IfcRepresentationItem> value) {
        this.items = value;
    }

    @Y(a = 10)
    @f
    public final IfcCollection<IfcRepresentationMap> getRepresentationMap() {
        return b().a(IfcRepresentationMap.class, new IfcPredicate() {
            public boolean matches(IfcRepresentationMap t) {
                // Matches a map whose mapped representation equals this object;
                // IfcRepresentation.this is the enclosing representation, since a plain this here
                // would be the predicate.
                return !F.b(t.getMappedRepresentation(), null) && t.getMappedRepresentation().equals(IfcRepresentation.this);
            }

            @Override
            public boolean invoke(Object o) {
                return matches((IfcRepresentationMap) o);
            }
        });
    }

    @Y(a = 11)
    @f
    public final IfcCollection<IfcPresentationLayerAssignment> getLayerAssignments() {
        return b().a(IfcPresentationLayerAssignment.class, new IfcPredicate() {
            public boolean matches(IfcPresentationLayerAssignment t) {
                // Here this is the predicate object, and that is what bZ receives. The assigned
                // items go through select with Object.class and that bZ, and the result is tested
                // for containing the enclosing representation.
                return !F.b(t.getAssignedItems(), null) && t.getAssignedItems().select(Object.class, new bZ(this)).contains(IfcRepresentation.this);
            }

            @Override
            public boolean invoke(Object o) {
                return matches((IfcPresentationLayerAssignment) o);
            }
        });
    }

    @Y(a = 12)
    @f
    public final IfcCollection<IfcProductRepresentation> getOfProductRepresentation() {
        return b().a(IfcProductRepresentation.class, new IfcPredicate() {
            public boolean matches(IfcProductRepresentation t) {
                // Membership is a contains test on the product representation's list, so this
                // representation matches wherever it appears in that list.
                return !F.b(t.getRepresentations(), null) && t.getRepresentations().contains(IfcRepresentation.this);
            }

            @Override
            public boolean invoke(Object o) {
                return matches((IfcProductRepresentation) o);
            }
        });
    }
}
