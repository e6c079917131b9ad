/*
 * Holds a context's identifier and type labels as plain fields and derives, on demand, the
 * representations that point to it. getRepresentationsInContext builds its result through b().a
 * with a predicate that accepts an IfcRepresentation only when its contextOfItems is non-null and
 * equals this context. That makes it the inverse of IfcRepresentation.setContextOfItems. The class
 * is abstract, so only subclasses are instantiated.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Y;
import com.belvovio.comparison.internal.c.a.cd.f.ih.d;
import com.belvovio.comparison.internal.c.a.cd.f.ih.f;
import com.belvovio.comparison.internal.c.a.cd.f.p.E;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;

public abstract class IfcRepresentationContext extends IfcEntityBase {
    private IfcLabel contextIdentifier;
    private IfcLabel contextType;

    @Y(a = 0)
    @d
    @E(a = "getContextIdentifier")
    public final IfcLabel getContextIdentifier() {
        return this.contextIdentifier;
    }

    @Y(a = 1)
    @d
    @E(a = "setContextIdentifier")
    public final void setContextIdentifier(IfcLabel value) {
        this.contextIdentifier = value;
    }

    @Y(a = 2)
    @d
    @E(a = "getContextType")
    public final IfcLabel getContextType() {
        return this.contextType;
    }

    @Y(a = 3)
    @d
    @E(a = "setContextType")
    public final void setContextType(IfcLabel value) {
        this.contextType = value;
    }

    @Y(a = 4)
    @f
    @E(a = "getRepresentationsInContext")
    public final IfcCollection<IfcRepresentation> getRepresentationsInContext() {
        // No result is stored; each call builds a new predicate and calls b().a again.
        return b().a(IfcRepresentation.class, new IfcPredicate() {
            @E(a = "invoke")
            public boolean matches(IfcRepresentation t) {
                // The != null test comes first so that equals is never called on a null context;
                // && stops there.
                return t.getContextOfItems() != null && t.getContextOfItems().equals(IfcRepresentationContext.this);
            }

            @Override
            @E(a = "invoke")
            public boolean invoke(Object o) {
                return matches((IfcRepresentation) o);
            }
        });
    }
}
