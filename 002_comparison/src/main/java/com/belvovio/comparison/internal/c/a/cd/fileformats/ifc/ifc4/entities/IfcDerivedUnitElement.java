/*
 * Pairs one IfcNamedUnit with a long exponent on an entity based directly on IfcEntityBase,
 * through getters and setters ordered 0 to 3 that read and overwrite the fields.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.common.api.cad.framework.model.Order;
import com.belvovio.comparison.internal.common.api.cad.framework.annotations.Property;
import com.belvovio.comparison.internal.common.api.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.common.api.cad.fileformats.ifc.IfcEntityBase;

public class IfcDerivedUnitElement extends IfcEntityBase {
    private IfcNamedUnit unit;
    /**
     * A primitive long, so it reads 0 rather than null until set, and any long value, including a
     * negative one, is stored unchanged.
     */
    private long exponent;

    @Order(value = 0)
    @Property
    @Accessor(value = "getUnit")
    public final IfcNamedUnit getUnit() {
        return this.unit;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setUnit")
    public final void setUnit(IfcNamedUnit value) {
        this.unit = value;
    }

    @Order(value = 2)
    @Property
    @Accessor(value = "getExponent")
    public final long getExponent() {
        return this.exponent;
    }

    @Order(value = 3)
    @Property
    @Accessor(value = "setExponent")
    public final void setExponent(long value) {
        this.exponent = value;
    }
}
