package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcChillerTypeEnum4X3;

/**
 * Representation class for ifc schema
 *
 */
public class IfcChillerType4X3 extends IfcEnergyConversionDeviceType4X3 {
    /**
     * Getter for the property <b>PredefinedType</b>.
     *
     * @return IfcChillerTypeEnum4X3
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcChillerTypeEnum4X3 getPredefinedType() {
        return this.predefinedType;
    }

    /**
     * Setter for the property <b>PredefinedType</b>.
     *
     * @param value IfcChillerTypeEnum4X3
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcChillerTypeEnum4X3 value) {
        // Plain assignment. Null is accepted and leaves the property unset.
        this.predefinedType = value;
    }

    /**
     * Holds the chiller type enum for this type object. It stays null until setPredefinedType
     * runs.
     */
    private IfcChillerTypeEnum4X3 predefinedType;

}
