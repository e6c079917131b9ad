/*
 * Adds identification, long description and process type fields to a process type, each a plain
 * getter and setter pair. It also looks up the IfcRelAssignsToProcess relations whose relating
 * process is this object. The class is abstract, so these members are used only through subclass
 * instances. The lookup stores nothing and queries the model again on every call.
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

public abstract class IfcTypeProcess extends IfcTypeObject {
    private IfcIdentifier identification;
    private IfcText longDescription;
    private IfcLabel processType;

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
    @Accessor (a = "getProcessType" )
    public final IfcLabel getProcessType() {
        return this.processType;
    }

    @Order (a = 5)
    @Property
    @Accessor (a = "setProcessType" )
    public final void setProcessType(IfcLabel value) {
        this.processType = value;
    }

    @Order (a = 6)
    @Deadline
    @Accessor (a = "getOperatesOn" )
    public final IfcCollection<IfcRelAssignsToProcess> getOperatesOn() {
        // Each relation's relating process is wrapped, so getValue unwraps it before the equality
        // test against this object; a null relating process, or a null wrapped value, throws
        // NullPointerException.
        return getModel().findAll(IfcRelAssignsToProcess.class, new IfcPredicate() {
            @Accessor (a = "invoke" )
            public boolean isRelatedToThisProcess(IfcRelAssignsToProcess e) {
                return e.getRelatingProcess().getValue().equals(IfcTypeProcess.this);
            }

            @Override
            @Accessor (a = "invoke" )
            public boolean invoke(Object o) {
                // Casts before delegating, so anything other than an IfcRelAssignsToProcess passed
                // in raises ClassCastException.
                return isRelatedToThisProcess((IfcRelAssignsToProcess) o);
            }
        });
    }
}
