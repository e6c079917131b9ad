/*
 * Pairs a value with the unit it is expressed in, kept as two independent references with a getter
 * and setter for each. Nothing here ties one to the other or converts between them.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.meta.ordering.Order;
import com.belvovio.comparison.internal.imaging.cad.meta.properties.Property;
import com.belvovio.comparison.internal.imaging.cad.meta.naming.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcUnit;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcValue;

/**
 * An instance of the data type IfcMeasureWithUnit provides a numeric value for a measure and specifies the unit in
 * which the value is defined.
 */
public class IfcMeasureWithUnit extends IfcEntityBase {
    /**
     * Any IfcValue can be stored here; it is not checked against the unit.
     */
    private IfcValue valueComponent;
    /**
     * Set separately from the value. A caller that changes the unit must also update the value if
     * the number should stay consistent.
     */
    private IfcUnit unitComponent;

    @Order(index = 0)
    @Property
    @Accessor(name = "getValueComponent")
    public final IfcValue getValueComponent() {
        return this.valueComponent;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setValueComponent")
    public final void setValueComponent(IfcValue value) {
        this.valueComponent = value;
    }

    @Order(index = 2)
    @Property
    @Accessor(name = "getUnitComponent")
    public final IfcUnit getUnitComponent() {
        return this.unitComponent;
    }

    @Order(index = 3)
    @Property
    @Accessor(name = "setUnitComponent")
    public final void setUnitComponent(IfcUnit value) {
        this.unitComponent = value;
    }
}
