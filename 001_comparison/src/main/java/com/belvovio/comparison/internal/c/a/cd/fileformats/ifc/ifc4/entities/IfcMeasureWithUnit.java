/*
 * Pairs a value with a unit in two plain fields behind final accessors numbered 0 to 3. Nothing
 * here converts the value or checks it against the unit.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.engines.cad.meta.ordering.AttributeOrder;
import com.belvovio.comparison.internal.bundled.engines.cad.meta.schema.Attribute;
import com.belvovio.comparison.internal.bundled.engines.cad.meta.naming.ExposedName;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.ifc4.types.IfcUnit;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.ifc4.types.IfcValue;

public class IfcMeasureWithUnit extends IfcEntity {
    /**
     * Value and unit are set independently, so the entity can hold a value with no unit, a unit
     * with no value, or neither.
     */
    private IfcValue valueComponent;
    /**
     * Read back unchanged by getUnitComponent; interpreting the value in this unit is left to
     * callers.
     */
    private IfcUnit unitComponent;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getValueComponent")
    public final IfcValue getValueComponent() {
        return this.valueComponent;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setValueComponent")
    public final void setValueComponent(IfcValue value) {
        this.valueComponent = value;
    }

    @AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getUnitComponent")
    public final IfcUnit getUnitComponent() {
        return this.unitComponent;
    }

    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setUnitComponent")
    public final void setUnitComponent(IfcUnit value) {
        this.unitComponent = value;
    }
}
