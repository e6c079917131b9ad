package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcEvaporatorTypeEnum4X3;

/**
 * IfcEvaporator is a heat exchange component used to convert fluid into gas form at a constant pressure by the addition of thermal energy, known as the latent heat of evaporation. This process is opposite to condensation. Evaporators are found in refrigeration machines and similar equipment, including freezers, refrigerators, and air conditioners. The primary energy input is used to drive the evaporator, in terms of a required refrigerant flow state. The terminals of an evaporator are port to take the refrigerant as proper energy, which evaporates and converts into new refrigerant energy state to the associated refrigerators.
 */
public class IfcEvaporator4X3 extends IfcEnergyConversionDevice4X3 {
    /**
     * Occurrence-level predefined type, stored apart from the field of the same enum on
     * IfcEvaporatorType4X3. The setter accepts null.
     */
    private IfcEvaporatorTypeEnum4X3 privatePredefinedType;

    @MethodMark()
    @ModelMethod(order = 0)
    public final IfcEvaporatorTypeEnum4X3 getPredefinedType() {
        return privatePredefinedType;
    }

    @MethodMark()
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcEvaporatorTypeEnum4X3 value) {
        privatePredefinedType = value;
    }
}
