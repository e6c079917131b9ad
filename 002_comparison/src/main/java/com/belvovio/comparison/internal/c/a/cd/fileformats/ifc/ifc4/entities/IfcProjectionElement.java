/*
 * Models a projection element, a feature element addition that adds only a predefined type. The
 * value is stored and returned exactly as set, and null is allowed.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.vendor.cad.core.model.Order;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.annotations.Property;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.system.Accessor;
import com.belvovio.comparison.internal.bundled.vendor.cad.fileformats.ifc.ifc4.types.IfcProjectionElementTypeEnum;

public class IfcProjectionElement extends IfcFeatureElementAddition {
    /**
     * Both accessors are final, so subclasses cannot override them, and every projection element
     * reads and writes this field directly.
     */
    private IfcProjectionElementTypeEnum predefinedType;

    public @Order(value = 0)
    @Property
    @Accessor(value = "getPredefinedType")
    final IfcProjectionElementTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    public @Order(value = 1)
    @Property
    @Accessor(value = "setPredefinedType")
    final void setPredefinedType(IfcProjectionElementTypeEnum value) {
        this.predefinedType = value;
    }
}
