/*
 * Adds one predefined boiler type enum value to an energy conversion device type, held in a single
 * field with a plain getter and setter; it stays null until set.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcBoilerTypeEnum2X3;

public class IfcBoilerType2X3 extends IfcEnergyConversionDeviceType2X3 {
    private IfcBoilerTypeEnum2X3 predefinedType;

    @MethodMark
    @ModelMethod(order = 0)
    public final IfcBoilerTypeEnum2X3 getPredefinedType() {
        return this.predefinedType;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcBoilerTypeEnum2X3 value) {
        this.predefinedType = value;
    }
}
