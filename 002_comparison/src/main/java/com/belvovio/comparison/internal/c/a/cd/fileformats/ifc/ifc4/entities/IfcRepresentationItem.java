/*
 * Gives a representation item derived reverse links and no stored fields. getStyledByItem and
 * getLayerAssignment each call b().a with a predicate that accepts an object only when it refers
 * to this item. The overriding h() reuses getStyledByItem and retypes its entries as J.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.J;
import com.belvovio.comparison.internal.c.a.cd.f.ig.Y;
import com.belvovio.comparison.internal.c.a.cd.f.ig.az;
import com.belvovio.comparison.internal.c.a.cd.f.ih.f;
import com.belvovio.comparison.internal.c.a.cd.f.p.E;
import com.belvovio.comparison.internal.c.a.cd.f.p.F;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcSelectPredicate;

public class IfcRepresentationItem extends IfcEntityBase implements az {

    @Override
    @Y(a = 0)
    @E(a = "getStyledByItemFromInterface_internalized")
    public final IfcCollection<J> h() {
        // The mapping returns each IfcStyledItem unchanged; returning it as J compiles only
        // because IfcStyledItem is a subtype of J, so this step widens the static type without
        // building new objects.
        return getStyledByItem().select(J.class, new IfcSelectPredicate() {
            @E(a = "invoke")
            public J asStyleAssignment(IfcStyledItem t) {
                return t;
            }

            @Override
            @E(a = "invoke")
            public Object invoke(Object o) {
                return asStyleAssignment((IfcStyledItem) o);
            }
        });
    }

    @Y(a = 2)
    @f
    @E(a = "getLayerAssignment")
    public final IfcCollection<IfcPresentationLayerAssignment> getLayerAssignment() {
        return b().a(IfcPresentationLayerAssignment.class, new IfcPredicate() {
            public boolean matches(IfcPresentationLayerAssignment t) {
                // As in IfcRepresentation, this here is the predicate, and that is what ce
                // receives. The result of select is tested for containing the enclosing item.
                return !F.b(t.getAssignedItems(), null) && t.getAssignedItems().select(Object.class, new ce(this)).contains(IfcRepresentationItem.this);
            }

            @Override
            public boolean invoke(Object o) {
                return matches((IfcPresentationLayerAssignment) o);
            }
        });
    }

    @Y(a = 3)
    @f
    @E(a = "getStyledByItem")
    public final IfcCollection<IfcStyledItem> getStyledByItem() {
        return b().a(IfcStyledItem.class, new IfcPredicate() {
            @E(a = "invoke")
            public boolean matches(IfcStyledItem t) {
                // Equality is decided by the equals of the object returned from getItem(),
                // compared against the enclosing item.
                return !F.b(t.getItem(), null) && t.getItem().equals(IfcRepresentationItem.this);
            }

            @Override
            @E(a = "invoke")
            public boolean invoke(Object o) {
                return matches((IfcStyledItem) o);
            }
        });
    }
}
