/*
 * Holds three IfcThermodynamicTemperatureMeasure values on top of IfcStructuralLoadStatic, one
 * named as a constant term and two for Y and Z, each with a final getter and setter. The accessors
 * are numbered 0 to 5 by @AttributeOrder, getter before setter, in field order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.support.ordering.AttributeOrder;
import com.belvovio.comparison.internal.shaded.vendor.cad.support.runtime.ExposedName;
import com.belvovio.comparison.internal.shaded.vendor.cad.support.schema.Attribute;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.ifc.ifc4.types.IfcThermodynamicTemperatureMeasure;

public class IfcStructuralLoadTemperature extends IfcStructuralLoadStatic {
    /**
     * All three fields share one type, so a value meant for one setter compiles when passed to
     * another, and nothing here checks which is which.
     */
    private IfcThermodynamicTemperatureMeasure deltaTConstant;
    private IfcThermodynamicTemperatureMeasure deltaTY;
    private IfcThermodynamicTemperatureMeasure deltaTZ;

    /**
     * deltaTConstant takes orders 0 and 1, deltaTY takes 2 and 3, and deltaTZ takes 4 and 5.
     */
    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getDeltaTConstant")
    public final IfcThermodynamicTemperatureMeasure getDeltaTConstant() {
        return deltaTConstant;
    }

    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setDeltaTConstant")
    public final void setDeltaTConstant(IfcThermodynamicTemperatureMeasure value) {
        // Null is accepted and stored, so the getter then returns null.
        deltaTConstant = value;
    }

    @AttributeOrder(order = 2)
    @Attribute
    @ExposedName(name = "getDeltaTY")
    public final IfcThermodynamicTemperatureMeasure getDeltaTY() {
        return deltaTY;
    }

    @AttributeOrder(order = 3)
    @Attribute
    @ExposedName(name = "setDeltaTY")
    public final void setDeltaTY(IfcThermodynamicTemperatureMeasure value) {
        deltaTY = value;
    }

    @AttributeOrder(order = 4)
    @Attribute
    @ExposedName(name = "getDeltaTZ")
    public final IfcThermodynamicTemperatureMeasure getDeltaTZ() {
        return deltaTZ;
    }

    @AttributeOrder(order = 5)
    @Attribute
    @ExposedName(name = "setDeltaTZ")
    public final void setDeltaTZ(IfcThermodynamicTemperatureMeasure value) {
        deltaTZ = value;
    }

}
