/*
 * Adds a prefix and a unit name to IfcNamedUnit, each held in a field and reached through
 * annotated getter/setter pairs ordered 0 to 3.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cad.framework.model.Order;
import com.belvovio.comparison.internal.vendor.engine.cad.framework.serialization.Property;
import com.belvovio.comparison.internal.vendor.engine.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.ifc4.types.IfcSIPrefix;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.ifc4.types.IfcSIUnitName;

public class IfcSIUnit extends IfcNamedUnit {
    /**
     * Both fields start null, so a unit whose prefix was never set returns null from getPrefix.
     */
    private IfcSIPrefix prefix;
    private IfcSIUnitName name;

    @Order(value = 0)
    @Property
    @Accessor(value = "getPrefix")
    public final IfcSIPrefix getPrefix() {
        return prefix;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setPrefix")
    public final void setPrefix(IfcSIPrefix value) {
        prefix = value;
    }

    /**
     * getName here returns IfcSIUnitName, which differs from the IfcLabel that entities such as
     * IfcRoot return from their getName.
     */
    @Order(value = 2)
    @Property
    @Accessor(value = "getName")
    public final IfcSIUnitName getName() {
        return name;
    }

    @Order(value = 3)
    @Property
    @Accessor(value = "setName")
    public final void setName(IfcSIUnitName value) {
        name = value;
    }
}
