/*
 * Adds an identification and a long description to objects that act as resources, and works out
 * which resource-assignment relationships name this resource. Both attributes are plain fields
 * with paired final accessors. getResourceOf scans the model for IfcRelAssignsToResource entities.
 * It unwraps each one's relating resource with getValue and keeps those equal to this resource.
 * The class extends IfcObject and is abstract, so these members reach instances only through
 * concrete subclasses.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.common.schema.MemberOrder;
import com.belvovio.comparison.internal.c.a.cd.common.attributes.ExplicitAttribute;
import com.belvovio.comparison.internal.c.a.cd.common.attributes.InverseAttribute;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcIdentifier;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcText;

public abstract class IfcResource extends IfcObject {
    /**
     * Null until setIdentification is called, and returned as stored.
     */
    private IfcIdentifier identification;
    private IfcText longDescription;

    @MemberOrder(index = 0)
    @ExplicitAttribute
    @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "getIdentification")
    public final IfcIdentifier getIdentification() {
        return this.identification;
    }

    @MemberOrder(index = 1)
    @ExplicitAttribute
    @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "setIdentification")
    public final void setIdentification(IfcIdentifier value) {
        this.identification = value;
    }

    @MemberOrder(index = 2)
    @ExplicitAttribute
    @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "getLongDescription")
    public final IfcText getLongDescription() {
        return this.longDescription;
    }

    @MemberOrder(index = 3)
    @ExplicitAttribute
    @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "setLongDescription")
    public final void setLongDescription(IfcText value) {
        this.longDescription = value;
    }

    @MemberOrder(index = 4)
    @InverseAttribute
    @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "getResourceOf")
    public final IfcCollection<IfcRelAssignsToResource> getResourceOf() {
        // The relationship list is derived on each call by scanning the whole model; nothing is
        // cached on the resource.
        return getModel().findAll(IfcRelAssignsToResource.class, new IfcPredicate() {
            @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "invoke")
            public boolean isAssignedToThisResource(IfcRelAssignsToResource x) {
                // The relating resource is a wrapper whose getValue yields the entity compared
                // here. Equality against this resource decides whether the relationship is
                // included.
                return x.getRelatingResource().getValue().equals(IfcResource.this);
            }

            @Override
            @com.belvovio.comparison.internal.c.a.cd.common.interop.OriginalName(name = "invoke")

            public boolean invoke(Object obj) {
                // The cast relies on findAll passing only IfcRelAssignsToResource instances.
                return isAssignedToThisResource((IfcRelAssignsToResource) obj);
            }
        });
    }
}
