/*
 * Stores a condenser type's predefined type in one mutable field, read and written through a final
 * getter and setter tagged with ModelMethod orders 0 and 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcCondenserTypeEnum4;

/**
 * The IfcCondenserType defines a particular type that is common to condenser occurrences.
 */
public class IfcCondenserType4 extends IfcEnergyConversionDeviceType4 {
    /**
     * Stays null until setPredefinedType is called; nothing here checks or defaults it.
     */
    private IfcCondenserTypeEnum4 predefinedType;

    /**
     * Returns the stored reference as is, so callers get null before any set.
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcCondenserTypeEnum4 getPredefinedType() {
        return this.predefinedType;
    }

    /**
     * Overwrites the field without validation; passing null clears it.
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcCondenserTypeEnum4 value) {
        predefinedType = value;
    }

}
