package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Order;
import com.belvovio.comparison.internal.c.a.cd.f.ih.Property;
import com.belvovio.comparison.internal.c.a.cd.f.p.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcUnit;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcValue;

/**
 * A simple property having a single value of some measure type plus an optional unit.
 *
 */
public class IfcPropertySingleValue extends IfcSimpleProperty {
    /**
     * Both fields start null and stay null until set. A null unit means the unit defined above the
     * property applies.
     */
    private IfcValue nominalValue;
    private IfcUnit unit;
    /**
     * Indication of the value normally for the property.
     */
    @Order(value = 0)
    @Property
    @Accessor(value = "getNominalValue")
    public final IfcValue getNominalValue() {
        return this.nominalValue;
    }
    /**
     * Indication of the value normally for the property.
     *
     * @param value Modified value.
     */
    @Order(value = 1)
    @Property
    @Accessor(value = "setNominalValue")
    public final void setNominalValue(IfcValue value) {
        // Stored without validation. The value's measure type is not checked against the unit.
        this.nominalValue = value;
    }
    /**
     * Unit as an optional override for a unit defined at the level above the property.
     */
    @Order(value = 2)
    @Property
    @Accessor(value = "getUnit")
    public final IfcUnit getUnit() {
        return this.unit;
    }
    /**
     * Unit as an optional override for a unit defined at the level above the property.
     *
     * @param value Modified value.
     */
    @Order(value = 3)
    @Property
    @Accessor(value = "setUnit")
    public final void setUnit(IfcUnit value) {
        // Replaces any earlier override. Passing null falls back to the unit defined above the
        // property.
        this.unit = value;
    }
}
