/*
 * Holds the two label attributes of a representation context and works out which representations
 * refer to it. The labels are plain fields, written and read through paired final accessors. The
 * representations in context are never stored. Each call to getRepresentationsInContext scans the
 * model from getModel for every IfcRepresentation and keeps those whose context of items equals
 * this object. The answer is recomputed on each call, so it follows whatever the model holds at
 * that moment. The class is abstract, so only subclasses carry these members into instances.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.common.schema.MemberOrder;
import com.belvovio.comparison.internal.c.a.cd.common.attributes.ExplicitAttribute;
import com.belvovio.comparison.internal.c.a.cd.common.attributes.InverseAttribute;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;

public abstract class IfcRepresentationContext extends IfcEntity {
    private IfcLabel contextIdentifier;
    private IfcLabel contextType;

    /**
     * The MemberOrder indexes run from 0 to 4 through the accessors in declaration order, and each
     * getter and setter takes its own index.
     */
    @MemberOrder(index = 0)
    @ExplicitAttribute
    @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "getContextIdentifier")
    public final IfcLabel getContextIdentifier() {
        return this.contextIdentifier;
    }

    @MemberOrder(index = 1)
    @ExplicitAttribute
    @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "setContextIdentifier")
    public final void setContextIdentifier(IfcLabel value) {
        this.contextIdentifier = value;
    }

    @MemberOrder(index = 2)
    @ExplicitAttribute
    @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "getContextType")
    public final IfcLabel getContextType() {
        return this.contextType;
    }

    @MemberOrder(index = 3)
    @ExplicitAttribute
    @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "setContextType")
    public final void setContextType(IfcLabel value) {
        this.contextType = value;
    }

    @MemberOrder(index = 4)
    @InverseAttribute
    @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "getRepresentationsInContext")
    public final IfcCollection<IfcRepresentation> getRepresentationsInContext() {
        // Each call runs a full findAll over the model. The anonymous predicate reaches this
        // context through the enclosing instance, so the result depends on which model the entity
        // belongs to.
        return getModel().findAll(IfcRepresentation.class, new IfcPredicate() {
            @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "invoke")
            public boolean isInThisContext(IfcRepresentation rep) {
                // The null test comes first, so a representation with no context is skipped
                // instead of dereferenced. Membership is then decided by equals against this
                // context.
                return rep.getContextOfItems() != null && rep.getContextOfItems().equals(IfcRepresentationContext.this);
            }

            @Override
            @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "invoke")

            public boolean invoke(Object obj) {
                // findAll hands the predicate an untyped object, so this cast relies on it passing
                // only IfcRepresentation instances.
                return isInThisContext((IfcRepresentation) obj);
            }
        });
    }
}
