package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcChillerTypeEnum4X3;

/**
 * Representation class for ifc schema
 *
 */
public class IfcChiller4X3 extends IfcEnergyConversionDevice4X3 {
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
        // Stores the reference unchecked, so null clears a value that was set before.
        this.predefinedType = value;
    }

    /**
     * Holds the chiller's predefined type. It is null until set, and the getter returns it without
     * a fallback.
     */
    private IfcChillerTypeEnum4X3 predefinedType;

}
