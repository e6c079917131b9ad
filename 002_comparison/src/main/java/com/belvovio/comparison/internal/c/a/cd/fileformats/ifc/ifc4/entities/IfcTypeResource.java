/*
 * Adds identification, long description and resource type fields to a resource type, each a plain
 * getter and setter pair. It also looks up the IfcRelAssignsToResource relations whose relating
 * resource is this object. The class is abstract, so these members are used only through subclass
 * instances. The lookup holds no state and queries the model again on every call.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Order;
import com.belvovio.comparison.internal.c.a.cd.f.ih.Deadline;
import com.belvovio.comparison.internal.c.a.cd.f.ih.Property;
import com.belvovio.comparison.internal.c.a.cd.f.p.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcIdentifier;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcText;

public abstract class IfcTypeResource extends IfcTypeObject {
    private IfcIdentifier identification;
    private IfcText longDescription;
    private IfcLabel resourceType;

    @Order (a = 0)
    @Property
    @Accessor (a = "getIdentification" )
    public final IfcIdentifier getIdentification() {
        return this.identification;
    }

    @Order (a = 1)
    @Property
    @Accessor (a = "setIdentification" )
    public final void setIdentification(IfcIdentifier value) {
        this.identification = value;
    }

    @Order (a = 2)
    @Property
    @Accessor (a = "getLongDescription" )
    public final IfcText getLongDescription() {
        return this.longDescription;
    }

    @Order (a = 3)
    @Property
    @Accessor (a = "setLongDescription" )
    public final void setLongDescription(IfcText value) {
        this.longDescription = value;
    }

    @Order (a = 4)
    @Property
    @Accessor (a = "getResourceType" )
    public final IfcLabel getResourceType() {
        return this.resourceType;
    }

    @Order (a = 5)
    @Property
    @Accessor (a = "setResourceType" )
    public final void setResourceType(IfcLabel value) {
        this.resourceType = value;
    }

    @Order (a = 6)
    @Deadline
    @Accessor (a = "getResourceOf" )
    public final IfcCollection<IfcRelAssignsToResource> getResourceOf() {
        // The relating resource is wrapped, so getValue unwraps it before the equals test against
        // this object; a null wrapper, or a null wrapped value, throws NullPointerException.
        return getModel().findAll(IfcRelAssignsToResource.class, new IfcPredicate() {
            @Accessor (a = "invoke" )
            public boolean isRelatedToThisResource(IfcRelAssignsToResource e) {
                return e.getRelatingResource().getValue().equals(IfcTypeResource.this);
            }

            @Override
            @Accessor (a = "invoke" )
            public boolean invoke(Object o) {
                // Casts before delegating, so anything other than an IfcRelAssignsToResource
                // raises ClassCastException.
                return isRelatedToThisResource((IfcRelAssignsToResource) o);
            }
        });
    }
}
