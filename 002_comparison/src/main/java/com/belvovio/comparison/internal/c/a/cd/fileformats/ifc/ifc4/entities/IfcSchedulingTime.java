/*
 * Abstract base holding a name and a data-origin description, so only its subclasses can be
 * instantiated. The three fields sit behind final getter/setter pairs numbered by @Order 0 through
 * 5 in field order. Subclasses cannot override these pairs.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cad.framework.model.Order;
import com.belvovio.comparison.internal.vendor.engine.cad.framework.serialization.Property;
import com.belvovio.comparison.internal.vendor.engine.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.ifc4.types.IfcDataOriginEnum;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.ifc4.types.IfcLabel;

public abstract class IfcSchedulingTime extends IfcEntityBase {
    /**
     * name is an IfcLabel like IfcRoot's, but this class does not extend IfcRoot.
     */
    private IfcLabel name;
    /**
     * dataOrigin holds an enum code while userDefinedDataOrigin holds free text. The class
     * enforces no relation between them, so either can be set alone or both left null.
     */
    private IfcDataOriginEnum dataOrigin;
    private IfcLabel userDefinedDataOrigin;

    @Order(value = 0)
    @Property
    @Accessor(value = "getName")
    public final IfcLabel getName() {
        return name;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setName")
    public final void setName(IfcLabel value) {
        name = value;
    }

    @Order(value = 2)
    @Property
    @Accessor(value = "getDataOrigin")
    public final IfcDataOriginEnum getDataOrigin() {
        return dataOrigin;
    }

    @Order(value = 3)
    @Property
    @Accessor(value = "setDataOrigin")
    public final void setDataOrigin(IfcDataOriginEnum value) {
        dataOrigin = value;
    }

    @Order(value = 4)
    @Property
    @Accessor(value = "getUserDefinedDataOrigin")
    public final IfcLabel getUserDefinedDataOrigin() {
        return userDefinedDataOrigin;
    }

    @Order(value = 5)
    @Property
    @Accessor(value = "setUserDefinedDataOrigin")
    public final void setUserDefinedDataOrigin(IfcLabel value) {
        userDefinedDataOrigin = value;
    }
}
