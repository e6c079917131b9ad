/*
 * SI unit entity that extends IfcNamedUnit with a prefix and a unit name, both enum-like types
 * held in private fields, with accessors ordered 0 to 3 as getter-setter pairs. No combination of
 * prefix and name is checked, and either field stays null until its setter runs.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.common.model.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.common.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.common.runtime.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.types.IfcSIPrefix;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.types.IfcSIUnitName;

public class IfcSIUnit extends IfcNamedUnit {
    private IfcSIPrefix prefix;
    /**
     * Typed as IfcSIUnitName, so getName here returns that type, unlike IfcRoot's label-typed
     * getName.
     */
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
