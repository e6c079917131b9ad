/*
 * Carries four attributes as plain fields behind final getter/setter pairs: a globally unique id,
 * an owner history, a name and a description. The class also declares itself Rooted. Each property
 * is tagged with @Order values 0 through 7, getter before setter, and with an @Accessor string
 * equal to the method name, so annotation-reading code can find the pairs and put them in
 * sequence. No method validates or copies anything: a setter stores the reference it is given,
 * null included, and the matching getter returns that same reference.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cad.framework.model.Order;
import com.belvovio.comparison.internal.vendor.engine.cad.framework.model.Rooted;
import com.belvovio.comparison.internal.vendor.engine.cad.framework.serialization.Property;
import com.belvovio.comparison.internal.vendor.engine.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.ifc4.types.IfcGloballyUniqueId;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.ifc4.types.IfcText;

public class IfcRoot extends IfcEntityBase implements Rooted {
    /**
     * All four fields start null and stay null until their setters are called.
     */
    private IfcGloballyUniqueId globalId;
    /**
     * ownerHistory refers to another entity object from this package rather than to a value type,
     * and nothing here stops several roots from holding the same instance.
     */
    private IfcOwnerHistory ownerHistory;
    private IfcLabel name;
    private IfcText description;

    @Order(value = 0)
    @Property
    @Accessor(value = "getGlobalId")
    public final IfcGloballyUniqueId getGlobalId() {
        return globalId;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setGlobalId")
    public final void setGlobalId(IfcGloballyUniqueId value) {
        globalId = value;
    }

    @Order(value = 2)
    @Property
    @Accessor(value = "getOwnerHistory")
    public final IfcOwnerHistory getOwnerHistory() {
        return ownerHistory;
    }

    @Order(value = 3)
    @Property
    @Accessor(value = "setOwnerHistory")
    public final void setOwnerHistory(IfcOwnerHistory value) {
        ownerHistory = value;
    }

    @Order(value = 4)
    @Property
    @Accessor(value = "getName")
    public final IfcLabel getName() {
        return name;
    }

    @Order(value = 5)
    @Property
    @Accessor(value = "setName")
    public final void setName(IfcLabel value) {
        name = value;
    }

    @Order(value = 6)
    @Property
    @Accessor(value = "getDescription")
    public final IfcText getDescription() {
        return description;
    }

    @Order(value = 7)
    @Property
    @Accessor(value = "setDescription")
    public final void setDescription(IfcText value) {
        description = value;
    }
}
